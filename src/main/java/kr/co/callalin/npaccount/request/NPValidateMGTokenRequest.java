/*
 * Sends a ValidateMGToken request with the common cipher, adding the token given to set as the
 * "mgToken" parameter in onPreExec; if set never runs, the parameter is null. The successful parse
 * and both error builders all produce NPValidateMGTokenResult, so the listener gets that subclass
 * on every path these three methods cover.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPValidateMGTokenResult;

public class NPValidateMGTokenRequest extends NPRequest {

	private String mgToken;
	
	@Override
	public byte[] encrypt(byte[] in) {
		return encCommon(in);
	}

	@Override
	public byte[] decrypt(byte[] in) {
		return decCommon(in);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode,
			String errorMessage) {
		return new NPValidateMGTokenResult(errorCode, errorMessage);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode,
			String errorMessage, String raw) {
		return new NPValidateMGTokenResult(errorCode, errorMessage, raw);
	}

	@Override
	public NPResult makeResult(String js) {
		// Gson fills the subclass straight from the response JSON, so its field names must match
		// the server's keys.
		return new Gson().fromJson(js, NPValidateMGTokenResult.class);
	}

	@Override
	public boolean onPreExec() {
		addParam("mgToken", mgToken);
		return true;
	}

	@Override
	public void onPostExec(NPResult result) {
        if (listener != null) {
        	listener.onResult(result);
        }
	}
	
	public NPValidateMGTokenRequest(NPAccount.NPListener listener) {
		super(NPRequestType.ValidateMGToken, listener);
	}
	
	public void set(String mgToken) {
		this.mgToken = mgToken;
	}
}
