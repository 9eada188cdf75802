package kr.co.callalin.npaccount;

import com.google.gson.Gson;

/** What the Cocos2d-x bridge answers its C++ side: an NPError code, the result set, or the error. */
class Result {
	int code;
	Object result;
	ResultSetError error;

	Result() {
	}

	Result(int code) {
		this.code = code;
	}

	Result(int code, Object result) {
		this.code = code;
		this.result = result;
	}

	Result(int code, int errorCode, String errorMessage) {
		this.code = code;
		this.error = new ResultSetError(errorCode, errorMessage);
	}

	String toGson() {
		return new Gson().toJson(this);
	}
}
