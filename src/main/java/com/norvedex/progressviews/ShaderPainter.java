/*
 * Helpers that put anti-aliased gradient shaders on a Paint the caller owns and draw text centred
 * in a square. Linear gradients clamp beyond their end points and, unless colours are given,
 * spread the three gradientColors evenly because positions are null. Sweep gradients turn from a
 * start colour to an end colour around a centre point. The static applySweepGradient and the
 * instance setSweepGradient do the same thing.
 */
package com.norvedex.progressviews;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;

class ShaderPainter {
    /**
     * This static, mutable array is shared by every caller of the five-argument
     * applyLinearGradient.
     */
    static int[] gradientColors = {Color.parseColor("#fb0000"),Color.parseColor("#fbf400"),Color.parseColor("#00FF00")};

    protected ShaderPainter() {}

    protected static void applySweepGradient(Paint paint, float centerX, float centerY, int startColor, int endColor) {
        paint.setShader(new SweepGradient(centerX, centerY, startColor, endColor));

        paint.setAntiAlias(true);

    }

    public void drawCenteredText(Canvas canvas, String text, int color, int textSize, int dimension) {
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(color);
        textPaint.setTextSize(textSize);
        Rect bounds = new Rect();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // Subtracting bounds.left and bounds.bottom corrects for where the glyphs sit relative to
        // the drawing origin. With dimension 200, a width of 80 and left 2, x is 58. With a height
        // of 30 and bottom 6, y is 109.
        canvas.drawText(text, dimension / 2f - bounds.width() / 2f - bounds.left, dimension / 2f + bounds.height() / 2f - bounds.bottom, textPaint);
    }

    public void applyLinearGradient(Paint paint,float x0, float y0, float x1, float y1){
        applyLinearGradient(paint, x0, y0, x1, y1, gradientColors);

    }
    public  void applyLinearGradient(Paint paint,float x0, float y0, float x1, float y1, int[] color){
        paint.setShader(new LinearGradient(x0, y0, x1, y1, color, null, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
    }

    public void setSweepGradient(Paint paint, float centerX, float centerY, int startColor, int endColor) {
        applySweepGradient(paint, centerX, centerY, startColor, endColor);
    }
}
