/*
 * Handles the rating dialog's share label: it asks the activity to share the app, then closes the
 * dialog without turning the prompt off.
 */
package com.selridex;

import android.app.Dialog;
import android.view.View;

class ShareRatingListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;

	ShareRatingListener(MainActivity mainActivity, Dialog dialog) {
		this.activity = mainActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.shareApp();
		dialog.dismiss();
	}
}
