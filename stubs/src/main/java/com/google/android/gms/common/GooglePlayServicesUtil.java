// Stand-in for Google Play services (client libraries no registry serves as plain jars): the dialog explaining an error.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GooglePlayServicesUtil {
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).create();
	}
}
