/*
 * Drives the main screen's control bar and its service, lighting, atmosphere and tuning dialogs,
 * checking that each tap makes the box receive one exact command string and then shows the
 * expected toast. act snapshots the toast count and clears the box's command log before acting. It
 * then polls until that command and a newer toast appear, so each check sees only its own step's
 * traffic. tapAll applies this across parallel arrays of view ids, commands and toasts. The
 * refusal tests launch unbound and expect every bar button only to toast. The tuning test also
 * covers locally stepped values, the movie panel, seeking and the timed progress requests.
 */
package com.drametro.android.konepad.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drametro.android.konepad.AppRunner;
import com.drametro.android.konepad.KonepadTest;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.activity.YidianActivity;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.dao.room.AloneRoomDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The bottom control bar and its service, lighting, atmosphere and tuning dialogs, against the box stand-in. Room
 * mode (2) where the box answers: in box mode the first seconds' discovery answers also arrive on the reply port.
 */
public class ControlTest extends KonepadTest {
	/**
	 * OK is the shared success toast many commands end with; PRESET is the text the second
	 * bullet-comment preset row must show and send.
	 */
	private static final String OK = "指令发送成功", PRESET = "天哪，简直歌神附体，我还以为播的是原唱！";
	/**
	 * Every bar button; refused taps each once and expects exactly one toast per tap.
	 */
	private static final int[] BAR = { R.id.layout_btn_phone, R.id.layout_btn_service, R.id.layout_btn_score,
			R.id.layout_btn_lighting, R.id.layout_btn_atmosphere, R.id.layout_btn_tuning, R.id.layout_btn_volreduce,
			R.id.layout_btn_mute, R.id.layout_btn_volplus, R.id.layout_btn_originalsong, R.id.layout_btn_suspend,
			R.id.layout_btn_duet, R.id.layout_btn_song, R.id.layout_btn_alreadyorder };

	/** Taps v (or acts), waits until the box got cmd and a new toast shows, and checks the toast (null: none awaited). */
	private void tap(View v, String cmd, String toast) {
		act(() -> click(v), cmd, toast);
	}

	private void act(Runnable act, String cmd, String toast) {
		// The count is read and the log cleared before the action runs, so a command or toast left
		// from an earlier step cannot satisfy the wait below. With toast null only the command is
		// awaited.
		int n = ShadowToast.shownToastCount();
		box.commands().clear();
		act.run();
		waitUntil(() -> box.commands().contains(cmd) && (toast == null || ShadowToast.shownToastCount() > n));
		assertTrue(cmd + " in " + box.commands(), box.commands().contains(cmd));
		if (toast != null) {
			assertEquals(toast, lastToast());
		}
	}

	/** Taps each view of root (a dialog, or null: the screen) with the id ids[i]: it sends cmds[i] and toasts toasts[i] (the last one for the rest; none: no toast awaited). */
	private void tapAll(Dialog root, int[] ids, String[] cmds, String... toasts) {
		for (int i = 0; i < ids.length; i++) {
			// The toast for tap i is toasts[min(i, length-1)]. In barButtonsSendTheirCommands
			// there are 8 ids and 7 toasts, so taps 6 and 7 both expect toasts[6], which is OK. A
			// single toast applies to every tap, and an empty array means null, so no toast is
			// awaited.
			tap(root != null ? root.findViewById(ids[i]) : top().findViewById(ids[i]), cmds[i],
					toasts.length == 0 ? null : toasts[Math.min(i, toasts.length - 1)]);
		}
	}

	private Dialog open(int button) {
		click(button);
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void barButtonsSendTheirCommands() {
		startIn(2);
		tapAll(null, new int[] { R.id.layout_btn_suspend, R.id.layout_btn_duet, R.id.layout_btn_song, R.id.layout_btn_originalsong,
				R.id.layout_btn_volreduce, R.id.layout_btn_volplus, R.id.layout_btn_mute, R.id.layout_btn_score },
				new String[] { "ZT", "REPEAT", "NEXT==>", "YCBC", "VOL-", "VOL+", "V5_SOUND_S_MUTE", "ENABLE_SCORE" },
				"已切换播放/暂停", "已重唱", "已切歌", "已切换原唱/伴唱", "音乐音量已减小", "音乐音量已增大", OK);
		// After the sequence, which includes a skip, the box must report 100011 as playing.
		assertEquals("100011", box.playing());
		click(R.id.layout_btn_alreadyorder);
		assertTrue(top() instanceof YidianActivity);
	}

	/** Unbound, every button only toasts: no command, dialog or screen. */
	private void refused(int mode, String toast) {
		// Preferences are written before launch so the app starts directly in the given mode with
		// its first-load flag set.
		AboutPreferences.saveBooleanPreference("app_first_load", true);
		AboutPreferences.saveIntPreference("app_mode", mode);
		new AloneRoomDao(AppRunner.app()).deletleAllRoom(); // 前面的测试存过盒子
		runner.launch();
		// Clearing after launch leaves only what the taps send for the final check.
		box.commands().clear();
		for (int id : BAR) {
			int n = ShadowToast.shownToastCount();
			click(id);
			// Exactly one new toast per tap, and it must be the refusal text.
			assertEquals(n + 1, ShadowToast.shownToastCount());
			assertEquals(toast, lastToast());
		}
		// No dialog that was ever shown may hold a view from the service, lighting, atmosphere or
		// tuning dialogs, which shows none of them opened.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			for (int id : new int[] { R.id.tv_server_clean, R.id.tv_lighting_soft, R.id.tv_atmosphere_guzhang, R.id.tv_microphone_add }) {
				assertNull(d.findViewById(id));
			}
		}
		// Any command other than one starting with H5S#searchBox# fails the test, so no control
		// command reached the box.
		assertTrue(box.commands().stream().allMatch(c -> c.startsWith("H5S#searchBox#")));
	}

	@Test
	public void refusedUntilBoxBound() {
		// Mode 1 expects the bind-the-box refusal; mode 2 below expects the choose-a-room refusal.
		refused(1, "请先绑定机顶盒");
	}

	@Test
	public void refusedUntilRoomChosen() {
		refused(2, "请先选择包厢");
	}

	@Test
	public void serviceCalls() {
		startIn(2);
		tapAll(open(R.id.layout_btn_service), new int[] { R.id.tv_server_clean, R.id.tv_server_checkout, R.id.tv_server_tuner,
				R.id.tv_server_other }, new String[] { "V5_SERVER_CLEAN", "V5_SERVER_PAY", "V5_SERVER_TY", "V5_SERVER_OTHER" }, OK);
	}

	@Test
	public void lightModes() {
		startIn(2);
		tapAll(open(R.id.layout_btn_lighting), new int[] { R.id.tv_lighting_allopen, R.id.tv_lighting_soft,
				R.id.tv_lighting_light, R.id.tv_lighting_popular, R.id.tv_lighting_emotion, R.id.tv_lighting_Business,
				R.id.tv_lighting_draft, R.id.tv_lighting_Rock, R.id.tv_liuxing, R.id.tv_lighting_clean,
				R.id.tv_lighting_allcloose }, new String[] { "V5_LIGHT_ON", "NET_RH", "NET_ML", "NET_DG", "NET_SQ",
						"V5_NET_SW", "V5_NET_XX", "V5_NET_YG", "V5_NET_LM", "V5_NET_QJ", "V5_LIGHT_OFF" }, OK);
	}

	@Test
	public void atmosphereEffectsAndBulletComments() {
		startIn(2);
		Dialog d = open(R.id.layout_btn_atmosphere);
		tapAll(d, new int[] { R.id.tv_atmosphere_guzhang, R.id.tv_atmosphere_huanhu, R.id.tv_atmosphere_daocai,
				R.id.tv_atmosphere_koushao, R.id.tv_atmosphere_dianzan, R.id.tv_atmosphere_taileiren,
				R.id.tv_atmosphere_yoyoyo, R.id.tv_atmosphere_shengrikuaile },
				new String[] { "GZ", "HH", "DC", "KS", "V5_DZ", "V5_TLRL", "V5_YYY", "V5_SRKL" }, OK);
		// Switching to the bullet-comment tab hides the expression buttons and lists six preset
		// rows.
		click(d.findViewById(R.id.layout_atmosphere_barrage));
		assertEquals(View.GONE, d.findViewById(R.id.layout_atmosphere_expression_operation).getVisibility());
		ListView presets = (ListView) d.findViewById(R.id.lst_atmosphere_barrage);
		assertEquals(6, presets.getChildCount());
		View row = presets.getChildAt(1);
		assertEquals(PRESET, ((TextView) row.findViewById(R.id.barrage_content)).getText().toString());
		// With no preset picked and an empty field, send only toasts a request to fill in the
		// content.
		click(d.findViewById(R.id.tv_send_atmosphere_barrage));
		assertEquals("请填写完整内容", lastToast());
		// Picking row 1 fills the message, so the send carries "0113#" followed by PRESET.
		presets.performItemClick(row, 1, 1);
		tap(d.findViewById(R.id.tv_send_atmosphere_barrage), "0113#" + PRESET, "消息已发送");
		((EditText) d.findViewById(R.id.et_atmosphere_barrage)).setText("  祝小王生日快乐 ");
		// The typed text has leading and trailing spaces but the expected command has none, so the
		// app trims before sending.
		tap(d.findViewById(R.id.tv_send_atmosphere_barrage), "0113#祝小王生日快乐", "消息已发送");
	}

	@Test
	public void tuning() {
		startIn(2);
		Dialog d = open(R.id.layout_btn_tuning);
		// 打开时读回话筒、变调、混响；每步之后再读回，盒子不认指令时显示本地步进后的值
		waitUntil(() -> "60".equals(text(d, R.id.tv_volume_value)));
		assertEquals("50 0", text(d, R.id.tv_microphone_value) + " " + text(d, R.id.tv_transfer_value));
		int[] steps = { R.id.tv_microphone_add, R.id.tv_microphone_reduce, R.id.tv_transfer_add, R.id.tv_transfer_reduce,
				R.id.tv_volume_reduce, R.id.tv_volume_add };
		int[] shows = { R.id.tv_microphone_value, R.id.tv_microphone_value, R.id.tv_transfer_value, R.id.tv_transfer_value,
				R.id.tv_volume_value, R.id.tv_volume_value };
		String[] cmds = { "MIC+", "MIC-", "V5_KEY_ADD", "V5_KEY_SUB", "V5_ECHO_SUB", "V5_ECHO_ADD" };
		String[] toasts = { "麦克风音量已增大", "麦克风音量已减小", OK, OK, "音乐音量已减小", "音乐音量已增大" };
		// Traced values: microphone 50 +5 → 55 -5 → 50, key 0 → +1 → 0, volume 60 -5 → 55 +5 → 60.
		// Each pair cancels out, so the second pass starts from the same values.
		String[] values = { "55", "50", "+1", "0", "55", "60" };
		String token = AppConfig.MD5;
		// Two passes. The second replaces AppConfig.MD5 so every command reaches the box with that
		// prefix and no toast is awaited. The same values must still appear, so the display steps
		// locally.
		for (String prefix : new String[] { "", "00000000#" }) {
			AppConfig.MD5 = prefix.isEmpty() ? token : prefix;
			for (int i = 0; i < steps.length; i++) {
				tap(d.findViewById(steps[i]), prefix + cmds[i], prefix.isEmpty() ? toasts[i] : null);
				int k = i;
				waitUntil(() -> values[k].equals(text(d, shows[k])));
				assertEquals(values[i], text(d, shows[i]));
			}
		}
		// MD5 is a static field, so it is restored here or the prefix would leak into later steps
		// and tests.
		AppConfig.MD5 = token;
		tapAll(d, new int[] { R.id.tv_tuning_major, R.id.tv_tuning_popular, R.id.tv_tuning_lyric, R.id.tv_tuning_rock,
				R.id.tv_tuning_sir, R.id.tv_tuning_meeting },
				new String[] { "V5_YX_PRO", "V5_YX_POP", "V5_YX_SOFT", "V5_YX_ROCK", "V5_YX_JZ", "V5_YX_MEET" }, OK);
		// 放的是歌，不能切字幕；关掉，切到电影再打开
		click(d.findViewById(R.id.tv_change_subtitle));
		assertEquals("正在播放歌曲，不能切换", lastToast());
		d.dismiss();
		// Putting YHD00003 at the head of the ordered list and skipping makes it play, and the
		// reopened tuning dialog then shows its movie panel.
		box.ordered().add(0, "YHD00003");
		tap(top().findViewById(R.id.layout_btn_song), "NEXT==>", "已切歌");
		Dialog m = open(R.id.layout_btn_tuning);
		// No toasts are passed, so only the four commands are awaited.
		tapAll(m, new int[] { R.id.tv_HDMI_tuning, R.id.tv_analog_switching_tuning, R.id.tv_k_song_tuning, R.id.tv_movie_tuning },
				new String[] { "V5_TY_BTOOTH", "V5_TY_GAME", "V5_TY_KSONG", "V5_TY_FILM" });
		assertEquals(View.VISIBLE, m.findViewById(R.id.layout_movie_tuning).getVisibility());
		assertEquals(View.GONE, m.findViewById(R.id.layout_K_song_tuning).getVisibility());
		// The film length is read back asynchronously, so the test waits for 01:30:00, which is
		// 5400 s.
		waitUntil(() -> "01:30:00".equals(text(m, R.id.tv_movie_length)));
		assertEquals("01:30:00", text(m, R.id.tv_movie_length));
		tapAll(m, new int[] { R.id.tv_change_subtitle, R.id.tv_change_Track, R.id.tv_change_2D3D },
				new String[] { "EXC_SUBTITLES", "EXC_SOUNDTRACKS", "EXC_3D" }, "已切换到英文字幕", "已切换到粤语", "已切换到3D1");
		// 点进度条中间跳到 45 分，进度每 11 秒问一次
		SeekBar bar = (SeekBar) m.findViewById(R.id.sbr_movie_playprogress);
		// Touching down and up at the bar's middle seeks to half of 5400 s, giving SEEK_2700,
		// which is 45 minutes, and the bar's progress becomes 2700.
		act(() -> {
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
				bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
			}
		}, "SEEK_2700", OK);
		assertEquals(2700, bar.getProgress());
		// 两次点“专业”之间隔 44 秒，其间的请求按序到达盒子
		click(m.findViewById(R.id.tv_tuning_major));
		// The 43.6 s settle plus the clicks spaces the two taps about 44 s apart. With progress
		// requested every 11 s, 44 / 11 = 4 GET_MOVIE_PROGRESS entries must fall between the two
		// V5_YX_PRO entries in the log.
		runner.settle(43600);
		click(m.findViewById(R.id.tv_tuning_major));
		waitUntil(() -> Collections.frequency(box.commands(), "V5_YX_PRO") == 2);
		// A snapshot, so the two indexes and the sublist are all taken from one unchanging list.
		List<String> c = new ArrayList<>(box.commands());
		assertEquals(4, Collections.frequency(c.subList(c.indexOf("V5_YX_PRO"), c.lastIndexOf("V5_YX_PRO")), "GET_MOVIE_PROGRESS"));
		// The seek must have held: the progress label still begins at 45 minutes.
		assertTrue(text(m, R.id.tv_movie_lift_progress).startsWith("00:45:"));
	}
}
