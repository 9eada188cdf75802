// Stand-in for Google Play services (client libraries no registry serves as plain jars): the receiver of a pending result.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
	void onResult(R result);
}
