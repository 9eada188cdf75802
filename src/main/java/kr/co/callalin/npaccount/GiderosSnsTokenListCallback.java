package kr.co.callalin.npaccount;

/** Gideros: the tokens of the linked accounts, to onNPAGetSnsTokenList. */
class GiderosSnsTokenListCallback extends GiderosResultCallback {

	GiderosSnsTokenListCallback(int callbackId) {
		super(callbackId);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPAGetSnsTokenList(json, callbackId);
	}
}
