/*
 * Holds the still-encrypted token read from the authorization reply.
 */
package com.selridex;

class AuthResponse {
	final MainActivity activity;

	String token;

	AuthResponse(MainActivity mainActivity) {
		this.activity = mainActivity;
	}
}
