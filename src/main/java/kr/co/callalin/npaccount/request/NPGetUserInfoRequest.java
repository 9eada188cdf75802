/*
 * Fetches user information with a member token. onPreExec picks which stored token to send, and
 * the private encPrivate/decPrivate pair wraps the traffic. makeResult parses the reply, then
 * fills npsn and npToken from NPPrefCtl. onPostExec forwards the result to the listener if one is
 * present.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPUserInfoResult;

public class NPGetUserInfoRequest extends NPRequest{

	private String thirdPartyToken;	
	private String daumAccessToken;		
	
	public NPGetUserInfoRequest(NPListener listener) {
		super(NPRequestType.GetUserInfo, listener);
	}
	
	@Override
	public boolean onPreExec() {
		
		// The third-party token wins when both tokens are set and is sent with a "Bearer " prefix.
		// The other token is sent bare. With neither set, no memToken parameter is added.
		if(thirdPartyToken != null)
		{
			this.addParam("memToken", "Bearer " + thirdPartyToken);
			
		}else if(daumAccessToken != null){
			this.addParam("memToken", daumAccessToken);			
		}
		
		return true;
	}
	
	@Override
	public void onPostExec(NPResult changedResult) {
		if(listener != null){		
			listener.onResult(changedResult);		
		}
	}
	
	public void setThirdPartyToken(String token){
		thirdPartyToken = token;
	}
	
	public void setDaumAccessToken(String token){
		daumAccessToken = token;
	}

	@Override
	public byte[] encrypt(byte[] data) {
		return encPrivate(data);
	}

	@Override
	public byte[] decrypt(byte[] data) {
		return decPrivate(data);
	}

	@Override
	public NPResult makeResult(String body) {
		Gson gson = new Gson();		
		NPUserInfoResult result = gson.fromJson(body , NPUserInfoResult.class);
		
		// These two fields come from local preferences, not from the reply, so they replace
		// whatever the server sent.
		result.result.npsn = NPPrefCtl.getInstance().getNPSN();
		result.result.npToken = NPPrefCtl.getInstance().getNPToken();
		
		return result;
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg,
			String errorDesc) {
		return new NPUserInfoResult(errorCode, errorMsg, errorDesc);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg) {
		return new NPUserInfoResult(errorCode, errorMsg);
	}

}
