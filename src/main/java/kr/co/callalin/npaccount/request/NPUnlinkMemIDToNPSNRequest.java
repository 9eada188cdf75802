/*
 * Sends an SNSDisconnect request, which calls "unlinkMemIDtoNPSN" with a memType parameter. set
 * must run before execution, because onPreExec copies the field into the parameters then; if it
 * never runs, memType is sent as 0. Bodies use the private cipher, and the result goes to the
 * listener if one was given.
 */
package kr.co.callalin.npaccount.request;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPUnlinkMemIDToNPSNRequest extends NPRequest {

	private int memType;
	
	public NPUnlinkMemIDToNPSNRequest(NPListener listener) {
		super(NPRequestType.SNSDisconnect, listener);
	}

	@Override
	public boolean onPreExec() {
		addParam("memType", memType);
		return true;
	}

	@Override
	public byte[] encrypt(byte[] in) {
		return encPrivate(in);
	}

	@Override
	public byte[] decrypt(byte[] in) {
		return decPrivate(in);
	}

	@Override
	public void onPostExec(NPResult result) {
		if (listener != null) {
			listener.onResult(result);
		}
	}

	public void set(int memType) {
		this.memType = memType;
	}
}
