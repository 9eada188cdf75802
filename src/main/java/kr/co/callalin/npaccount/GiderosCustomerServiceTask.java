package kr.co.callalin.npaccount;

/** Gideros: the customer service screen. */
class GiderosCustomerServiceTask implements Runnable {

	@Override
	public void run() {
		NPAForGideros.npaInstance().showCustomerService(NPAForGideros.activityRef.get());
	}
}
