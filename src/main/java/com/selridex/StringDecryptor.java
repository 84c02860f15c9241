package com.selridex;

/**
 * Stand-in: the app hides some of its strings, and this project decodes none of them.
 * It returns each ciphertext unchanged.
 */
class StringDecryptor {
	/**
	 * Returns its input unchanged, null included.
	 */
	String decrypt(String cipherText) {
		return cipherText;
	}
}
