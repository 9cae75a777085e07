/*
 * Package-private enum with two share target constants and no data.
 */
package com.jaldetia.NorteNor;

	enum ShareTarget{
		WHATSUP,
		OTHER
	}
