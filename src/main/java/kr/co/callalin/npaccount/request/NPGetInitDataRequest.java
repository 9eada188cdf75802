/*
 * Fetches initial data with no parameters. The outgoing body is encrypted with encCommon, Gson
 * parses the reply into an init-data result, and onPostExec forwards it to the listener when one
 * is set.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPGetInitDataResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPGetInitDataRequest extends NPRequest {

	public NPGetInitDataRequest(NPListener listener) {
		super(NPRequestType.GetInitData, listener);
	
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

		// The response is passed through untouched, unlike the outgoing side, so the body reaches
		// makeResult exactly as it was received.
		return data;
	}

	@Override
	public NPResult makeResult(String body) {
		Gson gson = new Gson();		
		NPGetInitDataResult result = gson.fromJson(body , NPGetInitDataResult.class);
				
		return result;
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg, String errorDesc) {
		return new NPGetInitDataResult(errorCode, errorMsg, errorDesc);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg) {
		return new NPGetInitDataResult(errorCode, errorMsg);
	}

}
