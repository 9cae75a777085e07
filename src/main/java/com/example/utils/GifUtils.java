package com.example.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Toast;

import com.obdero.gifimage.CategoryItem;
import com.obdero.gifimage.GifItem;
import com.obdero.gifimage.GoodsItem;
import com.obdero.gifimage.ImageCollection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's shared helpers: its storage folder and saved settings, the keyboard themes and their
 * key tables, the preview's background tags, category sorting, dialogs, and saving and sharing
 * the made GIF.
 */
public class GifUtils {

	/** The app's own folder (files dir + "/NorteNor"); set by createAppDirectories. */
	public static String appDir;

	/** The preview's tag while its background is a colour (the layout's starting tag). */
	public static final String categoryCode = "category";
	/** The preview's tag while its background is a downloaded image. */
	public static final String imageCode = "image";

	// The keyboard themes, by index: name, glyph prefix, colour, small letters, own digits,
	// locked, gifName (logo GIF and key icons gifName + "x" + 0..6).
	private static final String[] themeNames = { "Rose", "Sky" };
	private static final String[] themePrefixes = { "r", "b" };
	private static final int[] themeColours = { 0xFFE91E63, 0xFF2196F3 };
	private static final boolean[] themeSmallLetters = { true, false };
	private static final boolean[] themeOwnDigits = { true, false };
	private static final boolean[] themeLocked = { false, true };
	private static final String[] themeGifNames = { "rose", null };

	private static int gifCounter = 0;

	/** Creates the app's folder inside its own storage and sets appDir to it. */
	public static void createAppDirectories(Context context) {
		File dir = new File(context.getFilesDir(), "NorteNor");
		if (!dir.exists())
			dir.mkdirs();
		appDir = dir.getAbsolutePath();
	}

	private static File serializedFile(Context context, Class<?> cls) {
		createAppDirectories(context);
		return new File(appDir, cls.getSimpleName() + ".ser");
	}

	/** The object last saved for cls (file appDir/SimpleName.ser), or null if none can be read. */
	public static <T> T readSerialized(Context context, Class<T> cls) {
		File file = serializedFile(context, cls);
		if (!file.exists())
			return null;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			Object object = in.readObject();
			return cls.isInstance(object) ? cls.cast(object) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Saves object by Java serialization to appDir/SimpleName.ser of its class. */
	public static void saveSerialized(Context context, Object object) {
		File file = serializedFile(context, object.getClass());
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(object);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns settings when read; when null (first start) builds the default collection (one
	 * GifItem per theme, 0 diamonds, backgrounds locked), saves and returns it.
	 */
	public static ImageCollection initSettings(ImageCollection settings, Context context) {
		if (settings != null)
			return settings;
		List<GifItem> items = new ArrayList<GifItem>();
		for (int i = 0; i < themeNames.length; i++) {
			GifItem item = new GifItem();
			item.setImageUrl(themePrefixes[i]);
			item.setThumbUrl(themeNames[i]);
			item.setRank(themeColours[i]);
			item.setFavorite(themeSmallLetters[i]);
			item.setPopular(themeOwnDigits[i]);
			item.setHoliday(themeLocked[i]);
			items.add(item);
		}
		settings = new ImageCollection();
		settings.setItems(items);
		settings.setCount(0);
		settings.setEnabled(true);
		saveSerialized(context, settings);
		return settings;
	}

	public static float dpToPx(Context context, int dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/** Shows an alert with the title, the message and an OK button. */
	public static void showAlert(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** The categories by ascending numeric id (ids that are not numbers last); null stays null. */
	public static List<CategoryItem> sortById(List<CategoryItem> categories) {
		if (categories == null)
			return null;
		List<CategoryItem> sorted = new ArrayList<CategoryItem>(categories);
		Collections.sort(sorted, new Comparator<CategoryItem>() {
			@Override
			public int compare(CategoryItem a, CategoryItem b) {
				long x = numericId(a), y = numericId(b);
				return x < y ? -1 : (x == y ? 0 : 1);
			}
		});
		return sorted;
	}

	private static long numericId(CategoryItem item) {
		String id = item.getId();
		if (id == null)
			return Long.MAX_VALUE;
		try {
			return Long.parseLong(id.trim());
		} catch (NumberFormatException e) {
			return Long.MAX_VALUE;
		}
	}

	/** The categories newest date ("yyyy-MM-dd") first (bad dates last); null stays null. */
	public static List<CategoryItem> sortByDate(List<CategoryItem> categories) {
		if (categories == null)
			return null;
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		List<CategoryItem> sorted = new ArrayList<CategoryItem>(categories);
		Collections.sort(sorted, new Comparator<CategoryItem>() {
			@Override
			public int compare(CategoryItem a, CategoryItem b) {
				long x = time(format, a), y = time(format, b);
				return x > y ? -1 : (x == y ? 0 : 1);
			}
		});
		return sorted;
	}

	private static long time(SimpleDateFormat format, CategoryItem item) {
		String date = item.getDate();
		if (date == null)
			return Long.MIN_VALUE;
		try {
			return format.parse(date.trim()).getTime();
		} catch (ParseException e) {
			return Long.MIN_VALUE;
		}
	}

	/** A new file name on every call: "NorteNor_<date_time_millis>_<n>.gif". */
	public static synchronized String createGifFileName() {
		gifCounter++;
		return "NorteNor_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date())
				+ "_" + gifCounter + ".gif";
	}

	/** Copies the file source to folder/name, creating folder when needed. */
	public static void copyFile(String source, String name, String folder) {
		File dir = new File(folder);
		if (!dir.exists())
			dir.mkdirs();
		try (InputStream in = new FileInputStream(source);
				OutputStream out = new FileOutputStream(new File(dir, name))) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1)
				out.write(buffer, 0, count);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static Intent shareIntent(File file, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/gif");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		if (text != null)
			intent.putExtra(Intent.EXTRA_TEXT, text);
		return intent;
	}

	/** Opens the share chooser for the GIF file (and the text, when not null). */
	public static void shareGif(Activity activity, File file, String text) {
		activity.startActivity(Intent.createChooser(shareIntent(file, text), "Share via"));
	}

	/** Sends the same share intent straight to the app packageName. */
	public static void shareToPackage(Activity activity, File file, String text, String packageName) {
		Intent intent = shareIntent(file, text);
		intent.setPackage(packageName);
		activity.startActivity(intent);
	}

	/** One list of 43 keys per theme, in the order KeyboardFragment reads them. */
	public static List<List<GoodsItem>> getThemeGroups() {
		List<List<GoodsItem>> themeGroups = new ArrayList<List<GoodsItem>>();
		for (int i = 0; i < themeNames.length; i++)
			themeGroups.add(buildThemeKeys(themePrefixes[i], themeSmallLetters[i],
					themeOwnDigits[i], themeGifNames[i]));
		return themeGroups;
	}

	private static List<GoodsItem> buildThemeKeys(String prefix, boolean smallLetters,
			boolean ownDigits, String gifName) {
		List<GoodsItem> keys = new ArrayList<GoodsItem>(43);
		for (int d = 0; d <= 9; d++)
			keys.add(new GoodsItem((ownDigits ? prefix + "n" : "n") + d + ".gif", null, false,
					String.valueOf(d), gifName));
		addLetterKeys(keys, "qwertyuiop", prefix, smallLetters, gifName);
		addLetterKeys(keys, "asdfghjkl", prefix, smallLetters, gifName);
		keys.add(new GoodsItem(null, null, smallLetters, null, gifName)); // 29 caps
		addLetterKeys(keys, "zxcvbnm", prefix, smallLetters, gifName);
		keys.add(new GoodsItem("@", null, false, null, gifName)); // 37 delete
		keys.add(new GoodsItem(null, null, false, null, gifName)); // 38 123/ABC
		keys.add(new GoodsItem(null, null, false, null, gifName)); // 39 emoji
		if (gifName != null) // 40 logo
			keys.add(new GoodsItem(gifName + ".gif", null, false, null, gifName));
		else
			keys.add(new GoodsItem("t.gif", null, false, null, null));
		keys.add(new GoodsItem(" ", null, false, null, gifName)); // 41 space
		keys.add(new GoodsItem("\n", null, false, null, gifName)); // 42 return
		return keys;
	}

	private static void addLetterKeys(List<GoodsItem> keys, String letters, String prefix,
			boolean smallLetters, String gifName) {
		for (int i = 0; i < letters.length(); i++) {
			char letter = letters.charAt(i);
			String overlay = smallLetters ? prefix + "s" + letter + ".gif" : null;
			keys.add(new GoodsItem(prefix + "c" + letter + ".gif", overlay, overlay != null,
					String.valueOf(letter), gifName));
		}
	}

	/** 37 keys: 10 the special toggle, 16 delete, the others symbols sy1..sy35 in order. */
	public static List<GoodsItem> getSpecialKeys(String gifName) {
		List<GoodsItem> keys = new ArrayList<GoodsItem>(37);
		int symbol = 1;
		for (int i = 0; i < 37; i++) {
			if (i == 10)
				keys.add(new GoodsItem(null, null, false, null, gifName));
			else if (i == 16)
				keys.add(new GoodsItem("@", null, false, null, gifName));
			else
				keys.add(new GoodsItem("sy" + symbol++ + ".gif", null, false, null, gifName));
		}
		return keys;
	}

	private static List<GoodsItem> buildGlyphItems(String stem, int first, int last) {
		List<GoodsItem> items = new ArrayList<GoodsItem>();
		for (int i = first; i <= last; i++)
			items.add(new GoodsItem(stem + i + ".gif", null, false, null, null));
		return items;
	}

	/** The emojis eg1..eg16. */
	public static List<GoodsItem> getEmojiItems() {
		return buildGlyphItems("eg", 1, 16);
	}

	/** The first symbol set, sy1..sy11. */
	public static List<GoodsItem> getSpecialItems() {
		return buildGlyphItems("sy", 1, 11);
	}

	/** The second symbol set, sy12..sy22. */
	public static List<GoodsItem> getWideItems() {
		return buildGlyphItems("sy", 12, 22);
	}
}
