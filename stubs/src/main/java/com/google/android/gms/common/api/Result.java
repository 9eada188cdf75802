// Stand-in for Google Play services (client libraries no registry serves as plain jars): the result of an API call.
package com.google.android.gms.common.api;

public interface Result {
	Status getStatus();
}
