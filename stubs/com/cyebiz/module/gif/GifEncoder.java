/*
 * Stand-in for com.cyebiz.module.gif.GifEncoder: writes an animated GIF file by handing every call
 * on to Glide's com.bumptech.glide.gifencoder.AnimatedGifEncoder.
 */
package com.cyebiz.module.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;

public class GifEncoder {

	private final AnimatedGifEncoder encoder = new AnimatedGifEncoder();

	/** Opens the file to write; false when it cannot be opened. */
	public boolean start(String file) {
		return encoder.start(file);
	}

	/** 0 loops forever. */
	public void setRepeat(int repeat) {
		encoder.setRepeat(repeat);
	}

	/** Delay of the frames added next, in milliseconds. */
	public void setDelay(int delay) {
		encoder.setDelay(delay);
	}

	public void setQuality(int quality) {
		encoder.setQuality(quality);
	}

	public boolean addFrame(Bitmap frame) {
		return encoder.addFrame(frame);
	}

	/** Writes the end of the GIF and closes the file. */
	public boolean finish() {
		return encoder.finish();
	}
}
