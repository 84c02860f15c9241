/*
 * Checks two starts in a row. The first stores an id and a key pair, counts one start, ends on the
 * connection error and installs the expected WebView clients. Destroying the activity clears
 * cookies, and the next start counts two.
 */
package com.selridex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void firstStartStoresKeysAndShowsTheConnectionError() throws Exception {
		ActivityController<MainActivity> controller = Launch.start();
		MainActivity activity = controller.get();
		assertEquals(1, activity.getStartCount());
		assertNotNull(activity.prefs.getString("uuid", null));
		assertFalse(activity.getPublicKey().isEmpty());
		assertFalse(activity.getPrivateKey().isEmpty());
		assertTrue(activity.isFirstRun());
		assertEquals(View.GONE, activity.loadingPanel.getVisibility());
		// A visible connection error means ConfigTask received null client info and took its error
		// path.
		assertEquals(View.VISIBLE, activity.connectionErrorLayout.getVisibility());
		assertTrue(shadowOf(activity.webView).getWebViewClient() instanceof MainWebViewClient);
		assertTrue(shadowOf(activity.webView).getWebChromeClient() instanceof VideoFullscreenHelper);

		CookieManager.getInstance().setCookie("http://example.test/", "k=v");
		controller.destroy();
		// Destroying the activity must remove the cookie set just before it.
		assertFalse(CookieManager.getInstance().hasCookies());
		// The start count persists in preferences across activities, so the second start reads 2.
		assertEquals(2, Launch.start().get().getStartCount());
	}
}
