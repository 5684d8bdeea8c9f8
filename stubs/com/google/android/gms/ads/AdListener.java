/*
 * Stand-in for the AdMob ad listener: the one callback that MainActivity overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
