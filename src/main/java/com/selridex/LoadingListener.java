/*
 * Copies page-load progress into the activity's progress bar.
 */
package com.selridex;

import android.view.View;

class LoadingListener {
	final MainActivity activity;

	LoadingListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	void onProgressChanged(int progress) {
		activity.progressBar.setProgress(progress);
		// For example, 40 shows the bar at 40, while 100 or more hides it.
		activity.progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
	}
}
