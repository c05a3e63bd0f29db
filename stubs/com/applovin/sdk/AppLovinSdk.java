// Stand-in for the AppLovin ad service's SDK: nothing to set up without the service.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
	public static void initializeSdk(Context context) {
	}
}
