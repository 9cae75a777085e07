package com.example.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Small drawing helpers for the key views: drawables looked up by name and ready-made paints.
 */
public class Utils {

	/**
	 * The drawable resource of the app's package with the given name, e.g. "rosex0". Throws
	 * Resources.NotFoundException when there is none.
	 */
	@SuppressWarnings("deprecation")
	public static Drawable loadDrawableByName(String name, Context context) {
		int id = context.getResources().getIdentifier(name, "drawable",
				context.getPackageName());
		return context.getResources().getDrawable(id);
	}

	/** An anti-aliased paint of the given colour, shader (may be null), style and stroke width. */
	public static Paint createPaint(int color, Shader shader, Paint.Style style, float strokeWidth) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setShader(shader);
		paint.setStyle(style);
		paint.setStrokeWidth(strokeWidth);
		return paint;
	}
}
