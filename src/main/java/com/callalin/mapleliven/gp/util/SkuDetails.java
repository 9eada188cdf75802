package com.callalin.mapleliven.gp.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's store listing (Google Play's SKU details JSON).
 */
public class SkuDetails {
	private final String sku;
	private final String price;

	public SkuDetails(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		sku = o.getString("productId");
		price = o.optString("price");
	}

	public String getSku() {
		return sku;
	}

	public String getPrice() {
		return price;
	}
}
