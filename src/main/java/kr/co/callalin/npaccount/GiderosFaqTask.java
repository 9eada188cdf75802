package kr.co.callalin.npaccount;

/** Gideros: the FAQ page. */
class GiderosFaqTask implements Runnable {

	@Override
	public void run() {
		NPAForGideros.npaInstance().showFAQ(NPAForGideros.activityRef.get());
	}
}
