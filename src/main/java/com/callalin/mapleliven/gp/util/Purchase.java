package com.callalin.mapleliven.gp.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned item, as Google Play's purchase data (JSON) and its signature.
 */
public class Purchase {
	private final String originalJson;
	private final String signature;
	private final String sku;
	private final String token;
	private final String developerPayload;

	public Purchase(String originalJson, String signature) throws JSONException {
		JSONObject json = new JSONObject(originalJson);
		this.originalJson = originalJson;
		this.signature = signature;
		sku = json.getString("productId");
		token = json.optString("purchaseToken", json.optString("token"));
		developerPayload = json.optString("developerPayload");
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		return "PurchaseInfo:" + originalJson;
	}
}
