/*
 * Adds window fullscreen to VideoChromeClient: the flag is set after the custom view is shown and
 * cleared after it is hidden.
 */
package com.selridex;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

class VideoFullscreenHelper extends VideoChromeClient {
	final MainActivity activity;

	VideoFullscreenHelper(MainActivity mainActivity, View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
		super(nonVideoLayout, videoLayout, loadingView, webView);
		this.activity = mainActivity;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onHideCustomView() {
		super.onHideCustomView();
		// The flag is cleared even when super returned early because no view was showing.
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
