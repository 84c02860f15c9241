/*
 * Lets the view it is attached to open the menu: a click there becomes a click on the menu button,
 * so both show the same popup.
 */
package com.selridex;

import android.view.View;
import android.widget.ImageView;

class MenuTouchListener implements View.OnClickListener {
	final MainActivity activity;
	final ImageView menuButton;

	MenuTouchListener(MainActivity mainActivity, ImageView menuButton) {
		this.activity = mainActivity;
		this.menuButton = menuButton;
	}

	@Override
	public void onClick(View v) {
		menuButton.performClick();
	}
}
