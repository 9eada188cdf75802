package kr.co.callalin.npaccount;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.resultset.NPResult;

/** Gideros: registers for push with the sender key; a failed registration goes to onNPAGcmError. */
class GiderosPushInitTask implements Runnable {
	private final String pushKey;
	private final int callbackId;

	GiderosPushInitTask(String pushKey, int callbackId) {
		this.pushKey = pushKey;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		NPAForGideros.gcmListener = new NPAccount.NPGCMListener() {
			@Override
			public void onResult(int resultCode) {
				if (resultCode != 0) {
					NPAForGideros.onNPAGcmError(new Gson().toJson(new NPResult(resultCode, "")), callbackId);
				}
			}
		};
		NPAForGideros.npaInstance().gcmInit(NPAForGideros.activityRef.get(), pushKey, NPAForGideros.gcmListener);
	}
}
