// Stand-in for Google Play services (client libraries no registry serves as plain jars): an OAuth scope.
package com.google.android.gms.common.api;

public class Scope {
	public final String uri;

	public Scope(String uri) {
		this.uri = uri;
	}
}
