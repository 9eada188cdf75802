// Stand-in for Google Play services (client libraries no registry serves as plain jars): a token could not be had.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
	public GoogleAuthException(String message) {
		super(message);
	}
}
