/*
 * Maps SKU to Purchase, so a second purchase with the same SKU replaces the first, and getPurchase
 * gives null for a SKU that is not held.
 */
package com.priletia.ancientslot.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases that the user owns and that passed the purchase check.
 */
public class Inventory {
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public boolean hasPurchase(String sku) {
		return mPurchaseMap.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	public void addPurchase(Purchase p) {
		mPurchaseMap.put(p.getSku(), p);
	}
}
