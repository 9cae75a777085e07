/*
 * Callback that delivers a ready image's keyboard type, category code, URL and colour.
 */
package com.obdero.gifimage;

import com.example.utils.KeyboardType;

public interface ImageListener {
	void onImageReady(KeyboardType type, String categoryCode, String url, int color);
}
