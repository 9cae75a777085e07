/*
 * Starts the category-list and category-image requests. Each call builds a new WebServiceTask,
 * configures it and executes it asynchronously. The result goes to the fragment's
 * ResponseCallback, or to the context's when the fragment is null.
 */
package com.obdero.webservice;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ApiClient {

	public void fetchCategoryList(Context context, Fragment listener,
			RequestType type) {
		WebServiceTask task = new WebServiceTask(context, listener);
		// No form parameters means the POST is sent without a body, and the callback receives a
		// null category id.
		task.configure(type, "http://api.example/WebService/GIFKeyBoard/GetCategoryList.php", null, null);
		task.execute();
	}

	public void fetchImagesByCategory(Context context, Fragment listener,
			RequestType type, String categoryId, String url) {

		WebServiceTask task = new WebServiceTask(context, listener);
		// The category id is sent as the single form field "CategoryId".
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
		nvps.add(new BasicNameValuePair("CategoryId", categoryId));
		// categoryId must be a decimal integer string, or parseInt throws before the task runs.
		task.configure(type, url, nvps,
				Integer.parseInt(categoryId));
		task.execute();
	}

}
