// Stand-in for Google Play services (client libraries no registry serves as plain jars): the dialog explaining an error.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
	/** Play services are always there under the stand-in. */
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static boolean isUserRecoverableError(int errorCode) {
		return errorCode == ConnectionResult.SIGN_IN_REQUIRED;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).create();
	}
}
