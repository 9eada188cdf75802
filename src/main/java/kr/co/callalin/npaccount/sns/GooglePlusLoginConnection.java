/*
 * Connection callbacks for Google+ login. Once connected, NPGooglePlus.fillUserInfo receives the
 * listener and produces the result. A failure clears resolvingError and reports 90603 with the
 * ConnectionResult text. A suspension re-registers these callbacks and reconnects instead of
 * reporting.
 */
package kr.co.callalin.npaccount.sns;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class GooglePlusLoginConnection extends NPGooglePlusConnectionCallbacks {

	final NPGooglePlus googlePlus;
	private final NPSnsListener listener;

	GooglePlusLoginConnection(NPGooglePlus googlePlus, GoogleApiClient httpclient, NPSnsListener listener) {
		super(googlePlus, httpclient);
		this.googlePlus = googlePlus;
		this.listener = listener;
	}

	@Override
	public void onSuspended() {
		// Registering before connect() makes the reconnect's outcome come back here, so
		// fillUserInfo or the 90603 report still follows.
		googlePlus.apiClient.registerConnectionCallbacks(this);
		googlePlus.apiClient.registerConnectionFailedListener(this);
		googlePlus.apiClient.connect();
	}

	@Override
	public void onConnectedWith(Bundle connectionHint) {

		googlePlus.fillUserInfo(listener);
	}

	@Override
	public void onFailedWith(ConnectionResult result) {

		googlePlus.resolvingError = false;
		listener.onResult(90603, result.toString(), null);
	}

}
