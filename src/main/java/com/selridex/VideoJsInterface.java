/*
 * Exposed to page JavaScript; it receives the page's video-ended notice and hides the custom view
 * in response.
 */
package com.selridex;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

class VideoJsInterface {
	final VideoEnabledWebView webView;

	VideoJsInterface(VideoEnabledWebView webView) {
		this.webView = webView;
	}

	@JavascriptInterface
	public void notifyVideoEnd() {
		// JavascriptInterface calls arrive off the UI thread, so the hide is posted to the main
		// looper, where view changes must happen.
		new Handler(Looper.getMainLooper()).post(webView.chromeClient::onHideCustomView);
	}
}
