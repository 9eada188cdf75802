package kr.co.callalin.npaccount;

/** Gideros: the achievements loaded, to onNPALoadAchievementData. */
class GiderosAchievementDataCallback extends GiderosResultCallback {

	GiderosAchievementDataCallback(int callbackId) {
		super(callbackId);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPALoadAchievementData(json, callbackId);
	}
}
