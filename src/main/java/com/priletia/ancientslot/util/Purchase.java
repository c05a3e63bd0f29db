/*
 * Reads productId and purchaseToken from the JSON and throws JSONException if either is missing;
 * the signature argument is not stored, and no other field is read.
 */
package com.priletia.ancientslot.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app purchase, made from the purchase data (JSON) and its signature.
 */
public class Purchase {
	String mSku;
	String mToken;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mSku = o.getString("productId");
		mToken = o.getString("purchaseToken");
	}

	public String getSku() {
		return mSku;
	}

	public String getToken() {
		return mToken;
	}
}
