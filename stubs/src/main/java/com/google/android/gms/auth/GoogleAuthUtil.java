// Stand-in for Google Play services (client libraries no registry serves as plain jars): OAuth tokens, made up locally for the account; a test's call (failNextToken) makes the next one fail.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public class GoogleAuthUtil {
	private static GoogleAuthException nextFailure;

	public static void failNextToken(GoogleAuthException failure) {
		nextFailure = failure;
	}

	public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
		GoogleAuthException failure = nextFailure;
		nextFailure = null;
		if (failure != null) {
			throw failure;
		}
		if (accountName == null) {
			throw new GoogleAuthException("no account");
		}
		return "ya29." + Integer.toHexString((accountName + scope).hashCode());
	}
}
