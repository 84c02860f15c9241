/*
 * Passes a click on the back button to the activity's goBack and does nothing else.
 */
package com.selridex;

import android.view.View;

class BackNavListener implements View.OnClickListener {
	final MainActivity activity;

	BackNavListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
