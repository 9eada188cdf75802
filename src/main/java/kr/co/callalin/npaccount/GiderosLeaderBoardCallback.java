package kr.co.callalin.npaccount;

/** Gideros: a leaderboard screen closed, to onNPAGameServiceScreenClose. */
class GiderosLeaderBoardCallback extends GiderosResultCallback {

	GiderosLeaderBoardCallback(int callbackId) {
		super(callbackId);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPAGameServiceScreenClose(json, callbackId);
	}
}
