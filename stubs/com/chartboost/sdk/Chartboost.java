// Stand-in for the Chartboost ad service: keeps its session and whether its more-apps view is open, shows nothing.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
	private static boolean inSession;
	private static boolean viewOpen;

	/**
	 * Empty here; the real SDK starts its session with this app id and signature.
	 */
	public static void startWithAppId(Activity a, String appId, String appSignature) {
	}

	public static void onStart(Activity a) {
		inSession = true;
	}

	public static void onStop(Activity a) {
		inSession = false;
	}

	public static void onDestroy(Activity a) {
		viewOpen = false;
	}

	public static void cacheMoreApps() {
	}

	public static void cacheInterstitial() {
	}

	public static void showMoreApps() {
		viewOpen = true;
	}

	public static boolean onBackPressed() {
		boolean wasOpen = viewOpen;
		viewOpen = false;
		return wasOpen;
	}

	public static boolean isInSession() {
		return inSession;
	}

	public static boolean isAnyViewVisible() {
		return viewOpen;
	}
}
