/*
 * Walks the network-mode 更多 page: openMore finds that tab by its title, and the tests go on to the
 * live-channel tiles, the password-gated settings, the room-info dialog with its drinks page, and
 * the base tab. openSettings chains openMore and password, so each settings test passes the same
 * gate first. Results are read from toasts, view visibility, box's recorded commands and the
 * settings file.
 */
package com.drametro.android.konepad.roommore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.drametro.android.konepad.KonepadTest;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.model.PageEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

/** The network "more" page: live TV, drinks, and the settings behind the password. */
public class RoomMoreTest extends KonepadTest {

	/** Starts in mode 2 and opens the 更多 tab. */
	private void openMore() {
		startIn(2);
		AdapterView<?> tabs = (AdapterView<?>) top().findViewById(R.id.hlist_about_page);
		// Scans every adapter item and clicks each one titled 更多, so a missing title clicks
		// nothing and a repeated one is clicked twice; getChildAt(i) pairs the child with adapter
		// position i only while the strip lays out from its first item.
		for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
			if ("更多".equals(((PageEntity) tabs.getAdapter().getItem(i)).getTitlename())) {
				tabs.performItemClick(tabs.getChildAt(i), i, i);
			}
		}
		idle();
	}

	/** Taps a channel and waits for the toast of the box's answer. */
	private String live(int tile) {
		// The toast count is read before the tap so the wait ends on this tap's answer, not an
		// older toast; clearing commands first leaves only this tap's command for the caller to
		// check.
		int n = ShadowToast.shownToastCount();
		box.commands().clear();
		click(tile);
		waitUntil(() -> ShadowToast.shownToastCount() > n);
		return lastToast();
	}

	@Test
	public void liveChannelsSendTheirCommandAndToastTheAnswer() {
		openMore();
		click(R.id.layout_more_relay);
		int[] tiles = { R.id.layout_livezb_0, R.id.layout_livezb_1, R.id.layout_livezb_2, R.id.layout_livezb_3,
				R.id.layout_livezb_4, R.id.layout_livezb_5 };
		// Tile i must send LIVE_i alone: the third tile, layout_livezb_2, leaves the list printing
		// as [LIVE_2].
		for (int i = 0; i < tiles.length; i++) {
			assertEquals("直播切换成功", live(tiles[i]));
			assertEquals("[LIVE_" + i + "]", box.commands().toString());
		}
		// Set only after the six successes, so just the last tap meets it.
		AppConfig.MD5 = "00000000#"; // 盒子不认的令牌
		assertEquals("直播切换失败", live(tiles[0]));
	}

	private static void type(Dialog d, int id, String text) {
		((EditText) d.findViewById(id)).setText(text);
	}

	/** 更多 → 设置, typing this password; gives the dialog. */
	private Dialog password(String pwd) {
		// The dialog is taken as the latest one, so the setting click must open it; it is returned
		// so a caller can check it stays open after a wrong password and retype into it.
		click(R.id.layout_more_setting);
		Dialog p = ShadowDialog.getLatestDialog();
		type(p, R.id.et_password, pwd);
		click(p.findViewById(R.id.btn_commit_inputok));
		return p;
	}

	private void openSettings() {
		openMore();
		password("888888");
	}

	private int shown(int id) {
		return top().findViewById(id).getVisibility();
	}

	@Test
	public void settingsOpenOnlyWithTheirPasswordOnTheRoomsTab() {
		openMore();
		Dialog p = password("123456");
		assertEquals("密码错误", lastToast());
		assertTrue(p.isShowing());
		assertNull(top().findViewById(R.id.layout_new_room_setting));
		// Retyping in the same dialog must succeed, dismiss it and show the room panel with room
		// number 1; the skin tab then replaces that panel rather than stacking on it.
		type(p, R.id.et_password, "888888");
		click(p.findViewById(R.id.btn_commit_inputok));
		assertFalse(p.isShowing());
		assertEquals(View.VISIBLE, shown(R.id.layout_new_room_setting));
		assertEquals("1", ((TextView) top().findViewById(R.id.tv_show_room_number)).getText().toString());
		click(R.id.tv_new_skin_setting);
		assertEquals(View.VISIBLE, shown(R.id.layout_alone_skin_setting));
		assertEquals(View.GONE, shown(R.id.layout_new_room_setting));
	}

	@Test
	public void drinksPageLoadsTheChosenRoomsServerAddress() {
		openSettings();
		click(R.id.layout_xiougai_room_info);
		Dialog d = ShadowDialog.getLatestDialog();
		type(d, R.id.et_add_wine_account, "w1");
		type(d, R.id.et_add_wine_ip, BOX_IP);
		type(d, R.id.et_add_wine_password, "pw");
		type(d, R.id.et_add_wine_server_address, "http://127.0.0.1/drinks?room=1");
		click(d.findViewById(R.id.tv_add_roominfo_submit));
		assertEquals("包厢1修改成功", lastToast());
		click(d.findViewById(R.id.tv_add_roominfo_cancel));
		// Choosing room 1 in the grid and going back is what makes the drinks page load that
		// room's server address.
		GridView grid = (GridView) top().findViewById(R.id.gv_show_room_gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		click(R.id.layout_break_fragment_button);
		click(R.id.layout_more_wine);
		WebView web = (WebView) top().findViewById(R.id.webView_drink);
		assertEquals("http://127.0.0.1/drinks?room=1", shadowOf(web).getLastLoadedUrl());
		// 页面加载时进度条走，加载完隐去；页内的链接留在这里打开，进度条再出现
		ProgressBar bar = (ProgressBar) top().findViewById(R.id.pb_drink);
		// The first pass, with null, checks the progress bar for the page's own load; the second
		// first routes a link through the WebViewClient, which must claim it (true) and load it in
		// this same view, then checks the bar again.
		for (String url : new String[] { null, "http://127.0.0.1/drinks/beer" }) {
			if (url != null) {
				assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
				assertEquals(url, shadowOf(web).getLastLoadedUrl());
			}
			shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
			assertEquals(40, bar.getProgress());
			assertEquals(View.VISIBLE, bar.getVisibility());
			shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
			assertEquals(View.GONE, bar.getVisibility());
		}
	}


	@Test
	public void baseTabSwitchesModulesEditionAndLanguage() throws Exception {
		openSettings();
		click(R.id.tv_new_base_setting);
		assertEquals(View.VISIBLE, shown(R.id.layout_new_base_setting));
		click(R.id.tv_botton_cloose_hudong);
		click(R.id.tv_botton_cloose_movie);
		// Turning off 互动 and 观影 rewrites setinfo.dat in GB2312 as one name, tab and flag per line,
		// in the fixed order 点歌, 观影, 互动, 更多, and the main tabs keep only those marked true.
		assertEquals("点歌\ttrue\n观影\tfalse\n互动\tfalse\n更多\ttrue\n", new String(
				Files.readAllBytes(new File(AppConfig.TEMP_SET_PATH + "setinfo.dat").toPath()), Charset.forName("GB2312")));
		assertEquals(Arrays.asList("点歌", "更多"), mainTabs());
		click(R.id.tv_botton_cloose_more);
		assertEquals("该模块不能关闭", lastToast());
		switchToInternationalEnglish();
		assertEquals(Arrays.asList("点歌", "更多"), mainTabs());
	}
}
