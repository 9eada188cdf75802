package kr.co.callalin.npaccount;

/** Gideros: asks the profile of a sign-in service, answered to onNPAGetSnsUserInfo. */
class GiderosSnsUserInfoCallback extends GiderosResultCallback implements Runnable {
	private final int snsType;

	GiderosSnsUserInfoCallback(int snsType, int callbackId) {
		super(callbackId);
		this.snsType = snsType;
	}

	@Override
	public void run() {
		NPAForGideros.npaInstance().getSnsUserInfo(snsType, NPAForGideros.activityRef.get(), this);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPAGetSnsUserInfo(json, callbackId);
	}
}
