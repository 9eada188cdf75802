/*
 * Base for one-shot GoogleApiClient connection listeners. Each callback first unregisters this
 * object from the client, then forwards to one of three abstract hooks. Failures share the
 * resolvingError flag on NPGooglePlus, which separates a first failure from the one that follows a
 * resolution attempt.
 */
package kr.co.callalin.npaccount.sns;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

import kr.co.callalin.util.NXLog;

abstract class NPGooglePlusConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks,
GoogleApiClient.OnConnectionFailedListener {

	final NPGooglePlus googlePlus;
	private GoogleApiClient apiClient;
	public NPGooglePlusConnectionCallbacks(NPGooglePlus GooglePlus ,GoogleApiClient apiClient) {
		this.googlePlus = GooglePlus;
		this.apiClient = apiClient;
	}
	@Override
	public void onConnected(android.os.Bundle bundle) {
		NXLog.debug("onConnected ");
		apiClient.unregisterConnectionCallbacks(this);
		apiClient.unregisterConnectionFailedListener(this);
		this.onConnectedWith(bundle);
	}

	public abstract void onSuspended();
	public abstract void onConnectedWith(android.os.Bundle bundle);
	public abstract void onFailedWith(ConnectionResult result);
	
	@Override
	public void onConnectionFailed(final ConnectionResult result) {
		NXLog.debug("connection failed " + result.toString());
		apiClient.unregisterConnectionCallbacks(this);
		apiClient.unregisterConnectionFailedListener(this);
		// A failure while the flag is set ends that attempt: the flag is cleared and the subclass
		// receives the failure.
		if (googlePlus.resolvingError) {
			NXLog.debug("mIntentInProgress is true");
			googlePlus.resolvingError = false;
	    	this.onFailedWith(result);
		} else if (result.hasResolution()) {
			googlePlus.resolvingError = true;	
	    	this.onFailedWith(result);
		} else {
			// With no resolution, Play services' error dialog is shown on loginActivity and the
			// subclass is not told. onFailedWith runs only if this throws NullPointerException,
			// such as when getErrorDialog returns null.
			try {
				GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),
						googlePlus.loginActivity, 0).show();
			} catch (NullPointerException e) {
	    		this.onFailedWith(result);
	    	}
		}
	}

	@Override
	public void onConnectionSuspended(int i) {
		NXLog.debug("connection suspended");
		apiClient.unregisterConnectionCallbacks(this);
		apiClient.unregisterConnectionFailedListener(this);
		this.onSuspended();
	}
	
	
}
