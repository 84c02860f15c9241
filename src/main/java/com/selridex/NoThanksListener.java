/*
 * Handles the rating dialog's no-thanks label: it records that the prompt must not appear again,
 * then closes the dialog.
 */
package com.selridex;

import android.app.Dialog;
import android.view.View;

class NoThanksListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;

	NoThanksListener(MainActivity mainActivity, Dialog dialog) {
		this.activity = mainActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.dontShowAgain();
		dialog.dismiss();
	}
}
