/*
 * Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable, whose native decoder cannot
 * load here): a Drawable that decodes every frame of a small GIF once, through Glide's GifDecoder,
 * and plays them by the GIF's own frame delays.
 */
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The shown frame follows the time elapsed since the first draw (SystemClock.uptimeMillis), looping
 * over the frame delays. Each draw schedules one redraw for the next frame change: through
 * scheduleSelf when a Drawable.Callback is set, otherwise on a Handler of the drawing thread's
 * Looper, so that a callback set just after the first draw is still reached. The scheduled step
 * calls invalidateSelf, the callback redraws, and that draw schedules the next step.
 */
public class GifDrawable extends Drawable {

	private static final int DEFAULT_DELAY = 100;

	/** The GIF's size in pixels. */
	private final int width, height;

	private final Bitmap[] frames;
	private final int[] delays;
	private final int duration;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	private long startTime = -1;
	private long clock = 0;
	private Step pending;
	private Handler handler;

	public GifDrawable(AssetManager assets, String assetName) throws IOException {
		this(readAsset(assets, assetName));
	}

	public GifDrawable(File file) throws IOException {
		this(readFile(file));
	}

	public GifDrawable(byte[] bytes) throws IOException {
		if (bytes == null || bytes.length == 0)
			throw new IOException("No GIF data");
		try {
			GifHeader header = new GifHeaderParser().setData(bytes).parseHeader();
			if (header.getStatus() != GifDecoder.STATUS_OK || header.getNumFrames() <= 0
					|| header.getWidth() <= 0 || header.getHeight() <= 0)
				throw new IOException("Not a readable GIF");
			GifDecoder decoder = new GifDecoder(new FrameProvider());
			decoder.setData(header, bytes);
			int count = decoder.getFrameCount();
			frames = new Bitmap[count];
			delays = new int[count];
			int total = 0;
			for (int i = 0; i < count; i++) {
				decoder.advance();
				Bitmap frame = decoder.getNextFrame();
				if (frame != null)
					frames[i] = frame.copy(Bitmap.Config.ARGB_8888, false);
				else if (i > 0)
					frames[i] = frames[i - 1];
				else
					throw new IOException("GIF frame cannot be decoded");
				int delay = decoder.getDelay(i);
				delays[i] = delay > 0 ? delay : DEFAULT_DELAY;
				total += delays[i];
			}
			decoder.clear();
			duration = total;
			width = header.getWidth();
			height = header.getHeight();
		} catch (RuntimeException e) {
			throw new IOException("Not a readable GIF", e);
		}
	}

	/** The number of frames. */
	public int getNumberOfFrames() {
		return frames.length;
	}

	/** The length of one loop in milliseconds. */
	public int getDuration() {
		return duration;
	}

	/** A new mutable copy of the given frame; the animation itself is not moved. */
	public Bitmap seekToFrameAndGet(int index) {
		return frames[index].copy(Bitmap.Config.ARGB_8888, true);
	}

	/** Frees the decoded frames; the drawable is not drawn again after this. */
	public void recycle() {
		for (Bitmap frame : frames)
			frame.recycle();
	}

	@Override
	public void draw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		if (startTime < 0)
			startTime = now;
		long time = Math.max(now, clock);
		long elapsed = time - startTime;
		long position = elapsed % duration;
		int frame = 0;
		long frameEnd = delays[0];
		while (position >= frameEnd) {
			frame++;
			frameEnd += delays[frame];
		}
		canvas.drawBitmap(frames[frame], null, getBounds(), paint);
		if (frames.length > 1)
			scheduleStep(time - position + frameEnd);
	}

	private void scheduleStep(long when) {
		if (pending != null && pending.when == when)
			return;
		// A step for an earlier time that has not run was lost or delayed: a new one replaces it.
		pending = new Step(when);
		if (getCallback() != null) {
			scheduleSelf(pending, when);
		} else if (Looper.myLooper() != null) {
			if (handler == null || handler.getLooper() != Looper.myLooper())
				handler = new Handler(Looper.myLooper());
			handler.postAtTime(pending, when);
		}
	}

	/** One frame change; a step that is no longer the pending one (posted twice, or replaced) does nothing. */
	private class Step implements Runnable {
		final long when;

		Step(long when) {
			this.when = when;
		}

		@Override
		public void run() {
			if (pending != this)
				return;
			pending = null;
			// A step run a little early still shows its frame.
			if (when > clock)
				clock = when;
			invalidateSelf();
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return width;
	}

	@Override
	public int getIntrinsicHeight() {
		return height;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public int getAlpha() {
		return paint.getAlpha();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	private static byte[] readAsset(AssetManager assets, String assetName) throws IOException {
		InputStream in = assets.open(assetName);
		try {
			return readAll(in);
		} finally {
			in.close();
		}
	}

	private static byte[] readFile(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			return readAll(in);
		} finally {
			in.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1)
			out.write(buffer, 0, count);
		return out.toByteArray();
	}

	/** Gives the decoder new bitmaps; the frames it returns are copied, so nothing is reused. */
	private static class FrameProvider implements GifDecoder.BitmapProvider {
		@Override
		public Bitmap obtain(int width, int height, Bitmap.Config config) {
			return Bitmap.createBitmap(width, height,
					config != null ? config : Bitmap.Config.ARGB_8888);
		}

		@Override
		public void release(Bitmap bitmap) {
		}
	}
}
