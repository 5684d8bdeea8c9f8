/*
 * Stand-in for the StartApp ad SDK: init does nothing, no ad network is reached.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {
	private StartAppSDK() {
	}

	public static void init(Context context, String appId, boolean returnAdsEnabled) {
	}
}
