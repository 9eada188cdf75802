/*
 * Requests the list of terms for one method. setTermsMethod stores the method string, and
 * onPreExec adds it as the only parameter, so setTermsMethod should be called before execution.
 * Traffic is wrapped with encCommon/decCommon, and Gson builds a terms-list result that onPostExec
 * hands to the listener.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPGetTermsListResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPGetTermsListRequest extends NPRequest{
	
	public NPGetTermsListRequest(NPListener listener) {
		super(NPRequestType.GetTermsList, listener);
	}
	
	private String method;

	@Override
	public boolean onPreExec() {
		
		// If setTermsMethod was never called, method is still null when it is passed to addParam.
		this.addParam("method", method);
		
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
		NPGetTermsListResult result = gson.fromJson(body , NPGetTermsListResult.class);
				
		return result;
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg,
			String errorDesc) {
		return new NPGetTermsListResult(errorCode, errorMsg, errorDesc);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg) {
		return new NPGetTermsListResult(errorCode, errorMsg);
	}
	
	public void setTermsMethod(String method){
		this.method = method;
	}
}
