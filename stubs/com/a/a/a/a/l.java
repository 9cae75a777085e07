/*
 * Stand-in for com.a.a.a.a.l of the in-app billing helper: a purchase, its sku and developer payload.
 */
package com.a.a.a.a;

public class l {

	private final String sku;
	private final String payload;

	public l(String sku, String payload) {
		this.sku = sku;
		this.payload = payload;
	}

	/** The sku bought. */
	public String b() {
		return sku;
	}

	/** The developer payload given with the purchase. */
	public String c() {
		return payload;
	}

	@Override
	public String toString() {
		return "Purchase " + sku;
	}
}
