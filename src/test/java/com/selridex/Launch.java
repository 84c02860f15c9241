/*
 * Starts MainActivity under Robolectric the way the other tests need it, and as a test of its own
 * prints the resulting screen state. start first gives the package a signature, then builds the
 * activity and sets it up. Next it waits until the serial AsyncTask executor reaches a marker
 * task. Finally it idles the main looper so the tasks' onPostExecute callbacks run.
 */
package com.selridex;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app on Robolectric as a device would and prints its screen: mvn -q test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	/** Gives the package a signature as a device would, starts MainActivity and lets StartupTask and ConfigTask finish. */
	static ActivityController<MainActivity> start() throws InterruptedException {
		String name = RuntimeEnvironment.getApplication().getPackageName();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(name).signatures =
				new Signature[] { new Signature(new byte[] { 1 }) };
		// setup runs the activity through create, start and resume, which queues its background
		// tasks.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs tasks one at a time in order, so this marker counts down only
		// after the tasks queued before it have finished.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await();
		// Results of background tasks are posted to the main looper, and Robolectric runs them
		// only when it is idled.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	static String shown(View view) {
		// Anything but VISIBLE, including INVISIBLE, prints as hidden.
		return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
	}

	@Test
	public void launch() throws InterruptedException {
		MainActivity activity = start().get();
		System.out.println("address bar: '" + activity.urlEditText.getText() + "'");
		System.out.println("loading panel: " + shown(activity.loadingPanel));
		System.out.println("connection error: " + shown(activity.connectionErrorLayout));
		System.out.println("web view: " + shown(activity.webView));
		System.out.println("start count: " + activity.getStartCount());
		System.out.println("key pair stored: " + !activity.getPublicKey().isEmpty());
		System.out.println("last loaded URL: " + shadowOf(activity.webView).getLastLoadedUrl());
	}
}
