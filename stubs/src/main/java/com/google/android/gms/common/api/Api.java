// Stand-in for Google Play services (client libraries no registry serves as plain jars): an API a client is built with.
package com.google.android.gms.common.api;

public class Api {
	public final String name;

	public Api(String name) {
		this.name = name;
	}
}
