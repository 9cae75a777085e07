/*
 * Clips an ImageView's drawing to a rounded rectangle the size of the view: each draw rebuilds the
 * path from the current size, then draws under that clip and restores the canvas.
 */
package com.obdero.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn with rounded corners (10dp), background and image alike.
 */
public class RoundedImageView extends ImageView {

	/**
	 * Reused on every draw, so drawing allocates no new path or rectangle.
	 */
	Path clipPath = new Path();
	RectF bounds = new RectF();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		// The radius converts 10dp to pixels: at a density of 2.0 it is 20px.
		float radius = 10 * getResources().getDisplayMetrics().density;
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// Restoring to the saved count keeps the clip from reaching what is drawn after this view.
		int saved = canvas.save();
		canvas.clipPath(clipPath);
		super.draw(canvas);
		canvas.restoreToCount(saved);
	}
}
