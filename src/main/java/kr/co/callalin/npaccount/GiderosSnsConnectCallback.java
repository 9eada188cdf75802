package kr.co.callalin.npaccount;

/** Gideros: asks a sign-in service linked to the account, answered to onNPASnsConnect. */
class GiderosSnsConnectCallback extends GiderosResultCallback implements Runnable {
	private final int snsType;

	GiderosSnsConnectCallback(int snsType, int callbackId) {
		super(callbackId);
		this.snsType = snsType;
	}

	@Override
	public void run() {
		NPAForGideros.npaInstance().snsConnect(NPAForGideros.activityRef.get(), snsType, this);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPASnsConnect(json, callbackId);
	}
}
