/*
 * Stand-in for com.a.a.a.a.e of the in-app billing helper: told when the setup of d ends.
 */
package com.a.a.a.a;

public interface e {

	/** The setup ended with this result. */
	void a(j result);
}
