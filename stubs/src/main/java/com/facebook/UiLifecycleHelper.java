// Stand-in for the Facebook SDK 3.x: the lifecycle helper that hands a dialog's answer to its callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
	private FacebookDialog.PendingCall pendingCall;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		pendingCall = null;
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall call) {
		pendingCall = call;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
		if (pendingCall == null || requestCode != pendingCall.requestCode) {
			return;
		}
		FacebookDialog.PendingCall call = pendingCall;
		pendingCall = null;
		Bundle extras = data == null || data.getExtras() == null ? new Bundle() : data.getExtras();
		if (resultCode == Activity.RESULT_OK) {
			callback.onComplete(call, extras);
		} else {
			callback.onError(call, new FacebookOperationCanceledException("share dialog closed"), extras);
		}
	}
}
