// Stand-in for the Amazon ad service: keeps whether its ad was destroyed.
package com.social.Amazon;

public class AmazonAd {
	private static boolean destroyed;

	public static void destroy() {
		destroyed = true;
	}

	public static boolean isDestroyed() {
		return destroyed;
	}
}
