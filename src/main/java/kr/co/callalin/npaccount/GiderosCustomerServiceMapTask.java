package kr.co.callalin.npaccount;

import java.util.Map;

/** Gideros: the customer service screen with the game's details. */
class GiderosCustomerServiceMapTask implements Runnable {
	private final Map<String, Object> params;

	GiderosCustomerServiceMapTask(Map<String, Object> params) {
		this.params = params;
	}

	@Override
	public void run() {
		NPAForGideros.npaInstance().showCustomerService(NPAForGideros.activityRef.get(), params);
	}
}
