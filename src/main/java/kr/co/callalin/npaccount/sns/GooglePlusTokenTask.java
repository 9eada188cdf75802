/*
 * Fetches an OAuth2 token for the given account with the plus.login and plus.me scopes. It saves
 * the token through NPPrefCtl, then reports it in a bundle holding KEY_SNS_NAME "google" and
 * KEY_ACCESSTOKEN. GoogleAuthUtil.getToken blocks and must not run on the main thread, so run has
 * to be called on a worker thread. The listener is then called on that same thread. Every failure
 * reports 90602 with the exception text and no bundle.
 */
package kr.co.callalin.npaccount.sns;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;

import java.io.IOException;

import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.util.NXLog;

class GooglePlusTokenTask implements Runnable {

	final NPGooglePlus googlePlus;
	private final String accountName;
	private final NPSnsListener listener;

	GooglePlusTokenTask(NPGooglePlus googlePlus, String accountName, NPSnsListener listener) {
		this.googlePlus = googlePlus;
		this.accountName = accountName;
		this.listener = listener;

	}
	@Override
	public void run() {

		try {
			String token = GoogleAuthUtil.getToken(googlePlus.applicationContext, accountName, "oauth2:https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/plus.me");
			// the token itself is kept out of the log
			NXLog.debug("GPLUS TOKEN "+ (token != null ? "received" : "null"));
			// The token is stored before the listener runs, so a stored value exists by the time
			// success is reported.
			NPPrefCtl.getInstance().setGPlusToken(token);

			Bundle dataBundle = new Bundle();
			dataBundle.putString("KEY_SNS_NAME", "google");

			dataBundle.putString("KEY_ACCESSTOKEN", token);

			listener.onResult(0, "gplus get token success", dataBundle);

		} catch (GooglePlayServicesAvailabilityException playEx) {
			Log.e("NPGCM", "Unrecoverable authentication exception: " + playEx.getMessage(), playEx);
			listener.onResult(90602, "" + playEx.toString(), null);
		} catch (GoogleAuthException authEx) {
			Log.e("NPGCM", "Unrecoverable authentication exception: " + authEx.getMessage(), authEx);
			listener.onResult(90602, "" + authEx.toString(), null);

		} catch (IOException ioEx) {
			// IOException is logged as transient but is not retried here. It reports the same
			// 90602 as the authentication failures.
			Log.i("NPGCM", "transient error encountered: " + ioEx.getMessage());
			listener.onResult(90602, "" + ioEx.toString(), null);
		}
	}

}
