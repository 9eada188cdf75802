package kr.co.callalin.npaccount;

/** Gideros: the country the server found, to onNPAGetCountryFromServer. */
class GiderosCountryFromServerCallback extends GiderosResultCallback {

	GiderosCountryFromServerCallback(int callbackId) {
		super(callbackId);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPAGetCountryFromServer(json, callbackId);
	}
}
