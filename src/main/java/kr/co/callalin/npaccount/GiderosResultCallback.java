package kr.co.callalin.npaccount;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.resultset.NPResult;

/**
 * What the Gideros bridge's callbacks share: the result, as JSON, goes to the native of the Lua call
 * with the call's id.
 */
abstract class GiderosResultCallback implements NPAccount.NPListener {
	final int callbackId;

	GiderosResultCallback(int callbackId) {
		this.callbackId = callbackId;
	}

	abstract void send(String json, int callbackId);

	@Override
	public void onResult(NPResult result) {
		send(new Gson().toJson(result), callbackId);
	}
}
