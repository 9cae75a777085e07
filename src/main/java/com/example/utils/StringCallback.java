package com.example.utils;

/**
 * Implemented by the activity hosting the key views: a key tap hands over its text and glyph
 * asset, and the emoji key asks for the emoji keyboard.
 */
public interface StringCallback {

	/**
	 * A key was tapped: tag is the key's text, asset the glyph asset to insert. The result tells
	 * the key whether caps should turn on and lock.
	 */
	boolean onKeyTyped(String tag, String asset);

	/** The emoji key was tapped; gifName is the key's gifName. */
	void showEmojiKeyboard(String gifName);
}
