package com.selridex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Opens the popup menu from its button and from two other views, and picks each of its three
 * items. It then checks the share and feedback choosers and the exit.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	MainActivity activity;

	@Before
	public void start() throws Exception {
		activity = Launch.start().get();
	}

	PopupMenu open(View button) {
		button.performClick();
		// Robolectric tracks the popup shown last, which is the one this click just created.
		return ShadowPopupMenu.getLatestPopupMenu();
	}

	/** Picks a menu item and returns the intent that the chooser it starts offers. */
	Intent pick(int item) {
		open(activity.findViewById(R.id.menu)).getMenu().performIdentifierAction(item, 0);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real intent in EXTRA_INTENT, so that is what gets returned.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void menuButtonFlagAndExpandOpenTheMenu() {
		PopupMenu menu = open(activity.findViewById(R.id.menu));
		assertTrue(shadowOf(menu).isShowing());
		// The main menu holds exactly three items: recommend, feedback and exit.
		assertEquals(3, menu.getMenu().size());
		PopupMenu fromFlag = open(activity.countrySelect);
		// Each opening view gets its own new popup, so no two are the same instance.
		assertNotSame(menu, fromFlag);
		assertNotSame(fromFlag, open(activity.expandButton));
	}

	@Test
	public void itemsShareSendFeedbackAndExit() {
		Intent share = pick(R.id.action_recommend);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		Intent feedback = pick(R.id.action_feedback);
		assertEquals(activity.getString(R.string.feedback_subject), feedback.getStringExtra(Intent.EXTRA_SUBJECT));
		open(activity.findViewById(R.id.menu)).getMenu().performIdentifierAction(R.id.action_exit, 0);
		// Exit starts no chooser; it finishes the activity instead.
		assertTrue(activity.isFinishing());
	}
}
