/*
 * Drives Google+ sign-in from an Activity. On connection it reads the account name and current
 * Person and requests an access token, which GooglePlusSignInListener completes by adding the
 * Person id. A missing Person reports 90601. On failure with resolvingError set, it re-registers
 * itself and launches the resolution screen. Otherwise it reports the raw ConnectionResult error
 * code.
 */
package kr.co.callalin.npaccount.sns;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import kr.co.callalin.util.NXLog;

class GooglePlusSignInConnection extends NPGooglePlusConnectionCallbacks {

	final NPGooglePlus googlePlus;
	private final Activity activity;
	private final NPSnsListener listener;

	GooglePlusSignInConnection(NPGooglePlus googlePlus, GoogleApiClient httpclient, Activity activity, NPSnsListener listener) {
		super(googlePlus, httpclient);

		this.googlePlus = googlePlus;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onSuspended() {

	}

	@Override
	public void onConnectedWith(Bundle connectionHint) {
		String strEmailAccount = Plus.AccountApi.getAccountName(googlePlus.apiClient);
		Person me = Plus.PeopleApi.getCurrentPerson(googlePlus.apiClient);
		Log.e("AccountName", "" + strEmailAccount);
		Log.e("me", "" + me);
		if (me == null) {
			listener.onResult(90601, "get person is null", null);
		} else {
			// The token request goes through NPGooglePlus. The wrapping listener adds KEY_ID only
			// when the token result has code 0.
			googlePlus.requestAccessToken(strEmailAccount, new GooglePlusSignInListener(this, me, listener));
		}

	}

	@Override
	public void onFailedWith(ConnectionResult result) {
		if (googlePlus.resolvingError) {
			try {
				NXLog.debug("show google activity");
				// Registering first routes the connection attempt that follows the resolution back
				// to this object.
				googlePlus.apiClient.registerConnectionCallbacks(this);
				googlePlus.apiClient.registerConnectionFailedListener(this);
				// The outcome is delivered to the activity's onActivityResult under request code
				// 9000, so whatever handles that code there must use the same value.
				result.startResolutionForResult(activity, 9000);
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
				// If the resolution intent cannot be sent, the connection is retried with this
				// same object as callbacks. resolvingError stays unchanged, so another failure
				// tries resolution again.
				googlePlus.connectClient(activity.getApplicationContext(), this);
			}

		} else {
			// The ConnectionResult error code is passed through as is, not mapped into the 906xx
			// codes used elsewhere.
			listener.onResult(result.getErrorCode(), result.toString(), null);
		}

	}

}
