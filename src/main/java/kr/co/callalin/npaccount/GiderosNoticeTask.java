package kr.co.callalin.npaccount;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.resultset.NPCloseResult;

/** Gideros: the notice board; its closing goes to onNPAClose. */
class GiderosNoticeTask implements Runnable, NPAccount.NPCloseListener {
	private final int callbackId;

	GiderosNoticeTask(int callbackId) {
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		NPAForGideros.npaInstance().showNotice(NPAForGideros.activityRef.get(), this);
	}

	@Override
	public void onClose(NPCloseResult result) {
		NPAForGideros.onNPAClose(new Gson().toJson(result), callbackId);
	}
}
