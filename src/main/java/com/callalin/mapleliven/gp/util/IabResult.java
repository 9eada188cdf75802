package com.callalin.mapleliven.gp.util;

/**
 * The outcome of a billing operation: a Google Play response code (0 = OK) or one of IabHelper's own
 * negative codes, with a message.
 */
public class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message + " (response: " + response + ")";
	}

	public int getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + message;
	}
}
