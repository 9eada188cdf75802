package kr.co.callalin.npaccount.request;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPRegisterPushRequest extends NPRequest {

	public NPRegisterPushRequest(NPListener listener) {
		super(NPRequestType.RegisterPush, listener);
	}

	@Override
	public byte[] encrypt(byte[] in) {
		return encCommon(in);
	}

	@Override
	public byte[] decrypt(byte[] in) {
		return decCommon(in);
	}

	public void setPushKey(String pushKey) {
		addParam("pushKey", pushKey);
	}
}
