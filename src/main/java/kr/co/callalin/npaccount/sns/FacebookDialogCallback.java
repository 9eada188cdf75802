/*
 * Receives completion and error notifications from a Facebook dialog and only writes them to the
 * debug log. Neither handler reads the pending call, the data bundle or the held facade.
 */
package kr.co.callalin.npaccount.sns;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog.Callback;
import com.facebook.widget.FacebookDialog.PendingCall;

import kr.co.callalin.util.NXLog;

class FacebookDialogCallback implements Callback {

	final NPFacebook facebook;

	FacebookDialogCallback(NPFacebook facebook) {
		this.facebook = facebook;
	}

	@Override
	public void onComplete(PendingCall pendingCall, Bundle data) {
		NXLog.debug("Activity Success!");
	}

	@Override
	public void onError(PendingCall pendingCall, Exception error, Bundle data) {
		NXLog.debug("Activity: " + String.format("Error: %s", error.toString()));
	}
}
