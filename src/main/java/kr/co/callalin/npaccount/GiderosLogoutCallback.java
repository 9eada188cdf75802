package kr.co.callalin.npaccount;

/** Gideros: the logout, to onNPALogout. */
class GiderosLogoutCallback extends GiderosResultCallback {

	GiderosLogoutCallback(int callbackId) {
		super(callbackId);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPALogout(json, callbackId);
	}
}
