/*
 * startSetup must have run on the main looper first: it sets mSetupDone, which flagStartAsync
 * requires, and each operation sets mAsyncOperation at its start and clears it before its listener
 * is called. A purchase works differently: launchPurchaseFlow only starts the buy activity and
 * keeps the request code and listener, and the activity's result must be passed to
 * handleActivityResult to finish it. Purchases that fail verifiedPurchase are dropped from an
 * inventory or turned into a -1003 result.
 */
package com.priletia.ancientslot.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the billing service. Setup and the *Async calls answer their listeners later, on the
 * main thread; one operation is open at a time; every purchase must pass the signature check.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;

	Context mContext;
	String mSignatureBase64;
	boolean mDebugLog = false;
	boolean mSetupDone = false;
	String mAsyncOperation = null;
	/**
	 * Posted work runs on the main thread after the current call returns, so the change that
	 * startSetup makes to mSetupDone is seen only once the looper has run.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * mRequestCode and mPurchaseListener are kept by launchPurchaseFlow so that
	 * handleActivityResult can match and answer the pending purchase.
	 */
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mHandler.post(new Runnable() {
			public void run() {
				int response = InAppBillingService.isBillingSupported(mContext.getPackageName());
				// Any response other than 0 leaves mSetupDone false, so every later async call
				// throws IllegalStateException.
				mSetupDone = response == BILLING_RESPONSE_RESULT_OK;
				listener.onIabSetupFinished(new IabResult(response, "Setup"));
			}
		});
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		flagStartAsync("refresh inventory");
		mHandler.post(new Runnable() {
			public void run() {
				Bundle owned = InAppBillingService.getPurchases(mContext.getPackageName());
				ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				IabResult result = new IabResult(owned.getInt("RESPONSE_CODE"), "Inventory refresh");
				Inventory inv = new Inventory();
				// The two lists are parallel: signature i belongs to purchase data i. A refused
				// entry is skipped without notice, and the result still carries the bundle's
				// response code.
				for (int i = 0; i < data.size(); i++) {
					Purchase purchase = verifiedPurchase(data.get(i), signatures.get(i));
					if (purchase != null) inv.addPurchase(purchase);
				}
				// Cleared before the listener runs, so the listener can start the next operation,
				// such as consumeAsync, without flagStartAsync throwing.
				flagEndAsync();
				listener.onQueryInventoryFinished(result, inv);
			}
		});
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		flagStartAsync("launchPurchaseFlow");
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		act.startActivityForResult(InAppBillingService.getBuyIntent(mContext.getPackageName(), sku, extraData),
				requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning false tells the caller the result is not for a pending purchase and must be
		// handled elsewhere; true means it was handled here.
		if (requestCode != mRequestCode || !"launchPurchaseFlow".equals(mAsyncOperation)) return false;
		flagEndAsync();
		// A cancelled activity or missing data counts as response 1, so result.isSuccess() implies
		// that data was read and is not null below.
		int response = resultCode != Activity.RESULT_OK || data == null ? BILLING_RESPONSE_RESULT_USER_CANCELED
				: data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_USER_CANCELED);
		IabResult result = new IabResult(response, "Purchase");
		Purchase purchase = null;
		if (result.isSuccess()) {
			purchase = verifiedPurchase(data.getStringExtra("INAPP_PURCHASE_DATA"),
					data.getStringExtra("INAPP_DATA_SIGNATURE"));
			// A paid purchase whose signature fails is reported as -1003 with a null Purchase.
			if (purchase == null) result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed");
		}
		mPurchaseListener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		flagStartAsync("consume");
		mHandler.post(new Runnable() {
			public void run() {
				int response = InAppBillingService.consumePurchase(mContext.getPackageName(), purchase.getToken());
				flagEndAsync();
				listener.onConsumeFinished(purchase, new IabResult(response, "Consume " + purchase.getSku()));
			}
		});
	}

	// the purchase, or null when it fails the check: SHA1withRSA over its data, with the X.509 public key
	Purchase verifiedPurchase(String signedData, String signature) {
		// Any exception ends in null, whether from bad Base64, a bad key, a null argument or
		// purchase JSON that Purchase can't parse.
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
			sig.update(signedData.getBytes());
			if (sig.verify(Base64.decode(signature, Base64.DEFAULT))) return new Purchase(signedData, signature);
		} catch (Exception e) {
			if (mDebugLog) Log.d("IabHelper", "Purchase refused: " + signedData + ", " + e);
		}
		return null;
	}

	void flagStartAsync(String operation) {
		if (!mSetupDone || mAsyncOperation != null) {
			throw new IllegalStateException("Can't start " + operation + ": setup not done or "
					+ mAsyncOperation + " in progress.");
		}
		mAsyncOperation = operation;
	}

	void flagEndAsync() {
		mAsyncOperation = null;
	}
}
