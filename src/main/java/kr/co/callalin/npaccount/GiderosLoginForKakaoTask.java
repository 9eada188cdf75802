package kr.co.callalin.npaccount;

/** Gideros: a login with a Kakao token; its result (also through the login screens' results) goes to onNPALogin. */
class GiderosLoginForKakaoTask implements Runnable {
	private final int callbackId;
	private final String accessToken;
	private final String refreshToken;

	GiderosLoginForKakaoTask(int callbackId, String accessToken, String refreshToken) {
		this.callbackId = callbackId;
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
	}

	@Override
	public void run() {
		NPAForGideros.loginListener = NPAForGideros.makeLoginListener(callbackId);
		NPAForGideros.npaInstance().loginForKakao(NPAForGideros.activityRef.get(), accessToken, refreshToken, NPAForGideros.loginListener);
	}
}
