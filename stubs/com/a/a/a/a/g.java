/*
 * Stand-in for com.a.a.a.a.g of the in-app billing helper: told when a purchase ends.
 */
package com.a.a.a.a;

public interface g {

	/** The purchase ended with this result; purchase is null when nothing was bought. */
	void a(j result, l purchase);
}
