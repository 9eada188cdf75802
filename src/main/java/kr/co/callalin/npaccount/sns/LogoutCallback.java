/*
 * Completes a Google sign-out. Whatever Status comes back, it logs the status, clears the shared
 * apiClient on NPGooglePlus and reports code 0 to the listener when there is one.
 */
package kr.co.callalin.npaccount.sns;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import kr.co.callalin.util.NXLog;

class LogoutCallback implements ResultCallback {

	final NPGooglePlus googlePlus;
	private final NPSnsListener listener;

	LogoutCallback(NPGooglePlus googlePlus, NPSnsListener listener) {
		this.googlePlus = googlePlus;
		this.listener = listener;
	}

	public void onLogoutStatus(Status status) {

		NXLog.debug("logout status Code " + status.toString());
		// Because the status is not checked, the client is cleared and success reported even when
		// sign-out failed. After this, apiClient is null.
		googlePlus.apiClient = null;
		if (listener != null) {
			listener.onResult(0, "", null);
		}
	}

	@Override
	public void onResult(Result result) {
		this.onLogoutStatus((Status) result);
	}
}
