package kr.co.callalin.npaccount;

/** Gideros: the achievements screen closed, to onNPAGameServiceScreenClose. */
class GiderosShowAchievementCallback extends GiderosResultCallback {

	GiderosShowAchievementCallback(int callbackId) {
		super(callbackId);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPAGameServiceScreenClose(json, callbackId);
	}
}
