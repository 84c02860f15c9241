/*
 * Checked exception with no message that the token request throws on any failure.
 */
package com.selridex;

class AuthException extends Exception {
    AuthException() {
        super();
    }
}
