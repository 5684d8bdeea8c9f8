/*
 * Stand-in for the AdMob interstitial: no ad is fetched or drawn. loadAd makes it loaded, and
 * show() uses the loaded ad and tells the listener it was closed, as if the user closed it at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		if (adListener != null) {
			adListener.onAdClosed();
		}
	}
}
