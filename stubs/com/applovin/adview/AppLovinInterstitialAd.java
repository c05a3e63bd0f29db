// Stand-in for the AppLovin ad service's interstitial: counts the ads shown, shows none.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinInterstitialAd {
	private static int shown;

	public static void show(Activity activity) {
		shown++;
	}

	public static int getShownCount() {
		return shown;
	}
}
