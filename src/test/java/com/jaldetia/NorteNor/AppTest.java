package com.jaldetia.NorteNor;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.example.view.KeyView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the real MainActivity for each test and reaches the views a user taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	MainActivity activity;

	@Before
	public void startApp() {
		MainActivity.categoryList = MainActivity.hi5CategoryList = null;
		MainActivity.imageList = MainActivity.hi5ImageList = null;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper and background work run until done holds (10 s at most). */
	void settle(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500; i++) {
			idle();
			if (done.call())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** The view of the pager's page at position. */
	View page(int position) {
		Fragment fragment = (Fragment) activity.keyboardAdapter.instantiateItem(activity.keyboardPager, position);
		return fragment.getView();
	}

	/** The key at row and column of a key page (rows of the keyboard layout's keyll). */
	KeyView key(int position, int row, int column) {
		ViewGroup rows = (ViewGroup) page(position).findViewById(R.id.keyll);
		return (KeyView) ((ViewGroup) rows.getChildAt(row)).getChildAt(column);
	}

	/** Taps the item at position of the grid (or list) on a page. */
	void tapTile(AdapterView<?> grid, int position, int viewId) {
		grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
		View item = grid.getAdapter().getView(position, null, grid);
		item.findViewById(viewId).performClick();
	}

	/** The glyph assets of the typed text, in order. */
	List<String> assets() {
		List<String> names = new ArrayList<String>();
		for (String token : activity.textTokens)
			names.add(token.split(",")[0]);
		return names;
	}

	int glyphs() {
		return activity.inputField.getText().getSpans(0, activity.inputField.length(), ImageSpan.class).length;
	}
}
