package com.selridex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Checks that the navigation buttons and the hardware back key reach the WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	MainActivity activity;
	ShadowWebView webView;

	@Before
	public void start() throws Exception {
		activity = Launch.start().get();
		webView = shadowOf(activity.webView);
	}

	@Test
	public void buttonsReachTheWebView() {
		// Two history entries let both back and forward be issued.
		webView.pushEntryToHistory("http://example.test/a");
		webView.pushEntryToHistory("http://example.test/b");
		activity.navBack.performClick();
		activity.navForward.performClick();
		activity.navRefresh.performClick();
		// Each button reaches the WebView exactly once.
		assertEquals(1, webView.getGoBackInvocations());
		assertEquals(1, webView.getGoForwardInvocations());
		assertEquals(1, webView.getReloadInvocations());
	}

	void pressBack() {
		// A full key press, down then up, is sent so the activity's back handling runs.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backKeyGoesBackInTheWebViewWhileItCan() {
		// While the WebView can go back, back goes back in the page.
		webView.setCanGoBack(true);
		pressBack();
		assertEquals(1, webView.getGoBackInvocations());
		assertFalse(activity.isFinishing());
		webView.setCanGoBack(false);
		pressBack();
		assertEquals(1, webView.getGoBackInvocations());
		// Once the WebView cannot go back, the same key finishes the activity, and goBack stays at
		// one call.
		assertTrue(activity.isFinishing());
	}
}
