/*
 * Runs the app once the way Android would: it starts Box and Servers, launches the launcher
 * activity through an AppRunner, and saves a screenshot of whatever activity comes up. If the
 * konepad.mode property is set, it also taps one of the two mode choices and saves a second
 * screenshot.
 */
package com.drametro.android.konepad;

import android.app.Activity;

import com.drametro.android.konepad.stubs.Box;
import com.drametro.android.konepad.stubs.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): `mvn -B -q test -Dtest=AppStart`. Starts the stand-ins, runs the app from its
 * launcher activity as Android would, and saves a PNG of the screen it reaches; with -Dkonepad.mode=1|2 it then
 * chooses that mode and saves the main screen as well.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class AppStart {
	@Test
	public void start() throws Exception {
		Box.start();
		Servers.start();
		AppRunner runner = new AppRunner();
		Activity reached = runner.launch();
		File png = runner.shot("start");
		System.out.println("konepad reached " + reached.getClass().getName() + "; screen saved as " + png.getPath());
		// -Dkonepad.mode=1|2 then taps 单机版 or 网络版 on the mode choice
		String mode = System.getProperty("konepad.mode");
		// The mode tap only applies on the mode-choice screen, and on any other activity the
		// property is ignored. Any value other than "1" taps R.id.tv_model_wangluoban.
		if (mode != null && reached instanceof ModelActivity) {
			reached.findViewById("1".equals(mode) ? R.id.tv_model_danjiban : R.id.tv_model_wangluoban).performClick();
			reached = runner.settle(1000);
			png = runner.shot("start-mode" + mode);
			System.out.println("konepad reached " + reached.getClass().getName() + "; screen saved as " + png.getPath());
		}
		runner.close();
	}
}
