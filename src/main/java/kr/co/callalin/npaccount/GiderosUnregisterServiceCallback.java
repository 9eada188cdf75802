package kr.co.callalin.npaccount;

/** Gideros: the unregister, to onNPAUnregisterService. */
class GiderosUnregisterServiceCallback extends GiderosResultCallback {

	GiderosUnregisterServiceCallback(int callbackId) {
		super(callbackId);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPAUnregisterService(json, callbackId);
	}
}
