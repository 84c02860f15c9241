/*
 * Runs the activity's setupViews on a background thread. When that finishes, it checks on the main
 * thread whether to show the rating prompt, so the check always follows setup.
 */
package com.selridex;

import android.os.AsyncTask;

class StartupTask extends AsyncTask<Void, Void, Void> {
	final MainActivity activity;

	StartupTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		activity.setupViews();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.checkRatingPrompt();
	}
}
