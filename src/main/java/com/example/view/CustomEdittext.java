/*
 * A view that loads a GIF from the assets, draws it and registers itself as the GIF's drawable
 * callback. Each invalidate, schedule and unschedule request is handled on this view and also
 * forwarded to a DrawableCallback cast from the hosting Context. Every constructor runs init, so a
 * context that does not implement DrawableCallback fails with a ClassCastException when the view
 * is built.
 */
package com.example.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.example.utils.DrawableCallback;

public class CustomEdittext extends View implements Drawable.Callback {

	public CustomEdittext(Context context) {
		super(context);
		init();
	}

	public CustomEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomEdittext(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	pl.droidsonroids.gif.GifDrawable gifDrawable = null;

	private void init() {
		scheduler = (DrawableCallback) getContext();

	}

	@Override
	public void invalidateDrawable(Drawable who) {
		// Redraws this view, then forwards the request so the context can also react to the frame
		// change.
		this.invalidate();
		scheduler.invalidateDrawable(who);
	}

	DrawableCallback scheduler;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		try {
			// The GIF is reloaded from the assets on every draw; if loading throws, the stack
			// trace is printed and nothing is drawn.
			gifDrawable = new pl.droidsonroids.gif.GifDrawable(getContext().getAssets(), "asset_goods/sp1.gif");

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		gifDrawable.draw(canvas);
		// The callback is attached after drawing so that later GIF frames invalidate and schedule
		// through this view.
		gifDrawable.setCallback(this);

	}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		// The frame runnable runs on this view's handler and is also reported to the scheduler.
		// when is an uptime, as Drawable.scheduleSelf gives it; both take it as a delay.
		long delay = when - SystemClock.uptimeMillis();
		this.postDelayed(what, delay);

		scheduler.scheduleDrawableDelayed(who, what, delay);
	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		// Removes the pending frame runnable here and through the scheduler, mirroring
		// scheduleDrawable.
		this.removeCallbacks(what);
		scheduler.unscheduleDrawable(who, what);
	}
}
