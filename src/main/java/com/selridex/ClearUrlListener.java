/*
 * Empties the address bar when the clear button is clicked, by setting its text to an empty
 * string.
 */
package com.selridex;

import android.view.View;

class ClearUrlListener implements View.OnClickListener {
	final MainActivity activity;

	ClearUrlListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		activity.urlEditText.setText("");
	}
}
