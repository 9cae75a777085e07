package com.jaldetia.NorteNor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.style.ImageSpan;
import android.view.View;

import com.example.utils.GifUtils;
import com.example.utils.KeyboardType;
import com.obdero.gifimage.ImageCollection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

import pl.droidsonroids.gif.GifDrawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test for each job that needs no web service, through MainActivity. */
public class JobsTest extends AppTest {

	@Test
	public void start() {
		assertNotNull(activity.inputField);
		assertEquals(KeyboardType.NORMALKEYBOARD, activity.keyboardAdapter.keyboardType);
		assertEquals(2, activity.keyboardAdapter.getCount());
		assertEquals("0", activity.diamondText.getText().toString());
		ImageCollection saved = GifUtils.readSerialized(activity, ImageCollection.class);
		assertEquals(2, saved.getItems().size());
		saved.increaseCount(40);
		GifUtils.saveSerialized(activity, saved);
		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("40", second.diamondText.getText().toString());
	}

	@Test
	public void type() {
		key(0, 0, 0).performClick(); // q
		key(0, 0, 1).performClick(); // w
		key(0, 3, 3).performClick(); // space
		key(0, 3, 4).performClick(); // return
		assertEquals(Arrays.asList("rcq.gif", "rsw.gif", "t.gif", "\n"), assets());
		assertEquals(3, glyphs());
		key(0, 2, 8).performClick(); // delete
		assertEquals(Arrays.asList("rcq.gif", "rsw.gif", "t.gif"), assets());
		assertEquals("Qw ", activity.textBuffer.toString());
		ImageSpan span = activity.inputField.getText().getSpans(0, 1, ImageSpan.class)[0];
		assertTrue(span.getDrawable() instanceof GifDrawable);
		View root = activity.getWindow().getDecorView();
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		shadowOf(activity.inputField).clearWasInvalidated();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		idle();
		assertTrue(shadowOf(activity.inputField).wasInvalidated());
	}
}
