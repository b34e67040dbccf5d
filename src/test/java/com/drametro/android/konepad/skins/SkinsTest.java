/*
 * Tests skin changes from both settings screens and the update download. Skin pictures are told
 * apart by colour: skin(name) recomputes the colour the skin server paints for a name, shows(id)
 * reads the centre pixel of what a view displays, and waitSkin waits until each view matches,
 * while waitBuiltIn matches a bundled drawable instead. The tests seed or inspect files under
 * SKINS and the is_peeler_skin and skin_path preferences; password and cancel act on whichever
 * dialog is showing, and the @After hook resets the version the servers report.
 */
package com.drametro.android.konepad.skins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drametro.android.konepad.AppRunner;
import com.drametro.android.konepad.KonepadTest;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.stubs.Servers;

import net.lingala.zip4j.core.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The skin tab in both settings screens, the skinned screens, and the app update. */
public class SkinsTest extends KonepadTest {
	/**
	 * Skins sit here as name.zip when downloaded and as name/ once extracted, and skin_path points
	 * at the folder with its trailing slash.
	 */
	private static final String SKINS = AppConfig.TEMP_SKIN_PATH;

	@After
	public void ownVersion() throws Exception {
		Servers.setVersion(null);
	}

	@Test
	public void standaloneSkinTabDownloadsASkinAndEveryScreenTakesIt() throws Exception {
		startIn(1);
		tapTab(2);
		click(R.id.layout_into_setting);
		AdapterView<?> grid = skinTab(R.id.tv_alone_skin_setting);
		assertEquals(Arrays.asList("默认皮肤", "蓝色海洋", "中国红"), names(grid));
		ImageView thumb = (ImageView) grid.getChildAt(1).findViewById(R.id.imgbg_skin_item);
		// The 蓝色海洋 thumbnail must reach that skin's colour, showing the server's picture is on the
		// tile.
		waitUntil(() -> color(thumb.getDrawable()) == skin("lanhai"));
		new File(SKINS).mkdirs();
		Files.write(new File(SKINS + "lanhai.zip").toPath(), new byte[] { 'P', 'K', 3, 4 }); // a download cut short
		// With a broken zip already in place, the tap ends in 皮肤解压失败 instead of a download.
		tap(grid, 1);
		assertEquals("皮肤解压失败", lastToast());
		// This click skips idle, so the download it starts is still pending when 中国红 is tapped;
		// the last two toasts show the start and the refusal of a second download.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		tap(grid, 2); // 下载还没回来
		assertEquals(Arrays.asList("正在下载皮肤…", "已有皮肤正在下载，请稍候"), lastToasts(2));
		waitToast("换肤完成");
		assertTrue(AboutPreferences.getBooleanPreference("is_peeler_skin"));
		assertEquals(SKINS + "lanhai/", AboutPreferences.getStringPreference("skin_path"));
		// Every listed view must show the skin colour, here and then on the main, movie and music
		// tabs.
		waitSkin("lanhai", R.id.imgbg_app_all_bg, R.id.imgbtn_service_seletor, R.id.imgbtn_alreadyorder_seletor,
				R.id.imgbtn_back_bg);
		tap(grid, 1);
		assertEquals("正在使用该皮肤", lastToast());
		click(R.id.layout_break_fragment_button);
		waitSkin("lanhai", R.id.img_to_setting, R.id.img_my_collection);
		tapTab(1);
		waitSkin("lanhai", R.id.img_movie_xinpiansudi, R.id.imgbtn_3d_movie);
		tapTab(0);
		waitSkin("lanhai", R.id.img_music_song_name, R.id.img_music_singer);
	}

	@Test
	public void networkSkinTabAsksTheZipPasswordAgainAfterCancelOrAWrongOne() throws Exception {
		startIn(2);
		tapTab(3);
		click(R.id.layout_more_setting);
		password("888888");
		AdapterView<?> grid = skinTab(R.id.tv_new_skin_setting);
		tap(grid, 2);
		// Both the downloaded zip and the password dialog must appear; cancel then asserts the
		// dialog closed.
		waitUntil(() -> new File(SKINS + "zhongguohong.zip").isFile() && shown() != null);
		cancel();
		// A second tap asks for the password again at once, the zip being on disk already.
		tap(grid, 2);
		assertTrue(shown() != null);
		password("1234");
		waitToast("皮肤解压失败");
		assertFalse(new File(SKINS + "zhongguohong").exists());
		tap(grid, 2);
		password("8888");
		waitToast("换肤完成");
		assertEquals(SKINS + "zhongguohong/", AboutPreferences.getStringPreference("skin_path"));
		waitSkin("zhongguohong", R.id.imgbg_app_all_bg, R.id.imgbtn_back_bg);
		click(R.id.layout_break_fragment_button);
		waitSkin("zhongguohong", R.id.imgbtn_more_setting, R.id.imgbtn_relay);
		tapTab(2);
		waitSkin("zhongguohong", R.id.imgview_k_song, R.id.img_k_frend);
	}

	@Test
	public void storedSkinShowsFromTheStartAndTheDefaultSkinRestoresTheBuiltInImages() throws Exception {
		// Extracting the zip and setting both preferences before start reproduces a skin chosen in
		// an earlier run, so the first screen must already show it.
		new ZipFile("target/standin/Public/skin/zip/lanhai.zip").extractAll(SKINS); // the stand-in's zip, as downloaded before
		AboutPreferences.saveBooleanPreference("is_peeler_skin", true);
		AboutPreferences.saveStringPreference("skin_path", SKINS + "lanhai/");
		startIn(1);
		waitSkin("lanhai", R.id.imgbg_app_all_bg, R.id.imgbtn_service_seletor, R.id.img_music_song_name);
		tapTab(2);
		click(R.id.layout_into_setting);
		waitSkin("lanhai", R.id.imgbtn_back_bg);
		AdapterView<?> grid = skinTab(R.id.tv_alone_skin_setting);
		// The default tile clears is_peeler_skin and brings back the bundled pictures, compared by
		// centre pixel.
		tap(grid, 0);
		assertEquals("换肤完成", lastToast());
		assertFalse(AboutPreferences.getBooleanPreference("is_peeler_skin"));
		waitBuiltIn(R.id.imgbg_app_all_bg, R.drawable.img_app_gengduo_bg);
		waitBuiltIn(R.id.imgbtn_back_bg, R.drawable.btn_breakbutton_bg);
		assertEquals(R.drawable.btn_service_seletor,
				shadowOf(top().findViewById(R.id.imgbtn_service_seletor).getBackground()).getCreatedFromResId());
		tap(grid, 0);
		assertEquals("正在使用该皮肤", lastToast());
		click(R.id.layout_break_fragment_button);
		waitBuiltIn(R.id.img_to_setting, R.drawable.bg_btn_setting);
		click(R.id.layout_into_setting);
		tap(skinTab(R.id.tv_alone_skin_setting), 1);
		assertEquals("换肤完成", lastToast()); // 已解压的皮肤直接换上
		waitSkin("lanhai", R.id.imgbg_app_all_bg);
	}

	@Test
	public void newerVersionDownloadsTheApkWithProgressAndHandsItToTheInstaller() throws Exception {
		Servers.setVersion("1.0.1");
		startIn(2);
		// A newer reported version brings up the update dialog at start; its progress bar stays
		// GONE until confirmed.
		waitUntil(() -> shown() != null);
		Dialog d = shown();
		ProgressBar bar = (ProgressBar) d.findViewById(R.id.pb_update);
		assertEquals(View.GONE, bar.getVisibility());
		click(d.findViewById(R.id.btn_commit_inputok));
		assertEquals(View.VISIBLE, bar.getVisibility());
		// Once the install intent has been handed on, the bar must read 100 and the dialog be
		// closed.
		waitUntil(() -> !runner.handedOn().isEmpty());
		assertEquals(100, bar.getProgress());
		assertFalse(d.isShowing());
		Intent install = runner.handedOn().get(0);
		File apk = new File(AppConfig.PATH_OF_APK_FILE_DOWNLOADED_DIR + "konepad.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("konepad stand-in apk\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
	}

	/**
	 * Dispatches a down and an up 50 ms apart at the tab's centre in strip coordinates, so the
	 * strip sees a real tap: a tab at left 200 and width 100 is hit at x 250.
	 */
	private void tapTab(int i) {
		ViewGroup strip = (ViewGroup) top().findViewById(R.id.hlist_about_page);
		View tab = strip.getChildAt(i);
		float x = tab.getLeft() + tab.getWidth() / 2f, y = tab.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Opens the settings screen's skin tab and waits for the skin server's list. */
	private AdapterView<?> skinTab(int tab) {
		click(tab);
		AdapterView<?> grid = (AdapterView<?>) top().findViewById(R.id.lst_alone_setting_skin);
		// Every grid here holds three skins, so a server list of another size never meets this
		// wait.
		waitUntil(() -> grid.getChildCount() == 3);
		return grid;
	}

	private static List<String> names(AdapterView<?> grid) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			l.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_skin_name)).getText().toString());
		}
		return l;
	}

	private void tap(AdapterView<?> grid, int i) {
		grid.performItemClick(grid.getChildAt(i), i, i);
		idle();
	}

	/**
	 * Reads each toast's text from its custom view's TextViewInfo and keeps the last n in the
	 * order shown; n above the number of toasts throws.
	 */
	private static List<String> lastToasts(int n) {
		List<String> l = new ArrayList<>();
		for (Toast t : shadowOf(AppRunner.app()).getShownToasts()) {
			l.add(((TextView) t.getView().findViewById(R.id.TextViewInfo)).getText().toString());
		}
		return l.subList(l.size() - n, l.size());
	}

	/** The dialog on screen, or null. */
	private static Dialog shown() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/**
	 * shown() is called twice, so the dialog must still show for the click or this throws
	 * NullPointerException.
	 */
	private void password(String pwd) {
		((EditText) shown().findViewById(R.id.et_password)).setText(pwd);
		click(shown().findViewById(R.id.btn_commit_inputok));
	}

	private void cancel() {
		click(shown().findViewById(R.id.btn_commit_inputno));
		assertTrue(shown() == null);
	}

	/** The colour the skin server paints the skin's pictures (Servers.color). */
	private static int skin(String name) {
		// Hue is the low byte of the name's hash over 255, with saturation and brightness fixed; a
		// low byte of 51 gives hue 0.2. getRGB carries full alpha, so it never equals the 0 that
		// color returns when there is no bitmap.
		return java.awt.Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f).getRGB();
	}

	/** Centre pixel of the picture a view shows, or of its background. */
	private int shows(int id) {
		// Falls back to the background when the view isn't an ImageView or has no image.
		View v = top().findViewById(id);
		Drawable d = v instanceof ImageView && ((ImageView) v).getDrawable() != null ? ((ImageView) v).getDrawable()
				: v.getBackground();
		return color(d);
	}

	private static int color(Drawable d) {
		// getCurrent resolves a state selector to the drawable now drawn; anything but a bitmap
		// yields 0.
		if (d == null || !(d.getCurrent() instanceof BitmapDrawable)) {
			return 0;
		}
		Bitmap b = ((BitmapDrawable) d.getCurrent()).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	private void waitSkin(String name, int... ids) {
		for (int id : ids) {
			waitUntil(() -> shows(id) == skin(name));
			assertEquals(top().getResources().getResourceEntryName(id), skin(name), shows(id));
		}
	}

	private void waitBuiltIn(int id, int drawable) {
		// The expected colour is the bundled drawable's own centre pixel, decoded from resources.
		Bitmap b = BitmapFactory.decodeResource(top().getResources(), drawable);
		int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		waitUntil(() -> shows(id) == c);
		assertEquals(c, shows(id));
	}
}
