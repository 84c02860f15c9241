/*
 * Keeps the URL bar in step with page loads, loads every navigation with the activity's extra
 * headers, and retries a page once after an unknown error.
 */
package com.selridex;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class MainWebViewClient extends WebViewClient {
	final MainActivity activity;
	String retriedUrl;

	MainWebViewClient(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// retriedUrl is kept only while that same URL is loading, so a later failure on another
		// page can retry again.
		if (!url.equals(retriedUrl)) {
			retriedUrl = null;
		}
		if (!url.contains("data:text/html")) {
			activity.urlEditText.setText(url);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true in both branches means the WebView never loads the link itself; rtsp
		// links only show a toast.
		if (url.startsWith("rtsp://")) {
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.rtsp_premium), Toast.LENGTH_LONG)
					.show();
		} else {
			view.loadUrl(url, activity.extraHeaders);
		}
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Because failingUrl must differ from retriedUrl, each URL is retried at most once until a
		// different page starts.
		if (errorCode == ERROR_UNKNOWN && !failingUrl.equals(retriedUrl)) {
			retriedUrl = failingUrl;
			activity.webView.loadUrl(failingUrl, activity.extraHeaders);
		}
	}
}
