package kr.co.callalin.npaccount;

/** Gideros: the friends, to onNPAGetFriends. */
class GiderosFriendsCallback extends GiderosResultCallback {

	GiderosFriendsCallback(int callbackId) {
		super(callbackId);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPAGetFriends(json, callbackId);
	}
}
