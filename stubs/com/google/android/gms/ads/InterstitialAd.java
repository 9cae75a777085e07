/*
 * Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads): never loads an ad, so
 * isLoaded() stays false and show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** No ad network here: the request is dropped and nothing becomes loaded. */
	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
