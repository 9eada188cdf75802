/*
 * Forwards an access-token result to a profile listener. On code 0 it first writes the held
 * Person's id into the bundle under KEY_ID. Other codes are forwarded unchanged.
 */
package kr.co.callalin.npaccount.sns;

import android.os.Bundle;

import com.google.android.gms.plus.model.people.Person;

class GooglePlusProfileListener implements NPSnsListener {

	final GooglePlusProfileConnection connection;
	private final Person person;
	private final NPSnsListener snsProfileListener;

	GooglePlusProfileListener(GooglePlusProfileConnection connection, Person person, NPSnsListener snsProfileListener) {
		this.connection = connection;
		this.person = person;
		this.snsProfileListener = snsProfileListener;

	}

	@Override
	public void onResult(int errorCode, String errorDesc, Bundle dataBundle) {
		if (errorCode == 0) {
			// Success requires a non-null bundle, since the id is written into it before
			// forwarding.
			dataBundle.putString("KEY_ID", person.getId());
			snsProfileListener.onResult(errorCode, errorDesc, dataBundle);
		} else {
			snsProfileListener.onResult(errorCode, errorDesc, dataBundle);
		}
	}
}
