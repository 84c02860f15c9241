/*
 * Fetches client info on a background thread. Back on the main thread, it hides the loading panel
 * and then takes one of two paths. If there is no info, it shows the connection error. Otherwise
 * it applies a picked proxy, a random user agent and the start page, in that order, and marks the
 * activity initialized.
 */
package com.selridex;

import android.os.AsyncTask;
import android.view.View;

class ConfigTask extends AsyncTask<Void, Void, ClientInfo> {
	final MainActivity activity;

	ConfigTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	protected ClientInfo doInBackground(Void... params) {
		try {
			return activity.fetchClientInfo();
		} catch (ClientInfoException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(ClientInfo info) {
		activity.loadingPanel.setVisibility(View.GONE);
		if (info == null) {
			activity.connectionErrorLayout.setVisibility(View.VISIBLE);
			return;
		}
		activity.currentProxy = activity.pickProxy();
		if (activity.currentProxy != null) {
			activity.applyProxy(activity.currentProxy);
		}
		// The user agent is set before the start page loads, so the first request already carries
		// it.
		if (!activity.userAgentList.isEmpty()) {
			activity.userAgent = activity.randomUserAgent();
			activity.webSettings.setUserAgentString(activity.userAgent);
		}
		if (activity.startPage != null) {
			activity.webView.loadUrl(activity.startPage, activity.extraHeaders);
		}
		// This is set last, so initialized stays false on the error path.
		activity.initialized = true;
	}
}
