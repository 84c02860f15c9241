/*
 * Checks that applyProxy writes the host and port into the HTTP and HTTPS proxy properties, and
 * which proxy pickProxy chooses.
 */
package com.selridex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxyTest {
	static final String[] SETTINGS = { "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort" };
	MainActivity activity;

	@Before
	public void start() throws Exception {
		activity = Launch.start().get();
	}

	@After
	public void clearProxy() {
		for (String setting : SETTINGS) {
			// System properties outlive a single test, so the four proxy settings are cleared
			// after each one.
			System.clearProperty(setting);
		}
	}

	@Test
	public void applyProxyPointsHttpAndHttpsAtIt() {
		activity.applyProxy(new ProxyServer("localhost", 8118, "de", true));
		// The expected values are in the same order as SETTINGS: host and port for http, then for
		// https.
		String[] expected = { "localhost", "8118", "localhost", "8118" };
		for (int i = 0; i < SETTINGS.length; i++) {
			assertEquals(expected[i], System.getProperty(SETTINGS[i]));
		}
	}

	@Test
	public void pickProxyTakesTheInitialOneElseTheFirst() {
		// The client info here holds no proxies, so pickProxy returns null.
		assertNull(activity.pickProxy());
		ProxyServer first = new ProxyServer("localhost", 1, "de", false);
		ProxyServer initial = new ProxyServer("localhost", 2, "fr", true);
		activity.clientInfo.proxies.add(first);
		// With no initial proxy in the list, the first one is picked.
		assertSame(first, activity.pickProxy());
		activity.clientInfo.proxies.add(initial);
		// An initial proxy wins even though it comes second in the list.
		assertSame(initial, activity.pickProxy());
	}
}
