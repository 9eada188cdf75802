package kr.co.callalin.npaccount;

/** Gideros: a score submitted at once, to onNPASubmitScoreImmediate. */
class GiderosSubmitScoreImmediateCallback extends GiderosResultCallback {

	GiderosSubmitScoreImmediateCallback(int callbackId) {
		super(callbackId);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPASubmitScoreImmediate(json, callbackId);
	}
}
