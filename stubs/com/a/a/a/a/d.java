/*
 * Stand-in for com.a.a.a.a.d, the in-app billing helper: there is no billing service here, so every
 * call answers unpaid. Setup reports billing unavailable, a purchase fails with no purchase, the
 * inventory owns nothing and a consumption fails. The answers come at once, on the calling thread.
 */
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class d {

	private static final String TAG = "BillingStandIn";
	private static final int RESPONSE_OK = 0;
	private static final int RESPONSE_BILLING_UNAVAILABLE = 3;

	private boolean debug;
	private boolean disposed;

	/** Neither is kept: no service is bound and nothing is signed here, so nothing is verified. */
	public d(Context context, String key) {
	}

	/** Turns debug logging on or off. */
	public void a(boolean debug) {
		this.debug = debug;
	}

	/** Starts the setup; it ends at once with billing unavailable. */
	public void a(e listener) {
		listener.a(answer("setup", RESPONSE_BILLING_UNAVAILABLE, "Billing service unavailable"));
	}

	/** Disposes of the helper. */
	public void a() {
		disposed = true;
		log("disposed");
	}

	/**
	 * Handles an activity result and says whether it belonged to a purchase of this helper. No
	 * purchase flow is ever launched here, so none does.
	 */
	public boolean a(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Buys sku; the purchase fails at once with billing unavailable and no purchase. */
	public void a(Activity activity, String sku, int requestCode, g listener, String payload) {
		listener.a(answer("purchase of " + sku, RESPONSE_BILLING_UNAVAILABLE,
				"Billing service unavailable"), null);
	}

	/** Queries the inventory; it owns nothing. */
	public void a(boolean querySkuDetails, List<String> skus, i listener) {
		listener.a(answer("inventory", RESPONSE_OK, "Inventory owns nothing"), new k());
	}

	/** Consumes purchase; the consumption fails at once with billing unavailable. */
	public void a(l purchase, h listener) {
		listener.a(purchase, answer("consumption of " + purchase, RESPONSE_BILLING_UNAVAILABLE,
				"Billing service unavailable"));
	}

	private j answer(String call, int response, String message) {
		j result = new j(response, message);
		log(call + ": " + result);
		return result;
	}

	private void log(String message) {
		if (debug)
			Log.d(TAG, message + (disposed ? " (disposed)" : ""));
	}
}
