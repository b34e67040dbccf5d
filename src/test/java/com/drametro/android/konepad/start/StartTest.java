/*
 * Drives the app through the runner, box and helpers inherited from KonepadTest: the first launch
 * through the splash to the mode chooser, each mode's main screen, the tab strip and pager, saved
 * tab files, the search keyboard, the bundled database copy, the logo and back handling. The
 * private helpers at the bottom fake touches and pager drags, then call idle or settle so that
 * posted work runs before anything is asserted. Files and preferences the app writes outlive
 * runner.close(), so a close followed by a launch tests a later start.
 */
package com.drametro.android.konepad.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.drametro.android.konepad.AppRunner;
import com.drametro.android.konepad.KonepadTest;
import com.drametro.android.konepad.MainFragmentActivity;
import com.drametro.android.konepad.ModelActivity;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.service.UdpBroadcasterService;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** The start, the mode choice and the main screen. */
public class StartTest extends KonepadTest {

	@Test
	public void firstStartFadesInClearsImageCachesOnceAndOffersTheModes() throws Exception {
		// The file is made in the image loader's disk cache before the first launch, so its
		// absence after the splash shows that the first start emptied that cache.
		File cached = cacheFile();
		Activity splash = runner.begin();
		Animation fade = shadowOf((View) splash.findViewById(R.id.layout_splash_bg)).getAnimations().get(0);
		assertTrue(fade instanceof AlphaAnimation);
		assertEquals(1000, fade.getDuration());
		assertFalse(cached.exists());
		// settle(0) lets the splash finish and returns what is then on top; with no mode stored
		// yet, the test expects the mode chooser.
		assertTrue(runner.settle(0) instanceof ModelActivity);
		runner.close();
		// A second file made between runs must survive the next launch, so the cache is cleared
		// only on the first start.
		cached = cacheFile();
		assertTrue(runner.launch() instanceof ModelActivity);
		assertTrue(cached.exists());
	}

	@Test
	public void choosingStandaloneOpensItsMainScreenAndSearchesForTheBoxOnLoopback() {
		// choose launches, taps the mode button and checks the stored app_mode: 1 for standalone
		// here, 2 for network.
		choose(R.id.tv_model_danjiban, 1);
		assertEquals(Arrays.asList("点歌", "观影", "更多"), mainTabs());
		assertBottomBar(View.VISIBLE, View.GONE);
		// Index 2 is 更多 here, because the standalone strip has only three tabs.
		tapTab(2);
		assertPage(2, R.id.layout_into_my_collection);
		assertBroadcastOnLoopback();
	}

	@Test
	public void choosingNetworkOpensItsMainScreen() {
		choose(R.id.tv_model_wangluoban, 2);
		assertEquals(Arrays.asList("点歌", "观影", "互动", "更多"), mainTabs());
		assertBottomBar(View.GONE, View.VISIBLE);
		assertPage(0, R.id.layout_into_music_song_name);
	}

	@Test
	public void laterStandaloneStartGoesStraightToTheMainScreenAndBroadcastsOnLoopback() {
		startIn(1);
		// With a mode already stored, the launch skips the chooser, and the first service started
		// must be the UDP broadcaster.
		assertTrue(runner.services().get(0) instanceof UdpBroadcasterService);
		assertBroadcastOnLoopback();
	}

	@Test
	public void tabsAndPagerMoveTogetherAndEachPageShowsItsTiles() {
		startIn(2);
		tapTab(3);
		assertPage(3, R.id.layout_more_setting);
		// swipe(1) goes to the left neighbour, from page 3 to page 2.
		swipe(1);
		assertPage(2, R.id.layout_interaction_huyazhibo);
		tapTab(1);
		assertPage(1, R.id.layout_into_movie_xinpiansudi);
		// swipe(-1) goes to the right neighbour, from page 1 back to page 2.
		swipe(-1);
		assertPage(2, R.id.layout_interaction_huyazhibo);
		tapTab(0);
		assertPage(0, R.id.layout_into_music_song_name);
	}

	@Test
	public void tabsComeFromTheSavedFiles() throws Exception {
		// 电影 is the old name of 观影
		save("setinfo.dat", "点歌\ttrue\n电影\ttrue\n互动\tfalse\n更多\ttrue\n");
		startIn(2);
		assertEquals(Arrays.asList("点歌", "观影", "更多"), mainTabs());
		tapTab(1);
		// The movie tile on page 1 shows that the pages follow the same filtered tab list as the
		// strip.
		assertPage(1, R.id.layout_into_movie_xinpiansudi);
		runner.close();
		save("aloneInfo.dat", "点歌\ttrue\n观影\tfalse\n互动\ttrue\n更多\ttrue\n");
		startIn(1);
		assertEquals(Arrays.asList("点歌", "互动", "更多"), mainTabs());
	}

	@Test
	public void searchKeyboardSlidesInAndOut() {
		startIn(2);
		// Both views are looked up once and checked again after back, so the app must toggle these
		// same instances rather than replace them.
		View keyboard = top().findViewById(R.id.layout_custom_keyboard_id), bottom = top().findViewById(R.id.layout_app_all_bottom);
		click(R.id.layout_into_music_song_name);
		click(R.id.layout_search_singerandsong);
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		assertEquals(View.GONE, bottom.getVisibility());
		// Back first hides the keyboard instead of leaving the screen.
		top().onBackPressed();
		idle();
		assertEquals(View.GONE, keyboard.getVisibility());
		assertEquals(View.VISIBLE, bottom.getVisibility());
		// slid in, then out
		assertEquals(2, shadowOf(keyboard).getAnimations().size());
	}

	@Test
	public void bundledDatabasesAreCopiedOnFirstStart() {
		startIn(2);
		// The test waits on the movie copy flag and then expects the music flag to be set already.
		waitUntil(() -> AboutPreferences.getBooleanPreference("IS_HAVE_COPY_MOVIE_DB"));
		assertTrue(AboutPreferences.getBooleanPreference("IS_HAVE_COPY_MUSIC_DB"));
		// rows opens each copied file read-only under the app's database path and counts its rows.
		assertTrue(rows("padmusic_db.db", "song") > 0);
		assertTrue(rows("padmovie.db", "localmovie") > 0);
	}

	@Test
	public void logoIsShownFromTheSavedFile() throws Exception {
		// TEMP_DB_PATH is joined directly to the file name, so it has to end with a separator.
		new File(AppConfig.TEMP_DB_PATH).mkdirs();
		Bitmap logo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		logo.eraseColor(Color.MAGENTA);
		try (FileOutputStream o = new FileOutputStream(AppConfig.TEMP_DB_PATH + "konepad_logo.png")) {
			logo.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		startIn(2);
		ImageView view = (ImageView) top().findViewById(R.id.img_music_pad_logo);
		waitUntil(() -> view.getDrawable() != null);
		// A magenta pixel shows that the saved PNG was decoded and displayed.
		assertEquals(Color.MAGENTA, ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1));
	}

	@Test
	public void backLeavesTheAppOnlyWithNothingStacked() {
		startIn(1);
		click(R.id.layout_into_music_song_name);
		// Opening a tile stacks a fragment, and the first back pops it without killing the
		// process.
		top().onBackPressed();
		idle();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(0, ((MainFragmentActivity) top()).getSupportFragmentManager().getBackStackEntryCount());
		// With an empty back stack, back kills the process and stops the broadcaster service.
		top().onBackPressed();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(UdpBroadcasterService.class.getName(),
				shadowOf(AppRunner.app()).getNextStoppedService().getComponent().getClassName());
	}

	private void choose(int button, int mode) {
		assertTrue(runner.launch() instanceof ModelActivity);
		click(button);
		assertTrue(runner.settle(500) instanceof MainFragmentActivity);
		assertEquals(mode, AboutPreferences.getIntPreference("app_mode"));
	}

	private void assertBroadcastOnLoopback() {
		// Waits until some search reaches the box, then checks that the search command arrived and
		// that the first searcher address is loopback.
		waitUntil(() -> !box.searchers().isEmpty());
		assertTrue(box.commands().contains("H5S#searchBox#"));
		assertEquals("127.0.0.1", box.searchers().get(0));
	}

	/**
	 * phone and service are the expected visibilities of those two buttons, while the
	 * already-ordered button is expected visible in both modes.
	 */
	private void assertBottomBar(int phone, int service) {
		assertEquals(phone, top().findViewById(R.id.layout_btn_phone).getVisibility());
		assertEquals(service, top().findViewById(R.id.layout_btn_service).getVisibility());
		assertEquals(View.VISIBLE, top().findViewById(R.id.layout_btn_alreadyorder).getVisibility());
	}

	private ViewGroup strip() {
		// The strip is looked up on every call because top() can change after navigation.
		return (ViewGroup) top().findViewById(R.id.hlist_about_page);
	}


	private void tapTab(int i) {
		View tab = strip().getChildAt(i);
		// x is the tab's centre in strip coordinates. A tab at left 200 and width 100 gives x 250.
		// y uses the tab's own height, so it assumes tabs sit at the top of the strip.
		float x = tab.getLeft() + tab.getWidth() / 2f, y = tab.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		strip().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// UP comes 50 ms after DOWN at the same point, so the strip sees a tap, not a drag.
		strip().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Drags the pager one page: 1 to the left page, -1 to the right one. */
	private void swipe(int direction) {
		ViewPager pager = (ViewPager) top().findViewById(R.id.vp_tab_fragment);
		pager.beginFakeDrag();
		// A drag of 0.6 of the width passes the halfway mark, so the pager snaps to the neighbour.
		// A positive offset moves the content right and reveals the left page.
		pager.fakeDragBy(direction * pager.getWidth() * 0.6f);
		pager.endFakeDrag();
		// Gives the snap animation 600 ms to finish before assertions.
		runner.settle(600);
	}

	/** Page i is on screen with the given tile, and only tab i is highlighted. */
	private void assertPage(int i, int tile) {
		assertEquals(i, ((ViewPager) top().findViewById(R.id.vp_tab_fragment)).getCurrentItem());
		for (int k = 0; k < strip().getChildCount(); k++) {
			// The alpha is compared exactly: 1 for the selected tab and 0.5 for every other tab.
			assertEquals(k == i ? 1f : 0.5f, strip().getChildAt(k).getAlpha(), 0f);
		}
		// The tile must be at least partly on screen, not merely inflated on a page that is off
		// screen.
		assertTrue(top().findViewById(tile).getGlobalVisibleRect(new Rect()));
	}

	private static File cacheFile() throws Exception {
		// The name is arbitrary; only the file's presence in the cache directory is checked.
		File f = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "cached");
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f;
	}

	private static void save(String name, String lines) throws Exception {
		new File(AppConfig.TEMP_SET_PATH).mkdirs();
		try (FileOutputStream o = new FileOutputStream(AppConfig.TEMP_SET_PATH + name)) {
			// The tab files are written in GB2312, so the app has to read them in that encoding to
			// match the Chinese names.
			o.write(lines.getBytes("GB2312"));
		}
	}

	private static int rows(String db, String table) {
		File f = AppRunner.app().getDatabasePath(db);
		// The table name is concatenated into the SQL because query parameters cannot bind
		// identifiers.
		try (SQLiteDatabase d = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor c = d.rawQuery("select count(*) from " + table, null)) {
			c.moveToFirst();
			return c.getInt(0);
		}
	}
}
