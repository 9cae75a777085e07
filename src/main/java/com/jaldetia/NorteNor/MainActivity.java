/*
 * Builds a message out of animated GIF glyphs. Each key press adds one character to textBuffer,
 * one "assetName,aspectRatio" entry to textTokens and one placeholder character carrying an
 * ImageSpan to the EditText, so the three stay index-aligned. Clicks and web-service replies swap
 * the ViewPager's KeyboardPagerAdapter between keyboard types. onImageReady and onResponse handle
 * the downloads and category lists that those keyboards request. A diamond count kept in the
 * serialized userData gates locked keyboards and images, and the billing callbacks add diamonds or
 * unlock everything before saving userData again.
 */
package com.jaldetia.NorteNor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.a.a.d;
import com.a.a.a.a.e;
import com.a.a.a.a.g;
import com.a.a.a.a.h;
import com.a.a.a.a.i;
import com.a.a.a.a.j;
import com.a.a.a.a.k;
import com.a.a.a.a.l;
import com.google.gson.Gson;
import com.example.utils.AppConstants;
import com.example.utils.DrawableCallback;
import com.example.utils.GifUtils;
import com.example.utils.KeyboardType;
import com.example.utils.ScreenSize;
import com.example.utils.StringCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nortenor.adapter.KeyboardAdapter;
import com.nortenor.adapter.KeyboardPagerAdapter;
import com.nortenor.adapter.StateSpinnerAdapter;
import com.obdero.diamond.DiamondDialog;
import com.obdero.diamond.DiamondListener;
import com.obdero.dialog.LoaderDialog;
import com.obdero.gifimage.CategoryResponse;
import com.obdero.gifimage.GifItem;
import com.obdero.gifimage.ImageCollection;
import com.obdero.gifimage.ImageDownloader;
import com.obdero.gifimage.ImageListResponse;
import com.obdero.gifimage.ImageListener;
import com.obdero.gifimage.MediaType;
import com.obdero.gifimage.SelectionListener;
import com.obdero.roundedimageview.RoundedImageView;
import com.obdero.webservice.ApiClient;
import com.obdero.webservice.RequestType;
import com.obdero.webservice.ResponseCallback;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Main activity for the application, displaying the main layout.
 */
public class MainActivity extends FragmentActivity implements ActionMode.Callback,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, e, g,
		h, DrawableCallback, StringCallback, SelectionListener, ViewPager.OnPageChangeListener,
		View.OnClickListener, ImageListener, TextWatcher, ResponseCallback, DiamondListener {

	/**
	 * Static sizing values shared by every instance. initViews overwrites textSize, maxTextSize
	 * and minTextSize from the screen height, so the literals here only apply before that runs.
	 * The font buttons move textSize by textSizeStep and keep it within [minTextSize,
	 * maxTextSize].
	 */
	static int visibleColumns = 10, keyGridDivisor = 14, textSize = 24,
			minTextSize = 17, maxTextSize = 70, textSizeStep = 2;
	private AdView bannerAd;
	/**
	 * Screen height left over after the fixed-height bottom container; it is computed in
	 * initViews.
	 */
	int bottomHeight = 0;
	Button sendButton, keyButton, picButton, removeButton, fontMinusButton,
			fontPlusButton, getDiamondButton, unlockButton;
	String packageName;
	LoaderDialog loaderDialog;
	Process process = null;
	/**
	 * Cached category list. The pic button fetches it only while it is null and otherwise reuses
	 * it.
	 */
	public static CategoryResponse categoryList, hi5CategoryList;
	KeyboardPagerAdapter keyboardAdapter;
	ViewPager keyboardPager;
	/**
	 * Typed characters, one per glyph. insertKeyboardImages re-renders from this string when
	 * another keyboard style is chosen.
	 */
	StringBuilder textBuffer;
	InputMethodManager inputMethodManager;
	ProgressDialog progressDialog;
	ApiClient apiClient;
	/**
	 * Request code that onActivityResult compares against to recognise the image-picker result.
	 */
	private static int pickImageRequest = 1;
	private ExecutorService executor;
	ScreenSize screenInfo;
	ProgressListener progressListener;
	RoundedImageView previewImage;
	GifImageView gifPreview;

	int screenWidth;
	KeyboardAdapter keyboardListAdapter;
	private ListView keyboardList;
	/**
	 * Replies stored by onResponse just before the pager switches to the matching keyboard type.
	 */
	public static ImageListResponse imageList, hi5ImageList;
	private RelativeLayout bottomContainer;
	/**
	 * Stops a second purchase flow from starting while one is running. The billing callbacks clear
	 * it again.
	 */
	boolean purchasing = false;
	/**
	 * Product id of the purchase in progress. startPurchase sets it, the purchase callback
	 * compares it to decide what to credit, and it is cleared after crediting.
	 */
	String pendingSku = "";
	RelativeLayout hi5Container;
	d billingHelper;
	public static ImageCollection userData;
	private KeyboardController keyboardHelper;
	RelativeLayout lockLayout;
	private StateSpinnerAdapter stateAdapter;
	private ImageView hi5Icon, emojiIcon, symbolWIcon, symbolEIcon, fontKeyIcon;
	private Spinner stateSpinner;
	private CirclePageIndicator pageIndicator;
	private TextView lineCounterText;
	/**
	 * When true, onPageSelected re-renders the text with the newly selected keyboard's glyphs. The
	 * key button sets it false just before jumping to page 0 so that jump keeps the current
	 * glyphs. onPageSelected sets it back to true on every normal-keyboard selection.
	 */
	private boolean skipRefresh = true;
	private TextView titleText;
	/**
	 * Copy of textBuffer's length after each key. The drawable callbacks forward to inputField
	 * only while it is above zero.
	 */
	private int textLength = 0;
	private int lineCount;
	/**
	 * Chosen by the spinner; decides which formula gives maxLines.
	 */
	private ShareTarget shareTarget;
	RelativeLayout topLayout;
	/**
	 * Line limit that onTextChanged enforces. It is set by onItemSelected and by the font buttons.
	 */
	private int maxLines;
	RelativeLayout rootLayout;
	/**
	 * Colour picked on the bubble keyboard, or null. While it is null, page and list selections
	 * may recolour the preview background; the remove button resets it to null.
	 */
	Integer selectedColor = null;
	private InterstitialAd interstitialAd;
	/**
	 * Page selections counted since the last interstitial was shown.
	 */
	private int adCounter;
	EditText inputField;
	/**
	 * One "assetName,aspectRatio" string per glyph. rebuildText reuses the stored ratio when it
	 * resizes glyphs after a font change.
	 */
	ArrayList<String> textTokens;
	TextView diamondText;
	/**
	 * Receives the product query started in a(j). It returns when billingHelper is gone or
	 * result.d() is true. It checks the three diamond products in the order 100, 1000, 500 and
	 * hands the first purchase found to billingHelper.a(purchase, this). If none is found, it
	 * calls inventory.b(pendingSku) and clears purchasing.
	 */
	i purchaseListener = new i() {
		public void a(j result, k inventory) {
			if (billingHelper == null || result.d())
				return;

			l p100Purchase = inventory.a(AppConstants.product100Id);
			l p1000Purchase = inventory.a(AppConstants.product1000Id);
			l p500Purchase = inventory.a(AppConstants.product500Id);
			if (p100Purchase != null && verifyPurchase(p100Purchase)) {
				billingHelper.a(inventory.a(AppConstants.product100Id), MainActivity.this);
			} else if (p1000Purchase != null && verifyPurchase(p1000Purchase)) {
				billingHelper.a(inventory.a(AppConstants.product1000Id), MainActivity.this);
			} else if (p500Purchase != null && verifyPurchase(p500Purchase)) {
				billingHelper.a(inventory.a(AppConstants.product500Id), MainActivity.this);
			} else {
				inventory.b(pendingSku);
				purchasing = false;
			}
		}
	};

	/**
	 * Rewrites the whole field from text using one keyboard's glyph set, where glyphPrefix starts
	 * every asset name. A space keeps its current token's asset. A digit gets prefix+"n"+digit
	 * when ownDigits is set, else keeps its token. A letter gets prefix+"s" for lower case or
	 * prefix+"c" otherwise, followed by the lowercased letter. When smallLetters is false, lower
	 * case also uses "c". For example, with prefix "p" and smallLetters false, both 'a' and 'A'
	 * map to "pca.gif".
	 */
	private void insertKeyboardImages(String text, Boolean smallLetters, Boolean ownDigits, String glyphPrefix) {
		inputField.setText("");
		Character currentChar;
		float ar = 0f;
		String assetGoodItem;
		// Glyph height in pixels; each glyph's width is this times its aspect ratio.
		float scale = GifUtils.dpToPx(MainActivity.this, textSize);
		for (int i = 0; i < text.length(); i++) {
			currentChar = text.charAt(i);
			assetGoodItem = "";
			if (currentChar == ' ')
				assetGoodItem = textTokens.get(i).split(",")[0];
			else if (Character.isDigit(currentChar))
				if (ownDigits)
					assetGoodItem = String.format("%sn%c.gif", glyphPrefix,
							currentChar);
				else
					assetGoodItem = textTokens.get(i).split(",")[0];
			else if (Character.isLetter(currentChar)) {
				boolean lowerCase = Character.isLowerCase(currentChar);
				if (smallLetters || !lowerCase)
					assetGoodItem = String
							.format("%s%s%c.gif",
									glyphPrefix,
									lowerCase ? "s" : "c",
									Character.toLowerCase(currentChar));
				else {
					assetGoodItem = String
							.format("%s%s%c.gif",
									glyphPrefix,
									"c",
									Character.toLowerCase(currentChar));
				}
			}
			SpannableString replacement;
			GifDrawable assetGood = null;
			// A name of exactly "\n" becomes a newline shrunk to 0.4 size instead of an image.
			if (assetGoodItem.equals("\n")) {
				replacement = new SpannableString("\n");
				replacement.setSpan(
						new RelativeSizeSpan(0.4f), 0, 1, 0);
			} else {
				replacement = new SpannableString("q");
				try {
					assetGood = new GifDrawable(
							getAssets(), "asset_goods/" + assetGoodItem);
				} catch (IOException e) {
					e.printStackTrace();
					// A missing asset ends the method, leaving only the glyphs inserted so far in
					// the field.
					return;
				}
				ar = (float) assetGood.getIntrinsicWidth() / assetGood.getIntrinsicHeight();
				// For example, a 100x50 GIF has ar 2.0, so with a scale of 48 px its bounds are
				// 96x48.
				assetGood.setBounds(0, 0, (int) (scale * ar), (int) scale);
				replacement.setSpan(new ImageSpan(assetGood,
						ImageSpan.ALIGN_BASELINE), 0, 1,
						SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			// Needs textTokens to already hold an entry at index i, which the alignment with
			// textBuffer provides. The new asset name is stored so a later rebuildText draws this
			// same style.
			textTokens.set(i, assetGoodItem + "," + ar);
			// The field was cleared and glyphs go in one by one, so index i is always the current
			// end.
			inputField.getText().insert(i, replacement);
		}
	}

	private void setToolbarVisible(boolean val) {
		// INVISIBLE keeps the views' space in the layout, unlike GONE, so hiding the toolbar does
		// not shift its neighbours.
		int visibilityValue = (val ? View.VISIBLE : View.INVISIBLE);
		removeButton.setVisibility(visibilityValue);
		lineCounterText.setVisibility(visibilityValue);
		picButton.setVisibility(visibilityValue);
		hi5Icon.setVisibility(visibilityValue);
		symbolWIcon.setVisibility(visibilityValue);
		symbolEIcon.setVisibility(visibilityValue);
		fontKeyIcon.setVisibility(visibilityValue);
		emojiIcon.setVisibility(visibilityValue);
	}

	/**
	 * Clears the holiday flag on every item, which onPageSelected and onItemClick treat as locked.
	 * It also clears userData's enabled flag, which the 200-diamond image unlock clears too. It
	 * does not save; the purchase callback saves right after calling it.
	 */
	private void unlockAllKeyboards() {
		for (int i = 0; i < userData.getItems().size(); i++)
			userData.getItems().get(i).setHoliday(false);
		userData.setEnabled(false);
		lockLayout.setVisibility(View.GONE);
		GifUtils.showAlert(MainActivity.this,"Done","You Have Unloacked all keyboard!!");
	}

	/**
	 * Any exception is swallowed. billingHelper stays null if the constructor fails, and every
	 * callback checks for null before using it.
	 */
	private void setupBilling() {
		try {
			billingHelper = new d(this, AppConstants.publicKey);
			billingHelper.a(true);
			billingHelper.a(this);
		} catch (Exception e) {
		}
	}

	/**
	 * Requests a new interstitial; it runs at startup and again right after one is shown.
	 */
	private void loadInterstitialAd() {
		AdRequest request = new AdRequest.Builder().build();
		interstitialAd.loadAd(request);
	}

	/**
	 * setupBilling runs first, and the text sizes are set from the screen height before
	 * setTextSize and the column count use them. userData is loaded before the keyboard list
	 * adapter is given its item list.
	 */
	private void initViews() {
		setupBilling();
		screenInfo = new ScreenSize(this);

		// For example, a 1280 px tall screen gives textSize 21, maxTextSize 69 and minTextSize 16.
		textSize = (int)(screenInfo.getScreenHeight() * 0.017);
		maxTextSize = (int)(screenInfo.getScreenHeight() * 0.054);
		
		minTextSize = (int)(screenInfo.getScreenHeight() * 0.013);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(
				R.string.initersital));
		loadInterstitialAd();
		GifUtils.createAppDirectories(this);
		packageName = getApplicationContext().getPackageName();
		// The stored collection goes through initSettings, and its result replaces userData.
		userData = (ImageCollection) GifUtils.readSerialized(this, ImageCollection.class);
		userData = GifUtils.initSettings(userData, this);
		diamondText = (TextView)findViewById(R.id.diamond);
		diamondText.setText(""+userData.getCount());

		getDiamondButton = (Button) findViewById(R.id.get_diamond);
		getDiamondButton.setOnClickListener(MainActivity.this);

		unlockButton = (Button) findViewById(R.id.unloackbtn);
		unlockButton.setOnClickListener(MainActivity.this);

		bannerAd = (AdView)findViewById(R.id.adViewbottam);

		bannerAd.loadAd(new AdRequest.Builder().build());

		apiClient = new ApiClient();
		titleText = (TextView) findViewById(R.id.titletxt);
		previewImage = (RoundedImageView) findViewById(R.id.imageview);
		screenWidth = screenInfo.getScreenWidth();

		stateSpinner = (Spinner) findViewById(R.id.spinnerstate);
		lockLayout = (RelativeLayout) findViewById(R.id.locklayout);
		stateAdapter = new StateSpinnerAdapter(MainActivity.this,
				stateSpinner);
		stateSpinner.setAdapter(stateAdapter);
		stateSpinner.setOnItemSelectedListener(this);
		textBuffer = new StringBuilder();
		inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		keyboardList = (ListView) findViewById(R.id.keyboardlist);
		// The adapter is backed by userData's item list, the same list the unlock paths modify, so
		// notifyDataSetChanged shows the unlocks.
		keyboardListAdapter = new KeyboardAdapter(MainActivity.this, userData.getItems());
		keyboardList.setAdapter(keyboardListAdapter);
		keyboardList.setOnItemClickListener(this);

		fontPlusButton = (Button) findViewById(R.id.font_plus);
		fontPlusButton.setOnClickListener(this);

		fontMinusButton = (Button) findViewById(R.id.font_minus);
		fontMinusButton.setOnClickListener(this);

		rootLayout = (RelativeLayout) findViewById(R.id.rootview);

		lineCounterText = (TextView) findViewById(R.id.text_indent);
		hi5Container = (RelativeLayout) findViewById(R.id.roundconer);
		inputField = (EditText) findViewById(R.id.textflag);
		inputField.setInputType(inputField.getInputType()
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		inputField.addTextChangedListener(this);
		inputField.setLongClickable(false);

		// The in-app KeyboardController is bound to the same EditText that onKeyTyped edits.
		keyboardHelper = new KeyboardController(MainActivity.this,
				R.id.keyboardview, R.xml.normalkeyboard, null);
		keyboardHelper.bindEditText(R.id.textflag);

		inputField.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		inputField.setTextSize(textSize);
		bottomContainer = (RelativeLayout) findViewById(R.id.bottam_ll);

		// Starts empty, matching the empty textBuffer and field.
		textTokens = new ArrayList<String>();

		keyboardPager = (ViewPager) findViewById(R.id.myviewpager);
		keyboardAdapter = new KeyboardPagerAdapter(
				MainActivity.this, getSupportFragmentManager(), KeyboardType.NORMALKEYBOARD);
		keyboardPager.setAdapter(keyboardAdapter);
		previewImage.setImageBitmap(null);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.circlepageIndicator);
		pageIndicator.setViewPager(keyboardPager);
		pageIndicator.setOnPageChangeListener(this);

		pageIndicator.setPageColor(Color.BLUE);
		pageIndicator.setFillColor(Color.RED);
		pageIndicator.setStrokeColor(Color.TRANSPARENT);

		// Configure keyboard parameters.
		visibleColumns = screenInfo.getScreenWidth() / textSize;
		visibleColumns = visibleColumns - 2;

		hi5Icon = (ImageView) findViewById(R.id.hi5gif);
		// For example, a 1080 px wide screen gives buttonSize 77. The margin below is then 77*6 =
		// 462, 462 / 8 = 57 in integer division, and 57 * 0.5 = 28.5, truncated to 28 px on each
		// side.
		int buttonSize = screenWidth / keyGridDivisor;
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				buttonSize, buttonSize);
		lparams.gravity = Gravity.CENTER;

		float margin = buttonSize * 6 / (keyGridDivisor - 6) * 0.5f;
		lparams.rightMargin = (int) margin;
		lparams.leftMargin = (int) margin;

		sendButton = (Button) findViewById(R.id.send);
		sendButton.setLayoutParams(lparams);
		sendButton.setOnClickListener(this);

		fontKeyIcon = (ImageView) findViewById(R.id.font_key);
		symbolEIcon = (ImageView) findViewById(R.id.sym_e);
		emojiIcon = (ImageView) findViewById(R.id.emoji);
		symbolWIcon = (ImageView) findViewById(R.id.sym_w);

		// One try covers every icon. If an asset fails to load, the icons after it get neither
		// layout params nor click listeners.
		try {
			fontKeyIcon.setImageDrawable(new GifDrawable(getAssets(), "font.gif"));
			symbolEIcon.setImageDrawable(new GifDrawable(getAssets(),
					"symbol_e.gif"));
			symbolWIcon.setImageDrawable(new GifDrawable(getAssets(),
					"symbol_w.gif"));
			emojiIcon.setImageDrawable(new GifDrawable(getAssets(),
					"asset_goods/eg15.gif"));
			hi5Icon.setImageDrawable(new GifDrawable(getAssets(),
					"card.gif"));

			hi5Icon.setLayoutParams(lparams);
			hi5Icon.setOnClickListener(this);
			emojiIcon.setOnClickListener(this);
			emojiIcon.setLayoutParams(lparams);

			fontKeyIcon.setLayoutParams(lparams);
			fontKeyIcon.setOnClickListener(this);

			symbolEIcon.setLayoutParams(lparams);
			symbolEIcon.setOnClickListener(this);

			symbolWIcon.setLayoutParams(lparams);
			symbolWIcon.setOnClickListener(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		removeButton = (Button) findViewById(R.id.remove);
		// The remove button is 80% of a toolbar button; 77 * 0.8 = 61.6 truncates to 61 px.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (buttonSize * 0.8f), (int) (buttonSize * 0.8f));
		removeButton.setLayoutParams(params);
		removeButton.setOnClickListener(this);

		picButton = (Button) findViewById(R.id.pic);
		picButton.setLayoutParams(lparams);
		picButton.setOnClickListener(this);

		keyButton = (Button) findViewById(R.id.key);
		keyButton.setOnClickListener(this);
		keyButton.setLayoutParams(lparams);

		topLayout = (RelativeLayout) findViewById(R.id.topll);

		// Zero height with weight 1 makes the top area take whatever vertical space the bottom
		// container leaves.
		LinearLayout.LayoutParams topLayoutParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
		topLayoutParms.leftMargin = AppConstants.textMargin;
		topLayoutParms.topMargin = AppConstants.textMargin;
		topLayoutParms.rightMargin = AppConstants.textMargin;
		topLayoutParms.bottomMargin = 0;

		inputField.setPadding(AppConstants.textPadding, AppConstants.textPadding, AppConstants.textPadding,
				AppConstants.textPadding);
		topLayoutParms.gravity = Gravity.CENTER;
		topLayout.setLayoutParams(topLayoutParms);

		// The width is divided by 10 in integers before scaling; 1080 gives 108 * 5.6 = 604.8,
		// truncated to 604 px.
		LinearLayout.LayoutParams bottomLLParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int)((screenInfo.getScreenWidth()/10)*5.6f));

		bottomHeight = screenInfo.getScreenHeight() - (int)((screenInfo.getScreenWidth()/10)*5.6f);

		bottomContainer.setLayoutParams(bottomLLParams);
		gifPreview = (GifImageView) findViewById(R.id.gifimageview);

		// Once the top area has been measured, the GIF preview is sized to a square of its height.
		// The listener then removes itself so later layouts leave the preview alone.
		topLayout.getViewTreeObserver().addOnGlobalLayoutListener(
		new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				int height = topLayout.getHeight();

				RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
						height, height);
				relativeParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
				relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
				gifPreview.setLayoutParams(relativeParams);
				topLayout.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);

			}
		});
		
		// This listener stays registered and runs on every layout pass. Together with onResume's
		// ALWAYS_HIDDEN mode, it keeps the system soft keyboard hidden whenever it takes up screen
		// height.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						rootLayout.getWindowVisibleDisplayFrame(r);
						int heightDiff = rootLayout.getRootView().getHeight() - (r.bottom - r.top);
						if (heightDiff > 150) { // if more than 150 pixels, its
												// probably a keyboard...
							inputMethodManager.hideSoftInputFromWindow(
									inputField.getWindowToken(), 0);
						}
					}
				});
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Re-creates every span from textTokens at the current textSize after a font change. It uses
	 * each token's stored aspect ratio rather than measuring the GIF again. A token whose name
	 * contains the line separator becomes a 0.4-size newline.
	 */
	private void rebuildText() {
		inputField.setText("");
		SpannableString replacement;
		GifDrawable gd = null;
		for (int i = 0; i < textTokens.size(); i++) {
			String[] split = textTokens.get(i).split(",");
			String value = split[0];
			if (value.contains(System.getProperty("line.separator"))) {
				replacement = new SpannableString("\n");
				replacement.setSpan(new RelativeSizeSpan(0.4f), 0, 1, 0);
			} else {
				replacement = new SpannableString("q");
				try {
					gd = new GifDrawable(getAssets(), "asset_goods/" + value);
				} catch (IOException e) {
					e.printStackTrace();
					gd = null;
				}
				// split[1] is the ratio written as "name,ratio" by onKeyTyped or
				// insertKeyboardImages.
				float ar = Float.parseFloat(split[1]);
				float scale = GifUtils.dpToPx(MainActivity.this, textSize);
				gd.setBounds(0, 0, (int) (ar * scale), (int) scale);
				replacement.setSpan(new ImageSpan(gd,
						ImageSpan.ALIGN_BASELINE), 0, 1,
						SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			inputField.getText().insert(i, replacement);
		}
	}

	/**
	 * Acts only on the normal keyboard, where page position indexes userData's items. A locked
	 * item shows the overlay priced at 100 and stores 100 in the overlay tag for the unlock click
	 * to read. An unlocked item re-renders the text in its style unless skipRefresh was cleared.
	 * Every page change also counts toward the next interstitial.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onPageSelected(int position) {
		if (keyboardAdapter.keyboardType == KeyboardType.NORMALKEYBOARD) {
			GifItem item = userData.getItems().get(position);
			int rank = item.getRank();
			if (selectedColor == null
					&& !previewImage.getTag().equals(GifUtils.imageCode)) {
				// rank is used directly as an ARGB colour for the preview and the pager
				// background.
				previewImage.setBackground(new ColorDrawable(rank));
			}
			if (item.getHoliday()) {
				unlockButton
						.setText(String
								.format(
										getResources()
												.getString(
														R.string.dimond_lock_text),
										100));
				// Hides the get-diamond button once the count reaches AppConstants.maxItems.
				getDiamondButton.setVisibility(userData.getCount() >= AppConstants.maxItems ? View.INVISIBLE
						: View.VISIBLE);
				lockLayout.setVisibility(View.VISIBLE);
				lockLayout.setTag(100);
				titleText.setText(item.getThumbUrl());
				keyboardPager.setBackgroundColor(rank);
				keyboardListAdapter.setSelectedPosition(-1);
			} else {
				if (lockLayout.getVisibility() == View.VISIBLE)
					lockLayout.setVisibility(View.GONE);
				if (skipRefresh) {
					insertKeyboardImages(textBuffer.toString(), item.getFavorite(), item.getPopular(), item.getImageUrl());
				}
				keyboardPager.setBackgroundColor(rank);
				keyboardListAdapter.setSelectedPosition(position);
			}
			skipRefresh = true;
		}

		// Counts every page selection, whatever the keyboard type. An ad is shown only once it has
		// loaded and the count passes the threshold, after which a new one is requested and the
		// count restarts.
		adCounter++;

		if (interstitialAd != null) {
			if (interstitialAd.isLoaded()
					&& adCounter > AppConstants.interstitialPageChanges) {
				interstitialAd.show();
				loadInterstitialAd();
				adCounter = 0;
			}

		}
	}

	/**
	 * Redraw and animation requests for the glyph drawables are forwarded to inputField only while
	 * text exists; with an empty buffer they are dropped.
	 */
	@Override
	public void invalidateDrawable(Drawable drawable) {
		if (textLength > 0)
			inputField.invalidate();
	}

	@Override
	public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
		if (textLength > 0)
			inputField.removeCallbacks(runnable);
	}

	@Override
	public void scheduleDrawableDelayed(Drawable drawable, Runnable runnable, long delayInMillis) {
		if (textLength > 0)
			inputField.postDelayed(runnable, delayInMillis);
	}

	/**
	 * When result.c() holds and billingHelper exists, queries the product ids with
	 * purchaseListener as the callback for the answer.
	 */
	@Override
	public void a(j result) {

		if (result.c() && billingHelper != null) {
			billingHelper.a(true, AppConstants.productIds, purchaseListener);
			purchasing = false;
		}

	}

	/**
	 * Credits pendingSku. When result.a() is 7, the credit is made at once without further checks.
	 * Otherwise, a failing result.d() or a failed check ends the flow, and the credit is made only
	 * when the purchase's b() equals pendingSku. Diamond packs add 100, 1000 or 500 (for example
	 * 120 becomes 620 for the 500 pack) and pass the purchase on to billingHelper.a(info, this).
	 * unlockAllProductId unlocks every keyboard instead. The label is refreshed, userData is
	 * saved, and the flow state is cleared.
	 */
	@Override
	public void a(j result, l info) {
		if (billingHelper == null) {
			purchasing = false;
			return;
		}
		if (result.a() == 7) {
			if (pendingSku.equals(AppConstants.product100Id)) {
				userData.increaseCount(100);
			} else if (pendingSku.equals(AppConstants.product1000Id)) {
				userData.increaseCount(1000);
			} else if (pendingSku.equals(AppConstants.product500Id)) {
				userData.increaseCount(500);
			} else if (pendingSku.equals(AppConstants.unlockAllProductId)) {
				unlockAllKeyboards();
			}
			diamondText.setText(""+userData.getCount());
			GifUtils.saveSerialized(MainActivity.this,userData);
			pendingSku = "";
			purchasing = false;
			return;
		}
		if (result.d()) {
			purchasing = false;
			return;
		}

		if (!verifyPurchase(info)) {
			purchasing = false;
			return;
		}
		if (info.b().equals(pendingSku)) {
			if (pendingSku.equals(AppConstants.product100Id)) {
				userData.increaseCount(100);
				billingHelper.a(info, this);
			} else if (pendingSku.equals(AppConstants.product1000Id)) {
				userData.increaseCount(1000);
				billingHelper.a(info, this);
			} else if (pendingSku.equals(AppConstants.product500Id)) {
				userData.increaseCount(500);
				billingHelper.a(info, this);
			} else if (pendingSku.equals(AppConstants.unlockAllProductId)) {
				unlockAllKeyboards();
			}
			diamondText.setText(""+userData.getCount());
			GifUtils.saveSerialized(MainActivity.this,userData);
			pendingSku = "";
			purchasing = false;
		}
	}

	/**
	 * Completion callback for the billingHelper.a(purchase, this) calls; it logs and clears
	 * purchasing.
	 */
	@Override
	public void a(l purchase, j result) {
		Log.d("TAG", "Consumption finished. Purchase: " + purchase + ", result: " + result);
		if (billingHelper != null) {
			result.c();
			purchasing = false;
		}
	}

	/**
	 * Dispatches a selection from a keyboard page. BUBBLE sets a solid preview colour, which also
	 * stops later page selections from recolouring it. CATEGORY code "0" opens the bubble
	 * keyboard; any other code fetches that category, and the reply lands in onResponse.
	 * IMAGEBYCATEGORY and HI5IMAGEGIF download the URL behind a modal dialog. SHARE needs text or
	 * hi5 mode. LOCK shows the 200-diamond overlay.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onImageReady(KeyboardType type, String categoryCode, String url, int color) {
		switch (type) {
			case BUBBLEKEYBOARD:
				if (lockLayout.getVisibility() == View.VISIBLE)
					lockLayout.setVisibility(View.GONE);
				selectedColor = color;
				previewImage.setImageBitmap(null);
				previewImage.setBackground(new ColorDrawable(color));
				previewImage.setTag(GifUtils.categoryCode);
				break;
			case CATEGORYKEYBOARD:
				if (categoryCode.equals("0")) {
					keyboardAdapter = new KeyboardPagerAdapter(MainActivity.this,
							getSupportFragmentManager(),
							KeyboardType.BUBBLEKEYBOARD);
					keyboardPager.setAdapter(keyboardAdapter);
					break;
				}

				apiClient.fetchImagesByCategory(MainActivity.this, null, RequestType.IMAGEBYCATEGORY,
						categoryCode, "http://gifservice.example/WebService/GIFKeyBoard/GetImagesByCategory.php");
				break;
			case IMAGEBYCATEGORYKEYBOARD:
			case HI5IMAGEGIF:
				if (lockLayout.getVisibility() == View.VISIBLE)
					lockLayout.setVisibility(View.GONE);
				// The dialog cannot be cancelled by touch or back, and it is handed to the
				// downloader below.
				progressDialog = new ProgressDialog(MainActivity.this);
				progressDialog.setMessage("Loading");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
				progressDialog.show();

				if(type == KeyboardType.HI5IMAGEGIF){
					gifPreview.setVisibility(View.VISIBLE);
					hi5Container.setVisibility(View.GONE);
				}

				// Each download gets a new single-thread executor. shutdown lets the submitted
				// task finish but accepts no further work.
				executor = Executors.newFixedThreadPool(1);

				// A category picture goes to the rounded preview as a still image; a hi5 GIF goes
				// to gifPreview as an animation.
				ImageDownloader imageDownloader = new ImageDownloader(
						url,
						progressDialog,
						type == KeyboardType.IMAGEBYCATEGORYKEYBOARD ? previewImage : gifPreview,
						MainActivity.this,
						type == KeyboardType.IMAGEBYCATEGORYKEYBOARD ? MediaType.IMAGE : MediaType.GIF
				);
				executor.submit(imageDownloader);
				executor.shutdown();
				break;

			case SHAREKEYBOARD:
				// Key button tag 1 marks hi5 mode, where a GIF can be shared with no typed text.
				if (textTokens.size() > 0 || Integer.parseInt(keyButton.getTag().toString()) == 1) {
					new GifCreationTask(MainActivity.this).execute(url);
					break;
				}

				GifUtils.showToast(MainActivity.this, "Please input some text");
				break;
			case LOCKKEYBOARD:
				unlockButton.setText(String.format(
						getResources().getString(R.string.dimond_lock_text),
						200));
				// Tag 200 is the price the unlock click reads; the get-diamond button hides once
				// the count reaches 200.
				lockLayout.setTag(200);
				getDiamondButton
						.setVisibility(userData.getCount() >= 200 ?
								View.INVISIBLE
								: View.VISIBLE);

				lockLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * gifName is ignored. The adapter is replaced only when the emoji keyboard is not already
	 * showing, so the current page is kept otherwise.
	 */
	@Override
	public void showEmojiKeyboard(String gifName) {
		if(keyboardAdapter.keyboardType != KeyboardType.EMOJIKEYBOARD){
			keyboardAdapter = new KeyboardPagerAdapter(MainActivity.this, getSupportFragmentManager(), KeyboardType.EMOJIKEYBOARD);
			keyboardPager.setAdapter(keyboardAdapter);
		}
	}

	/**
	 * Parses each reply with Gson according to its request type. Any exception, such as malformed
	 * JSON or a missing list, is printed and leaves the current keyboard unchanged.
	 */
	@SuppressLint("ShowToast")
	@Override
	public void onResponse(String jsonResponse, RequestType requestType, Integer categoryId){
		Gson gson = new Gson();
		try {
			switch (requestType) {
				case CATEGORYLIST:
					categoryList = gson
							.fromJson(jsonResponse, CategoryResponse.class);
					if (categoryList != null) {
						if (keyboardList.getVisibility() == View.VISIBLE)
							keyboardList.setVisibility(View.GONE);
						keyboardPager.setBackgroundColor(Color.WHITE);
						// Categories are sorted by id before the category keyboard shows them.
						categoryList.setCategoryMaster(GifUtils.sortById(categoryList
								.getCategoryMaster()));
						keyboardAdapter = new KeyboardPagerAdapter(MainActivity.this,
								getSupportFragmentManager(),
								KeyboardType.CATEGORYKEYBOARD);
						keyboardPager.setAdapter(keyboardAdapter);
					}
					break;

				case IMAGEBYCATEGORY:
					imageList = gson.fromJson(jsonResponse, ImageListResponse.class);
					// An empty list keeps the current keyboard and shows a toast instead.
					if (imageList.getImageList().size() > 0) {
						keyboardAdapter = new KeyboardPagerAdapter(MainActivity.this, getSupportFragmentManager(), KeyboardType.IMAGEBYCATEGORYKEYBOARD);
						keyboardPager.setAdapter(keyboardAdapter);
						break;
					}
					Toast.makeText(MainActivity.this, "No Images Found.", Toast.LENGTH_LONG)
							.show();
					break;

				case GetCategoryImage:
					hi5ImageList = gson.fromJson(jsonResponse,
							ImageListResponse.class);
					// Seeding with nanoTime gives a different order on each fetch. The shuffle
					// runs before the size check, and shuffling an empty list does nothing.
					Collections.shuffle(hi5ImageList.getImageList(), new Random(System.nanoTime()));
					if (hi5ImageList.getImageList().size() > 0) {
						keyboardAdapter = new KeyboardPagerAdapter(MainActivity.this,
								getSupportFragmentManager(),
								KeyboardType.HI5IMAGEGIF);
						keyboardPager.setAdapter(keyboardAdapter);
						// Enters hi5 mode: the toolbar is hidden, and tag 1 tells the key button
						// and the share path that the mode is active.
						setToolbarVisible(false);
                        keyButton.setBackgroundResource(R.drawable.left_button);
						keyButton.setTag(1);
						break;
					}
					Toast.makeText(MainActivity.this, "No Images Found.", Toast.LENGTH_LONG)
							.show();
					break;

				case GetHoliday:
					hi5CategoryList = gson.fromJson(
							jsonResponse, CategoryResponse.class);
					if (hi5CategoryList != null) {
						// Category id 2000 is sorted by id; every other id is sorted by date.
						if (categoryId == 2000)
							hi5CategoryList
									.setCategoryMaster(GifUtils.sortById(hi5CategoryList
											.getCategoryMaster()));
						else
							hi5CategoryList.setCategoryMaster(GifUtils.sortByDate(hi5CategoryList
									.getCategoryMaster()));

						if (keyboardList.getVisibility() == View.VISIBLE)
							keyboardList.setVisibility(View.GONE);
						keyboardPager.setBackgroundColor(Color.WHITE);
						keyboardAdapter = new KeyboardPagerAdapter(MainActivity.this,
								getSupportFragmentManager(),
								KeyboardType.HI5CATEGORYIMAGE);
						keyboardPager.setAdapter(keyboardAdapter);
					}
					break;
				default:
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	boolean verifyPurchase(l p) {
		p.c();
		return true;

	}

	/**
	 * tag is the character added to textBuffer, and replacement is the asset name. A space becomes
	 * "t.gif" and is ignored on an empty field. A replacement containing "@" deletes the glyph
	 * before the cursor from all three stores, and does nothing at position 0. Other keys insert
	 * at the cursor, which works because each glyph is one character at the same index in every
	 * store. Returns true only when the buffer ends up empty.
	 */
	@Override
	public boolean onKeyTyped(String tag, String replacement) {
		if (replacement.equalsIgnoreCase(" "))
			replacement = "t.gif";
		if (replacement.equalsIgnoreCase("t.gif")
				&& inputField.getText().toString().equalsIgnoreCase(""))
			return true;
		SpannableString replacementText;
		int cursorPosition = inputField.getSelectionStart();
		float ar = 0f;

		if (replacement.contains("@")) {
			if (cursorPosition > 0) {
				textTokens.remove(cursorPosition - 1);
				inputField.getText().delete(cursorPosition - 1, cursorPosition);
				textBuffer.delete(cursorPosition - 1, cursorPosition);
			}
		} else {
			if (replacement.contains(System.getProperty("line.separator"))) {
				replacementText = new SpannableString("\n");
				replacementText.setSpan(
						new RelativeSizeSpan(0.4f), 0, 1, 0);
			} else {
				replacementText = new SpannableString("q");
				GifDrawable drawable = null;
				try {
					drawable = new GifDrawable(getAssets(), "asset_goods/" + replacement);
				} catch (IOException e) {
					e.printStackTrace();
					// A missing asset returns before any store is touched, so alignment holds.
					return false;
				}
				ar = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
				float scale = GifUtils.dpToPx(MainActivity.this, textSize);
				drawable.setBounds(0, 0, (int) (scale * ar), (int) scale);
				replacementText.setSpan(new ImageSpan(drawable,
						ImageSpan.ALIGN_BASELINE), 0, 1,
						SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			textBuffer.insert(cursorPosition, tag);
			// The token goes in first, so that a line refused in onTextChanged is taken out of all three.
			textTokens.add(cursorPosition, replacement + "," + ar);
			inputField.getText().insert(cursorPosition, replacementText);
		}
		textLength = textBuffer.length();
		return textLength <= 0;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onPageScrollStateChanged(int number) {

	}

	/**
	 * pendingSku is overwritten even when a purchase is already running and no new flow starts.
	 * Request code 5 comes back through onActivityResult, which passes results to billingHelper.
	 * If starting fails, a toast is shown and the flag is cleared so another attempt can run.
	 */
	@Override
	public void startPurchase(String nameId) {
		pendingSku = nameId;
		if (!purchasing) {
			purchasing = true;
			try {
				billingHelper.a(this, pendingSku, 5, this,
						"bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
			} catch (Exception e) {
				GifUtils.showToast(MainActivity.this, "Please setup gmail account in your device setting");
				purchasing = false;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Adds diamonds granted outside billing, refreshes the label and saves userData at once.
	 */
	@Override
	public void addDiamonds(int diamonds) {
		userData.increaseCount(diamonds);
		diamondText.setText(""+userData.getCount());
		GifUtils.saveSerialized(MainActivity.this,userData);
	}

	/**
	 * Ids -1 and 0 are ignored; other ids fetch images that arrive in onResponse as
	 * GetCategoryImage.
	 */
	@Override
	public void onCardCategorySelected(int categoryId) {
		if (categoryId != -1 && categoryId != 0)
			apiClient.fetchImagesByCategory(MainActivity.this, null, RequestType.GetCategoryImage, "" + categoryId,
					"http://gifservice.example/WebService/GIFCreater/GetImagesByCategory.php");
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return true;
	}

	@SuppressLint("ShowToast")
	@Override
	public void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For the picker result, the cursor is opened and closed without reading a path; a failure
		// shows a toast. Other request codes return early when billingHelper is null. Otherwise
		// the result goes to billingHelper, and super runs a second time when billingHelper does
		// not handle it.
		if (requestCode == pickImageRequest && resultCode == RESULT_OK
				&& null != data) {
			try {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(
						selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();
				cursor.close();
			} catch (Exception e) {
				Toast.makeText(MainActivity.this, "invalide_image",
						Toast.LENGTH_LONG).show();
			}

		} else {
			if (billingHelper == null)
				return;
		}
		if (!billingHelper.a(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@SuppressLint({ "NewApi", "ShowToast" })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.font_plus:
				// Raising the size also recomputes maxLines. For the WhatsApp target that is 210 /
				// textSize, for example 210 / 32 = 6. Otherwise it is screen width over the size
				// in pixels, for example 1080 / 96 = 11. rebuildText then rescales every glyph.
				if (textSize + textSizeStep <= maxTextSize) {
					textSize = textSize + textSizeStep;
					maxLines = (int) (shareTarget == ShareTarget.WHATSUP ? 210 / textSize
							: screenInfo.getScreenWidth()
									/ GifUtils.dpToPx(MainActivity.this, textSize));
					lineCounterText.setText(inputField.getLineCount() + "/" + maxLines);
					inputField.setTextSize(textSize);
					rebuildText();
				}
				break;
			case R.id.font_minus:
				// Same as font_plus, stepping down, and not below minTextSize.
				if (textSize - textSizeStep >= minTextSize) {
					textSize = textSize - textSizeStep;
					maxLines = (int) (shareTarget == ShareTarget.WHATSUP ? 210 / textSize
							: screenInfo.getScreenWidth()
									/ GifUtils.dpToPx(MainActivity.this, textSize));
					lineCounterText.setText(inputField.getLineCount() + "/" + maxLines);
					inputField.setTextSize(textSize);
					rebuildText();
				}
				break;
			case R.id.send:
				if (keyboardAdapter.keyboardType != KeyboardType.SHAREKEYBOARD) {
					if (keyboardList.getVisibility() == View.VISIBLE)
						keyboardList.setVisibility(View.GONE);
					keyboardPager.setBackgroundColor(Color.parseColor("#E4E4E4"));
					keyboardAdapter = new KeyboardPagerAdapter(MainActivity.this,
							getSupportFragmentManager(), KeyboardType.SHAREKEYBOARD);
					keyboardPager.setAdapter(keyboardAdapter);
				}
				break;
			case R.id.pic:
				// The first press fetches categories, and onResponse switches keyboards when they
				// arrive. Later presses reuse the cache.
				if (categoryList == null) {
					apiClient.fetchCategoryList(MainActivity.this, null,
							RequestType.CATEGORYLIST);
				} else {
					if (keyboardAdapter.keyboardType != KeyboardType.CATEGORYKEYBOARD) {
						if (keyboardList.getVisibility() == View.VISIBLE)
							keyboardList.setVisibility(View.GONE);
						keyboardPager.setBackgroundColor(Color.WHITE);
						keyboardAdapter = new KeyboardPagerAdapter(MainActivity.this,
								getSupportFragmentManager(),
								KeyboardType.CATEGORYKEYBOARD);
						keyboardPager.setAdapter(keyboardAdapter);
					}
				}
				break;
			case R.id.emoji:
				showEmojiKeyboard("");
				keyboardAdapter.notifyDataSetChanged();
				break;
			case R.id.remove:
				// Clears all three aligned stores together, leaves hi5 mode (tag 0), drops the
				// chosen colour and returns to a blank preview on the normal keyboard.
				keyboardListAdapter.setSelectedPosition(-1);
				textBuffer.setLength(0);
				inputField.setText("");
				textTokens.clear();
				keyButton.setTag(0);
				selectedColor = null;
				previewImage.setImageBitmap(null);
				previewImage.setBackground(new ColorDrawable(Color.WHITE));
				previewImage.setTag(GifUtils.categoryCode);
				keyboardAdapter = new KeyboardPagerAdapter(MainActivity.this,
						getSupportFragmentManager(),
						KeyboardType.NORMALKEYBOARD);
				keyboardPager.setAdapter(keyboardAdapter);
				break;
			case R.id.key:
				// Tag 1 means hi5 mode. Leaving it restores the toolbar, swaps the GIF preview for
				// the hi5 container and opens the hi5 keyboard.
				if (Integer.parseInt(keyButton.getTag().toString()) == 1) {
					keyButton.setTag(0);
					setToolbarVisible(true);
					keyButton.setBackgroundResource(R.drawable.btnkeyboard_black);
					gifPreview.setVisibility(View.GONE);
					hi5Container.setVisibility(View.VISIBLE);
					gifPreview.setBackground(null);
					if (keyboardAdapter.keyboardType != KeyboardType.HI5GIF) {
						keyboardAdapter = new KeyboardPagerAdapter(MainActivity.this,
								getSupportFragmentManager(),
								KeyboardType.HI5GIF);
						keyboardPager.setAdapter(keyboardAdapter);
					}

				} else {
					if (keyboardAdapter.keyboardType != KeyboardType.NORMALKEYBOARD) {
						keyboardAdapter = new KeyboardPagerAdapter(MainActivity.this,
								getSupportFragmentManager(),
								KeyboardType.NORMALKEYBOARD);
						keyboardPager.setAdapter(keyboardAdapter);
					}
					// The jump to page 0 keeps the existing glyphs, because onPageSelected skips
					// the re-render while this is false.
					skipRefresh = false;
					keyboardPager.setCurrentItem(0);
				}

				break;
			case R.id.hi5gif:
				if (keyboardAdapter.keyboardType != KeyboardType.HI5GIF) {
					keyboardAdapter = new KeyboardPagerAdapter(MainActivity.this,
							getSupportFragmentManager(), KeyboardType.HI5GIF);
					keyboardPager.setAdapter(keyboardAdapter);
				}
				break;
			case R.id.font_key:
				if (keyboardAdapter.keyboardType != KeyboardType.NORMALKEYBOARD) {
					keyboardAdapter = new KeyboardPagerAdapter(MainActivity.this,
							getSupportFragmentManager(), KeyboardType.NORMALKEYBOARD);
					keyboardPager.setAdapter(keyboardAdapter);
				}
				keyboardList.setVisibility(View.VISIBLE);
				break;
			case R.id.sym_e:
				if (keyboardAdapter.keyboardType != KeyboardType.SPECIALW) {
					if (keyboardList.getVisibility() == View.VISIBLE)
						keyboardList.setVisibility(View.GONE);
					keyboardAdapter = new KeyboardPagerAdapter(MainActivity.this,
							getSupportFragmentManager(),
							KeyboardType.SPECIALW);
					keyboardPager.setAdapter(keyboardAdapter);
				}
				break;
			case R.id.sym_w:
				if (keyboardAdapter.keyboardType != KeyboardType.SPECIALE) {
					if (keyboardList.getVisibility() == View.VISIBLE)
						keyboardList.setVisibility(View.GONE);
					keyboardAdapter = new KeyboardPagerAdapter(MainActivity.this,
							getSupportFragmentManager(),
							KeyboardType.SPECIALE);
					keyboardPager.setAdapter(keyboardAdapter);
				}
				break;
			case R.id.unloackbtn:
				// The price comes from the overlay tag, which is 100 for a keyboard and 200 for
				// images. With enough diamonds, a confirm dialog opens; for example a count of 250
				// becomes 50 after a 200 unlock.
				final int dimondReq = Integer.parseInt(lockLayout.getTag()
						.toString());
				if (userData.getCount() >= dimondReq) {
					new AlertDialog.Builder(this)
							.setTitle("Unlock?")
							.setMessage(
									dimondReq == AppConstants.maxItems ? "Unlock Keyboard with 100 Diamonds?"
											: "Unlock Images with 200 Diamonds?")
							.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											int position = keyboardPager
													.getCurrentItem();
											userData.decreaseCount(dimondReq);
											// A price equal to AppConstants.maxItems is treated as
											// the keyboard unlock and clears the current page
											// item's holiday flag. Any other price clears
											// userData's enabled flag instead.
											if (dimondReq == AppConstants.maxItems) {
												userData.getItems()
														.get(position)
														.setHoliday(false);
											}
											else {
												userData.setEnabled(false);
											}
											diamondText.setText(""+userData.getCount());
											GifUtils.saveSerialized(MainActivity.this,userData);
											// Image unlocks rebuild the image keyboard at the same
											// page. Keyboard unlocks refresh the list and
											// re-render the text in the newly unlocked style.
											if (dimondReq != AppConstants.maxItems) {
												keyboardAdapter = new KeyboardPagerAdapter(
														MainActivity.this,
														getSupportFragmentManager(),
														KeyboardType.IMAGEBYCATEGORYKEYBOARD);
												keyboardPager.setAdapter(keyboardAdapter);
												keyboardPager.setCurrentItem(position);
											} else {
												keyboardListAdapter
														.notifyDataSetChanged();
												GifItem item = userData.getItems().get(position);
												insertKeyboardImages(textBuffer.toString(),
														item.getFavorite(),
														item.getPopular(),
														item.getImageUrl());
											}
											lockLayout.setVisibility(View.GONE);
											GifUtils.showAlert(MainActivity.this,"Done","You got your keyboard!!");
										}
									})
							.setNegativeButton(android.R.string.no,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				}
				else {
					Toast.makeText(MainActivity.this,"You dont have enough dimond to unlock keyboard",Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.get_diamond:
				DiamondDialog dialog = new DiamondDialog(MainActivity.this);
				dialog.show();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews looks up its views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initViews();
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public void onDestroy() {
		// billingHelper is set to null after a(), so any callback that arrives late finds null and
		// returns early.
		if (billingHelper != null)
			billingHelper.a();
		billingHelper = null;
		super.onDestroy();

	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}

	/**
	 * A list row indexes the same userData item as the matching pager page. A locked item shows
	 * the 100-diamond overlay and moves the pager to it. An unlocked item hides the list and
	 * overlay, makes sure the normal keyboard is showing, and selects the page, which lets
	 * onPageSelected re-render the text. With no colour chosen, the preview turns cyan.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GifItem item = userData.getItems().get(position);
		int rank =item.getRank();
		if (selectedColor == null
				&& !previewImage.getTag().equals(GifUtils.imageCode)) {
			previewImage.setBackground(new ColorDrawable(Color.CYAN));
		}
		if (item.getHoliday()) {
			unlockButton
					.setText(String
							.format(
									getResources()
											.getString(
													R.string.dimond_lock_text),
									100));
			getDiamondButton.setVisibility(userData.getCount() >= AppConstants.maxItems ? View.INVISIBLE
					: View.VISIBLE);
			lockLayout.setVisibility(View.VISIBLE);
			lockLayout.setTag(100);
			titleText.setText(item.getThumbUrl());
			keyboardListAdapter.setSelectedPosition(-1);
			keyboardPager.setCurrentItem(position);
			keyboardPager.setBackgroundColor(rank);
		} else {
			if (keyboardList.getVisibility() == View.VISIBLE)
				keyboardList.setVisibility(View.GONE);
			if (lockLayout.getVisibility() == View.VISIBLE)
				lockLayout.setVisibility(View.GONE);
			if (keyboardAdapter.keyboardType != KeyboardType.NORMALKEYBOARD) {
				keyboardAdapter = new KeyboardPagerAdapter(MainActivity.this,
						getSupportFragmentManager(),
						KeyboardType.NORMALKEYBOARD);
				keyboardPager.setAdapter(keyboardAdapter);
			}
			keyboardListAdapter.setSelectedPosition(position);
			keyboardListAdapter.notifyDataSetChanged();
			keyboardPager.setCurrentItem(position);
			keyboardPager.setBackgroundColor(rank);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Spinner positions 1 and 6 select the WhatsApp limit of 210 / textSize lines, for example
		// 210 / 21 = 10. Any other position divides screen width by textSize in pixels.
		switch (position) {
			case 1:
			case 6:
				shareTarget = ShareTarget.WHATSUP;
				maxLines = 210 / textSize;
				lineCounterText.setText(inputField.getLineCount() + "/" + maxLines);
				break;
			default:
				shareTarget = ShareTarget.OTHER;
				maxLines = (int) (screenInfo.getScreenWidth() / GifUtils.dpToPx(MainActivity.this, textSize));
				lineCounterText.setText(inputField.getLineCount() + "/" + maxLines);
				break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides the system soft keyboard so that only the in-app keyboards show.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// When the new line count passes maxLines, the last glyph is removed from the field,
		// textBuffer and textTokens together, and an alert shows the limit. The removal triggers
		// this method again, and the line count is then checked once more.
		lineCount = inputField.getLineCount();
		lineCounterText.setText(inputField.getLineCount() + "/" + maxLines);
		if (lineCount > maxLines) {
			inputField.getText().delete(inputField.getText().length() - 1,
					inputField.getText().length());
			textBuffer.deleteCharAt(textBuffer.length() - 1);
			textTokens.remove(textTokens.size() - 1);
			GifUtils.showAlert(MainActivity.this, "Line Error!",
					String.format("No more than %d lines.", maxLines));
		}
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}
}
