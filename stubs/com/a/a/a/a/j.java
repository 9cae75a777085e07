/*
 * Stand-in for com.a.a.a.a.j of the in-app billing helper: the result of a billing call, a response
 * code (0 success, 3 billing unavailable, 7 item already owned) and a message.
 */
package com.a.a.a.a;

public class j {

	private final int response;
	private final String message;

	public j(int response, String message) {
		this.response = response;
		this.message = message;
	}

	/** The response code. */
	public int a() {
		return response;
	}

	/** Success: the response is 0. */
	public boolean c() {
		return response == 0;
	}

	/** Failure: any other response. */
	public boolean d() {
		return !c();
	}

	@Override
	public String toString() {
		return "Billing result: " + message + " (response " + response + ")";
	}
}
