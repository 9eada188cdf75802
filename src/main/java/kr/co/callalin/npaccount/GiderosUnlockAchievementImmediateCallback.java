package kr.co.callalin.npaccount;

/** Gideros: an achievement unlocked at once, to onNPAUnlockAchievementImmediate. */
class GiderosUnlockAchievementImmediateCallback extends GiderosResultCallback {

	GiderosUnlockAchievementImmediateCallback(int callbackId) {
		super(callbackId);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPAUnlockAchievementImmediate(json, callbackId);
	}
}
