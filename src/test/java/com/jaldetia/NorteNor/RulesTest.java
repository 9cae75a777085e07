/*
 * Checks edge rules behind the jobs, each from a fresh MainActivity: caps coming back on an empty
 * field, delete at the start being ignored, font size staying within its bounds, a line past the
 * limit being refused, an unlock without enough diamonds, and a paid answer that either credits a
 * pack or unlocks everything.
 */
package com.jaldetia.NorteNor;

import android.widget.Spinner;

import com.example.utils.AppConstants;
import com.obdero.gifimage.GifItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the jobs rest on: caps, delete, font size and line limits, unlock and purchase. */
public class RulesTest extends AppTest {

	@Test
	public void capsComesBackOnAnEmptyFieldAndDeleteAtTheStartDoesNothing() {
		key(0, 0, 0).performClick();
		key(0, 0, 1).performClick();
		// With the cursor at 0 there is no glyph before it, so delete must leave q and w as they
		// are.
		activity.inputField.setSelection(0);
		key(0, 2, 8).performClick(); // delete before the first glyph
		assertEquals(Arrays.asList("rcq.gif", "rsw.gif"), assets());
		activity.inputField.setSelection(2);
		key(0, 2, 8).performClick();
		key(0, 2, 8).performClick();
		key(0, 0, 2).performClick();
		key(0, 0, 3).performClick();
		// Two deletes at the end empty the field, so e is capitalized again (rce) and r is not
		// (rsr).
		assertEquals(Arrays.asList("rce.gif", "rsr.gif"), assets());
	}

	@Test
	public void fontSizeStaysWithinItsLimits() {
		// Forty presses are taken as enough to reach each bound; the size must end within one step
		// of that bound.
		for (int i = 0; i < 40; i++)
			activity.fontPlusButton.performClick();
		assertTrue(MainActivity.textSize <= MainActivity.maxTextSize);
		assertTrue(MainActivity.textSize + MainActivity.textSizeStep > MainActivity.maxTextSize);
		for (int i = 0; i < 40; i++)
			activity.fontMinusButton.performClick();
		assertTrue(MainActivity.textSize >= MainActivity.minTextSize);
		assertTrue(MainActivity.textSize - MainActivity.textSizeStep < MainActivity.minTextSize);
	}

	@Test
	public void aLinePastTheLimitIsRefused() {
		((Spinner) activity.findViewById(R.id.spinnerstate)).setSelection(6);
		idle();
		int limit = 210 / MainActivity.textSize;
		key(0, 0, 0).performClick();
		// Traced: q and limit returns make limit + 1 lines. The last return is refused, leaving
		// limit lines, tokens and buffer characters.
		for (int i = 0; i < limit; i++)
			key(0, 3, 4).performClick();
		assertEquals(limit, activity.inputField.getLineCount());
		assertEquals(limit, activity.textTokens.size()); // the refused line is gone from all three
		assertEquals(limit, activity.textBuffer.length());
		assertEquals("No more than " + limit + " lines.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void unlockWithTooFewDiamondsKeepsTheCount() {
		activity.keyboardPager.setCurrentItem(1);
		idle();
		activity.unlockButton.performClick();
		assertEquals("You dont have enough dimond to unlock keyboard", ShadowToast.getTextOfLatestToast());
		assertEquals(0, MainActivity.userData.getCount());
		// Theme 1 stays locked.
		assertTrue(MainActivity.userData.getItems().get(1).getHoliday());
	}

	@Test
	public void aPaidAnswerAddsThePackOrUnlocksAll() {
		activity.billingHelper = new JobsTest.PaidBilling(activity);
		activity.startPurchase(AppConstants.product1000Id);
		assertEquals("1000", activity.diamondText.getText().toString());
		activity.startPurchase(AppConstants.unlockAllProductId);
		for (GifItem item : MainActivity.userData.getItems())
			assertFalse(item.getHoliday());
		// The unlock-all pack clears every holiday flag and turns userData off, but keeps the 1000
		// diamonds.
		assertFalse(MainActivity.userData.isEnabled());
		assertEquals(1000, MainActivity.userData.getCount());
	}
}
