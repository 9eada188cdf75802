package com.callalin.mapleliven.gp.util;

import java.util.HashMap;
import java.util.Map;

/**
 * What an inventory query found: the listings asked for and the items owned.
 */
public class Inventory {
	private final Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();
	private final Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

	/** @return null when the store has no listing for it */
	public SkuDetails getSkuDetails(String sku) {
		return skuMap.get(sku);
	}

	/** @return null when the item is not owned */
	public Purchase getPurchase(String sku) {
		return purchaseMap.get(sku);
	}

	void addSkuDetails(SkuDetails details) {
		skuMap.put(details.getSku(), details);
	}

	void addPurchase(Purchase purchase) {
		purchaseMap.put(purchase.getSku(), purchase);
	}
}
