/*
 * Stand-in for com.a.a.a.a.k of the in-app billing helper: the inventory, the purchases owned by sku.
 */
package com.a.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class k {

	private final Map<String, l> purchases = new HashMap<String, l>();

	/** An empty inventory. */
	public k() {
	}

	/** The purchase of this sku, or null when it is not owned. */
	public l a(String sku) {
		return purchases.get(sku);
	}

	/** Erases the purchase of this sku. */
	public void b(String sku) {
		purchases.remove(sku);
	}

	/** Adds a purchase to the inventory. */
	public void c(l purchase) {
		purchases.put(purchase.b(), purchase);
	}
}
