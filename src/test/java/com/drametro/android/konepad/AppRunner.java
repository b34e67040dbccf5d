/*
 * A test harness that drives the app's activities and services by hand under Robolectric. begin
 * builds the splash activity; settle and waitFor advance the main looper and call follow. follow
 * turns each recorded startService or startActivity into a built component, destroys finishing
 * activities and resumes the one beneath. close tears down what is left. The harness keeps
 * activities in start order, with the top one last.
 */
package com.drametro.android.konepad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app the way Android does, under Robolectric: creates the launcher activity, runs the main
 * looper, and builds each activity and service the app starts (Robolectric only records them).
 */
public class AppRunner {
	/**
	 * A back stack of built activities, oldest first; current reads the last one.
	 */
	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	/**
	 * Every service built, in start order; close calls onDestroy on each.
	 */
	private final List<Service> services = new ArrayList<>();
	/**
	 * Set once MainFragmentActivity is started, and never cleared.
	 */
	private boolean reachedMain;
	/**
	 * Intents with no component, in the order they were started.
	 */
	private final List<Intent> handedOn = new ArrayList<>();

	/** The device's Wi-Fi: a loopback network 127.0.0.1/8 (broadcast 127.255.255.255), no hotspot. */
	public static void loopbackWifi() {
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		DhcpInfo info = new DhcpInfo();
		info.ipAddress = 0x0100007f; // first octet in the lowest byte, as DhcpInfo stores it
		// Low byte 0xff, in the same byte order, gives the /8 mask.
		info.netmask = 0x000000ff;
		shadowOf(wm).setDhcpInfo(info);
	}

	/** Starts the launcher activity and follows the app until it settles. */
	public Activity launch() {
		begin();
		// 3000 ms of app time, run in 100 ms steps.
		return settle(3000);
	}

	/** Creates the launcher activity (the splash) without running the looper further. */
	public Activity begin() {
		loopbackWifi();
		start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		return current();
	}

	/** Runs the main looper for about ms milliseconds of app time, following what the app starts. */
	public Activity settle(long ms) {
		// ms = 3000 gives 31 steps (t = 0 to 3000 inclusive), or about 3.1 s of looper time.
		// follow runs after each step, so components started in one step run in the next.
		for (long t = 0; t <= ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			follow();
		}
		return current();
	}

	/** Lets background threads answer (real time), handing their results to the main looper. */
	public Activity waitFor(java.util.function.BooleanSupplier done, long ms) {
		long end = System.currentTimeMillis() + ms;
		// Real time passes here so background threads can run, and each 50 ms sleep is matched by
		// 50 ms of looper time. It returns when done holds or ms has elapsed, with no error on
		// timeout.
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			follow();
		}
		return current();
	}

	/** Builds every activity and service started since the last call, as Android would. */
	public void follow() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent i;
		// Services are built before activities, so a service started in the same step runs first.
		while ((i = app.getNextStartedService()) != null) {
			startService(i);
		}
		while ((i = app.getNextStartedActivity()) != null) {
			// Implicit intents are recorded rather than built, because start needs a class name.
			if (i.getComponent() == null) {
				handedOn.add(i); // Android hands it to another app (e.g. the installer), which doesn't run here
			} else {
				start(i);
			}
		}
		// The top is remembered before cleanup, to tell afterwards whether it was destroyed.
		Activity top = current();
		// Walks from the top down, so removing an entry does not shift the entries still to visit.
		for (int k = activities.size() - 1; k >= 0; k--) {
			ActivityController<? extends Activity> c = activities.get(k);
			// Activities that are finishing but not yet destroyed go through pause, stop and
			// destroy.
			if (c.get().isFinishing() && !c.get().isDestroyed()) {
				c.pause().stop().destroy();
				activities.remove(k);
			}
		}
		if (top != current() && current() != null) { // the one beneath comes back, as Android resumes it
			activities.get(activities.size() - 1).restart().resume();
		}
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent) {
		try {
			ComponentName cn = intent.getComponent();
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
			Activity top = current();
			// The previous top is paused and stopped before the new activity is set up. A top that
			// is already finishing is left for follow to destroy.
			if (top != null && !top.isFinishing()) {
				activities.get(activities.size() - 1).pause().stop();
			}
			reachedMain |= cls == MainFragmentActivity.class;
			// setup takes the new activity through create, start, postCreate, resume and visible.
			activities.add(Robolectric.buildActivity(cls, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			// Runs onCreate and then onStartCommand with flags 0 and startId 1. Every intent
			// builds a new service instance; an earlier instance is never reused.
			services.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1).get());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The activity on top, or null once the app has closed. */
	public Activity current() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
	}

	/** Whether the main screen was built in this run. */
	public boolean reachedMain() {
		return reachedMain;
	}

	/** Intents the app handed to other apps (no component of its own), in order. */
	public List<Intent> handedOn() {
		return handedOn;
	}

	public List<Service> services() {
		return services;
	}

	/** Stops the services and closes the activities that are left. */
	public void close() {
		for (Service s : services) {
			// onDestroy is called directly, and the services stay in the list.
			s.onDestroy();
		}
		// Top first, so activities close in reverse start order; ones already destroyed are
		// skipped.
		for (int k = activities.size() - 1; k >= 0; k--) {
			ActivityController<? extends Activity> c = activities.get(k);
			if (!c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
		activities.clear();
	}

	/** Saves what the top activity shows as a PNG under target/. */
	public File shot(String name) throws java.io.IOException {
		View v = current().getWindow().getDecorView();
		// At least 1×1, because createBitmap rejects zero sizes for a window that has not been
		// laid out.
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// The path is relative to the working directory, and target must already exist or the
		// write throws.
		File f = new File("target", name + ".png");
		try (FileOutputStream o = new FileOutputStream(f)) {
			// PNG is lossless, so the quality value 100 is ignored.
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		return f;
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}
}
