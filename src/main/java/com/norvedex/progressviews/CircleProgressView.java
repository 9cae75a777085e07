/*
 * A round progress view: an arc from the top (Rotation.DEFAULT) sweeping progress/100 of the
 * circle, shaded with a sweep gradient, and the percentage in its middle.
 */
package com.norvedex.progressviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    static final int START_COLOR = Color.parseColor("#E91E63");
    static final int END_COLOR = Color.parseColor("#2196F3");
    static final int TEXT_COLOR = Color.DKGRAY;

    /**
     * The shown percentage, 0 to 100.
     */
    int progress;
    Paint arcPaint = new Paint();
    ShaderPainter painter = new ShaderPainter();

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Shows the given percentage; values outside 0..100 are held to the nearer end.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws in the largest square centred in the view.
        int size = Math.min(getWidth(), getHeight());
        canvas.save();
        canvas.translate((getWidth() - size) / 2f, (getHeight() - size) / 2f);

        float stroke = size / 10f;
        float center = size / 2f;
        arcPaint.setStrokeWidth(stroke);
        // SweepGradient's order: centre x, centre y, start colour, end colour.
        painter.setSweepGradient(arcPaint, center, center, START_COLOR, END_COLOR);
        // The gradient starts at 3 o'clock; turn it so it starts where the arc does.
        Matrix turn = new Matrix();
        turn.setRotate(Rotation.DEFAULT.getAngle(), center, center);
        arcPaint.getShader().setLocalMatrix(turn);

        RectF oval = new RectF(stroke / 2f, stroke / 2f, size - stroke / 2f, size - stroke / 2f);
        canvas.drawArc(oval, Rotation.DEFAULT.getAngle(), progress / 100f * 360f, false, arcPaint);
        painter.drawCenteredText(canvas, progress + "%", TEXT_COLOR, size / 4, size);
        canvas.restore();
    }
}
