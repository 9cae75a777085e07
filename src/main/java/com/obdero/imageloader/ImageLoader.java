package com.obdero.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images from web addresses into ImageViews: off the UI thread, kept in a shared memory
 * cache, set on the view on the UI thread. A view shows only the last address asked for it.
 */
public class ImageLoader {

	/** Decoded images by address, sized in kilobytes to an eighth of the heap. */
	static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return Math.max(1, value.getByteCount() / 1024);
		}
	};

	static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ImageLoader");
			thread.setDaemon(true);
			return thread;
		}
	});

	/** The address each view waits for. */
	static final Map<ImageView, String> pending = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	Handler handler = new Handler(Looper.getMainLooper());

	/** The context is not needed (the views give their own resources) and may be null. */
	public ImageLoader(Context context) {
	}

	/**
	 * Shows the image at url in imageView: at once when cached, otherwise placeholderResId (0 for
	 * none, which leaves the view as it is) until the download is done. A failed download leaves
	 * the placeholder.
	 */
	public void displayImage(final String url, final ImageView imageView, int placeholderResId) {
		if (url == null || imageView == null)
			return;
		Bitmap cached = cache.get(url);
		if (cached != null) {
			pending.remove(imageView);
			imageView.setImageBitmap(cached);
			return;
		}
		pending.put(imageView, url);
		if (placeholderResId != 0)
			imageView.setImageResource(placeholderResId);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap != null)
					cache.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(pending.get(imageView))) {
							pending.remove(imageView);
							if (bitmap != null)
								imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/** The decoded image at the address, or null when it cannot be fetched or decoded. */
	Bitmap download(String address) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setInstanceFollowRedirects(true);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream input = new BufferedInputStream(connection.getInputStream());
			try {
				return BitmapFactory.decodeStream(input);
			} finally {
				input.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
