/*
 * Stand-in for the StartApp ads: no splash and no exit ad is ever shown.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppAd {
	private StartAppAd() {
	}

	public static void disableSplash() {
	}

	public static void onBackPressed(Context context) {
	}
}
