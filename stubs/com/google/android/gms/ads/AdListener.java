package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener, not the service itself: the stand-in ads never load,
 * so none of these is ever called by them.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdOpened() {
	}
}
