/*
 * A single keyboard key painted on a canvas. Character keys (keyType null) draw the item's GIF
 * with a blurred alpha shadow, while typed keys draw an icon chosen in onSizeChanged. Clicks
 * either send text through the context's StringCallback or flip the caps, number or special flags
 * and report them to the parent fragment as a KeyboardListener. setKeyType, setItem and the style
 * setters should run before layout, because onSizeChanged reads them to load the icon and cache
 * its shadow. width and height come from onSizeChanged and size every bitmap and bounds here.
 */
package com.example.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;

import com.example.utils.StringCallback;
import com.example.utils.Utils;
import com.obdero.gifimage.GoodsItem;
import com.jaldetia.NorteNor.R;

public class KeyView extends View implements Drawable.Callback, View.OnClickListener {
	private Bitmap iconShadow;
	/**
	 * Inset of the border rectangle and the offset at which every shadow bitmap is drawn.
	 */
	private static int PADDING = 5;
	Paint shadowPaint;
	Paint blurPaint;
	/**
	 * All mode flags start true; capsOn selects upper-case text and the main asset or GIF, and the
	 * other flags are flipped by their own keys.
	 */
	boolean capsOn = true;
	boolean capsLocked = true;
	boolean numberMode = true;
	/**
	 * showBorder draws the grey outline and widens SPACE and RETURN icon padding from 10 to 25;
	 * showPreview draws the shadow under character glyphs.
	 */
	boolean showBorder = true;
	boolean showPreview = true;
	boolean specialMode = true;
	/** Aspect ratio computed once for fitting the key's gif */
	float scale = 0;
	KeyType keyType;
	GoodsItem keyData;
	private Drawable glowDrawable;
	StringCallback textHandler;
	/**
	 * Built once, on the first draw with an item, from the width and height at that time.
	 */
	private RectF bounds;
	private Drawable icon;
	/**
	 * Null when the view has no parent fragment, so every notification is guarded.
	 */
	KeyboardListener listener;
	/**
	 * Cached together with scale on the first character draw and reused afterwards.
	 */
	float scaleWidth, scaleHeight;
	int width, height, offsetX, offsetY;
	Context context;

	/**
	 * The context must implement StringCallback, and a non-null parent must implement
	 * KeyboardListener, or the casts throw.
	 */
	public KeyView(Context context, Fragment parent) {
		super(context);
		setTextHandler(context);
		if (parent != null) {
			listener = (KeyboardListener) parent;
		}
		shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(0xa6000000);
		blurPaint = new Paint();
		blurPaint.setAntiAlias(true);
		glowDrawable = getResources().getDrawable(R.drawable.glow_black);
		// Blur radius 5 softens the alpha masks that extractAlpha turns into shadows.
		blurPaint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));
		setOnClickListener(this);

	}

	private void setTextHandler(Context context) {

		this.context = context;
		textHandler = (StringCallback) context;

	}

	/**
	 * Draws the drawable at its current bounds into a width by height bitmap, so it needs a
	 * positive size from onSizeChanged first.
	 */
	public Bitmap renderToBitmap(Drawable asset) {
		Bitmap bmp = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas sc = new Canvas(bmp);
		asset.draw(sc);
		return bmp;
	}

	/**
	 * No outline and no glyph shadow; call before layout, because SPACE and RETURN padding is
	 * chosen from showBorder in onSizeChanged.
	 */
	public void applyGifStyle() {
		showBorder = false;
		showPreview = false;
	}

	public void setKeyType(KeyType type) {

		keyType = type;
	}

	public void setItem(GoodsItem item) {

		keyData = item;
	}

	/**
	 * Sets the caps state from outside and redraws without notifying the listener, so callers can
	 * sync all keys without feedback loops.
	 */
	public void updateKey(boolean caps, boolean capsLocked) {

		this.capsOn = caps;
		this.capsLocked = capsLocked;
		this.invalidate();
	}

	public void applySymbolStyle() {
		showPreview = false;
	}

	@Override
	public void invalidateDrawable(Drawable who) {
		this.invalidate();
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onClick(View v) {
		// Character keys and DELETE, RETURN, SPACE and KEYLOGO all type the item's title; the main
		// asset goes with it in caps mode, the display asset otherwise.
		if (keyType == null || keyType == KeyType.DELETE
				|| keyType == KeyType.RETURN || keyType == KeyType.SPACE
				|| keyType == KeyType.KEYLOGO) {
			String title = keyData.getTitle();

			// A null title is sent as a single space with no case change, while "a" with capsOn
			// set is sent as "A".
			if (title == null) {
				title = " ";

			} else if (capsOn) {
				title = title.toUpperCase();
			}
			// onKeyTyped's result drives caps. True turns caps on and locked, false clears them
			// only when locked, and the listener hears only these changes.
			boolean textEmpty = textHandler.onKeyTyped(title,
					capsOn ? keyData.getMainAsset() : keyData.getDisplayAsset());
			if (listener != null) {
				if (textEmpty) {
					capsOn = true;
					capsLocked = true;
					listener.onCapsChanged(capsOn, capsLocked);
				} else if (capsLocked) {
					capsOn = false;
					capsLocked = false;
					listener.onCapsChanged(capsOn, capsLocked);
				}
			}
		} else if (keyType == KeyType.CAPS) {
			// Only capsOn flips, and the listener always hears locked as false; the local
			// capsLocked is left unchanged.
			capsOn = !capsOn;
			if (listener != null)
				listener.onCapsChanged(capsOn, false);
		} else if (keyType == KeyType.ALPHNUM) {
			String gifName = keyData.getGifName();
			numberMode = !numberMode;
			// The resource name is the GIF name plus "x3" in number mode or "x6" otherwise, so
			// "keys" loads "keysx3"; with no GIF name the built-in number or alphabet drawable is
			// used.
			icon = numberMode ? (gifName != null ? Utils
					.loadDrawableByName(gifName + 'x' + 3, this.getContext())
					: getResources().getDrawable(R.drawable.number))
					: (gifName != null ? Utils.loadDrawableByName(gifName+'x'+6,this.getContext())
							: getResources().getDrawable(R.drawable.alphabet));
			// Same bounds as in onSizeChanged, and the shadow is taken from the new icon.
			icon.setBounds(10, 10, width - 10, height - 10);
			Bitmap original = renderToBitmap(icon);
			iconShadow = original.extractAlpha(blurPaint, new int[2]);
			// The full-colour copy is needed only long enough to extract the shadow mask.
			original.recycle();
			if (listener != null)
				listener.onNumberToggled(numberMode);
		} else if (keyType == KeyType.SPECIAL) {
			specialMode = !specialMode;
			if (listener != null)
				listener.onSpecialToggled(specialMode);
		} else if (keyType == KeyType.EMOJI) {
			textHandler.showEmojiKeyboard(keyData.getGifName());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until setItem has supplied data.
		if (keyData == null) {
			return;
		}
		if (bounds == null) {
			bounds = new RectF(PADDING, PADDING, width - PADDING, height
					- PADDING);
		}

		if (showBorder) {
			canvas.drawRoundRect(bounds, 10, 10, Utils.createPaint(
					Color.parseColor("#565656"), null, Paint.Style.STROKE, 2f));
		}

		// The logo animates, so its shadow is rebuilt from the current frame on each draw and both
		// bitmaps are recycled at once.
		if (keyType == KeyType.KEYLOGO) {
			if(icon!=null){
			canvas.drawRoundRect(bounds, 10, 10, Utils.createPaint(
					Color.parseColor("#565656"), null, Paint.Style.STROKE, 2f));
			Bitmap original = renderToBitmap(icon);
			int[] offset = new int[2];
			Bitmap shadow = original.extractAlpha(blurPaint, offset);
			canvas.drawBitmap(shadow, PADDING, PADDING, shadowPaint);
			original.recycle();
			shadow.recycle();
			icon.draw(canvas);
			}
		} else if (keyType != null) {
			// Other typed keys reuse the shadow cached in onSizeChanged or refreshed by the
			// ALPHNUM click.
			if (icon != null) {
				canvas.drawBitmap(iconShadow, PADDING, PADDING, shadowPaint);
				icon.draw(canvas);
			}
		} else {
			// Character glyph: the main GIF in caps mode, otherwise the overlay GIF for animated
			// items and the main GIF for the rest.
			pl.droidsonroids.gif.GifDrawable glyph = null;
			if (capsOn) {
				glyph = keyData.loadMainGif(context);
			} else {
				glyph = keyData.getAnimated() ? keyData
						.loadOverlayGif(context) : keyData.loadMainGif(context);
			}
			if (glyph != null) {
				Bitmap original = renderToBitmap(glyph);
				int[] offset = new int[2];
				Bitmap shadow = original.extractAlpha(blurPaint, offset);
				if (height < width) {
					// Computed only while scale is 0, then reused. For width 200, height 100 and
					// a GIF 80 wide: scale 0.5, scaleWidth 40, scaleHeight 50, offsetX 80, offsetY
					// 25.
					if (scale == 0) {
						scale = (float) height / width;
						scaleWidth = ((glyph.getIntrinsicWidth() < width) ? glyph.getIntrinsicWidth()
								: width) * scale;
						scaleHeight = height * scale;
						offsetX = (int) ((width - scaleWidth) * 0.5f);
						offsetY = (int) ((height - scaleHeight) * 0.5f);
					}
					glyph.setBounds(offsetX, offsetY,
							offsetX + (int) scaleWidth, offsetY
							+ (int) scaleHeight);
				} else {
					// Tall or square key: scale is the GIF's aspect ratio; for width 100, height
					// 150 and a 40 by 80 GIF, scaleWidth is 42.5 and offsetX 26, giving bounds
					// 26,15 to 68,135.
					if (scale == 0) {
						scale = (float) glyph.getIntrinsicWidth() / glyph.getIntrinsicHeight();
						scaleWidth = (width - 15) * scale;
						offsetX = (int) ((width - PADDING - scaleWidth) * 0.5f);
					}
					// A square key ignores the cached values and uses a fixed 25 pixel inset.
					if (height == width) {
						glyph.setBounds(25, 25, width - 25, height - 25);
					} else {
						glyph.setBounds(offsetX, 15, offsetX
								+ (int) scaleWidth, height - 15);
					}
				}
				// The shadow is drawn, and both bitmaps recycled, only while showPreview is set.
				if (showPreview) {
					canvas.drawBitmap(shadow, PADDING, PADDING, shadowPaint);
					original.recycle();
					shadow.recycle();
				}
				glyph.draw(canvas);
				// Lets GIF frame updates call invalidateDrawable and schedule through this view.
				glyph.setCallback(this);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Stored for renderToBitmap, the bounds rectangle and the glyph fitting in onDraw.
		this.width = w;
		this.height = h;

		String gifName = null;
		if (keyData != null) {
			gifName = keyData.getGifName();

		}

		// Each typed key loads the GIF name plus "x" and a digit from 0 to 6, falling back to a
		// built-in drawable when the item has no GIF name.
		if (keyType == KeyType.DELETE) {
			icon = gifName != null ? Utils.loadDrawableByName(gifName + 'x' + 0,
					this.getContext()) : getResources()
					.getDrawable(R.drawable.btn_delete);
			// Keeps the delete icon square and centred: for width 200 and height 100, actualWidth
			// is 50 and the bounds are 60,10 to 140,90.
			int actualWidth = (int) ((width - height) * 0.5f);
			icon.setBounds(10 + actualWidth, 10, actualWidth + height - 10,
					height - 10);
		} else if (keyType == KeyType.ALPHNUM) {
			icon = numberMode ? (gifName != null ? Utils.loadDrawableByName(gifName+'x'+3,this.getContext())
					: getResources().getDrawable(R.drawable.number))
					: (gifName != null ? Utils.loadDrawableByName(gifName+'x'+6,this.getContext())
							: getResources().getDrawable(R.drawable.alphabet));
			icon.setBounds(10, 10, width - 10, height - 10);
		} else if (keyType == KeyType.EMOJI) {
			icon = getResources().getDrawable(R.drawable.emoji);
			icon.setBounds(20, 20, width - 20, height - 20);
		} else if (keyType == KeyType.SPACE) {
			icon = gifName != null ? Utils.loadDrawableByName(gifName + 'x' + 2,
					this.getContext()) : getResources().getDrawable(
							R.drawable.btn_space);
			int padding = showBorder ? 25 : 10;
			icon.setBounds(padding, padding, width - padding, height - padding);
		} else if (keyType == KeyType.SPECIAL) {
			icon = gifName != null ? Utils.loadDrawableByName(gifName + 'x' + 5,
					this.getContext()) : getResources().getDrawable(
							R.drawable.btn_special);
			icon.setBounds(10, 10, width - 10, height - 10);
		} else if (keyType == KeyType.RETURN) {
			icon = gifName != null ? Utils.loadDrawableByName(gifName + 'x' + 1,
					this.getContext()) : getResources().getDrawable(
							R.drawable.btn_return);
			int padding = showBorder ? 25 : 10;
			icon.setBounds(padding, padding, width - padding, height - padding);
		} else if (keyType == KeyType.CAPS) {
			icon = gifName != null ? Utils.loadDrawableByName(gifName + 'x' + 4,
					this.getContext()) : getResources().getDrawable(
							R.drawable.btn_caps);
			icon.setBounds(10, 10, width - 10, height - 10);
			// CAPS reacts to clicks only for animated items; otherwise its click listener is
			// cleared.
			setOnClickListener(keyData.getAnimated() ? this : null);
		} else if (keyType == KeyType.KEYLOGO) {
			// The logo is the item's own GIF, and the callback lets its frames redraw this key.
			icon = keyData.loadGif(context);
			if (icon != null) {
				icon.setBounds(20, 20, width - 20, height - 20);
				icon.setCallback(this);
			}
		}
		// Caches the blurred shadow once per size so onDraw does not rebuild it for static icons.
		if (icon != null) {
			Bitmap original = renderToBitmap(icon);
			int[] offset = new int[2];
			iconShadow = original.extractAlpha(blurPaint, offset);
			original.recycle();
		}
	}

	/**
	 * Drawable.Callback methods that let animated drawables drive their frames
	 * through this view
	 */
	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		// when is an uptime timestamp, so the difference from the current uptime is the delay
		// before the frame runnable runs.
		this.postDelayed(what, when - SystemClock.uptimeMillis());
	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		// Drops a pending frame runnable that scheduleDrawable posted.
		this.removeCallbacks(what);
	}

}
