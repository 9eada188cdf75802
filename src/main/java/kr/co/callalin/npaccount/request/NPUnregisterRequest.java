/*
 * Sends an UnregisterSVC request with no parameters, using the private cipher for both directions,
 * and hands the result to the listener if one was given.
 */
package kr.co.callalin.npaccount.request;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPUnregisterRequest extends NPRequest {

	@Override
	public byte[] encrypt(byte[] in) {
		return encPrivate(in);
	}

	@Override
	public byte[] decrypt(byte[] in) {
		return decPrivate(in);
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

	public NPUnregisterRequest(NPListener listener) {
		super(NPRequestType.UnregisterSVC, listener);
	}
}
