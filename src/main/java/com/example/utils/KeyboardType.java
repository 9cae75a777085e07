package com.example.utils;

/**
 * The keyboards the pager can show, and the kinds of tap that ImageListener reports.
 */
public enum KeyboardType {
	NORMALKEYBOARD, BUBBLEKEYBOARD, CATEGORYKEYBOARD, IMAGEBYCATEGORYKEYBOARD, HI5GIF,
	HI5CATEGORYIMAGE, HI5IMAGEGIF, SHAREKEYBOARD, EMOJIKEYBOARD, SPECIALE, SPECIALW, LOCKKEYBOARD
}
