// Stand-in for the AppsFlyer SDK's old static API, which no registry serves:
// it keeps its settings and records every tracking call, sending nothing anywhere.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppsFlyerLib {
	public static String appUserId;
	public static String appsFlyerKey;
	public static String currencyCode;
	public static boolean deviceTrackingDisabled;
	public static final List<String> events = new ArrayList<String>();

	public static void setAppUserId(String id) {
		appUserId = id;
	}

	public static void setAppsFlyerKey(String key) {
		appsFlyerKey = key;
	}

	public static void sendTracking(Context context) {
		events.add("launch");
	}

	public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
		events.add(eventName + "=" + eventValue);
	}

	public static void setCurrencyCode(String code) {
		currencyCode = code;
	}

	public static void setDeviceTrackingDisabled(boolean disabled) {
		deviceTrackingDisabled = disabled;
	}
}
