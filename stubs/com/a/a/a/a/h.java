/*
 * Stand-in for com.a.a.a.a.h of the in-app billing helper: told when a consumption ends.
 */
package com.a.a.a.a;

public interface h {

	/** The consumption of purchase ended with this result. */
	void a(l purchase, j result);
}
