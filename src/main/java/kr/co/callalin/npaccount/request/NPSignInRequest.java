package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPCommonPrefCtl;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.resultset.NPLoginResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.storage.NPAStorage;

/**
 * Signs in (a login type's code from {@link NPRequestType#getTypeFromLoginType(int)}) or recovers a
 * withdrawn user ({@link NPRequestType#RecoverUser}).
 *
 * + onPostExec
 * - on success the account keys are kept as the temp keys, until the terms are agreed.
 */
public class NPSignInRequest extends NPRequest {
	private String userID = null;
	private String password = null;
	private int memType = -1;

	public NPSignInRequest(NPRequestType requestType, NPListener listener) {
		super(requestType, listener);
	}

	@Override
	public boolean onPreExec() {
		if (memType < 0) {
			if (listener != null) {
				NPResult result = makeDefaultResult(10005, "", "login type error");
				result.requestTag = requestType.getCode();
				listener.onResult(result);
			}
			return false;
		}

		if (userID != null) {
			addParam("userID", userID);
		}
		if (password != null) {
			addParam("passwd", password);
		}
		addParam("uuid", NPAStorage.getInstance().getGUID());
		addParam("uuid2", NPCommonPrefCtl.getInstance().getAndroidID());
		addParam("memType", memType);
		return true;
	}

	@Override
	public void onPostExec(NPResult npResult) {
		if (npResult.errorCode == 0) {
			NPLoginResult result = (NPLoginResult) npResult;
			NPPrefCtl prefCtl = NPPrefCtl.getInstance();

			prefCtl.setTempNPSN(result.result.npSN);
			prefCtl.setTempNPToken(result.result.npToken);
			if (result.result.umKey != null) {
				prefCtl.setTempMasterKey(result.result.umKey);
			}
			prefCtl.setTempLoginType(memType);
		}

		super.onPostExec(npResult);
	}

	@Override
	public byte[] encrypt(byte[] data) {
		return encCommon(data);
	}

	@Override
	public byte[] decrypt(byte[] data) {
		return decCommon(data);
	}

	@Override
	public NPResult makeResult(String body) {
		return new Gson().fromJson(body, NPLoginResult.class);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg, String errorDesc) {
		return new NPLoginResult(errorCode, errorMsg, errorDesc);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg) {
		return new NPLoginResult(errorCode, errorMsg);
	}

	public void set(String userID, String password, int memType) {
		this.userID = userID;
		this.password = password;
		this.memType = memType;
	}
}
