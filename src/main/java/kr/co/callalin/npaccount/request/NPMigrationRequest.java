package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.resultset.NPMigrationResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPMigrationRequest extends NPRequest {

	public NPMigrationRequest(NPListener listener) {
		super(NPRequestType.Migration, listener);
	}

	@Override
	public void onPostExec(NPResult npResult) {
		if (npResult.errorCode == 0) {
			NPMigrationResult result = (NPMigrationResult) npResult;
			NPPrefCtl.getInstance().setNPSN(result.result.npsn);
			NPPrefCtl.getInstance().setNPToken(result.result.npToken);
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
		return new Gson().fromJson(body, NPMigrationResult.class);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg, String errorDesc) {
		return new NPMigrationResult(errorCode, errorMsg, errorDesc);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg) {
		return new NPMigrationResult(errorCode, errorMsg);
	}

	public void setMGToken(String mgToken) {
		addParam("mgToken", mgToken);
	}

	public void setNPSN(long npsn) {
		addParam("npsn", npsn);
	}
}
