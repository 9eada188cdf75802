package kr.co.callalin.npaccount;

/** Gideros: a login of the given type; its result (also through the login screens' results) goes to onNPALogin. */
class GiderosLoginCallback implements Runnable {
	private final int callbackId;
	private final int loginType;

	GiderosLoginCallback(int callbackId, int loginType) {
		this.callbackId = callbackId;
		this.loginType = loginType;
	}

	@Override
	public void run() {
		NPAForGideros.loginListener = NPAForGideros.makeLoginListener(callbackId);
		NPAForGideros.npaInstance().login(NPAForGideros.activityRef.get(), loginType, NPAForGideros.loginListener);
	}
}
