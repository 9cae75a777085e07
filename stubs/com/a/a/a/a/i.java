/*
 * Stand-in for com.a.a.a.a.i of the in-app billing helper: told when an inventory query ends.
 */
package com.a.a.a.a;

public interface i {

	/** The query ended with this result and this inventory. */
	void a(j result, k inventory);
}
