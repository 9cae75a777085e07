/*
 * Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads): the banner view that the layout
 * names. It never loads an ad, so it stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad network here: the request is dropped. */
	public void loadAd(AdRequest request) {
	}
}
