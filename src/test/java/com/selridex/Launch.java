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

/** Starts the app on Robolectric as a device would and prints its screen: mvn -q test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	/** Gives the package the signature a device would, starts MainActivity and lets StartupTask and ConfigTask finish. */
	static MainActivity start() throws InterruptedException {
		String name = RuntimeEnvironment.getApplication().getPackageName();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(name).signatures =
				new Signature[] { new Signature(new byte[] { 1 }) };
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		finishTasks();
		return activity;
	}

	/** Waits for AsyncTask's serial executor, then runs what the tasks posted to the main looper. */
	static void finishTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String shown(View view) {
		return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
	}

	@Test
	public void launch() throws InterruptedException {
		MainActivity activity = start();
		System.out.println("address bar: '" + activity.urlEditText.getText() + "'");
		System.out.println("loading panel: " + shown(activity.loadingPanel));
		System.out.println("connection error: " + shown(activity.connectionErrorLayout));
		System.out.println("web view: " + shown(activity.webView));
		System.out.println("start count: " + activity.getStartCount());
		System.out.println("key pair stored: " + !activity.getPk().isEmpty());
		System.out.println("last loaded URL: " + shadowOf(activity.webView).getLastLoadedUrl());
	}
}
