/*
 * Base class for the app's Robolectric tests, which run in landscape at 1024x600 with native
 * graphics. Before each test it resets process-wide state that survives between tests in one class
 * loader, starts Box and Servers, and gives the device loopback Wi-Fi. After each test it closes
 * the app through the shared AppRunner. Subclasses start the app with startIn and drive it with
 * click, idle and waitUntil. They read results back through top, mainTabs and lastToast, so every
 * interaction runs through the main looper and the runner's view of the top activity.
 */
package com.drametro.android.konepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.dao.DaoFactory;
import com.drametro.android.konepad.dao.room.AloneRoomDao;
import com.drametro.android.konepad.dao.room.RoomDao;
import com.drametro.android.konepad.model.room.AloneRoomEntiy;
import com.drametro.android.konepad.model.room.RoomEntiy;
import com.drametro.android.konepad.stubs.Box;
import com.drametro.android.konepad.stubs.Servers;
import com.drametro.android.konepad.util.FileUtil;
import com.litesuits.orm.db.DataBase;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base of the app's tests: the box and server stand-ins run, the device has a loopback Wi-Fi, and the app is
 * started from its launcher the way Android does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public abstract class KonepadTest {
	public static final String BOX_IP = "127.0.0.1";
	/**
	 * JUnit creates a new instance for each test method, so each test gets its own runner and must
	 * launch the app itself, either directly or through startIn.
	 */
	protected final AppRunner runner = new AppRunner();
	protected Box box;
	/**
	 * Holds the box's FTP download count at the start of the test, so closeApp counts only the
	 * downloads this test caused.
	 */
	private int downloadsBefore;

	@Before
	@SuppressWarnings("unchecked")
	public void standIns() throws Exception {
		// the binding and DaoFactory's open databases outlive a test (one class loader): a fresh process each test
		AppConfig.SOCKET_IP = AppConfig.MD5 = "";
		// daoMap is private and static, so it is reached by reflection. Each open DataBase is
		// closed before the map is cleared, so no database handle from an earlier test stays open
		// behind a dropped map entry.
		Field dbs = DaoFactory.class.getDeclaredField("daoMap");
		dbs.setAccessible(true);
		Map<?, DataBase> open = (Map<?, DataBase>) dbs.get(null);
		for (DataBase db : open.values()) {
			db.close();
		}
		open.clear();
		box = Box.start();
		// AppConfig keeps the first test's SD-card paths: empty them so no test sees another's files
		FileUtil.deleteDir(new File(AppConfig.TEMP_DB_PATH).getParent());
		// The clear calls run only once an earlier test has initialized the loader. The first test
		// in the run skips them.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache(); // the loader and its caches outlive a test, its pictures must not
			ImageLoader.getInstance().clearDiskCache();
		}
		// The baseline is read after reset, and closeApp compares the download count against this
		// baseline rather than against zero.
		box.reset();
		downloadsBefore = box.ftpDownloads();
		Servers.start();
		// Nothing here launches the app. Each test does that itself, through runner.launch or
		// startIn.
		AppRunner.loopbackWifi();
	}

	@After
	public void closeApp() throws InterruptedException {
		runner.close();
		// Waits at most 50 × 100 ms = 5 s of real time for at least two new FTP downloads and an
		// idle FTP side. If they never come, the loop simply ends and the test does not fail here.
		if (runner.reachedMain()) { // its logo download (two files) ends here, not in the next test's files
			for (int i = 0; i < 50 && !(box.ftpDownloads() - downloadsBefore >= 2 && box.ftpIdle()); i++) {
				Thread.sleep(100);
			}
		}
	}

	/** Starts the app in mode 1 (standalone, box 127.0.0.1 stored) or 2 (network, room at 127.0.0.1 chosen). */
	protected MainFragmentActivity startIn(int mode) {
		// Everything is stored before runner.launch, and the result is cast to
		// MainFragmentActivity. If the launch stops on any other screen, the test ends with a
		// ClassCastException.
		AboutPreferences.saveBooleanPreference("app_first_load", true);
		AboutPreferences.saveIntPreference("app_mode", mode);
		if (mode == 1) {
			AloneRoomEntiy room = new AloneRoomEntiy();
			room.setRoomIP(BOX_IP);
			new AloneRoomDao(AppRunner.app()).AddSaveRoom(room);
		} else {
			RoomEntiy room = new RoomEntiy();
			room.setRoomsID("1");
			room.setRoomsName("888");
			room.setRoomsIP(BOX_IP);
			// The room's A61a70 field and the mode_a61_a70 preference hold the same value "2".
			// choose_roomid matches the room's ID "1", so that this room is the chosen one.
			room.setA61a70("2");
			new RoomDao(AppRunner.app()).AddSaveRoom(room);
			AboutPreferences.saveStringPreference("choose_roomid", "1");
			AboutPreferences.saveStringPreference("mode_a61_a70", "2");
		}
		Activity a = runner.launch();
		return (MainFragmentActivity) a;
	}

	protected Activity top() {
		return runner.current();
	}

	/** Taps the view with this id on the top activity (or in the given root) and lets the app run. */
	protected void click(int id) {
		click(top().findViewById(id));
	}

	protected void click(View v) {
		v.performClick();
		idle();
	}

	protected void idle() {
		// idleFor moves the paused main looper's clock forward 300 ms and runs every task due in
		// that window. Only then does runner.follow run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		runner.follow();
	}

	/** Waits (real time) until cond holds, running the main looper meanwhile. */
	protected void waitUntil(java.util.function.BooleanSupplier cond) {
		// Gives up after 8000 ms without failing, which is why many callers assert the same
		// condition again afterwards.
		runner.waitFor(cond, 8000);
	}

	/** Both settings screens: the international edition switch, then English; the activity recreates in English. */
	protected void switchToInternationalEnglish() {
		click(R.id.togbtn_international_edition);
		assertTrue(AboutPreferences.getBooleanPreference("is_international_edition"));
		Activity before = top();
		click(R.id.rbtn_language_english);
		assertEquals(102, AboutPreferences.getLanguageIntPreference("language_setting_type"));
		// assertNotSame checks that top() now returns a different activity object, which shows the
		// language change recreated the activity instead of updating it in place.
		assertNotSame(before, top());
		assertEquals(Locale.ENGLISH, top().getResources().getConfiguration().locale);
	}

	/** The labels of the main screen's tabs, in order. */
	protected List<String> mainTabs() {
		ViewGroup strip = (ViewGroup) top().findViewById(R.id.hlist_about_page);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < strip.getChildCount(); i++) {
			// Reads the strip's child views, so only tabs that currently have a view are listed.
			names.add(((TextView) strip.getChildAt(i).findViewById(R.id.tv_page_name)).getText().toString());
		}
		return names;
	}

	/** The text of the last toast the app showed (its own CustomToast or a plain one). */
	protected static String lastToast() {
		Toast t = ShadowToast.getLatestToast();
		// Returns null when the app has shown no toast so far.
		if (t == null) {
			return null;
		}
		// A toast whose custom view contains TextViewInfo yields that view's text. Any other toast
		// falls back to the text ShadowToast recorded.
		if (t.getView() != null) {
			TextView tv = (TextView) t.getView().findViewById(R.id.TextViewInfo);
			if (tv != null) {
				return tv.getText().toString();
			}
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits until a toast with this text shows. */
	protected void waitToast(String text) {
		// The check uses equals on the latest toast, so an identical toast shown earlier that is
		// still the latest also ends the wait at once.
		waitUntil(() -> text.equals(lastToast()));
	}
}
