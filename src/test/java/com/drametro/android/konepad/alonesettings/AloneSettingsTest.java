/*
 * Robolectric tests that drive the standalone box settings screen, covering each tab and the
 * dialogs it opens, and check three results: the toast each action raises, the stub box's recorded
 * settings, commands and passwords, and some local preferences. Every tab test begins with open,
 * which goes from startIn through tapSettings and settingsShown before clicking the tab. The tap
 * and drag helpers count the toasts shown before they act. toastAfter then waits for exactly the
 * expected number of new toasts and returns the text of the last one. Many results arrive later
 * than the click that causes them, so checks poll with waitUntil before they assert.
 */
package com.drametro.android.konepad.alonesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drametro.android.konepad.KonepadTest;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.stubs.Box;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The standalone box settings: 更多 → 设置, each tab and the dialogs it opens. */
public class AloneSettingsTest extends KonepadTest {
	/**
	 * These are the toast texts for an order the box accepts or refuses; most actions below expect
	 * exactly one of them.
	 */
	static final String OK = "操作成功", FAIL = "操作失败";

	@Test
	public void baseTabShowsTheBoxSettingsAndSendsEachChange() {
		open(R.id.tv_alone_base_setting);
		assertEquals("60", text(R.id.tv_public_volume_value));
		assertEquals(70, this.<SeekBar>view(R.id.sbr_system_volume).getProgress());
		assertTrue(this.<CompoundButton>view(R.id.togbtn_automatic_switching_original).isChecked());
		assertTrue(this.<CompoundButton>view(R.id.rbtn_base_setting_hot_song).isChecked());
		// The toggle starts checked, so this tap turns it off, which is why isRememberStatus is
		// expected false below.
		assertEquals(OK, tap(R.id.togbtn_automatic_switching_original, 1));
		assertEquals(OK, tap(R.id.togbtn_carousel_specified_playback_volume, 1));
		assertEquals(OK, tap(R.id.togbtn_voice_switch, 1));
		assertEquals(OK, tap(R.id.togbtn_intelligent_lighting, 1));
		assertEquals(OK, tap(R.id.rbtn_base_setting_my_collection, 1));
		// Dragging the public volume to a quarter of its track gives 25, which shows up both in
		// the value label and as commonPlayDefaultVoice.
		assertEquals(OK, drag(R.id.sbr_public_volume, 0.25f));
		assertEquals(OK, drag(R.id.sbr_system_volume, 0.5f));
		assertEquals(OK, drag(R.id.sbr_speech_sensitivity_volume, 0.5f));
		assertEquals("25", text(R.id.tv_public_volume_value));
		assertSettings("isRememberStatus=false, isRememberVoice=true, disableSpeech=true, isOpenAtomicLight=false, "
				+ "commonPlayMode=2, commonPlayDefaultVoice=25, pointDefaultVoice=50, recVolumeInc=16");
		// This switch is stored in local preferences rather than sent to the box, so no toast is
		// awaited.
		click(R.id.togbtn_singer_popular_sort);
		assertFalse(AboutPreferences.getBooleanDefauleTruePreference("singer_hot_status"));
	}

	@Test
	public void displayTabSendsOutputsResolutionBrightnessTextSizeAndSubtitle() {
		open(R.id.tv_alone_show_setting);
		assertEquals("30号", text(R.id.tv_rolling_subtitle_font_size));
		assertEquals(View.VISIBLE, view(R.id.rg_alone_show_HDMI_audio).getVisibility());
		// SPDIF on turns HDMI off first: two orders
		assertEquals(OK, tap(R.id.togbtn_switching_SPDIF_audio, 2));
		assertEquals(View.GONE, view(R.id.rg_alone_show_HDMI_audio).getVisibility());
		assertEquals(OK, tap(R.id.rbtn_show_SPDIF_transparent_transmission, 1));
		assertEquals(OK, tap(R.id.rbtn_show_HDMI_720p, 1));
		assertEquals(OK, drag(R.id.sbr_TV_brightness, 0.8f));
		assertEquals(OK, tap(R.id.img_setting_textsize_right, 1));
		// The first tap already raised the size from 30 to 35, so a second tap hits the maximum
		// and only warns.
		assertEquals("已是最大字号", tap(R.id.img_setting_textsize_right, 1));
		assertEquals("35号", text(R.id.tv_rolling_subtitle_font_size));
		assertSettings("isOpenHDMIVoice=false, isOpenSPDIFVoice=true, spdifSoundType=3, hdmiResolution=2, HDMIBrightness=80, textSize=35");
		click(R.id.tv_modify_scrolling_subtitles);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("欢迎光临", ((TextView) d.findViewById(R.id.et_subtitle_text)).getText().toString());
		// A subtitle of a single space counts as empty and is rejected, and the dialog stays open
		// for the next fill.
		fill(d, R.id.et_subtitle_text, " ");
		assertEquals("请填写完整内容", tap(d.findViewById(R.id.tv_commit_inputok), 1));
		fill(d, R.id.et_subtitle_text, "生日快乐");
		assertEquals(OK, tap(d.findViewById(R.id.tv_commit_inputok), 1));
		assertFalse(d.isShowing());
		assertEquals("生日快乐", box.settings().get("scrollText"));
	}

	@Test
	public void wifiTabSwitchesTheBoxWifiAndListsTheNetworksItFinds() {
		open(R.id.tv_alone_wifi_setting);
		assertTrue(view(R.id.layout_alone_wifi_setting).isShown());
		assertTrue(this.<CompoundButton>view(R.id.togbtn_wifi_setting_WLAN_switching).isChecked());
		assertEquals(OK, tap(R.id.imgbtn_refresh_network, 1));
		assertEquals(Arrays.asList("KTV-Room-01", "KTV-Guest", "KTV-5G"), wifiRows(3));
		assertEquals(OK, tap(R.id.togbtn_wifi_setting_WLAN_switching, 1));
		// With WLAN off the list empties, and the refresh that follows is refused with FAIL.
		assertEquals(Arrays.asList(), wifiRows(0));
		assertEquals(false, box.settings().get("isOpenWifi"));
		assertEquals(FAIL, tap(R.id.imgbtn_refresh_network, 1));
		assertEquals(OK, tap(R.id.togbtn_wifi_setting_WLAN_switching, 1));
		assertEquals(3, wifiRows(3).size());
	}

	@Test
	public void databaseTabShowsDisksAndCloudAndSendsItsOrders() throws Exception {
		open(R.id.tv_alone_db_setting);
		AbsListView disks = view(R.id.lst_disk_capacity);
		assertEquals(2, disks.getCount());
		assertEquals("420.2/931.5GB", ((TextView) disks.getChildAt(0).findViewById(R.id.tv_disk_item_diskvalue)).getText());
		assertEquals("（未授权）", text(R.id.tv_number_cloud_user));
		// 曲库总数：机顶盒的歌曲数
		long songs = Files.lines(new File("stubs/server/data/box/song.dat").toPath(), Charset.forName("gb18030")).filter(l -> l.contains("\t")).count();
		assertEquals(String.valueOf(songs), text(R.id.tv_number_cloud_all_library));
		assertEquals(OK, tap(R.id.togbtn_auto_delete, 1));
		assertEquals(true, box.settings().get("isOpenAutoDelete"));
		assertEquals(OK, tap(R.id.tv_import_song_from_Udisk, 1));
		// Like the singer sort switch, this only changes a local preference and raises no toast.
		click(R.id.togbtn_show_cloud_song);
		assertFalse(AboutPreferences.getBooleanDefauleTruePreference("is_show_cloud_song"));
		click(R.id.tv_scan_hard_disk);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("扫描硬盘歌曲需重启点歌程序", ((TextView) d.findViewById(R.id.tv_restart_tishi)).getText());
		click(d.findViewById(R.id.tv_commit_inputok));
		assertFalse(d.isShowing());
		// The reboot command is sent after the dialog closes, so the test polls for it before
		// asserting.
		waitUntil(() -> box.commands().contains("H5S#rebootApp#"));
		assertTrue(box.commands().contains("H5S#rebootApp#"));
	}

	@Test
	public void systemTabShowsVersionAndSendsControllerServerPasswordsSerialAndDefaults() {
		open(R.id.tv_alone_system_setting);
		assertEquals("H5S-A70", text(R.id.tv_show_hardware_model));
		assertEquals(OK, tap(R.id.rbtn_system_kutian, 1));
		assertEquals(OK, tap(R.id.rbtn_server_liantong, 1));
		assertEquals(OK, tap(R.id.togbtn_delete_password, 1));
		assertEquals(OK, tap(R.id.togbtn_set_password, 1));
		assertEquals(OK, tap(R.id.togbtn_shutdown_password, 1));
		assertSettings("zkType=3, nServerSelect=1, isOpenDeleteSongPassword=true, isOpenSettingPassword=true, isOpenPowerOffPassword=true");
		// 串口：设好后问是否重启
		click(R.id.layout_system_serial_port2);
		// Choosing the port first sends zkSerialPort=2 and then opens a restart question, so the
		// test waits for both.
		waitUntil(() -> Integer.valueOf(2).equals(box.settings().get("zkSerialPort")) && ShadowDialog.getLatestDialog() != null);
		assertEquals("串口设置需重启点歌程序后生效", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_restart_tishi)).getText());
		// Answering no leaves the app running so the restore-defaults check can follow on the same
		// screen.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit_inputno));
		assertEquals(OK, tap(R.id.tv_restore_default_settings, 1));
		assertSettings("zkType=1, nServerSelect=0, zkSerialPort=1, isOpenDeleteSongPassword=false");
	}

	@Test
	public void passwordDialogsCheckTheFieldsAndChangeEachBoxPassword() {
		open(R.id.tv_alone_system_setting);
		int[] buttons = { R.id.tv_delete_guanli, R.id.tv_set_password_guanli, R.id.tv_shutdown_password_guanli };
		// The three dialogs are checked in the same order. Original password alone gives
		// "incomplete", a wrong original gives "wrong password", and a right original with
		// mismatched new entries (4321/4322) gives "mismatch". Only then are the entries accepted.
		for (int i = 0; i < 3; i++) {
			click(buttons[i]);
			Dialog d = ShadowDialog.getLatestDialog();
			View ok = d.findViewById(R.id.tv_commit_inputok);
			fill(d, R.id.et_original_password, "0000");
			assertEquals("请填写完整内容", tap(ok, 1));
			fill(d, R.id.et_new_password, "4321");
			fill(d, R.id.et_confirm_new_password, "4322");
			assertEquals("密码错误", tap(ok, 1));
			// The shutdown dialog (i == 2) accepts 88888888 as its original here; the other two
			// accept 1234.
			fill(d, R.id.et_original_password, i == 2 ? "88888888" : "1234");
			assertEquals("两次输入的新密码不一致", tap(ok, 1));
			// Each dialog sets "432" + i, so the three passwords end distinct: 4320, 4321 and
			// 4322.
			fill(d, R.id.et_confirm_new_password, "432" + i);
			fill(d, R.id.et_new_password, "432" + i);
			assertEquals(OK, tap(ok, 1));
			assertFalse(d.isShowing());
		}
		// pwdWn is never edited here, so it keeps 88888888.
		assertEquals("{pwdDelete=4320, pwdSet=4321, pwdShutDown=4322, pwdWn=88888888}", box.passwords().toString());
		// 再改一次：原密码是刚改的新密码
		click(buttons[0]);
		Dialog d = ShadowDialog.getLatestDialog();
		fill(d, R.id.et_original_password, "4320");
		fill(d, R.id.et_new_password, "5555");
		fill(d, R.id.et_confirm_new_password, "5555");
		assertEquals(OK, tap(d.findViewById(R.id.tv_commit_inputok), 1));
		assertEquals("5555", box.passwords().get("pwdDelete"));
	}

	@Test
	public void localUpdateListsTheBoxDisksAndUpdatesFromTheChosenOne() {
		open(R.id.tv_alone_system_setting);
		click(R.id.tv_system_local_update);
		Dialog d = ShadowDialog.getLatestDialog();
		AbsListView grid = (AbsListView) d.findViewById(R.id.gv_disk_updata);
		// The grid fills only once the box's disk list arrives. idle then lays out its children so
		// getChildAt returns rows.
		waitUntil(() -> grid.getCount() == 2);
		idle();
		assertEquals("磁盘：U盘", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_disk_updata_name)).getText());
		int shown = ShadowToast.shownToastCount();
		// Position 1 is the U盘 entry, and the order sent carries its mount path.
		assertTrue(grid.performItemClick(grid.getChildAt(1), 1, 1));
		assertEquals(OK, toastAfter(shown, 1));
		assertTrue(box.commands().contains("H5S#setting#setSystemLocalUpdate#/mnt/usb1"));
		click(d.findViewById(R.id.img_cloose_disk_updata_dialog));
		assertFalse(d.isShowing());
	}

	@Test
	public void onlineUpgradeShowsTheNewVersionThenSaysThereIsNone() {
		open(R.id.tv_alone_system_setting);
		click(R.id.tv_system_net_update);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_info_text) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		// Only the prefix is checked because the update text continues after the version.
		assertTrue(((TextView) d.findViewById(R.id.tv_update_info_text)).getText().toString().startsWith("H5S_V1.1.0"));
		assertEquals(OK, tap(d.findViewById(R.id.tv_commit_inputok), 1));
		assertFalse(d.isShowing());
		// 再查：机顶盒已是最新（监听线程的回答交给主线程才显示）
		assertEquals("机顶盒已是最新版本", tap(R.id.tv_system_net_update, 2));
	}

	@Test
	public void koneLoginNeedsBothFieldsAndTellsTheBoxAnswer() {
		open(R.id.tv_alone_system_setting);
		// There are three attempts: empty, wrong and correct. Only the empty one is rejected
		// before sending, and the dialog stays open, so it must be cancelled; after a sent attempt
		// the dialog closes by itself.
		for (String password : new String[] { "", "654321", Box.KONE_PASSWORD }) {
			click(R.id.tv_setting_kone_account);
			Dialog d = ShadowDialog.getLatestDialog();
			fill(d, R.id.et_login_kone_zhanghao, Box.KONE_NAME);
			fill(d, R.id.et_login_kone_password, password);
			String toast = tap(d.findViewById(R.id.tv_kone_login_submit), 1);
			if (password.isEmpty()) {
				assertEquals("密码不能为空", toast);
				click(d.findViewById(R.id.tv_kone_login_cansel));
			} else {
				assertEquals(password.equals(Box.KONE_PASSWORD) ? "登录成功" : "登录失败", toast);
			}
			assertFalse(d.isShowing());
		}
		// The correct login is sent to the box as name and password joined by '#'.
		assertTrue(box.commands().contains("H5S#setting#setKoneAccount#ktv001#123456"));
	}

	@Test
	public void softwareTabSwitchesModulesEditionAndLanguage() throws Exception {
		open(R.id.tv_alone_Software_setting);
		click(R.id.tv_software_setting_interaction);
		click(R.id.tv_software_setting_movie);
		// The module file lists each module and its on/off flag, separated by a tab and written in
		// GB2312; turning off 观影 drops it from the main tabs.
		assertEquals("点歌\ttrue\n观影\tfalse\n互动\ttrue\n更多\ttrue\n", new String(
				Files.readAllBytes(new File(AppConfig.TEMP_SET_PATH + "aloneInfo.dat").toPath()), Charset.forName("GB2312")));
		assertEquals(Arrays.asList("点歌", "互动", "更多"), mainTabs());
		assertEquals("该模块不能关闭", tap(R.id.tv_software_setting_more, 1));
		switchToInternationalEnglish();
		// 主界面重建，模块设置不变
		assertEquals(Arrays.asList("点歌", "互动", "更多"), mainTabs());
	}

	@Test
	public void settingsAskTheBoxSettingsPasswordWhileItsSwitchIsOn() {
		// The box flag is set before start so the app picks it up when it launches.
		box.settings().put("isOpenSettingPassword", true);
		startIn(1);
		waitUntil(() -> AboutPreferences.getBooleanPreference("pwdSetState"));
		tapSettings();
		Dialog d = ShadowDialog.getLatestDialog();
		fill(d, R.id.et_password, "0000");
		assertEquals("密码错误", tap(d.findViewById(R.id.btn_commit_inputok), 1));
		assertTrue(d.isShowing());
		// While the password is wrong the settings screen is never built, so its version view is
		// absent.
		assertNull(view(R.id.tv_show_system_version));
		fill(d, R.id.et_password, "1234");
		click(d.findViewById(R.id.btn_commit_inputok));
		assertFalse(d.isShowing());
		settingsShown();
		click(R.id.tv_alone_system_setting);
		// This turns the box's settings password off, which the relaunch below depends on.
		assertEquals(OK, tap(R.id.togbtn_set_password, 1));
		// 下次启动取回密码设置：开关已关，直接进入
		runner.close();
		runner.launch();
		// After relaunch the app rereads the box's settings password switch, and the test waits
		// until the local flag reflects it being off.
		waitUntil(() -> !AboutPreferences.getBooleanPreference("pwdSetState"));
		tapSettings();
		settingsShown();
	}

	/** Starts in mode 1, opens 更多 → 设置, waits for the box settings and shows the tab. */
	private void open(int tab) {
		startIn(1);
		tapSettings();
		settingsShown();
		click(tab);
	}

	private void tapSettings() {
		((ViewPager) top().findViewById(R.id.vp_tab_fragment)).setCurrentItem(2);
		idle();
		click(R.id.layout_into_setting);
	}

	private void settingsShown() {
		// The version label stays empty until the box's settings arrive, so a non-empty label
		// marks the screen as ready.
		waitUntil(() -> text(R.id.tv_show_system_version).length() > 0);
		assertEquals("H5S_V1.0.8", text(R.id.tv_show_system_version));
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T view(int id) {
		// The cast is unchecked, so a wrong view type fails at the caller's assignment with a
		// ClassCastException.
		return (T) top().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private static void fill(Dialog d, int id, String s) {
		((TextView) d.findViewById(id)).setText(s);
	}

	private String tap(int id, int toasts) {
		return tap(view(id), toasts);
	}

	/** Taps v and returns the text of the last of the toasts that follow. */
	private String tap(View v, int toasts) {
		// The count is taken before the click so that only toasts caused by it are counted.
		int shown = ShadowToast.shownToastCount();
		click(v);
		return toastAfter(shown, toasts);
	}

	private String toastAfter(int shown, int toasts) {
		// This waits for at least the expected count, then asserts the exact count so an extra
		// toast fails the test.
		waitUntil(() -> ShadowToast.shownToastCount() >= shown + toasts);
		assertEquals(shown + toasts, ShadowToast.shownToastCount());
		return lastToast();
	}

	/** Drags the seek bar's thumb to the fraction of its length, as a finger would. */
	private String drag(int id, float to) {
		SeekBar s = view(id);
		// x is the left padding plus the fraction of the track between paddings. For example,
		// width 200, padding 10 on each side and to 0.25 give x = 10 + 0.25 × 180 = 55. y is the
		// vertical middle.
		float y = s.getHeight() / 2f, x = s.getPaddingLeft() + to * (s.getWidth() - s.getPaddingLeft() - s.getPaddingRight());
		long t = SystemClock.uptimeMillis();
		int shown = ShadowToast.shownToastCount();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 1 }, { MotionEvent.ACTION_UP, 1 } }) {
			// DOWN is sent at x 0, then MOVE and UP at the target x, all with the same time stamp.
			s.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1] == 0 ? 0 : x, y, 0));
		}
		// idle lets the seek bar's change handler run before toasts are counted.
		idle();
		return toastAfter(shown, 1);
	}

	private void assertSettings(String expected) {
		List<String> actual = new ArrayList<>();
		for (String kv : expected.split(", ")) {
			// Only the key is taken, so the expected value after '=' plays no part in building
			// actual.
			String k = kv.split("=")[0];
			// A key the box lacks prints as "null", so the joined string shows every mismatch at
			// once.
			actual.add(k + "=" + box.settings().get(k));
		}
		assertEquals(expected, String.join(", ", actual));
	}

	private List<String> wifiRows(int n) {
		AbsListView list = view(R.id.lst_wifi_info);
		// waitUntil polls the adapter count, and idle then lays out rows. Only laid-out children
		// are read, which is all of them for the short lists used here.
		waitUntil(() -> list.getCount() == n);
		idle();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_wifi_item_name)).getText().toString());
		}
		return rows;
	}

}
