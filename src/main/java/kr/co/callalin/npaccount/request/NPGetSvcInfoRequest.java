/*
 * Requests service information with no parameters: onPreExec returns true without adding anything,
 * the body goes through encCommon and the reply through decCommon. Gson builds a service-info
 * result, which onPostExec passes to the listener if one is present. The makeDefaultResult
 * overloads produce the same result type from an error code, a message and an optional
 * description.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPServiceInfoResult;

public class NPGetSvcInfoRequest extends NPRequest{
	
	public NPGetSvcInfoRequest(NPListener listener) {
		super(NPRequestType.GetSvcInfo, listener);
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
		NPServiceInfoResult result = gson.fromJson(body , NPServiceInfoResult.class);
				
		return result;
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg,
			String errorDesc) {
		return new NPServiceInfoResult(errorCode, errorMsg, errorDesc);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg) {
		return new NPServiceInfoResult(errorCode, errorMsg);
	}
}
