// Stand-in for Google Analytics v3's hit builder: it builds the hit's parameter map.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> map = new HashMap<String, String>();

	private static MapBuilder hit(String type) {
		return new MapBuilder().set("&t", type);
	}

	public static MapBuilder createAppView() {
		return hit("appview");
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return hit("event").set("&ec", category).set("&ea", action).set("&el", label).set("&ev", String.valueOf(value));
	}

	public static MapBuilder createTransaction(String id, String affiliation, Double revenue, Double tax, Double shipping, String currency) {
		return hit("transaction").set("&ti", id).set("&ta", affiliation).set("&tr", String.valueOf(revenue))
				.set("&tt", String.valueOf(tax)).set("&ts", String.valueOf(shipping)).set("&cu", currency);
	}

	public static MapBuilder createItem(String id, String name, String sku, String category, Double price, Long quantity, String currency) {
		return hit("item").set("&ti", id).set("&in", name).set("&ic", sku).set("&iv", category)
				.set("&ip", String.valueOf(price)).set("&iq", String.valueOf(quantity)).set("&cu", currency);
	}

	public MapBuilder set(String key, String value) {
		map.put(key, value);
		return this;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
