/*
 * Holds the client's IP address, country and proxy list as parsed from the server reply; the list
 * starts empty.
 */
package com.selridex;

import java.util.ArrayList;
import java.util.List;

class ClientInfo {
	final MainActivity activity;

	List<ProxyServer> proxies;
	String ipAddress;
	String country;

	ClientInfo(MainActivity mainActivity) {
		activity = mainActivity;
		proxies = new ArrayList<>();
	}
}
