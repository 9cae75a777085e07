/*
 * Runnable, meant to run off the UI thread, that downloads a JPEG image or a GIF by id to a fixed
 * file under the app directory. It then posts back to the UI thread to close the progress dialog
 * and show the result in the given ImageView. The mediaType passed in picks both the source URL
 * and the target file name.
 */
package com.obdero.gifimage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ImageView;

import com.example.utils.AppConstants;
import com.example.utils.GifUtils;
import com.obdero.imageloader.ImageLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageDownloader implements Runnable {

	ProgressDialog progressDialog;
	private Context context;
	ImageView imageView;
	String imageId;
	MediaType mediaType;

	ImageLoader imageLoader;

	public ImageDownloader(String imageId, ProgressDialog progressDialog,
			ImageView imageView, Context context, MediaType mediaType) {
		this.imageId = imageId;
		this.imageView = imageView;
		this.context = context;
		this.progressDialog = progressDialog;
		this.mediaType = mediaType;
		// A new ImageLoader is created per downloader, and the IMAGE case uses it to display the
		// picture.
		imageLoader = new ImageLoader(context);
	}

	@Override
	public void run() {
		try {
			URL url = null;
			switch (mediaType) {
			case IMAGE:
				// Image URLs are the background base plus "m", the id and ".jpg". For example, id
				// 42 becomes the base followed by m42.jpg.
				url = new URL(AppConstants.keyBackgroundUrl + "m" + imageId
						+ ".jpg");
				break;
			case GIF:
				url = new URL(AppConstants.gifUrl300 + imageId + ".gif");
				break;
			}
			URLConnection connection = url.openConnection();
			connection.connect();
			// download the file
			InputStream input = new BufferedInputStream(
					connection.getInputStream());
			// Output stream
			OutputStream output = null;
			switch (mediaType) {
			case IMAGE:
				// Fixed file names mean each download of a type overwrites the previous one.
				output = new FileOutputStream(GifUtils.appDir + "/key_bg1.png");
				break;
			case GIF:
				output = new FileOutputStream(GifUtils.appDir + "/pic1.gif");
				break;
			}
			byte data[] = new byte[1024];
			int count = 0;
			// Copies in 1 KB chunks until read returns -1 at end of stream.
			while ((count = input.read(data)) != -1) {
				output.write(data, 0, count);

			}

			output.flush();
			// closing streams
			output.close();
			input.close();
			// send event done
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				@SuppressLint("NewApi")
				public void run() {
					progressDialog.dismiss();
					switch (mediaType) {
					case IMAGE:
						// The IMAGE case shows the picture from the same remote URL through
						// ImageLoader and tags the view with GifUtils.imageCode. The GIF case
						// reads back the file just saved.
						imageLoader
								.displayImage(AppConstants.keyBackgroundUrl + "m"
										+ imageId + ".jpg", imageView, 0);
						imageView.setTag(GifUtils.imageCode);
						break;
					case GIF:
						try {
							pl.droidsonroids.gif.GifDrawable gif = new pl.droidsonroids.gif.GifDrawable(new File(GifUtils.appDir + "/pic1.gif"));
							imageView.setImageDrawable(gif);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
				}
			});
		} catch (Exception ex) {
			 // Any failure in download or write only closes the dialog and leaves the view
			 // unchanged.
			 progressDialog.dismiss();
		}
	}
}
