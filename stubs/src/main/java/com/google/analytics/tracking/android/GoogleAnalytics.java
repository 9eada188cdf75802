// Stand-in for Google Analytics v3 (libGoogleAnalyticsServices), which no registry serves:
// it keeps one Tracker per id and sends nothing anywhere.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();
	private final Logger logger = new Logger();
	public boolean appOptOut;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public synchronized Tracker getTracker(String trackingId) {
		Tracker tracker = trackers.get(trackingId);
		if (tracker == null) {
			tracker = new Tracker(trackingId);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}

	public Logger getLogger() {
		return logger;
	}

	public void setAppOptOut(boolean optOut) {
		appOptOut = optOut;
	}
}
