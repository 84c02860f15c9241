/*
 * Drives the address bar with key events and clicks, then checks what the WebView loads and how
 * the clear button responds.
 */
package com.selridex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressBarTest {
	MainActivity activity;

	@Before
	public void start() throws Exception {
		activity = Launch.start().get();
	}

	/**
	 * Sends a full Enter press, down then up, and returns the last URL the shadow WebView loaded,
	 * or null if none has loaded yet.
	 */
	String enter(String address) {
		activity.urlEditText.setText(address);
		activity.urlEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		activity.urlEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		return shadowOf(activity.webView).getLastLoadedUrl();
	}

	@Test
	public void enterLoadsTheAddress() {
		assertNull(enter(""));
		assertEquals("http://example.test", enter("example.test"));
		assertEquals("https://example.test/a", enter("https://example.test/a"));
		// The load also carries the activity's extra headers.
		assertEquals(activity.extraHeaders, shadowOf(activity.webView).getLastAdditionalHttpHeaders());
	}

	@Test
	public void otherKeysReachTheBar() {
		activity.urlEditText.setText("");
		activity.urlEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertEquals("a", activity.urlEditText.getText().toString());
	}

	@Test
	public void clearButtonShowsWithFocusAndEmptiesTheBar() {
		// Focus alone makes the clear button visible, before any text is typed.
		activity.urlEditText.requestFocus();
		assertEquals(View.VISIBLE, activity.clearButton.getVisibility());
		activity.urlEditText.setText("example.test");
		activity.clearButton.performClick();
		assertEquals("", activity.urlEditText.getText().toString());
		// Moving focus to the main layout takes it off the bar and hides the clear button again.
		activity.findViewById(R.id.main_layout).requestFocus();
		assertEquals(View.GONE, activity.clearButton.getVisibility());
	}
}
