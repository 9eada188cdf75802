package kr.co.callalin.npaccount;

/** Gideros: the leaderboards screen closed, to onNPAGameServiceScreenClose. */
class GiderosAllLeaderBoardCallback extends GiderosResultCallback {

	GiderosAllLeaderBoardCallback(int callbackId) {
		super(callbackId);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPAGameServiceScreenClose(json, callbackId);
	}
}
