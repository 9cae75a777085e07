package com.example.utils;

import com.jaldetia.NorteNor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's fixed values: in-app product ids, prices and counts, margins, the card categories and
 * the image addresses on the web service's host.
 */
public class AppConstants {

	public static final String product100Id = "diamond_100";
	public static final String product500Id = "diamond_500";
	public static final String product1000Id = "diamond_1000";
	public static final String unlockAllProductId = "unlock_all";

	public static final List<String> productIds = new ArrayList<String>(Arrays.asList(
			product100Id, product500Id, product1000Id, unlockAllProductId));

	/** Placeholder: the billing stand-in checks no signature. */
	public static final String publicKey = "BILLING_PUBLIC_KEY_PLACEHOLDER";

	/** The diamonds a keyboard unlock costs. */
	public static final int maxItems = 100;
	/** The page changes between two interstitials. */
	public static final int interstitialPageChanges = 5;
	/** The text field's margin, in pixels. */
	public static final int textMargin = 16;
	/** The text field's padding, in pixels. */
	public static final int textPadding = 12;

	/** The card categories as "id,label"; categoryIcons holds their tiles at the same index. */
	public static final String[] categoryEntries = { "1000,Holidays", "2000,Wishes",
			"3000,Seasons", "4000,Love", "5000,Smile" };
	public static final int[] categoryIcons = { R.drawable.card1000, R.drawable.card2000,
			R.drawable.card3000, R.drawable.card4000, R.drawable.card5000 };

	public static final String gifUrl150 = "http://gifservice.example/GIFCreater/gif150/";
	public static final String gifUrl300 = "http://gifservice.example/GIFCreater/gif300/";
	public static final String keyBackgroundUrl = "http://gifservice.example/GIFKeyBoard/background/";
	public static final String categoryImagesUrl = "http://gifservice.example/GIFKeyBoard/category/";
	public static final String subCategoryImagesUrl = "http://gifservice.example/GIFCreater/subcategory/";
}
