/*
 * Sends a login for one of several member types. set() stores the ID, password and memType.
 * onPreExec chooses which credentials go out for each memType and adds the storage GUID, the
 * memType and the Android ID as uuid2. On a zero errorCode, onPostExec saves the login as
 * encrypted JSON in preferences, keyed by the returned npsn. Traffic uses encCommon/decCommon, and
 * Gson builds the result.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import java.util.HashMap;

import kr.co.callalin.crypto.NXMPCrypto;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPCommonPrefCtl;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.resultset.NPGetNpsnResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.storage.NPAStorage;

public class NPGetNpsnRequest extends NPRequest {
	public static final String kUserID = "userID";
	public static final String kPasswd = "passwd";		
	public static final String kUUID = "uuid";
	public static final String kUUID2 = "uuid2";
	public static final String kMemType = "memType";
	
	private String userID = null;
	private String password = null;
	private String guid = null;
	private int memType = -1;

	/**
	 * Unlike most requests here, the request type comes from the caller, so one class serves
	 * several request types.
	 */
	public NPGetNpsnRequest(NPRequestType requestType, NPListener listener) {
		super(requestType, listener);
			
		guid = NPAStorage.getInstance().getGUID();
	}
	
	@Override
	public boolean onPreExec() {
		// memType starts at -1, so a request whose set() never ran fails this check, as does any
		// negative type.
		if(userID != null && password != null && memType >= 0){
			// For memType 9999 no userID parameter is sent, yet userID must still be non-null to
			// pass the check above.
			if(memType != 9999){
				this.addParam(kUserID, userID);
			}
			
			// Only tempPwd receives the HMAC, so password keeps the value passed to set(), which
			// onPostExec later saves.
			String tempPwd = password;
			if(memType == 1)
			{
				// e-mail style IDs send an HMAC of the password instead of the plain value
				if(userID.contains("@"))
				{
					try {
						tempPwd = NXMPCrypto.encHmacSha256ToHexString("HMAC_KEY_PLACEHOLDER", password);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				this.addParam(kPasswd, tempPwd);
			}
			
			// These types send the password without hashing. memType 1 is handled above, and any
			// other type sends no password at all.
			if(memType == 101 || memType == 103 || memType == 9001 || memType == 3 || memType == 5  || memType == 4 || memType == 102){
				this.addParam(kPasswd, tempPwd);
			}
			
			this.addParam(kUUID, guid);
			this.addParam(kMemType, memType);
			this.addParam(kUUID2, NPCommonPrefCtl.getInstance().getAndroidID());
			
			return true;
		}
		
		// The listener gets a 10005 result tagged with this request's code, and false is returned.
		// With no listener nothing is reported.
		if(listener != null){	
			NPResult result = makeDefaultResult(10005, "", "ID or password error");			
			result.requestTag = requestType.getCode(); 
			
			listener.onResult(result);
		}
		
		return false;
	}
	
	@Override
	public void onPostExec(NPResult changedResult) {
		if(changedResult.errorCode == 0){
			NPGetNpsnResult rt = (NPGetNpsnResult)changedResult;
			// Gson turns this id, pw and loginType map into JSON, which is AES-encrypted with the
			// storage GUID into hex and stored under the returned npsn. If encryption throws, null
			// is stored instead.
			HashMap<String, Object> infoMap = new HashMap<String, Object>();
			infoMap.put("id", userID);
			infoMap.put("pw", password);
			infoMap.put("loginType", memType);
			
			String encryptedUserLoginInfo = null;
			
			try {
				Gson g1 = new Gson();
				encryptedUserLoginInfo = NXMPCrypto.AES128EncryptToHex(NPAStorage.getInstance().getGUID(), (g1.toJson(infoMap).getBytes()) );
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			NPPrefCtl.getInstance().setTempUserLoginInfo(rt.result.npsn, encryptedUserLoginInfo);
		}
		
		if(listener != null){		
			listener.onResult(changedResult);		
		}
	}
	
	public void set(String userID, String password, int memType){
		this.userID = userID;
		this.password = password;
		this.memType = memType;
	}
	
	@Override
	public byte[] encrypt(byte[] data) {

		return encCommon(data);
	}

	@Override
	public byte[] decrypt(byte[] data) {
		return decCommon(data);
	}

	@Override
	public NPResult makeResult(String body) {
		Gson gson = new Gson();
		NPGetNpsnResult result = gson.fromJson(body , NPGetNpsnResult.class);
		
		return result;
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg,
			String errorDesc) {
		return new NPGetNpsnResult(errorCode, errorMsg, errorDesc);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg) {
		return new NPGetNpsnResult(errorCode, errorMsg);
	}

}
