// Stand-in for Google Play services (client libraries no registry serves as plain jars): Play services are missing or out of date.
package com.google.android.gms.auth;

public class GooglePlayServicesAvailabilityException extends GoogleAuthException {
	public GooglePlayServicesAvailabilityException(String message) {
		super(message);
	}
}
