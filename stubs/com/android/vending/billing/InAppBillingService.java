// Stand-in for Google Play's billing service: it answers unpaid. Nothing is owned and every buy is cancelled,
// unless a test's own call marks a SKU paid; it holds no key, so it signs nothing.
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InAppBillingService {
	private static final Map<String, String> paidTokens = new HashMap<String, String>();

	public static void markPaid(String sku) {
		paidTokens.put(sku, UUID.randomUUID().toString());
	}

	/**
	 * Always 0 for any package here; Google Play answers for the actual device and account.
	 */
	public static int isBillingSupported(String packageName) {
		return 0;
	}

	public static Bundle getPurchases(String packageName) {
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		for (String sku : paidTokens.keySet()) {
			data.add(purchaseData(packageName, sku));
			signatures.add("");
		}
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return bundle;
	}

	/**
	 * Drops developerPayload, which Google Play echoes back in the purchase data.
	 */
	public static Intent getBuyIntent(String packageName, String sku, String developerPayload) {
		return new Intent("com.android.vending.billing.PURCHASE").putExtra("packageName", packageName)
				.putExtra("sku", sku);
	}

	// the purchase screen's answer to a buy intent
	public static ActivityResult answer(Intent buyIntent) {
		String sku = buyIntent.getStringExtra("sku");
		if (!paidTokens.containsKey(sku)) {
			return new ActivityResult(Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
		}
		return new ActivityResult(Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", purchaseData(buyIntent.getStringExtra("packageName"), sku))
				.putExtra("INAPP_DATA_SIGNATURE", ""));
	}

	public static int consumePurchase(String packageName, String purchaseToken) {
		return paidTokens.values().remove(purchaseToken) ? 0 : 8;
	}

	private static String purchaseData(String packageName, String sku) {
		return String.format("{\"packageName\":\"%s\",\"productId\":\"%s\",\"purchaseToken\":\"%s\"}",
				packageName, sku, paidTokens.get(sku));
	}
}
