/*
 * Holds one proxy's address, port and country code, plus whether it is the initial pick that
 * pickProxy prefers.
 */
package com.selridex;

class ProxyServer {
	String ip;
	Integer port;
	String countryCode;
	boolean isInit;

	ProxyServer(String ip, int port, String countryCode, boolean isInit) {
		this.ip = ip;
		this.port = port;
		this.countryCode = countryCode;
		this.isInit = isInit;
	}
}
