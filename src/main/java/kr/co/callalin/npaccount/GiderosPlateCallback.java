package kr.co.callalin.npaccount;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.resultset.NPResult;

/** Gideros: the plate items' actions, to onNPAActionPerformedResult. */
class GiderosPlateCallback implements NPAccount.NPPlateListener {
	private final int callbackId;

	GiderosPlateCallback(int callbackId) {
		this.callbackId = callbackId;
	}

	@Override
	public void onActionPerformedResult(NPResult result) {
		NPAForGideros.onNPAActionPerformedResult(new Gson().toJson(result), callbackId);
	}
}
