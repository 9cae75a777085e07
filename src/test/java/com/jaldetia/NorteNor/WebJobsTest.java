package com.jaldetia.NorteNor;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.example.utils.GifUtils;
import com.example.utils.KeyboardType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import pl.droidsonroids.gif.GifDrawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** One test for each web-service job, and the rules they rest on, against stubs/webservice. */
public class WebJobsTest extends AppTest {

	static Process service;

	@BeforeClass
	public static void startService() throws Exception {
		service = WebService.start();
	}

	@AfterClass
	public static void stopService() throws Exception {
		WebService.stop(service);
	}

	@Test
	public void colourBackground() throws Exception {
		openCategories();
		assertEquals(3, grid(0).getCount());
		tapTile(grid(0), 0, R.id.imageview); // Colours
		assertEquals(KeyboardType.BUBBLEKEYBOARD, activity.keyboardAdapter.keyboardType);
		idle();
		tapTile(grid(0), 3, R.id.imageview);
		int colour = activity.getResources().getIntArray(R.array.bubble)[3];
		assertEquals(colour, ((ColorDrawable) activity.previewImage.getBackground()).getColor());
		assertEquals(GifUtils.categoryCode, activity.previewImage.getTag());
		assertEquals(Integer.valueOf(colour), activity.selectedColor);
		tapTile(grid(1), 0, R.id.imageview); // the second page starts at the ninth colour
		assertEquals(activity.getResources().getIntArray(R.array.bubble)[8], activity.selectedColor.intValue());
	}

	@Test
	public void imageBackground() throws Exception {
		openImages();
		for (int i = 0; i < 6; i++)
			assertEquals("badge " + i, i == 2 || i == 5 ? View.VISIBLE : View.GONE, tile(i).findViewById(R.id.lock).getVisibility());
		downloadBackground(0);
		tapTile(grid(0), 5, R.id.imageview);
		assertEquals(View.VISIBLE, activity.lockLayout.getVisibility());
		assertEquals(200, activity.lockLayout.getTag());
	}

	@Test
	public void gifCards() throws Exception {
		activity.findViewById(R.id.hi5gif).performClick();
		idle();
		assertEquals(KeyboardType.HI5GIF, activity.keyboardAdapter.keyboardType);
		assertEquals(5, grid(0).getCount());
		openCards();
		assertEquals(1, activity.keyButton.getTag());
		save(); // no card downloaded yet: nothing is made or saved
		assertEquals("Could not create the GIF.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, activity.getExternalFilesDir(Environment.DIRECTORY_DCIM).listFiles().length);
		activity.keyButton.performClick();
		idle();
		assertEquals(0, activity.keyButton.getTag());
		assertEquals(KeyboardType.HI5GIF, activity.keyboardAdapter.keyboardType);
		assertEquals(5, grid(0).getCount());
		openCards();
		// A row bound again before its GIF came shows the GIF it is bound to now.
		GridView cards = grid(0);
		Glide.with(activity).onDestroy(); // no GIF loaded yet, as on a long list
		Glide.get(activity).clearMemory();
		View row = cards.getAdapter().getView(1, null, cards);
		final ImageView image = (ImageView) row.findViewById(R.id.imageview);
		settle(() -> image.getBackground() instanceof GifDrawable);
		cards.getAdapter().getView(0, row, cards); // its GIF is on its way
		cards.getAdapter().getView(1, row, cards);
		Drawable shown = image.getBackground();
		final ImageView other = (ImageView) cards.getAdapter().getView(0, null, cards).findViewById(R.id.imageview);
		settle(() -> other.getBackground() instanceof GifDrawable);
		assertSame(shown, image.getBackground());
		final File gif = new File(GifUtils.appDir, "pic1.gif");
		tapTile(grid(0), 0, R.id.imageview);
		settle(new Callable<Boolean>() {
			public Boolean call() {
				return activity.gifPreview.getDrawable() instanceof GifDrawable;
			}
		});
		assertTrue(gif.length() > 0);
		assertEquals(View.VISIBLE, activity.gifPreview.getVisibility());
		save(); // the card with the watermark, all its frames
		assertEquals("Giffy Saved.", ShadowToast.getTextOfLatestToast());
		assertEquals(frames(gif), frames(new File(GifUtils.appDir, "pic.gif")));
	}

	/** An empty list gives the app's toast; a failed reply ("") changes nothing. */
	@Test
	public void emptyAndFailedReplies() throws Exception {
		activity.findViewById(R.id.hi5gif).performClick();
		idle();
		Object cards = activity.keyboardAdapter;
		tapTile(grid(0), 4, R.id.image1); // 5000: no GIFs
		settle(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("No Images Found.", ShadowToast.getTextOfLatestToast());
		assertSame(cards, activity.keyboardAdapter);
		WebService.stop(service);
		try {
			tapTile(grid(0), 3, R.id.image1); // 4000: has GIFs, but the service is gone
			settle(loaded());
			assertSame(cards, activity.keyboardAdapter);
			assertEquals(1, ShadowToast.shownToastCount());
			activity.picButton.performClick();
			settle(loaded());
			assertNull(MainActivity.categoryList);
			assertSame(cards, activity.keyboardAdapter);
		} finally {
			service = WebService.start();
		}
	}

	/** Subcategories of 1000 by date, newest first; of 2000 by id. */
	@Test
	public void categorySortOrders() throws Exception {
		activity.findViewById(R.id.hi5gif).performClick();
		idle();
		openSubcategories(0);
		assertEquals(Arrays.asList("Spring", "Halloween", "New Year"), labels());
		activity.findViewById(R.id.hi5gif).performClick();
		idle();
		openSubcategories(1);
		assertEquals(Arrays.asList("Birthday", "Thanks"), labels());
	}

	/** Once the backgrounds are unlocked, positions 2 and 5 show no badge and download. */
	@Test
	public void unlockedBackgrounds() throws Exception {
		MainActivity.userData.setEnabled(false);
		openImages();
		for (int i = 0; i < 6; i++)
			assertEquals("badge " + i, View.GONE, tile(i).findViewById(R.id.lock).getVisibility());
		downloadBackground(2);
		assertEquals(View.GONE, activity.lockLayout.getVisibility());
	}

	void openCategories() throws Exception {
		activity.picButton.performClick();
		settle(type(KeyboardType.CATEGORYKEYBOARD));
	}

	/** The pic button, then the Nature category: its six backgrounds. */
	void openImages() throws Exception {
		openCategories();
		tapTile(grid(0), 1, R.id.imageview);
		settle(type(KeyboardType.IMAGEBYCATEGORYKEYBOARD));
		assertEquals(6, grid(0).getCount());
	}

	/** Card category 1000, then its New Year cards: two GIFs. */
	void openCards() throws Exception {
		openSubcategories(0);
		tapTile(grid(0), 2, R.id.image1);
		settle(type(KeyboardType.HI5IMAGEGIF));
	}

	/** The send button, then Save; waits until the loader is gone. */
	void save() throws Exception {
		activity.sendButton.performClick();
		idle();
		tapTile(grid(0), 0, R.id.sharetext);
		settle(() -> !activity.loaderDialog.isShowing());
	}

	int frames(File gif) throws Exception {
		return new GifHeaderParser().setData(Files.readAllBytes(gif.toPath())).parseHeader().getNumFrames();
	}

	/** Taps the card category at position: its subcategory pages. */
	void openSubcategories(int position) throws Exception {
		MainActivity.hi5CategoryList = null;
		tapTile(grid(0), position, R.id.image1);
		settle(new Callable<Boolean>() {
			public Boolean call() {
				return MainActivity.hi5CategoryList != null
						&& activity.keyboardAdapter.keyboardType == KeyboardType.HI5CATEGORYIMAGE;
			}
		});
	}

	/** Taps the background at position: it is downloaded and shown behind the text. */
	void downloadBackground(int position) throws Exception {
		final File file = new File(GifUtils.appDir, "key_bg1.png");
		tapTile(grid(0), position, R.id.imageview);
		settle(new Callable<Boolean>() {
			public Boolean call() {
				return GifUtils.imageCode.equals(activity.previewImage.getTag())
						&& activity.previewImage.getDrawable() != null;
			}
		});
		assertTrue(file.length() > 0);
	}

	GridView grid(int position) {
		return (GridView) page(position).findViewById(R.id.bubblegrid);
	}

	View tile(int position) {
		GridView grid = grid(0);
		return grid.getAdapter().getView(position, null, grid);
	}

	List<String> labels() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid(0).getCount(); i++)
			names.add(((TextView) tile(i).findViewById(R.id.txt)).getText().toString());
		return names;
	}

	Callable<Boolean> type(final KeyboardType type) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return activity.keyboardAdapter.keyboardType == type;
			}
		};
	}

	/** The request's loading dialog is gone: the reply was handled. */
	Callable<Boolean> loaded() {
		return new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing();
			}
		};
	}
}
