/*
 * Each click builds a new popup anchored on the menu button, inflates the main menu into it and
 * sends picked items to the activity's onOptionsItemSelected.
 */
package com.selridex;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

class MenuClickListener implements View.OnClickListener {
	final MainActivity activity;
	final ImageView menuButton;

	MenuClickListener(MainActivity mainActivity, ImageView menuButton) {
		this.activity = mainActivity;
		this.menuButton = menuButton;
	}

	@Override
	public void onClick(View v) {
		// A new popup is made on every click, which is why MenuTest gets a different instance each
		// time.
		PopupMenu popup = new PopupMenu(activity, menuButton);
		popup.getMenuInflater().inflate(R.menu.main, popup.getMenu());
		popup.setOnMenuItemClickListener(activity::onOptionsItemSelected);
		popup.show();
	}
}
