package com.example.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn clipped to the circle inscribed in its box, background and image alike.
 */
public class CircleImageView extends ImageView {

	Path clipPath = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		clipPath.reset();
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f,
				Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		int saved = canvas.save();
		canvas.clipPath(clipPath);
		super.draw(canvas);
		canvas.restoreToCount(saved);
	}
}
