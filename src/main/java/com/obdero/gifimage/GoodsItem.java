/*
 * Describes one goods entry by its asset names and title. It loads those assets from the app's
 * asset_goods folder as GifDrawable objects. The main and overlay drawables are built on first
 * request and then reused. loadGif builds a fresh drawable from gifName on every call.
 */
package com.obdero.gifimage;

import android.content.Context;

import java.io.IOException;

public class GoodsItem {
	
	public String mainAsset;
	public String overlayAsset;
	public String gifName;
	
	/**
	 * Cache slots filled by the load methods; they stay null until a load succeeds.
	 */
	pl.droidsonroids.gif.GifDrawable mainGif, overlayGif, gif;
	
	public String title;
	
	public GoodsItem(String main, String overlay, Boolean animated, String title, String gifName) {
		this.mainAsset = main;
		this.overlayAsset = overlay;
		this.animated = animated;
		this.title = title;
		this.gifName = gifName;
	}

	Boolean animated;
		
	public Boolean getAnimated() {
		return animated;
	}
	
	public pl.droidsonroids.gif.GifDrawable loadMainGif(Context context) {
		// With no main asset name there is nothing to load, so null is returned before the cache
		// is checked.
		if (mainAsset == null) return null;
		if (mainGif != null) return mainGif;
		try {
			// If opening the asset fails, the exception is only printed and mainGif stays null, so
			// the next call tries again.
			mainGif = new pl.droidsonroids.gif.GifDrawable(context.getAssets(), "asset_goods/" + mainAsset);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mainGif;
	}
	
	public String getMainAsset() {
		return mainAsset;
	}
	
	public pl.droidsonroids.gif.GifDrawable loadOverlayGif(Context context) {
		// Same lazy, cached loading as loadMainGif, but for the overlay asset.
		if (overlayAsset == null) return null;
		if (overlayGif != null) return overlayGif;
		try {
			overlayGif = new pl.droidsonroids.gif.GifDrawable(context.getAssets(), "asset_goods/" + overlayAsset);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return overlayGif;
	}

	/** The overlay asset if there is one, otherwise the main asset. */
	public String getDisplayAsset() {
		return overlayAsset == null ? mainAsset : overlayAsset;
	}
	
	public pl.droidsonroids.gif.GifDrawable loadGif(Context context) {
		try {
			// Uses gifName plus ".gif", for example "cat" opens asset_goods/cat.gif. A failed load
			// leaves the field as it was, so the drawable from an earlier call is returned.
			gif = new pl.droidsonroids.gif.GifDrawable(context.getAssets(), "asset_goods/" + gifName + ".gif");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return gif;
	}

	public String getTitle() {
		return title;
	}
	
	public String getGifName() {
		return gifName;
	}

}
