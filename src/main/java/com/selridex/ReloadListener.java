/*
 * Passes a click on the refresh button to the activity's reloadPage and does nothing else.
 */
package com.selridex;

import android.view.View;

class ReloadListener implements View.OnClickListener {
	final MainActivity activity;

	ReloadListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		activity.reloadPage();
	}
}
