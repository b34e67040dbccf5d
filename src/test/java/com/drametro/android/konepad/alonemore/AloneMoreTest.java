/*
 * Tests the standalone more tab end to end. Each test starts in mode 1, opens the last tab and
 * taps a tile. It then checks both the app's screen (list rows, toasts, the top activity) and what
 * the box recorded (orders, collection, key codes, commands, played file). The helpers read
 * RecyclerView rows by text view id and wait in real time for an adapter count or a set of visible
 * texts, because the rows arrive from the box after the tap.
 */
package com.drametro.android.konepad.alonemore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.drametro.android.konepad.KonepadTest;
import com.drametro.android.konepad.MainFragmentActivity;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.activity.DianShiJiaActivity;
import com.drametro.android.konepad.common.AboutPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The standalone "more" page: collection, TV-box remote, USB songs, number search, shutdown. */
public class AloneMoreTest extends KonepadTest {

	/** Starts in mode 1 and opens the 更多 tab. */
	private void openMore() {
		startIn(1);
		AdapterView<?> tabs = (AdapterView<?>) top().findViewById(R.id.hlist_about_page);
		// The 更多 tab is taken to be the adapter's last item. With four tabs, more is 3, and it is
		// passed as both the position and the id.
		int more = tabs.getAdapter().getCount() - 1;
		tabs.performItemClick(tabs.getChildAt(more), more, more);
		idle();
	}

	private RecyclerView list(int id) {
		return (RecyclerView) top().findViewById(id);
	}

	/** The texts of the rows on screen, in order. */
	private List<String> rows(int listId, int textId) {
		// Only attached children are read, so rows scrolled off screen are missing. The result is
		// the visible part of the list, not the adapter's full content.
		RecyclerView rv = list(listId);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < rv.getChildCount(); i++) {
			texts.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	private List<String> songs() {
		return rows(R.id.rl_music_classsong_list, R.id.tv_music_songname_songname);
	}

	private void waitRows(int listId, int n) {
		// The null check covers the time before the list's screen is inflated. The assertion after
		// the wait reports the real count if the wait timed out, and idle lets the new rows be
		// laid out before they are read.
		waitUntil(() -> list(listId) != null && list(listId).getAdapter().getItemCount() == n);
		assertEquals(n, list(listId).getAdapter().getItemCount());
		idle();
	}

	/** Waits until the list shows these rows. */
	private void waitShown(int listId, int textId, String... texts) {
		// Exact match of the visible texts in order, so a missing, extra or reordered row keeps
		// the wait going until it times out and then fails the assertion.
		waitUntil(() -> list(listId) != null && rows(listId, textId).equals(Arrays.asList(texts)));
		assertEquals(Arrays.asList(texts), rows(listId, textId));
	}

	/** Types into the dialog's et_password and taps OK. */
	private void enter(String text) {
		// Takes the most recent dialog, so it must be called right after the tap that opened the
		// password dialog.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_password)).setText(text);
		click(d.findViewById(R.id.btn_commit_inputok));
	}

	@Test
	public void collectionShowsTheBoxCollectionAndOrdersFromIt() {
		openMore();
		click(R.id.layout_into_my_collection);
		waitShown(R.id.rl_music_classsong_list, R.id.tv_music_songname_songname, "海边的信", "Paper Moon Road", "首尔的雪", "心跳的声音");
		// The order button inside the second row is tapped, not the row itself. The box must then
		// list 100028 among its ordered songs.
		click(list(R.id.rl_music_classsong_list).getChildAt(1).findViewById(R.id.layout_send_order));
		waitToast("点歌成功");
		assertTrue(box.ordered().contains("100028"));
	}

	@Test
	public void removingFromCollectionReloadsIt() {
		openMore();
		click(R.id.layout_into_my_collection);
		waitRows(R.id.rl_music_classsong_list, 4);
		// 收藏列表里再收藏：只提示，不发给盒子
		click(list(R.id.rl_music_classsong_list).getChildAt(0).findViewById(R.id.imgbtn_song_alone_other));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_songorder_collection));
		assertEquals("该歌曲已在收藏列表中", lastToast());
		// Deleting from row 0 removes that song from the box's collection, and the list reloads
		// with the three remaining songs in the same order as the box's remaining ids.
		click(list(R.id.rl_music_classsong_list).getChildAt(0).findViewById(R.id.imgbtn_song_alone_other));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_songorder_delete));
		waitShown(R.id.rl_music_classsong_list, R.id.tv_music_songname_songname, "Paper Moon Road", "首尔的雪", "心跳的声音");
		assertEquals(Arrays.asList("100014", "100022", "100028"), box.collection());
		// commands() is matched by whole element, so this confirms that the earlier collect tap
		// sent no addCollectSong command for that song.
		assertFalse(box.commands().contains("H5S#addCollectSong#100002"));
	}

	@Test
	public void tvBoxTilesOpenTheRemoteWhoseKeysReachTheBox() {
		openMore();
		click(R.id.layout_into_dianshijia);
		assertTrue(top() instanceof DianShiJiaActivity);
		int[] ids = { R.id.imgbtn_dianshijia_top, R.id.imgbtn_dianshijia_bottom, R.id.imgbtn_dianshijia_left,
				R.id.imgbtn_dianshijia_right, R.id.layout_dianshijia_break, R.id.layout_dianshijia_btn_ok,
				R.id.layout_volume_jia_value, R.id.layout_volume_jian_value };
		// Each button's key code must be 257 plus its index: 257 for top through 264 for volume
		// down at index 7. n copies i + 1 into an effectively final local, so the lambda can wait
		// for exactly that many keys.
		for (int i = 0; i < ids.length; i++) {
			click(ids[i]);
			int n = i + 1;
			waitUntil(() -> box.keys().size() == n);
			assertEquals(257 + i, (int) box.keys().get(i));
		}
		// contains matches whole list elements, so "DSJ_" must have been sent as a command of its
		// own.
		assertTrue(box.commands().contains("DSJ_"));
		click(R.id.imgbtn_close_page);
		assertTrue(top() instanceof MainFragmentActivity);
		click(R.id.layout_into_cibn);
		assertTrue(top() instanceof DianShiJiaActivity);
		// The CIBN tile opens the same remote activity, and its command may arrive after the
		// click, so the test waits before asserting.
		waitUntil(() -> box.commands().contains("CIBN_"));
		assertTrue(box.commands().contains("CIBN_"));
		// 遥控关上后，主界面照常翻页
		click(R.id.imgbtn_close_page);
		click(R.id.layout_into_my_collection);
		waitRows(R.id.rl_music_classsong_list, 4);
	}

	@Test
	public void usbSongsListTheBoxPushAndPlayOnTap() {
		openMore();
		click(R.id.layout_into_usb_playing);
		// The scanning toast must appear first. The rows must then match, in order, the files the
		// box lists.
		waitToast("U盘扫描中");
		waitShown(R.id.rl_udisk_list, R.id.tv_udisk_name, "晚风里的灯.mp4", "River Lights.mkv", "霓虹夜.mpg");
		// Tapping the whole row, not a button inside it, plays the file. The box then reports that
		// file name as playing.
		click(list(R.id.rl_udisk_list).getChildAt(1));
		waitToast("点歌成功");
		assertEquals("River Lights.mkv", box.playing());
	}

	@Test
	public void numberSearchListsSongsByNumberPrefixPageByPage() {
		openMore();
		click(R.id.layout_into_number_order_song);
		enter("1");
		waitRows(R.id.rl_music_classsong_list, 20);
		assertEquals("雨", songs().get(0)); // 字数最少的在前
		RecyclerView rv = list(R.id.rl_music_classsong_list);
		click(rv.getChildAt(0).findViewById(R.id.layout_send_order));
		waitToast("点歌成功");
		assertTrue(box.ordered().contains("100003"));
		// Scrolling 3000 px sideways past the first page makes the list load more rows, so the
		// adapter grows from 20 to 33.
		rv.smoothScrollBy(3000, 0);
		waitRows(R.id.rl_music_classsong_list, 33);
	}

	@Test
	public void shutdownNeedsTheShutdownOrMasterPasswordWhenItsSwitchIsOn() {
		// The switch is set in the box before openMore. The wait on pwdShutDownState ensures the
		// app holds it before the tile is tapped.
		box.settings().put("isOpenPowerOffPassword", true);
		openMore();
		waitUntil(() -> AboutPreferences.getBooleanPreference("pwdShutDownState"));
		click(R.id.layout_into_shut_down);
		// 0000 is refused on the spot with a toast. 88888888 and then 1234 are both accepted.
		enter("0000");
		assertEquals("密码错误", lastToast());
		click(R.id.layout_into_shut_down);
		enter("88888888");
		waitToast("关机成功");
		click(R.id.layout_into_shut_down);
		enter("1234");
		waitUntil(() -> halts().size() == 2);
		// Exactly two HALT commands prove the wrong password sent nothing, and each accepted entry
		// sent the password that was typed.
		assertEquals(Arrays.asList("HALT==>88888888", "HALT==>1234"), halts());
	}

	private List<String> halts() {
		// Streams over a copy, so commands the box appends in the meantime do not disturb the
		// filtering.
		return new ArrayList<>(box.commands()).stream().filter(c -> c.startsWith("HALT")).collect(Collectors.toList());
	}

	@Test
	public void shutdownWithTheSwitchOffSendsTheStoredPassword() {
		openMore();
		// With the switch off, the app still sends the password it stored from the box. An empty
		// entry in the dialog therefore yields HALT==>1234.
		waitUntil(() -> "1234".equals(AboutPreferences.getStringPreference("pwdShutDown")));
		click(R.id.layout_into_shut_down);
		enter("");
		waitToast("关机成功");
		assertEquals(Arrays.asList("HALT==>1234"), halts());
	}
}
