/*
 * Wraps a profile listener. On code 0 it writes the held Person's id into the bundle under KEY_ID,
 * then forwards the result. Error results are forwarded unchanged.
 */
package kr.co.callalin.npaccount.sns;

import android.os.Bundle;

import com.google.android.gms.plus.model.people.Person;

class GooglePlusIdListener implements NPSnsListener {

	final NPGooglePlus googlePlus;
	private final Person person;
	private final NPSnsListener snsProfileListener;

	GooglePlusIdListener(NPGooglePlus googlePlus, Person person, NPSnsListener snsProfileListener) {
		this.googlePlus = googlePlus;
		this.person = person;
		this.snsProfileListener = snsProfileListener;

	}

	@Override
	public void onResult(int errorCode, String errorDesc, Bundle dataBundle) {
		if (errorCode == 0) {
			// On success the bundle must be non-null because it is written into. Any KEY_ID
			// already present is replaced by the Person's id.
			dataBundle.putString("KEY_ID", person.getId());
			snsProfileListener.onResult(errorCode, errorDesc, dataBundle);
		} else {
			snsProfileListener.onResult(errorCode, errorDesc, dataBundle);
		}
	}
}
