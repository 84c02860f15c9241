/*
 * Handles the remind-later label by only closing the rating dialog. It changes no preference and
 * starts no activity.
 */
package com.selridex;

import android.app.Dialog;
import android.view.View;

class RemindLaterListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;

	RemindLaterListener(MainActivity mainActivity, Dialog dialog) {
		this.activity = mainActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
