// Stand-in for Google Play services (client libraries no registry serves as plain jars): the API client. Connecting signs in the local Google account on the main thread, with no network;
// a test's call (failNextConnect) makes the next connection fail.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final List<Api> apis = new ArrayList<Api>();

		public Builder(Context context) {
		}

		public Builder addApi(Api api) {
			apis.add(api);
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(apis);
		}
	}

	private static ConnectionResult nextFailure;

	public final List<Api> apis;
	private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
	private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();
	private boolean connected;
	private boolean connecting;

	GoogleApiClient(List<Api> apis) {
		this.apis = apis;
	}

	/** A test's call: the next connection fails with this error code, with or without a resolution. */
	public static void failNextConnect(int errorCode, boolean resolvable) {
		nextFailure = new ConnectionResult(errorCode, resolvable);
	}

	public void connect() {
		connecting = true;
		final ConnectionResult failure = nextFailure;
		nextFailure = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				connecting = false;
				if (failure != null) {
					for (OnConnectionFailedListener listener : new ArrayList<OnConnectionFailedListener>(failedListeners)) {
						listener.onConnectionFailed(failure);
					}
				} else {
					connected = true;
					for (ConnectionCallbacks callback : new ArrayList<ConnectionCallbacks>(callbacks)) {
						callback.onConnected(null);
					}
				}
			}
		});
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}

	public void registerConnectionCallbacks(ConnectionCallbacks callback) {
		callbacks.add(callback);
	}

	public void unregisterConnectionCallbacks(ConnectionCallbacks callback) {
		callbacks.remove(callback);
	}

	public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
		failedListeners.add(listener);
	}

	public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
		failedListeners.remove(listener);
	}
}
