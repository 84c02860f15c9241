/*
 * Shows the clear button only while the address bar has focus, and hides the soft keyboard when
 * focus leaves.
 */
package com.selridex;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class UrlFocusListener implements View.OnFocusChangeListener {
	final MainActivity activity;

	UrlFocusListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.clearButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
		// Losing focus also dismisses the keyboard tied to this view's window, so it does not stay
		// open over the page.
		if (!hasFocus) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
