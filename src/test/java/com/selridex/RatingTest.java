/*
 * Checks when the rating prompt appears and what its labels do. Before each start, it seeds the
 * start count and the last-shown time in shared preferences. The dialog appears only when the last
 * showing is more than a week back and the prompt has not been turned off. The start number
 * decides which labels show: feedback on start 3, remind on start 4 and later, and no-thanks on
 * start 6.
 */
package com.selridex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
	/**
	 * One week in seconds: 7 × 24 × 3600 = 604800.
	 */
	static final long WEEK = 604800;
	MainActivity activity;

	/** Starts the app as the startCount-th start, the prompt last shown ago seconds before. */
	Dialog prompt(int startCount, long ago) throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.selridex", Context.MODE_PRIVATE);
		// StartCount is stored one lower because the start itself raises it; for example,
		// prompt(3, …) stores 2. Times are in seconds.
		prefs.edit().putInt("StartCount", startCount - 1).putLong("last_showed_to_rate", System.currentTimeMillis() / 1000L - ago).commit();
		activity = Launch.start().get();
		return ShadowDialog.getLatestDialog();
	}

	int visibility(Dialog dialog, int id) {
		return dialog.findViewById(id).getVisibility();
	}

	/** Clicks a label of the dialog, checks that it closes, and returns the activity that the click started. */
	Intent click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		assertFalse(dialog.isShowing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsAWeekAfterTheLastTimeUnlessTurnedOff() throws Exception {
		activity = Launch.start().get();
		assertNull(ShadowDialog.getLatestDialog());
		// A first start shows nothing but still records a last-shown time.
		assertNotEquals(0, activity.prefs.getLong(activity.ratingKey, 0));
		// Just under a week is too soon for the prompt to show.
		assertNull(prompt(2, WEEK - 60));
		Dialog dialog = prompt(3, WEEK + 1);
		assertTrue(dialog.isShowing());
		// Showing the prompt stamps the current time, which falls within the last minute.
		assertTrue(activity.prefs.getLong(activity.ratingKey, 0) > System.currentTimeMillis() / 1000L - 60);
		TextView shareIt = dialog.findViewById(R.id.share_it);
		assertEquals("SHARE IT", shareIt.getText().toString());
		// Setting null text reads back as an empty string.
		shareIt.setText(null);
		assertEquals("", shareIt.getText().toString());
		// On start 3, feedback shows and remind is hidden.
		assertEquals(View.VISIBLE, visibility(dialog, R.id.feedback));
		assertEquals(View.GONE, visibility(dialog, R.id.remind_me));
		activity.dontShowAgain();
		ShadowDialog.reset();
		// After dontShowAgain, even a week-old time shows nothing.
		assertNull(prompt(4, WEEK + 1));
	}

	@Test
	public void laterStartsOfferRemindAndNoThanks() throws Exception {
		Dialog dialog = prompt(4, WEEK + 1);
		// On start 4, remind shows, while feedback and no-thanks are hidden.
		assertEquals(View.GONE, visibility(dialog, R.id.feedback));
		assertEquals(View.VISIBLE, visibility(dialog, R.id.remind_me));
		assertEquals(View.GONE, visibility(dialog, R.id.no_thanks));
		// Remind later closes the dialog without starting any activity.
		assertNull(click(dialog, R.id.remind_me));
		// On start 6, no-thanks shows, and clicking it turns the prompt off.
		assertEquals(View.VISIBLE, visibility(prompt(6, WEEK + 1), R.id.no_thanks));
		click(ShadowDialog.getLatestDialog(), R.id.no_thanks);
		assertTrue(activity.prefs.getBoolean("dont_show_again", false));
	}

	@Test
	public void shareRateAndFeedbackDoTheirPart() throws Exception {
		// Share and feedback open choosers without turning the prompt off.
		assertEquals(Intent.ACTION_CHOOSER, click(prompt(2, WEEK + 1), R.id.share_it).getAction());
		assertEquals(Intent.ACTION_CHOOSER, click(prompt(3, WEEK + 1), R.id.feedback).getAction());
		assertFalse(activity.prefs.getBoolean("dont_show_again", false));
		// Rate opens the store page and turns the prompt off.
		Intent store = click(prompt(4, WEEK + 1), R.id.rate_it);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.selridex", store.getDataString());
		assertTrue(activity.prefs.getBoolean("dont_show_again", false));
	}
}
