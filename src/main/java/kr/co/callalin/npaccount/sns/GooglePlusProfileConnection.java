/*
 * After the client connects, reads the account name and current Person and asks NPGooglePlus for
 * an access token. A GooglePlusProfileListener routes the token result and adds the Person's id. A
 * missing Person reports CODE_GPLUS_GET_PERSON_FAILED. Suspension or connection failure reports
 * 90602.
 */
package kr.co.callalin.npaccount.sns;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

class GooglePlusProfileConnection extends NPGooglePlusConnectionCallbacks {

	final NPGooglePlus googlePlus;

	private final NPSnsListener listener;

	GooglePlusProfileConnection(NPGooglePlus googlePlus, GoogleApiClient httpclient, NPSnsListener listener) {
		super(googlePlus, httpclient);

		this.googlePlus = googlePlus;
		this.listener = listener;
	}

	@Override
	public void onSuspended() {
		listener.onResult(90602, "connection suspended", null);
	}

	@Override
	public void onConnectedWith(Bundle connectionHint) {

		String strEmailAccount = Plus.AccountApi.getAccountName(googlePlus.apiClient);
		Person me = Plus.PeopleApi.getCurrentPerson(googlePlus.apiClient);
		if (me == null) {
			listener.onResult(NPGooglePlus.CODE_GPLUS_GET_PERSON_FAILED, "get person is null", null);
			// The return matters: without it the token request would go ahead, and
			// GooglePlusProfileListener would later call getId on a null Person.
			return;
		}

		googlePlus.requestAccessToken(strEmailAccount, new GooglePlusProfileListener(this, me, listener));

	}

	@Override
	public void onFailedWith(ConnectionResult result) {
		// result may be null. Example: a non-null result gives "connection failed : " followed by
		// its text; a null result gives just "connection failed".
		listener.onResult(90602, "connection failed" + (result!=null?" : "+result.toString():""), null);

	}

}
