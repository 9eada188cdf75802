/*
 * Connection callbacks that report a Google API client connection to an NPSnsListener. Success is
 * code 0 with no bundle, and failure is 90611 with the ConnectionResult text. On suspension it
 * does not report; it re-registers itself on the shared apiClient and reconnects.
 */
package kr.co.callalin.npaccount.sns;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class GooglePlusConnector extends NPGooglePlusConnectionCallbacks {

	final NPGooglePlus googlePlus;
	private final NPSnsListener listener;

	GooglePlusConnector(NPGooglePlus googlePlus, GoogleApiClient httpclient, NPSnsListener listener) {
		super(googlePlus, httpclient);
		this.googlePlus = googlePlus;
		this.listener = listener;
	}

	@Override
	public void onSuspended() {
		// Registering before connect() routes the next connection outcome back to this object.
		googlePlus.apiClient.registerConnectionCallbacks(this);
		googlePlus.apiClient.registerConnectionFailedListener(this);
		googlePlus.apiClient.connect();
	}

	@Override
	public void onConnectedWith(Bundle connectionHint) {

		listener.onResult(0, "", null);
	}

	@Override
	public void onFailedWith(ConnectionResult result) {

		// Clearing resolvingError means GooglePlusSignInConnection's failure handler reports the
		// error instead of starting a resolution.
		googlePlus.resolvingError = false;
		listener.onResult(90611, result.toString(), null);
	}

}
