/*
 * Connection callbacks that answer every outcome, whether connected, suspended or failed, by
 * asking NPGooglePlus to disconnect the client. The same listener is passed on, so it hears the
 * disconnect's result rather than the connection's.
 */
package kr.co.callalin.npaccount.sns;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class GooglePlusRetryConnection extends NPGooglePlusConnectionCallbacks {

	final NPGooglePlus googlePlus;

	private final NPSnsListener listener;

	GooglePlusRetryConnection(NPGooglePlus googlePlus, GoogleApiClient httpclient, NPSnsListener listener) {
		super(googlePlus, httpclient);

		this.googlePlus = googlePlus;
		this.listener = listener;
	}

	@Override
	public void onSuspended() {
		// Suspension gets the same handling as success and failure, so the listener is not left
		// waiting.
		googlePlus.disconnectClient(listener);
	}

	@Override
	public void onConnectedWith(Bundle connectionHint) {
		googlePlus.disconnectClient(listener);
	}

	@Override
	public void onFailedWith(ConnectionResult result) {
		googlePlus.disconnectClient(listener);
	}
}
