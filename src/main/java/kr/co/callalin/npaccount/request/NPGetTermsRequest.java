/*
 * Requests terms, optionally for one term ID. setTermID stores the ID, and onPreExec adds it only
 * when it is non-zero. The body is encrypted with encCommon, the reply is used as received, and
 * Gson maps it into a term result for the listener.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPGetTermResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPGetTermsRequest extends NPRequest{
	private int termID = 0;
	
	public NPGetTermsRequest(NPListener listener) {
		super(NPRequestType.GetTerms, listener);
	}
	
	@Override
	public boolean onPreExec() {		
		
		// 0 is the unset value, so setTermID(0) sends no termID parameter at all, the same as
		// never calling it.
		if(termID != 0)
			this.addParam("termID", termID);
		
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
		return data;
	}

	@Override
	public NPResult makeResult(String body) {
		Gson gson = new Gson();		
		NPGetTermResult result = gson.fromJson(body , NPGetTermResult.class);
				
		return result;
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg,
			String errorDesc) {
		return new NPGetTermResult(errorCode, errorMsg, errorDesc);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg) {
		return new NPGetTermResult(errorCode, errorMsg);
	}
	
	public void setTermID(int termId){
		termID = termId;
	}
}
