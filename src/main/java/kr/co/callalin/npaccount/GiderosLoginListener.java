package kr.co.callalin.npaccount;

/** Gideros: a login, to onNPALogin. */
class GiderosLoginListener extends GiderosResultCallback {

	GiderosLoginListener(int callbackId) {
		super(callbackId);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPALogin(json, callbackId);
	}
}
