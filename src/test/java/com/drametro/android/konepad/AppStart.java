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
 * launcher activity as Android would, and saves a PNG of the screen it reaches.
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
		runner.close();
	}
}
