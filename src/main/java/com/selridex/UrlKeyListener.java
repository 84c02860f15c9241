/*
 * Turns an Enter press in the address bar into a page load that carries the activity's extra
 * headers. It adds a scheme when one is missing and then hides the keyboard.
 */
package com.selridex;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class UrlKeyListener implements View.OnKeyListener {
	final MainActivity activity;

	UrlKeyListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			// Other keys return false, so the text field still receives them, as
			// otherKeysReachTheBar checks.
			return false;
		}
		String url = activity.urlEditText.getText().toString().trim();
		// Only the key-down of a non-empty, trimmed address loads a page. The key-up and an empty
		// bar still return true, so Enter never reaches the field.
		if (event.getAction() == KeyEvent.ACTION_DOWN && !url.isEmpty()) {
			if (!url.contains("://")) {
				url = "http://" + url;
			}
			activity.webView.loadUrl(url, activity.extraHeaders);
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		return true;
	}
}
