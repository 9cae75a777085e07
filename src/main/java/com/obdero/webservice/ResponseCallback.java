/*
 * Receives a response body together with its request type and category id.
 */
package com.obdero.webservice;

public interface ResponseCallback {
	void onResponse(String jsonString, RequestType type, Integer categoryId);
}
