package kr.co.callalin.npaccount;

/** Gideros: an achievement incremented at once, to onNPAIncrementAchievementImmediate. */
class GiderosIncrementAchievementImmediateCallback extends GiderosResultCallback {

	GiderosIncrementAchievementImmediateCallback(int callbackId) {
		super(callbackId);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPAIncrementAchievementImmediate(json, callbackId);
	}
}
