/*
 * A checked exception that holds only the activity it was created with.
 */
package com.selridex;

class ClientInfoException extends Exception {
	final MainActivity activity;

	ClientInfoException(MainActivity mainActivity) {
		this.activity = mainActivity;
	}
}
