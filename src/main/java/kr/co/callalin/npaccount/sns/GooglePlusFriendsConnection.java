/*
 * Waits for the Google API client to connect, then asks NPGooglePlus to load friends with the
 * stored isNext flag and listener. A connection failure clears resolvingError and reports 90604
 * with hasNext false and no list. Suspension does nothing.
 */
package kr.co.callalin.npaccount.sns;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class GooglePlusFriendsConnection extends NPGooglePlusConnectionCallbacks {

	final NPGooglePlus googlePlus;

	private final NPSnsFriendsListener listener;
	/**
	 * Kept until connection so the deferred loadFriends call asks for the same page the caller
	 * wanted.
	 */
	private final boolean isNext;

	GooglePlusFriendsConnection(NPGooglePlus googlePlus, GoogleApiClient httpclient, NPSnsFriendsListener listener, boolean isNext) {
		super(googlePlus, httpclient);

		this.googlePlus = googlePlus;
		this.listener = listener;
		this.isNext = isNext;

	}

	@Override
	public void onSuspended() {

	}

	@Override
	public void onConnectedWith(Bundle connectionHint) {

		// The friends request is issued only once the client is connected.
		googlePlus.loadFriends(isNext, listener);
	}

	@Override
	public void onFailedWith(ConnectionResult result) {

		googlePlus.resolvingError = false;

		listener.onResult(90604, result.toString(), false, null);
	}
}
