/*
 * Carries a Base64 public and private key pair together with the activity that created it.
 */
package com.selridex;

class KeyPairHolder {
	final MainActivity activity;

	String privateKey;
	String publicKey;

	KeyPairHolder(MainActivity mainActivity, String publicKey, String privateKey) {
		this.activity = mainActivity;
		this.publicKey = publicKey;
		this.privateKey = privateKey;
	}
}
