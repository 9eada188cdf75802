package kr.co.callalin.npaccount;

/** Gideros: asks a sign-in service unlinked, answered to onNPASnsDisconnect. */
class GiderosSnsDisconnectCallback extends GiderosResultCallback implements Runnable {
	private final int snsType;

	GiderosSnsDisconnectCallback(int snsType, int callbackId) {
		super(callbackId);
		this.snsType = snsType;
	}

	@Override
	public void run() {
		NPAForGideros.npaInstance().snsDisconnect(NPAForGideros.activityRef.get(), snsType, this);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPASnsDisconnect(json, callbackId);
	}
}
