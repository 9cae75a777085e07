/*
 * AsyncTask that POSTs form parameters to a URL and hands the response text back to a
 * ResponseCallback on the UI thread. configure must be called before execute to set the URL,
 * parameters, request type and category id. By default, onPreExecute shows a blocking progress
 * dialog. The HTTP call runs in doInBackground, and onPostExecute closes the dialog and forwards
 * the result.
 */
package com.obdero.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

public class WebServiceTask extends AsyncTask<Void, Void, String> {

	String url;
	List<NameValuePair> params;
	ResponseCallback listener;
	Integer categoryId;
	RequestType requestType;
	ProgressDialog progressDialog = null;
	boolean showProgress = true;
	Context context;

	/**
	 * The fragment, or the context when the fragment is null, must implement ResponseCallback, or
	 * the cast throws ClassCastException.
	 */
	public WebServiceTask(Context context, Fragment fragment) {
		if (fragment != null) {
			listener = (ResponseCallback) fragment;
		} else {
			listener = (ResponseCallback) context;
		}
		this.context = context;
	}

	private String readStream(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is),
				8 * 1024);
		StringBuilder sb = new StringBuilder();
		String line;
		// Lines are joined with no separator, so line breaks in the body are dropped. For example,
		// "{" then "}" becomes "{}".
		while ((line = reader.readLine()) != null) {
			sb.append(line);
		}
		is.close();

		return sb.toString();
	}

	private String post(String url, List<NameValuePair> nvps) {
		String result = "";
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			// Every request carries a custom METHOD header set to "messageentry".
			httppost.setHeader("METHOD", "messageentry");
			if (nvps != null) {
				// Parameters are sent URL-encoded as UTF-8 form data.
				httppost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			}
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			result = readStream(entity.getContent());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private void notifyListener(String json) {
		listener.onResponse(json, requestType, categoryId);

	}

	/**
	 * Runs on the background thread through doInBackground, using the URL and parameters stored by
	 * configure.
	 */
	protected String fetchInBackground(Void... voids) {
		return post(url, params);
	}

	protected void configure(RequestType reqType, String clientUrl,
			List<NameValuePair> request, Integer category) {
		requestType = reqType;
		setUrl(clientUrl);
		categoryId = category;
		setParams(request);
	}

	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		// The dialog is closed only if it was created and is still showing. The listener is
		// notified in both branches.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			notifyListener(result);
		} else {
			notifyListener(result);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchInBackground(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	};

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// showProgress is true unless changed, so by default the dialog is always shown. The
		// dialog can't be dismissed by the user and stays up until handleResult.
		if (showProgress) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Loading..");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

}
