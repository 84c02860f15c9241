/*
 * Points the JVM-wide HTTP and HTTPS proxy properties at one host and port. It then makes the
 * app's proxy-change receivers reread them. To find those receivers, it reads the receiver
 * registry inside the application's LoadedApk through reflection. It then calls each matching
 * receiver directly with a proxy-change intent, instead of waiting for a system broadcast.
 */
package com.selridex;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.util.ArrayMap;
import android.util.Log;

import java.lang.reflect.Field;

class ProxyConfigurator {
	static void configure(Context context, String host, int port) {
		// The properties are set first, so receivers invoked below already see the new host and
		// port.
		System.setProperty("http.proxyHost", host);
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("https.proxyHost", host);
		System.setProperty("https.proxyPort", String.valueOf(port));
		try {
			// Any missing field, inaccessible member or wrong type from here on lands in the catch
			// below.
			Object loadedApk = Application.class.getField("mLoadedApk").get(context);
			Field receiversField = loadedApk.getClass().getDeclaredField("mReceivers");
			receiversField.setAccessible(true);
			ArrayMap receivers = (ArrayMap) receiversField.get(loadedApk);
			for (Object receiverMap : receivers.values()) {
				// The registry maps to inner maps whose keys are the registered receivers.
				for (Object receiver : ((ArrayMap) receiverMap).keySet()) {
					// Only receivers whose class name contains ProxyChangeListener are invoked;
					// all others are left untouched.
					if (receiver.getClass().getName().contains("ProxyChangeListener")) {
						((BroadcastReceiver) receiver).onReceive(context, new Intent(Proxy.PROXY_CHANGE_ACTION));
					}
				}
			}
		} catch (Exception e) {
			// A failure here is only logged, and the system properties set above stay in place.
			Log.w("ProxyConfigurator", "no proxy-change receiver", e);
		}
	}
}
