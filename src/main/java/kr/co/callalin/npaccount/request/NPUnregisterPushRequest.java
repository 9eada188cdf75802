/*
 * Sends an UnregisterPush request with the common cipher. setPushKey adds its parameter at once,
 * not in onPreExec, so it must be called before execution. The response JSON is parsed by Gson
 * into a plain NPResult and handed to the listener if one was given.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPUnregisterPushRequest extends NPRequest {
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
		// Error paths build the same NPResult type that makeResult parses, so the listener sees
		// one class whether or not the call succeeded.
		return new NPResult(errorCode, errorMessage);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode,
			String errorMessage, String raw) {
		return new NPResult(errorCode, errorMessage, raw);
	}

	@Override
	public NPResult makeResult(String js) {
		Gson gson = new Gson();
		return gson.fromJson(js, NPResult.class);
	}

	@Override
	public boolean onPreExec() {
		return true;
	}

	@Override
	public void onPostExec(NPResult result) {
		if (listener != null) {
			listener.onResult(result);
		}
	}

	public NPUnregisterPushRequest(NPListener listener) {
		super(NPRequestType.UnregisterPush, listener);
	}
	
	public void setPushKey(String pushKey) {
		addParam("pushKey", pushKey);
	}	

}
