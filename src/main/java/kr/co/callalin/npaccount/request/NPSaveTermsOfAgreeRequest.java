package kr.co.callalin.npaccount.request;

import java.util.List;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPTerm;

public class NPSaveTermsOfAgreeRequest extends NPRequest {

	public NPSaveTermsOfAgreeRequest(NPListener listener) {
		super(NPRequestType.SaveTermsOfAgree, listener);
	}

	@Override
	public byte[] encrypt(byte[] in) {
		return encPrivate(in);
	}

	@Override
	public byte[] decrypt(byte[] in) {
		return decPrivate(in);
	}

	public void set(List<NPTerm> terms) {
		addParam("terms", terms);
	}
}
