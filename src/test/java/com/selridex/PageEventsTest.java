/*
 * Calls the installed WebViewClient's callbacks directly to check the address bar, link handling
 * and error retries, reading the results from the shadow WebView.
 */
package com.selridex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PageEventsTest {
	MainActivity activity;
	WebViewClient client;

	@Before
	public void start() throws Exception {
		activity = Launch.start().get();
		client = shadowOf(activity.webView).getWebViewClient();
	}

	@Test
	public void startedPageShowsItsAddress() {
		client.onPageStarted(activity.webView, "http://example.test/", null);
		// A data: page leaves the bar at the last http address, so only the first start shows.
		client.onPageStarted(activity.webView, "data:text/html,<p>", null);
		assertEquals("http://example.test/", activity.urlEditText.getText().toString());
	}

	@Test
	public void linksLoadWithTheHeadersButRtsp() {
		// An rtsp link is reported as handled, shows the premium toast and loads nothing.
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, "rtsp://example.test/v"));
		assertEquals(activity.getString(R.string.rtsp_premium), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity.webView).getLastLoadedUrl());
		// Other links are loaded by the app itself with the extra headers and reported as handled.
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, "http://example.test/a"));
		assertEquals("http://example.test/a", shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals(activity.extraHeaders, shadowOf(activity.webView).getLastAdditionalHttpHeaders());
	}

	@Test
	public void onlyAnUnknownErrorLoadsAgainOnceWithTheHeaders() {
		// An error code other than ERROR_UNKNOWN triggers no reload.
		client.onReceivedError(activity.webView, -2, "", "http://example.test/b");
		assertNull(shadowOf(activity.webView).getLastLoadedUrl());
		// An unknown error loads the failing URL again with the headers.
		client.onReceivedError(activity.webView, WebViewClient.ERROR_UNKNOWN, "", "http://example.test/b");
		assertEquals("http://example.test/b", shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals(activity.extraHeaders, shadowOf(activity.webView).getLastAdditionalHttpHeaders());
		// about:blank marks the last load, so a later reload would show up here.
		activity.webView.loadUrl("about:blank");
		client.onPageStarted(activity.webView, "http://example.test/b", null);
		// After page b has started, a further unknown error for b does not reload, and the last
		// load stays about:blank.
		client.onReceivedError(activity.webView, WebViewClient.ERROR_UNKNOWN, "", "http://example.test/b");
		assertEquals("about:blank", shadowOf(activity.webView).getLastLoadedUrl());
		client.onPageStarted(activity.webView, "http://example.test/c", null);
		// Once page c has started, an unknown error for b reloads b again.
		client.onReceivedError(activity.webView, WebViewClient.ERROR_UNKNOWN, "", "http://example.test/b");
		assertEquals("http://example.test/b", shadowOf(activity.webView).getLastLoadedUrl());
	}
}
