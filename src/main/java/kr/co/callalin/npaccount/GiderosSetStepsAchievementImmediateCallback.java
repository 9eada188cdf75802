package kr.co.callalin.npaccount;

/** Gideros: the steps of an achievement set at once, to onNPASetStepsAchievementImmediate. */
class GiderosSetStepsAchievementImmediateCallback extends GiderosResultCallback {

	GiderosSetStepsAchievementImmediateCallback(int callbackId) {
		super(callbackId);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPASetStepsAchievementImmediate(json, callbackId);
	}
}
