package kr.co.callalin.npaccount;

/** Gideros: asks which sign-in services are connected, answered to onNPAGetSnsConnectionStatus. */
class GiderosSnsConnectionStatusCallback extends GiderosResultCallback implements Runnable {
	GiderosSnsConnectionStatusCallback(int callbackId) {
		super(callbackId);
	}

	@Override
	public void run() {
		NPAForGideros.npaInstance().getSnsConnectionStatus(NPAForGideros.activityRef.get(), this);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPAGetSnsConnectionStatus(json, callbackId);
	}
}
