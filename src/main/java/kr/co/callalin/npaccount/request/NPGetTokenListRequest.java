package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPSnsTokenResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPGetTokenListRequest extends NPRequest {

	public NPGetTokenListRequest(NPListener listener) {
		super(NPRequestType.GetTokenList, listener);
	}

	@Override
	public byte[] encrypt(byte[] data) {
		return encPrivate(data);
	}

	@Override
	public byte[] decrypt(byte[] data) {
		return decPrivate(data);
	}

	@Override
	public NPResult makeResult(String body) {
		return new Gson().fromJson(body, NPSnsTokenResult.class);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg, String errorDesc) {
		return new NPSnsTokenResult(errorCode, errorMsg, errorDesc);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg) {
		return new NPSnsTokenResult(errorCode, errorMsg);
	}
}
