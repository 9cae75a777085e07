/*
 * Shrinks the text size until the text fits the view's box, never growing past the size it had
 * when constructed. A fit is re-sought whenever the view is resized or its text changes. Each try
 * steps down one pixel from that size toward a 6 sp floor. A size is accepted when every
 * whitespace-separated word fits the line width and the wrapped layout fits both the height and
 * the line limit.
 */
package com.example.utils;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text size shrinks, from the size it was given, until its text fits its box.
 */
public class AutoResizeTextView extends TextView {

	/**
	 * Captured once in init from the starting text size; fitText starts each search here, so a
	 * larger size is never chosen.
	 */
	float maxTextSize;
	float minTextSize;

	public AutoResizeTextView(Context context) {
		super(context);
		init();
	}

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		maxTextSize = getTextSize();
		minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw || h != oldh)
			fitText(w, h);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		fitText(getWidth(), getHeight());
	}

	/** Sets the largest size up to maxTextSize at which the text fits width x height. */
	@SuppressWarnings("deprecation")
	private void fitText(int width, int height) {
		// Called from TextView's constructor before init has run: nothing to fit yet.
		if (maxTextSize <= 0)
			return;
		int availableWidth = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int availableHeight = height - getCompoundPaddingTop() - getCompoundPaddingBottom();
		CharSequence text = getText();
		// An unmeasured view, or one with no text, keeps its current size.
		if (availableWidth <= 0 || availableHeight <= 0 || text == null || text.length() == 0)
			return;
		String[] words = text.toString().split("\\s+");
		TextPaint paint = new TextPaint(getPaint());
		float size = maxTextSize;
		while (size > minTextSize) {
			paint.setTextSize(size);
			boolean fits = true;
			// Each word is measured alone, so a size where one word is wider than a line is
			// rejected.
			for (int i = 0; i < words.length && fits; i++)
				fits = paint.measureText(words[i]) <= availableWidth;
			if (fits) {
				StaticLayout layout = new StaticLayout(text, paint, availableWidth,
						Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
						getLineSpacingExtra(), getIncludeFontPadding());
				fits = layout.getHeight() <= availableHeight
						&& layout.getLineCount() <= getMaxLines();
			}
			if (fits)
				break;
			// Once the size reaches the floor the loop exits without testing it. For example, with
			// a maximum of 40 and a floor of 12, a failure at 13 leaves 12 applied even if it does
			// not fit.
			size = Math.max(minTextSize, size - 1);
		}
		if (size != getTextSize())
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
