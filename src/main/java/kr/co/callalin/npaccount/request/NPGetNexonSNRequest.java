/*
 * Sends a user ID and password for the GetNexonSN request type. set() stores the credentials, and
 * onPreExec checks them and adds them with the storage GUID as uuid. On a zero errorCode,
 * onPostExec AES-encrypts the user ID with the GUID, stores it under the NXCOM key and saves
 * storage before notifying the listener. Missing credentials stop in onPreExec with error 10005.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.crypto.NXMPCrypto;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPGetNexonSNResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.storage.NPAStorage;
import kr.co.callalin.npaccount.storage.NPAStorageNotLoadException;

public class NPGetNexonSNRequest extends NPRequest{
	public static final String kUserID = "userID";
	public static final String kPasswd = "passwd";		
	public static final String kUUID = "uuid";
	
	private String userID = null;
	private String password = null;
	private String guid = null;

	public NPGetNexonSNRequest(NPListener listener) {
		super(NPRequestType.GetNexonSN, listener);
		
		// The GUID is read once here for the uuid parameter, while onPostExec reads it from
		// storage again to use as the encryption key.
		guid = NPAStorage.getInstance().getGUID();
	}
	
	@Override
	public boolean onPreExec() {
		if(userID != null && password != null){
			// e-mail style IDs send an HMAC of the password instead of the plain value
			if(userID.contains("@")){
				try {
					// The hash overwrites the password field itself. If hashing throws, the trace
					// is printed and the field keeps its previous value.
					password = NXMPCrypto.encHmacSha256ToHexString("HMAC_KEY_PLACEHOLDER", password);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.addParam(kUserID, userID);			
			this.addParam(kPasswd, password);
			this.addParam(kUUID, guid);
			return true;
		}
		
		if(listener != null){	
			// The listener gets a 10005 result tagged with this request's code, so it can tell
			// which call failed, and false is returned. With no listener the failure is silent.
			NPResult result = makeDefaultResult(10005, "", "ID or password error");			
			result.requestTag = requestType.getCode(); 
			
			listener.onResult(result);
		}
		
		return false;
	}
	
	@Override
	public void onPostExec(NPResult changedResult) {
		if(changedResult.errorCode == 0){
			try {
				// If encryption throws, this empty initial value is what gets stored under NXCOM.
				String encryptedUserName = "";

				try {
					encryptedUserName = NXMPCrypto.AES128EncryptToHex(NPAStorage.getInstance().getGUID(), userID.getBytes());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				NPAStorage.getInstance().setValue("NXCOM", encryptedUserName);
				
				NPAStorage.getInstance().save();
			} catch (NPAStorageNotLoadException e) {
				e.printStackTrace();
			}
		}
		
		if(listener != null){		
			listener.onResult(changedResult);		
		}
	}
	
	public void set(String userID, String password){
		this.userID = userID;
		this.password = password;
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
		NPGetNexonSNResult result = gson.fromJson(body , NPGetNexonSNResult.class);
		
		return result;
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg,
			String errorDesc) {
		return new NPGetNexonSNResult(errorCode, errorMsg, errorDesc);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg) {
		return new NPGetNexonSNResult(errorCode, errorMsg);
	}

}
