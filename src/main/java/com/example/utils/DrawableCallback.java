package com.example.utils;

import android.graphics.drawable.Drawable;

/**
 * Implemented by the activity hosting a CustomEdittext: receives the frame scheduling of the GIF
 * drawables that view draws.
 */
public interface DrawableCallback {

	/** The drawable has a new frame to show. */
	void invalidateDrawable(Drawable drawable);

	/** The drawable no longer needs the given frame task. */
	void unscheduleDrawable(Drawable drawable, Runnable runnable);

	/** The drawable wants the given frame task to run after delayInMillis. */
	void scheduleDrawableDelayed(Drawable drawable, Runnable runnable, long delayInMillis);
}
