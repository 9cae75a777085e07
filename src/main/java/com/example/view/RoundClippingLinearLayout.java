/*
 * A RelativeLayout that draws its children into an offscreen bitmap and paints that bitmap through
 * a BitmapShader inside a rounded rectangle, which clips the children to rounded corners. It then
 * strokes a 2 pixel black border one pixel inside the edge. onSizeChanged must create the buffer
 * and both rectangles before dispatchDraw runs, since dispatchDraw uses them without null checks.
 */
package com.example.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundClippingLinearLayout extends RelativeLayout {
	/**
	 * Radius used for both the clipped fill and the border stroke.
	 */
	public int cornerRadius = 20;
	Paint fillPaint, strokePaint;
	public RoundClippingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(); 
	}

	public RoundClippingLinearLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle); 
		initPaints(); 
	}

	protected void initPaints()
	{
		fillPaint = new Paint();
		strokePaint = new Paint();
		// Layouts skip onDraw by default; this turns drawing back on for the view.
		setWillNotDraw(false); 
	}
	Bitmap buffer = null; 

	private RectF outerBounds;   

	private RectF innerBounds; 
	BitmapShader shader;  

	@SuppressLint("NewApi") 
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// clear the buffer, draw the children into it, then use it as the shader source
		buffer.eraseColor(Color.TRANSPARENT);
		// Children are drawn into the buffer, not the screen canvas, so they appear only through
		// the shader below.
		super.dispatchDraw(new Canvas(buffer));

		Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		 // CLAMP repeats edge pixels, but the rounded rectangle matches the buffer size, so no
		 // clamped area is shown.
		 shader = new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		edgePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

		edgePaint.setColor(Color.CYAN);
		edgePaint.setAntiAlias(true);
		edgePaint.setShader(shader);
		strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		strokePaint.setColor(Color.BLACK);
		strokePaint.setStyle(Paint.Style.STROKE );
		strokePaint.setStrokeWidth(2f);
		// fill the rounded rect with the buffered children, then stroke its border
		canvas.drawRoundRect(outerBounds, cornerRadius, cornerRadius, edgePaint);
		canvas.drawRoundRect(innerBounds, cornerRadius, cornerRadius, (strokePaint));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);


		// Bounds and buffer are rebuilt only when width and height both change; a change in just
		// one dimension keeps the old buffer.
		if(w!=oldw&&h!=oldh){
			outerBounds = new RectF(0, 0,w,h); 
			innerBounds = new RectF(1, 1,w-1,h-1); 
			buffer = Bitmap.createBitmap((int)outerBounds.width(),  (int)outerBounds.height(), Bitmap.Config.ARGB_8888);
		}

	}
}
