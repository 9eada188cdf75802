package com.callalin.c2dm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives the GCM messages and hands each to {@link GCMIntentService}, holding a wake lock until the
 * service has shown it.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ComponentName service = new ComponentName(context.getPackageName(), GCMIntentService.class.getName());
		startWakefulService(context, intent.setComponent(service));
		setResultCode(Activity.RESULT_OK);
	}
}
