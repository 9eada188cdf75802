package kr.co.callalin.npaccount;

/** Hands a Cocos2d-x answer (the C++ callback's name and the JSON) to its native, on the UI thread. */
class UiStringPairTask implements Runnable {
	private final String methodName;
	private final String json;

	UiStringPairTask(String methodName, String json) {
		this.methodName = methodName;
		this.json = json;
	}

	@Override
	public void run() {
		NPAForCocos2dx.instance.onNPAResult(methodName, json);
	}
}
