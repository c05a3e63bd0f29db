// Stand-in for the ChartboostX bridge: keeps the activity, app id and signature and hands each call on to Chartboost.
package com.social.ChartboostX;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;

public class ChartboostXBridge {
	private static Activity activity;
	private static String appId;
	private static String appSignature;

	public static void initChartboostXBridge(Activity a) {
		activity = a;
	}

	public static void setAppId(String id) {
		appId = id;
	}

	public static void setAppSignature(String signature) {
		appSignature = signature;
	}

	public static void install() {
		Chartboost.startWithAppId(activity, appId, appSignature);
	}

	public static void onStart() {
		Chartboost.onStart(activity);
	}

	public static void onStop() {
		Chartboost.onStop(activity);
	}

	public static void onDestroy() {
		Chartboost.onDestroy(activity);
	}

	public static void cacheMoreApps() {
		Chartboost.cacheMoreApps();
	}

	public static void cacheInterstitial() {
		Chartboost.cacheInterstitial();
	}

	public static void showMoreApps() {
		Chartboost.showMoreApps();
	}
}
