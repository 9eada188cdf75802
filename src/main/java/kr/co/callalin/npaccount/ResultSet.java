package kr.co.callalin.npaccount;

import com.google.gson.Gson;

/** A banner's answer to the Cocos2d-x side: the set, with the error when there is one. */
class ResultSet {
	Object result;
	ResultSetError error;

	ResultSet(Object result) {
		this.result = result;
	}

	ResultSet(int errorCode, String errorMessage, Object result) {
		this.result = result;
		this.error = new ResultSetError(errorCode, errorMessage);
	}

	String toGson() {
		return new Gson().toJson(this);
	}
}
