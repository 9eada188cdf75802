/*
 * Requests game information with no parameters: onPreExec adds nothing and returns true, and both
 * directions use the common encCommon/decCommon pair. Gson maps the reply body into a game-info
 * result, which onPostExec passes to the listener if one is set. The makeDefaultResult overloads
 * build error results of the same type, with or without a description.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPGetGameInfoResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPGetGameInfoRequest extends NPRequest{
			
	public NPGetGameInfoRequest(NPListener listener) {
		super(NPRequestType.GetGameInfo, listener);
	}
	
	@Override
	public boolean onPreExec() {
		
		return true;
	}
	
	@Override
	public void onPostExec(NPResult changedResult) {
		if(listener != null){		
			listener.onResult(changedResult);		
		}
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
		return gson.fromJson(body , NPGetGameInfoResult.class);
	}
	
	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg,
			String errorDesc) {
		return new NPGetGameInfoResult(errorCode, errorMsg, errorDesc);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg) {
		return new NPGetGameInfoResult(errorCode, errorMsg);
	}
}
