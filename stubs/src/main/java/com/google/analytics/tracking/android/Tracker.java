// Stand-in for Google Analytics v3's tracker: it records the fields set and every hit sent.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	public final String trackingId;
	public final Map<String, String> fields = new HashMap<String, String>();
	public final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void send(Map<String, String> hit) {
		Map<String, String> all = new HashMap<String, String>(fields);
		all.putAll(hit);
		sent.add(all);
	}
}
