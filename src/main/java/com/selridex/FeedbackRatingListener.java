/*
 * Handles a click on the rating dialog's feedback label: it sends feedback, then closes the
 * dialog. RatingTest confirms it leaves the prompt turned on.
 */
package com.selridex;

import android.app.Dialog;
import android.view.View;

class FeedbackRatingListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;

	FeedbackRatingListener(MainActivity mainActivity, Dialog dialog) {
		this.activity = mainActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.sendFeedback();
		dialog.dismiss();
	}
}
