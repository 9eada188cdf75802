package kr.co.callalin.npaccount;

/** Gideros: the backup screen (titled with the game's identifier), its outcome to onNPADataBackup. */
class GiderosDataBackupCallback extends GiderosResultCallback implements Runnable {
	private final String identifier;

	GiderosDataBackupCallback(String identifier, int callbackId) {
		super(callbackId);
		this.identifier = identifier;
	}

	@Override
	public void run() {
		NPAForGideros.npaInstance().showDataBackup(NPAForGideros.activityRef.get(), identifier, this);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPADataBackup(json, callbackId);
	}
}
