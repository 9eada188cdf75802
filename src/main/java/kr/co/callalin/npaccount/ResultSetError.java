package kr.co.callalin.npaccount;

/** An error in a Cocos2d-x answer. */
class ResultSetError {
	int code;
	String message;

	ResultSetError(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
