/*
 * Swaps the screen between the page and a fullscreen custom view that the WebView supplies, and
 * passes load progress on to a LoadingListener. onShowCustomView keeps the view and its callback,
 * puts the view in the video layout, hides the page layout and injects a script. The script
 * reports the end of a video through the _VideoEnabledWebView interface. onHideCustomView reverses
 * the swap and then tells the WebView through the stored callback.
 */
package com.selridex;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class VideoChromeClient extends WebChromeClient {
	final View nonVideoLayout;
	final ViewGroup videoLayout;
	final View loadingView;
	final VideoEnabledWebView webView;
	/**
	 * This is set through setListener. onProgressChanged calls it directly, so it must be set
	 * before any progress arrives.
	 */
	LoadingListener listener;
	/**
	 * This is non-null only while a custom view is showing; onHideCustomView uses it as its guard.
	 */
	View videoView;
	CustomViewCallback videoViewCallback;

	VideoChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
		this.nonVideoLayout = nonVideoLayout;
		this.videoLayout = videoLayout;
		this.loadingView = loadingView;
		this.webView = webView;
	}

	void setListener(LoadingListener listener) {
		this.listener = listener;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		videoView = view;
		videoViewCallback = callback;
		videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		videoLayout.setVisibility(View.VISIBLE);
		nonVideoLayout.setVisibility(View.INVISIBLE);
		// Only the first video element on the page gets the ended listener, and only if one exists
		// when the script runs.
		webView.loadUrl("javascript:(function(){var v=document.querySelector('video');"
				+ "if(v)v.addEventListener('ended',function(){_VideoEnabledWebView.notifyVideoEnd();});})()");
	}

	@Override
	public void onHideCustomView() {
		// A hide with no custom view showing returns at once, so repeated hides do nothing.
		if (videoView == null) {
			return;
		}
		videoLayout.removeView(videoView);
		videoLayout.setVisibility(View.GONE);
		nonVideoLayout.setVisibility(View.VISIBLE);
		// The field is cleared before the callback, so a hide triggered from inside the callback
		// returns early.
		videoView = null;
		videoViewCallback.onCustomViewHidden();
	}

	@Override
	public View getVideoLoadingProgressView() {
		return loadingView;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		listener.onProgressChanged(progress);
	}
}
