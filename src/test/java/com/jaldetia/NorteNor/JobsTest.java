/*
 * Drives MainActivity through its offline jobs as a user would: typing glyph keys, switching
 * keyboards and themes, buying diamonds and unlocking a theme, changing font size and line limit,
 * building and sharing a GIF, clearing text and using the cursor keyboard. Each test starts from
 * AppTest's fresh activity, acts through the helpers key, tapTile, buy, confirm and press, then
 * checks the activity's fields and Robolectric's shadows. An action whose effect is posted to the
 * main looper or done in the background is followed by idle or settle before its result is read.
 */
package com.jaldetia.NorteNor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.Environment;
import android.os.SystemClock;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.a.a.a.a.d;
import com.a.a.a.a.g;
import com.a.a.a.a.j;
import com.a.a.a.a.l;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.example.utils.GifUtils;
import com.example.utils.KeyboardType;
import com.example.view.KeyView;
import com.norvedex.progressviews.CircleProgressView;
import com.obdero.dialog.LoaderDialog;
import com.obdero.gifimage.ImageCollection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import pl.droidsonroids.gif.GifDrawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test for each job that needs no web service, through MainActivity. */
public class JobsTest extends AppTest {

	/** A billing answer that only a test gives: every purchase is paid. */
	static class PaidBilling extends d {
		PaidBilling(Context context) {
			super(context, "test");
		}

		@Override
		public void a(Activity activity, String sku, int request, g listener, String payload) {
			// Calls the listener at once on the calling thread, so the answer is handled before
			// the purchase call returns.
			listener.a(new j(0, "OK"), new l(sku, payload));
		}
	}

	void buy(int button) {
		activity.keyboardPager.setCurrentItem(1); // the locked theme shows the lock panel
		idle();
		activity.getDiamondButton.performClick();
		// The pack buttons are looked up in the latest dialog, the one opened by getDiamondButton.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		idle();
	}

	void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Accepts the latest alert dialog through its positive button, then idles so the accepted
		// action's posted work runs.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Presses the cursor keyboard's key with that code, by touch. */
	void press(int code) {
		// Finds the key by its first code and taps its centre with a down and an up event, so the
		// keyboard view handles a touch rather than a direct call.
		MyKeyboardView view = (MyKeyboardView) activity.findViewById(R.id.keyboardview);
		for (Keyboard.Key k : view.getKeyboard().getKeys()) {
			if (k.codes[0] != code)
				continue;
			long now = SystemClock.uptimeMillis();
			float x = k.x + k.width / 2f, y = k.y + k.height / 2f;
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
			idle();
			return;
		}
		// A code that the current keyboard lacks fails the test.
		throw new AssertionError("no key " + code);
	}

	@Test
	public void start() {
		assertNotNull(activity.inputField);
		assertEquals(KeyboardType.NORMALKEYBOARD, activity.keyboardAdapter.keyboardType);
		assertEquals(2, activity.keyboardAdapter.getCount());
		assertEquals("0", activity.diamondText.getText().toString());
		assertFalse(activity.purchasing);
		// The saved collection holds the two themes; saving a count of 40 and building a second
		// activity must show "40", so the count is read back from storage.
		ImageCollection saved = GifUtils.readSerialized(activity, ImageCollection.class);
		assertEquals(2, saved.getItems().size());
		saved.increaseCount(40);
		GifUtils.saveSerialized(activity, saved);
		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("40", second.diamondText.getText().toString());
	}

	@Test
	public void type() {
		ShadowSystemClock.advanceBy(Duration.ofHours(1)); // frames are due at an uptime, far from 0
		key(0, 0, 0).performClick(); // q
		key(0, 0, 1).performClick(); // w
		key(0, 3, 3).performClick(); // space
		key(0, 3, 4).performClick(); // return
		// Worked example: q after a fresh start gives rcq.gif, w gives rsw.gif, space gives t.gif
		// and return adds the token "\n". Return draws no glyph, so the field holds three spans.
		assertEquals(Arrays.asList("rcq.gif", "rsw.gif", "t.gif", "\n"), assets());
		assertEquals(3, glyphs());
		key(0, 2, 8).performClick(); // delete
		// Delete removes only the last token, the newline; the buffer keeps "Qw ".
		assertEquals(Arrays.asList("rcq.gif", "rsw.gif", "t.gif"), assets());
		assertEquals("Qw ", activity.textBuffer.toString());
		ImageSpan span = activity.inputField.getText().getSpans(0, 1, ImageSpan.class)[0];
		assertTrue(span.getDrawable() instanceof GifDrawable);
		View root = activity.getWindow().getDecorView();
		// The whole window is drawn once first. After a second on the clock and an idle, the field
		// must be invalidated, which shows that the glyphs' frames keep being scheduled.
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		root.draw(canvas);
		shadowOf(activity.inputField).clearWasInvalidated();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		idle();
		assertTrue(shadowOf(activity.inputField).wasInvalidated());
		KeyView q = key(0, 0, 0); // the keys' glyphs animate too, through the key itself
		q.draw(canvas);
		shadowOf(q).clearWasInvalidated();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		idle();
		assertTrue(shadowOf(q).wasInvalidated());
	}

	@Test
	public void keyboardModes() {
		key(0, 2, 0).performClick(); // caps off
		key(0, 0, 0).performClick();
		key(0, 3, 0).performClick(); // 123
		key(0, 0, 1).performClick(); // digit 1
		key(0, 1, 0).performClick(); // first symbol
		key(0, 2, 0).performClick(); // special: the second symbol page
		key(0, 0, 0).performClick();
		key(0, 3, 0).performClick(); // ABC
		key(0, 0, 0).performClick();
		// Traced: caps off gives rsq, 123 gives rn1, the first symbol page gives sy1, the second
		// symbol page gives sy16, and after ABC the same key gives rcq again.
		assertEquals(Arrays.asList("rsq.gif", "rn1.gif", "sy1.gif", "sy16.gif", "rcq.gif"), assets());
	}

	@Test
	public void switchKeyboards() {
		key(0, 0, 0).performClick();
		Object glyph = activity.inputField.getText().getSpans(0, 1, ImageSpan.class)[0].getDrawable();
		activity.keyboardPager.setCurrentItem(1); // swipe to the locked theme
		idle();
		assertEquals(View.VISIBLE, activity.lockLayout.getVisibility());
		assertEquals("Sky", ((TextView) activity.findViewById(R.id.titletxt)).getText().toString());
		activity.findViewById(R.id.font_key).performClick();
		ListView list = (ListView) activity.findViewById(R.id.keyboardlist);
		assertEquals(View.VISIBLE, list.getVisibility());
		list.performItemClick(null, 0, 0); // pick the free theme
		idle();
		assertEquals(0, activity.keyboardPager.getCurrentItem());
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.GONE, activity.lockLayout.getVisibility());
		// The theme change keeps the asset name but replaces the drawable, so typed glyphs are
		// rebuilt for the new theme.
		assertEquals(Arrays.asList("rcq.gif"), assets());
		assertNotSame(glyph, activity.inputField.getText().getSpans(0, 1, ImageSpan.class)[0].getDrawable());
	}

	@Test
	public void unlockWithDiamonds() {
		key(0, 0, 0).performClick();
		// With this billing the pack of 100 is credited at once.
		activity.billingHelper = new PaidBilling(activity);
		buy(R.id.pack100);
		assertEquals(1, activity.keyboardPager.getCurrentItem());
		activity.unlockButton.performClick();
		confirm();
		// The count starts at 0 and the bought pack adds 100, so a count of 0 here means the
		// unlock spent the whole pack.
		assertEquals(0, MainActivity.userData.getCount());
		assertFalse(MainActivity.userData.getItems().get(1).getHoliday());
		assertEquals(View.GONE, activity.lockLayout.getVisibility());
		// The typed q now uses the unlocked theme's asset, bcq.gif instead of rcq.gif, and the
		// unlock is also saved.
		assertEquals(Arrays.asList("bcq.gif"), assets());
		assertFalse(GifUtils.readSerialized(activity, ImageCollection.class).getItems().get(1).getHoliday());
	}

	@Test
	public void buyDiamonds() {
		// The activity's own billingHelper is kept here, so the dialog closes on the tap, no pack
		// is credited and purchasing returns to false.
		buy(R.id.pack500);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("0", activity.diamondText.getText().toString());
		assertFalse(activity.purchasing);
	}

	@Test
	public void fontSize() {
		key(0, 0, 0).performClick();
		int size = MainActivity.textSize;
		activity.fontPlusButton.performClick();
		assertEquals(size + MainActivity.textSizeStep, MainActivity.textSize);
		ImageSpan span = activity.inputField.getText().getSpans(0, 1, ImageSpan.class)[0];
		// Existing glyphs are resized: the span's height is dpToPx of the new size, cast to int.
		assertEquals((int) GifUtils.dpToPx(activity, MainActivity.textSize), span.getDrawable().getBounds().height());
		activity.fontMinusButton.performClick();
		activity.fontMinusButton.performClick();
		assertEquals(size - MainActivity.textSizeStep, MainActivity.textSize);
		// Two minus presses after one plus leave the size one step below the start. If that size
		// is 48px, the counter must end in "/15", since 720 / 48 = 15.
		assertTrue(counter().endsWith("/" + (int) (720 / GifUtils.dpToPx(activity, MainActivity.textSize))));
	}

	@Test
	public void lineLimit() {
		((Spinner) activity.findViewById(R.id.spinnerstate)).setSelection(1); // a WhatsApp target
		idle();
		// With a text size of 30 the limit is 7: the counter reads "1/7" at first and "2/7" after
		// q and return.
		int limit = 210 / MainActivity.textSize;
		assertEquals("1/" + limit, counter());
		key(0, 0, 0).performClick();
		key(0, 3, 4).performClick();
		assertEquals("2/" + limit, counter());
	}

	@Test
	public void emojiKeyboard() {
		activity.findViewById(R.id.emoji).performClick();
		idle();
		assertEquals(KeyboardType.EMOJIKEYBOARD, activity.keyboardAdapter.keyboardType);
		key(0, 0, 0).performClick();
		key(0, 2, 4).performClick(); // the last emoji
		// The first and last emoji keys give eg1.gif and eg16.gif.
		assertEquals(Arrays.asList("eg1.gif", "eg16.gif"), assets());
		activity.findViewById(R.id.font_key).performClick();
		idle();
		// The letter keyboard's own emoji key must lead back to the same emoji keyboard.
		key(0, 3, 1).performClick(); // the emoji key of the letter keyboard
		idle();
		assertEquals(KeyboardType.EMOJIKEYBOARD, activity.keyboardAdapter.keyboardType);
	}

	@Test
	public void symbolKeyboards() {
		activity.findViewById(R.id.sym_w).performClick();
		idle();
		assertEquals(KeyboardType.SPECIALE, activity.keyboardAdapter.keyboardType);
		key(0, 0, 0).performClick();
		activity.findViewById(R.id.sym_e).performClick();
		idle();
		assertEquals(KeyboardType.SPECIALW, activity.keyboardAdapter.keyboardType);
		key(0, 0, 0).performClick();
		key(0, 2, 1).performClick();
		assertEquals(Arrays.asList("sy1.gif", "sy12.gif", "sy21.gif"), assets());
		key(0, 2, 3).performClick(); // delete
		// Delete on the symbol keyboard removes only the last token, sy21.gif.
		assertEquals(Arrays.asList("sy1.gif", "sy12.gif"), assets());
	}

	@Test
	public void createAndShare() throws Exception {
		activity.sendButton.performClick();
		idle();
		assertEquals(KeyboardType.SHAREKEYBOARD, activity.keyboardAdapter.keyboardType);
		GridView grid = (GridView) page(0).findViewById(R.id.bubblegrid);
		tapTile(grid, 0, R.id.sharetext); // Save, with no text
		// Save with an empty field only shows this toast.
		assertEquals("Please input some text", ShadowToast.getTextOfLatestToast());
		activity.keyButton.performClick();
		idle();
		key(0, 0, 0).performClick();
		activity.sendButton.performClick();
		idle();
		grid = (GridView) page(0).findViewById(R.id.bubblegrid);
		tapTile(grid, 0, R.id.sharetext); // Save
		// The loader is kept before the build ends, so its progress view can still be read after
		// the build.
		final LoaderDialog loader = activity.loaderDialog;
		// The GIF is built in the background, so the test waits for the success toast instead of
		// idling once.
		settle(() -> "Giffy Saved.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(((CircleProgressView) loader.findViewById(R.id.progressview)).getProgress() >= 80);
		File gif = new File(GifUtils.appDir, "pic.gif");
		// A single q gives a GIF of two frames, and one .gif file is written to DCIM.
		assertEquals(2, new GifHeaderParser().setData(Files.readAllBytes(gif.toPath())).parseHeader().getNumFrames());
		File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_DCIM).listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".gif"));
		tapTile(grid, 1, R.id.sharetext); // More
		// Sharing also finishes asynchronously, so each share tile waits for a started activity
		// before reading the intent.
		settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		tapTile(grid, 2, R.id.sharetext); // an app
		settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.whatsapp", sent.getPackage());
		assertEquals("image/gif", sent.getType());
	}

	@Test
	public void clear() {
		key(0, 0, 0).performClick();
		activity.findViewById(R.id.emoji).performClick();
		// Remove is tapped while the emoji keyboard is shown, so the reset also brings back the
		// letter keyboard and resets the preview's tag.
		activity.removeButton.performClick();
		idle();
		assertEquals(0, activity.inputField.length());
		assertTrue(activity.textTokens.isEmpty());
		assertEquals(GifUtils.categoryCode, activity.previewImage.getTag());
		assertEquals(KeyboardType.NORMALKEYBOARD, activity.keyboardAdapter.keyboardType);
	}

	@Test
	public void cursorKeyboard() {
		activity.inputField.setText("abcd");
		activity.inputField.requestFocus();
		activity.inputField.performClick();
		idle();
		View keyboard = activity.findViewById(R.id.keyboardview);
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		// Traced on "abcd": end puts the cursor at 4, left at 3, and backspace (-5,
		// Keyboard.KEYCODE_DELETE) removes c.
		press(55004); // end
		press(55002); // left
		press(-5); // backspace
		assertEquals("abd", activity.inputField.getText().toString());
		press(55001); // home
		assertEquals(0, activity.inputField.getSelectionStart());
		press(55003); // right
		assertEquals(1, activity.inputField.getSelectionStart());
		press(55006); // clear
		assertEquals("", activity.inputField.getText().toString());
		// -3 is Keyboard.KEYCODE_CANCEL, which hides the cursor keyboard.
		press(-3); // hide
		assertEquals(View.GONE, keyboard.getVisibility());
	}

	/**
	 * The line counter, read as "lines/limit".
	 */
	String counter() {
		return ((TextView) activity.findViewById(R.id.text_indent)).getText().toString();
	}
}
