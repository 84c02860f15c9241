/*
 * Handles the rating dialog's rate label: it opens the store page, turns the prompt off for good
 * and closes the dialog.
 */
package com.selridex;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateItListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;

	RateItListener(MainActivity mainActivity, Dialog dialog) {
		this.activity = mainActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
		activity.dontShowAgain();
		dialog.dismiss();
	}
}
