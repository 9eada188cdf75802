// Stand-in for the Facebook SDK 3.x: the error of a Graph request.
package com.facebook;

public class FacebookRequestError {
	private final int errorCode;
	private final int subErrorCode;
	private final String errorMessage;

	public FacebookRequestError(int errorCode, int subErrorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.subErrorCode = subErrorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getSubErrorCode() {
		return subErrorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public FacebookException getException() {
		return new FacebookException("(#" + errorCode + ") " + errorMessage);
	}
}
