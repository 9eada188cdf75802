package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPPutCouponResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPPutCouponPinRequest extends NPRequest {

	public NPPutCouponPinRequest(NPListener listener) {
		super(NPRequestType.PutCouponPin, listener);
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
		return new Gson().fromJson(body, NPPutCouponResult.class);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg, String errorDesc) {
		return new NPPutCouponResult(errorCode, errorMsg, errorDesc);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg) {
		return new NPPutCouponResult(errorCode, errorMsg);
	}

	public void setPin(String pin) {
		addParam("pin", pin);
	}
}
