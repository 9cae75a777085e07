package com.jaldetia.NorteNor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric hosts the app. It starts the web-service replacement,
 * creates and sets up MainActivity as Android would, lets the main looper settle, writes what the
 * screen shows to target/screen.png and stops the service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Process service = WebService.start();
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			View root = activity.getWindow().getDecorView();
			Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(screen));
			File file = new File("target/screen.png");
			FileOutputStream out = new FileOutputStream(file);
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Screen written to " + file.getAbsolutePath());
		} finally {
			WebService.stop(service);
		}
	}
}
