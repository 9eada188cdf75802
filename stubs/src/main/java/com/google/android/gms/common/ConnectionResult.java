// Stand-in for Google Play services (client libraries no registry serves as plain jars): why a connection failed; a resolvable one opens the sign-in screen.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;
	public static final int NETWORK_ERROR = 7;

	private final int errorCode;
	private final boolean resolvable;

	public ConnectionResult(int errorCode, boolean resolvable) {
		this.errorCode = errorCode;
		this.resolvable = resolvable;
	}

	public boolean hasResolution() {
		return resolvable;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		activity.startActivityForResult(new Intent("com.google.android.gms.SIGN_IN_RESOLUTION"), requestCode);
	}

	@Override
	public String toString() {
		return "ConnectionResult{statusCode=" + errorCode + ", resolution=" + resolvable + "}";
	}
}
