package kr.co.callalin.npaccount;

/** Gideros: a login with the account an npsn query found; its result (also through the login screens' results) goes to onNPALogin. */
class GiderosLoginByNpsnTask implements Runnable {
	private final int callbackId;
	private final long npsn;

	GiderosLoginByNpsnTask(int callbackId, long npsn) {
		this.callbackId = callbackId;
		this.npsn = npsn;
	}

	@Override
	public void run() {
		NPAForGideros.loginListener = NPAForGideros.makeLoginListener(callbackId);
		NPAForGideros.npaInstance().loginByNpsn(NPAForGideros.activityRef.get(), npsn, NPAForGideros.loginListener);
	}
}
