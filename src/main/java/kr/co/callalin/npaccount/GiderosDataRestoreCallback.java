package kr.co.callalin.npaccount;

/** Gideros: the restore screen (titled with the game's identifier), its outcome to onNPADataRestore. */
class GiderosDataRestoreCallback extends GiderosResultCallback implements Runnable {
	private final String identifier;

	GiderosDataRestoreCallback(String identifier, int callbackId) {
		super(callbackId);
		this.identifier = identifier;
	}

	@Override
	public void run() {
		NPAForGideros.npaInstance().showDataRestore(NPAForGideros.activityRef.get(), identifier, this);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPADataRestore(json, callbackId);
	}
}
