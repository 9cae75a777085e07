/*
 * The AsyncTask callbacks hand off to typed helpers: onPreExecute shows a LoaderDialog and stores
 * it as the activity's progressListener, doInBackground runs createGif, onProgressUpdate forwards
 * to updateProgress, and onPostExecute passes the result to handleResult. createGif has two paths,
 * chosen by keyButton's tag. With any tag other than 1, it draws text tokens as asset glyphs over
 * a background and encodes two frames. With tag 1, it stamps the watermark onto every frame of
 * pic1.gif. All the shared state lives in MainActivity fields such as loaderDialog,
 * progressListener, selectedColor and textTokens.
 */
package com.jaldetia.NorteNor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.utils.AppConstants;
import com.example.utils.GifUtils;
import com.obdero.dialog.LoaderDialog;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Builds pic.gif on a background thread. params[0] is the share action ("Save", "More" or a
 * package name) and is returned unchanged for handleResult, or null when no GIF could be made.
 */
class GifCreationTask extends AsyncTask {
	final MainActivity activity;

	GifCreationTask(MainActivity activity) {
		this.activity = activity;
	}

	protected String createGif(String... params){
		GifDrawable gif = null;
		try {

			// Both paths draw this watermark drawable in the bottom-right corner of each frame.
			gif = new GifDrawable(activity.getAssets(), "asset_goods/watermark.gif");
		} catch (IOException e) {

			e.printStackTrace();
		}

		publishProgress(new Integer[]{12});
		AnimatedGifEncoder encoder =  new AnimatedGifEncoder();
		Random r = new Random();
		// The encoder writes to appDir/pic.gif. A repeat count of 0 makes the GIF loop forever,
		// and the tag-1 path later replaces the 500 ms delay.
		encoder.start(GifUtils.appDir + "/pic.gif");
		encoder.setRepeat(0);
		encoder.setDelay(500); // delay in milliseconds
		encoder.setQuality(2);

		int width = activity.screenInfo.getScreenWidth();

		// The watermark's width is 23% of the screen width and its height is 0.375 of that width.
		// For a 1080 px screen, w = 248 and h = 93.
		int w = (int)(0.23f*width);
		int h = (int)(0.375*w);

		if(Integer.parseInt(activity.keyButton.getTag().toString()) != 1){

			// White is the fallback colour, so the solid background below always has a colour to
			// draw.
			if(activity.selectedColor == null)
				activity.selectedColor = Color.WHITE;


			// The text frame is as wide as the screen and 80% as tall, so 1080 gives 864.
			int height = (int) (0.80 * width);
			Bitmap textBmp  = null;
			Bitmap textBmp1 = null;
			float textSize = GifUtils.dpToPx(activity, MainActivity.textSize);
			int length = activity.textTokens.size();
			// gap is both the left and the top margin, and lineWidth is the x position at which
			// wrapping starts. For example, with textMargin 20 and textPadding 10, gap is 20 and
			// lineWidth is 1040 on a 1080 px screen.
			int space = (int)(0.5f * AppConstants.textMargin);
			int gap = AppConstants.textPadding + space;
			float lineWidth = width -  (gap * 2);

			int frameHeight = height;
			int frameWidth = width;

			Canvas canvas = null;
			Canvas canvas1 = null;
			Bitmap bitmap = null;
			// The preview tag picks the background: imageCode uses key_bg1.png and categoryCode
			// uses a solid selectedColor fill.
			if (activity.previewImage.getTag().equals(GifUtils.imageCode)) {


				try {
					// The blocking get() is allowed here because this runs off the main thread.
					// Skipping both caches makes Glide reload the current key_bg1.png on every
					// run.
					bitmap = Glide.with(activity).load(new File(GifUtils.appDir + "/key_bg1.png")).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(frameWidth, frameHeight).get();
				} catch (Exception e) {
					e.printStackTrace();
					// No background to draw on: the GIF is not made.
					encoder.finish();
					return null;
				}

				// Each output frame needs its own copy, because each one receives a different
				// glyph frame.
				textBmp = Bitmap.createScaledBitmap(bitmap, frameWidth, frameHeight, true);
				canvas = new Canvas(textBmp);
				// The watermark is inset 4*space from the bottom-right corner. With a 1080x864
				// frame, w 248, h 93 and space 10, its bounds are (792, 731, 1040, 824).
				gif.setBounds(frameWidth -w-4*space, frameHeight -h-4*space  , frameWidth -4*space, frameHeight -4*space);
				gif.draw(canvas);

				textBmp1 = Bitmap.createScaledBitmap(bitmap, frameWidth, frameHeight, true);
				canvas1 = new Canvas(textBmp1);
				gif.draw(canvas1);


			} else if (activity.previewImage.getTag().equals(GifUtils.categoryCode)) {
				textBmp = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
				canvas = new Canvas(textBmp);
				canvas.drawColor(activity.selectedColor);

				gif.setBounds(frameWidth -w-4*space, frameHeight -h-4*space  , frameWidth -4*space, frameHeight -4*space);

				gif.draw(canvas);

				textBmp1 = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
				canvas1 = new Canvas(textBmp1);
				canvas1.drawColor(activity.selectedColor);

				gif.draw(canvas1);
			}



			publishProgress(new Integer[]{50});

			// start and top are the pen position for the top-left of the next glyph.
			int start = gap;
			int top = gap;
			for(int i = 0;i< length;i++){

				float widthRatio = 0;
				// Each token has the form "assetName,widthRatio". A token holding a line separator
				// forces a line break and draws nothing.
				String taggedToken = activity.textTokens.get(i).split(",")[0];

				Boolean newLine = taggedToken.contains(System.getProperty("line.separator"));
				GifDrawable glyph = null;
				if(!newLine){

					try {

						glyph = new GifDrawable(activity.getAssets(), "asset_goods/" + taggedToken);
					} catch (Exception e) {

						e.printStackTrace();
					}

					// A glyph is drawn textSize tall and widthRatio*textSize wide.
					widthRatio = Float.parseFloat(activity.textTokens.get(i).split(",")[1]);

				}

				// Wrapping happens after the glyph that crossed lineWidth, so that glyph can
				// extend past it. For example, with textSize 60, start 1050 and lineWidth 1040,
				// top grows by 60 and start goes back to gap.
				top += (((start >= lineWidth)||newLine)?textSize:0f);


				// Drawing stops once a line would start below the frame's height less the gap.
				if (top>frameHeight-(gap)) {
					break;
				}

				if ((start >= lineWidth)||newLine) {
					start = gap;
				}

				if(!newLine){
					int frameCount = glyph.getNumberOfFrames();
					// Glyph frame 0 goes to the first output frame and glyph frame 1 to the
					// second. A single-frame glyph is drawn on both so it stays still, and frames
					// beyond 1 are ignored.
					for(int j = 0; j< frameCount;j++){

						switch(j){
							case 0:
								canvas.drawBitmap(glyph.seekToFrameAndGet(0), null, new Rect(start,top,start+(int)(widthRatio*textSize),top+(int)(textSize)), null);
								if(frameCount == 1) canvas1.drawBitmap(glyph.seekToFrameAndGet(0), null, new Rect(start,top,start+(int)(widthRatio*textSize),top+(int)(textSize)), null);
								break;
							case 1:
								canvas1.drawBitmap(glyph.seekToFrameAndGet(1), null, new Rect(start,top,start+(int)(widthRatio*textSize),top+(int)(textSize)), null);
								break;
							default:
						}
					}
					start+=(int)(widthRatio*textSize);
					// The glyph's bitmap memory is released as soon as its frames have been drawn.
					glyph.recycle();
				}
			}


			// The reported progress is random: nextInt(21)+55 gives a value from 55 to 75, and the
			// next call gives 80 to 95.
			publishProgress(new Integer[]{r.nextInt((75-55)+1)+55});

			encoder.addFrame(textBmp);
			publishProgress(new Integer[]{r.nextInt((95-80)+1)+80});
			encoder.addFrame(textBmp1);
			encoder.finish();

			return params[0];
		}

		try {

			GifDrawable source = new GifDrawable(new File(GifUtils.appDir + "/pic1.gif"));
			int frames = source.getNumberOfFrames();

			// Spreading the source's total duration over its frames keeps its length: 2000 ms over
			// 10 frames gives 200 ms each. If there are zero frames, the division throws and the
			// catch below returns null.
			encoder.setDelay(source.getDuration()/(frames));



			Bitmap bmp = source.seekToFrameAndGet(0);

			// Here the watermark is sized from the GIF itself and sits flush in the corner with no
			// inset. A 400x300 frame gives bounds (308, 266, 400, 300).
			int w1 = (int)(0.23f*bmp.getWidth());
			int h1 = (int)(0.375*w1);

			int start = bmp.getWidth() - w1;
			int top = bmp.getHeight() - h1;

			gif.setBounds(start, top, start + w1, top + h1);


			for(int i = 0;i< frames;i++){

				Canvas canvas = new Canvas();
				Bitmap frame = source.seekToFrameAndGet(i);
				// The watermark is drawn straight onto the bitmap for frame i, which is then
				// encoded.
				canvas.setBitmap(frame);
				gif.draw(canvas);

				// 100/frames is computed first, so 7 frames step by 14 and progress ends at 84
				// rather than 100.
				int progress = (100/frames) * i;
				publishProgress(new Integer[]{progress});
				encoder.addFrame(frame);

			}

			encoder.finish();

		}
		catch ( Exception exception ) {
			exception.printStackTrace();
			// The card could not be read: the file is closed and the GIF is not shared.
			encoder.finish();
			return null;
		}

		return params[0];
	}

	@SuppressLint("ShowToast")
	protected void handleResult(String result) {
		super.onPostExecute(result);

		// The dialog is closed before any branch runs, including the failure branch.
		activity.loaderDialog.dismiss();
		activity.loaderDialog.cancel();

		File gifFile =  new File(GifUtils.appDir + "/pic.gif");
		if(result == null) {
			GifUtils.showToast(activity, "Could not create the GIF.");
		}else if(result.equals("Save")) {

			// Save copies pic.gif into the app's DCIM directory under a generated name, then asks
			// the media scanner to index the copy.
			String saveDir = activity.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
			String fileName = GifUtils.createGifFileName();
			GifUtils.copyFile(gifFile.getAbsolutePath(), fileName, saveDir);

			Uri exportedUri = Uri.fromFile( new File(saveDir + "/" + fileName));
			if (Build.VERSION.SDK_INT >= 1) {
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				mediaScanIntent.setData(exportedUri);
				activity.sendBroadcast(mediaScanIntent);
			} else {
				activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, exportedUri));
			}
			Toast.makeText(activity, "Giffy Saved.", Toast.LENGTH_LONG).show();
		}else if(result.equals("More")){

			// Any non-null result other than "Save" or "More" is passed to shareToPackage as the
			// share target.
			GifUtils.shareGif(activity,gifFile,null);
		}else {
			GifUtils.shareToPackage(activity,gifFile,null,result);
		}
	}

	protected void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		// Only the first value is forwarded, to the LoaderDialog that onPreExecute stored as
		// progressListener.
		activity.progressListener.onProgress(progress[0]);

	}

	@Override
	protected Object doInBackground(Object[] objects) {
		// execute must be called with the action string as its first argument.
		return createGif((String) objects[0]);
	}

	@Override
	protected void onPostExecute( Object result ) {
		handleResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		// Set up progress indicator
		super.onPreExecute();
		// Each run puts a new dialog in activity.loaderDialog. Outside taps cannot close it, so it
		// stays up until handleResult.
		activity.loaderDialog = new LoaderDialog( activity);
		activity.loaderDialog.setCanceledOnTouchOutside(false);
		activity.progressListener = activity.loaderDialog;
		activity.loaderDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object[] progress ) {
		// This cast always succeeds, because every publishProgress call passes an Integer array.
		updateProgress((Integer[])progress);
	}

}
