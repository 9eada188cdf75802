package kr.co.callalin.npaccount;

/**
 * Callback of the Cocos2d-x bridge: the JSON of a successful result, or its error.
 */
public interface NPCallback {
	void onResult(String json);

	void onError(int errorCode, String errorMessage);
}
