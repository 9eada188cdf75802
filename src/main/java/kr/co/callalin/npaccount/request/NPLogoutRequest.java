package kr.co.callalin.npaccount.request;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPLogoutRequest extends NPRequest {

	public NPLogoutRequest(NPListener listener) {
		super(NPRequestType.Logout, listener);
	}

	@Override
	public byte[] encrypt(byte[] in) {
		return encPrivate(in);
	}

	@Override
	public byte[] decrypt(byte[] in) {
		return decPrivate(in);
	}
}
