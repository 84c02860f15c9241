/*
 * Passes a click on the forward button to the activity's goForward and does nothing else.
 */
package com.selridex;

import android.view.View;

class ForwardNavListener implements View.OnClickListener {
	final MainActivity activity;

	ForwardNavListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		activity.goForward();
	}
}
