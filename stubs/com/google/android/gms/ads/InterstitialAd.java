package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad: no ad ever loads, so nothing is ever shown and
 * the listener is never called.
 */
public final class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	/**
	 * Requests nothing, unlike the real ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}

	public void show() {
	}
}
