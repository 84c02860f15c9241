package com.selridex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays a custom view through the installed chrome client and ends it through the JavaScript
 * interface, checking the layouts and the fullscreen flag. It also checks that the progress bar
 * follows load progress.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	MainActivity activity;
	WebChromeClient client;

	@Before
	public void start() throws Exception {
		activity = Launch.start().get();
		client = shadowOf(activity.webView).getWebChromeClient();
	}

	boolean fullscreen() {
		// Reads the window's FLAG_FULLSCREEN bit.
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	@Test
	public void videoGoesFullscreenUntilItEnds() {
		View video = new View(activity);
		boolean[] hidden = { false };
		// The callback sets hidden[0], so the test can see that the client reported the view
		// hidden.
		client.onShowCustomView(video, () -> hidden[0] = true);
		assertSame(activity.findViewById(R.id.videoLayout), video.getParent());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.videoLayout).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.nonVideoLayout).getVisibility());
		assertTrue(fullscreen());

		((VideoJsInterface) shadowOf(activity.webView).getJavascriptInterface("_VideoEnabledWebView")).notifyVideoEnd();
		// The end notice is posted to the main looper, so it takes effect only after idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(video.getParent());
		assertEquals(View.GONE, activity.findViewById(R.id.videoLayout).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.nonVideoLayout).getVisibility());
		// Fullscreen is cleared and the callback has run.
		assertTrue(!fullscreen() && hidden[0]);
	}

	@Test
	public void progressBarShowsWhileAPageLoads() {
		// Progress 40 keeps the bar visible at 40, while 100 hides it.
		client.onProgressChanged(activity.webView, 40);
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		assertEquals(40, activity.progressBar.getProgress());
		client.onProgressChanged(activity.webView, 100);
		assertEquals(View.GONE, activity.progressBar.getVisibility());
	}
}
