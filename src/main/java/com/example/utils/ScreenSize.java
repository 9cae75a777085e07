package com.example.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, read from the display metrics of a context's resources.
 */
public class ScreenSize {

	DisplayMetrics metrics;

	public ScreenSize(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	public int getScreenWidth() {
		return metrics.widthPixels;
	}

	public int getScreenHeight() {
		return metrics.heightPixels;
	}
}
