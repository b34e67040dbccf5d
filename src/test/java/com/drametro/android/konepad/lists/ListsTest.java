/*
 * Tests the ordered and sung lists in network mode (2) and standalone mode (1), plus the
 * recordings screen. Rows on screen are read back as "/"-joined texts and compared with the box's
 * ordered, sung and recording lists. The UI updates asynchronously, so most checks use expect,
 * which polls until the supplier matches and then asserts. Row taps are spaced more than 550 ms
 * apart in wall-clock time. drained uses a REPEAT command as a marker showing that earlier
 * commands have arrived. The last test covers a failed delete and empty lists.
 */
package com.drametro.android.konepad.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drametro.android.konepad.KonepadTest;
import com.drametro.android.konepad.MainFragmentActivity;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.activity.AloneRecordActivity;
import com.drametro.android.konepad.activity.AloneYidianActivity;
import com.drametro.android.konepad.activity.YidianActivity;
import com.drametro.android.konepad.holder.SocketOperateHolder;
import com.drametro.android.konepad.socket.UDPClient;
import com.drametro.android.konepad.stubs.Box;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/** The ordered and sung lists of both modes, and the recordings. */
public class ListsTest extends KonepadTest {
	/**
	 * LIST serves both the ordered and sung tabs of the same screen; REC is the recordings list.
	 */
	private static final int LIST = R.id.lst_yidian_yichang, REC = R.id.lst_record_videotape;
	private static final int[] SONG = { R.id.tv_yidian_music_name, R.id.tv_yidian_singer_name };
	/**
	 * Wall-clock time of the last row tap; it starts at 0, so the first tap never waits.
	 */
	private long lastTap;

	/** Waits until actual gives expected, then asserts it. */
	private <T> void expect(T expected, Supplier<T> actual) {
		// expected must be non-null because equals is called on it.
		waitUntil(() -> expected.equals(actual.get()));
		assertEquals(expected, actual.get());
	}

	/** The rows on screen, each as its texts joined by "/". */
	private List<String> rows(int list, int... ids) {
		ListView lv = (ListView) top().findViewById(list);
		List<String> rows = new ArrayList<>();
		// Only children the ListView has laid out are read, so rows never inflated do not appear.
		for (int i = 0; i < lv.getChildCount(); i++) {
			StringBuilder s = new StringBuilder();
			for (int id : ids) {
				// The separator goes only between texts, so SONG gives "name/singer" and a single
				// id gives the bare text.
				s.append(s.length() == 0 ? "" : "/").append(text(lv.getChildAt(i), id));
			}
			rows.add(s.toString());
		}
		return rows;
	}

	private void expectRows(int list, int[] ids, String... rows) {
		expect(Arrays.asList(rows), () -> rows(list, ids));
	}

	private View row(int list, int i, int id) {
		return ((ListView) top().findViewById(list)).getChildAt(i).findViewById(id);
	}

	/** Opens a row's actions (on the sung list: orders it again). */
	private void expand(int list, int i) {
		tap(list, i, list == REC ? R.id.record_left_rl : R.id.already_left_rl);
	}

	/** Taps a view of a row once the app's guard against double taps (500 ms, real time) has passed. */
	private void tap(int list, int i, int id) {
		// Waiting past 550 ms rather than exactly 500 leaves a margin over the app's guard.
		waitUntil(() -> System.currentTimeMillis() - lastTap > 550);
		click(row(list, i, id));
		lastTap = System.currentTimeMillis();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The now-playing bar: singer/name, or "" when hidden. */
	private String bar() {
		View bar = top().findViewById(R.id.layout_bofang_who);
		// A hidden or gone bar reads as "", so expect can wait for it to appear.
		return bar.getVisibility() != View.VISIBLE ? "" : text(bar, R.id.tv_bofang_singer) + "/" + text(bar, R.id.tv_bofang_name);
	}

	/** How often the box got this command, once all sent so far have reached it (the app sends them in turn). */
	private int drained(String command) {
		// Tapping the duet button sends REPEAT. Once one more REPEAT is logged, every command sent
		// before it has arrived, so the count returned is complete.
		int replays = Collections.frequency(box.commands(), "REPEAT");
		click(R.id.layout_btn_duet);
		waitUntil(() -> Collections.frequency(box.commands(), "REPEAT") > replays);
		return Collections.frequency(box.commands(), command);
	}

	private String count() {
		return text(top().getWindow().getDecorView(), R.id.tv_all_number_record);
	}

	@Test
	public void networkModeListsActOnTheBox() throws Exception {
		startIn(2);
		click(R.id.layout_btn_alreadyorder);
		assertTrue(top() instanceof YidianActivity);
		expectRows(LIST, SONG, "霓虹夜/黄家明", "我们的旧时光/星河乐队", "霓虹舞步/星河乐队");
		expect("王静怡/纸飞机的夏天", this::bar);
		assertNotNull(((ImageView) top().findViewById(R.id.gv_dangqian_bofang_who)).getDrawable());
		// another pad skips the song: the bar follows at the next poll, 8 s on
		new UDPClient().sendAndRec(new SocketOperateHolder().next());
		// Advances the main looper by 8 s so the app's next poll picks up the skip made by the
		// other client.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		expect("黄家明/霓虹夜", this::bar);

		expand(LIST, 2);
		assertEquals(View.VISIBLE, row(LIST, 2, R.id.already_item_foot_operate_ll).getVisibility());
		// Prioritising row 2 must move that song to the head both on screen and in the box's
		// ordered list (500020).
		tap(LIST, 2, R.id.already_listitem_prior_ll);
		expect("歌曲已优先", KonepadTest::lastToast);
		expect("霓虹舞步/星河乐队", () -> rows(LIST, SONG).get(0));
		assertEquals("500020", box.ordered().get(0));

		expand(LIST, 1);
		tap(LIST, 1, R.id.already_listitem_delete_ll);
		expect("歌曲已删除", KonepadTest::lastToast);
		assertFalse(box.ordered().contains("100008"));
		expect(false, () -> rows(LIST, SONG).contains("我们的旧时光/星河乐队"));

		// The list is refilled to three songs before the shuffle so there is an order to change.
		box.ordered().addAll(Arrays.asList("100011", "100008"));
		expand(LIST, 0);
		tap(LIST, 0, R.id.layout_already_upset);
		waitUntil(() -> box.commands().contains("V5_YD_LIST_DL"));
		Map<String, String> names = Map.of("500020", "霓虹舞步", "100011", "霓虹夜", "100008", "我们的旧时光");
		// The box's order is read at check time, so whatever order the shuffle produced, the
		// screen must show the same titles in the same order.
		Supplier<List<String>> shuffled = () -> box.ordered().stream().map(names::get).collect(Collectors.toList());
		waitUntil(() -> rows(LIST, R.id.tv_yidian_music_name).equals(shuffled.get()));
		assertEquals(shuffled.get(), rows(LIST, R.id.tv_yidian_music_name));

		click(R.id.tv_yichang_button);
		expectRows(LIST, SONG, "纸飞机的夏天/王静怡", "晚风里的灯/林小雨", "开怀大笑/电影", "River Lights/Tom Rivers", "维港晚安/何美琪");
		// On the sung tab, expanding a row orders it again; row 2 is YHD00003.
		expand(LIST, 2);
		expect(true, () -> box.ordered().contains("YHD00003"));

		// closed, the list asks the box nothing more
		click(R.id.layout_yidian);
		assertTrue(top() instanceof MainFragmentActivity);
		// Counts are taken before and after 17 s of settling. Equal counts mean the closed list
		// sends no more GET_PLAYING; the extra REPEAT from the second drained does not affect that
		// count.
		int asked = drained("GET_PLAYING");
		runner.settle(17000);
		assertEquals(asked, drained("GET_PLAYING"));
	}

	@Test
	public void standaloneListShowsDownloadsAndReloadsWhenOneEnds() throws Exception {
		// Download state is set before launch: with 500020 given "1", its row (the third) must
		// show the loading icon.
		box.download().put("500020", "1");
		startIn(1);
		click(R.id.layout_btn_alreadyorder);
		assertTrue(top() instanceof AloneYidianActivity);
		expectRows(LIST, SONG, "霓虹夜/黄家明", "我们的旧时光/星河乐队", "霓虹舞步/星河乐队");
		expect("王静怡/纸飞机的夏天", this::bar);
		// Per-row expectations: row 1 shows the download-error icon, row 2 the loading icon, row 0
		// neither.
		int[] failed = { View.GONE, View.VISIBLE, View.GONE }, loading = { View.GONE, View.GONE, View.VISIBLE };
		for (int i = 0; i < 3; i++) {
			assertEquals(failed[i], row(LIST, i, R.id.gv_cloud_downloaderror).getVisibility());
			assertEquals(loading[i], row(LIST, i, R.id.img_cloud_downloading).getVisibility());
		}
		tap(LIST, 1, R.id.gv_cloud_downloaderror);
		expect("开始重新下载", KonepadTest::lastToast);
		// Tapping the error icon sends the re-download command carrying that row's song id,
		// 100008.
		assertTrue(box.commands().contains("H5S#START_RE_DOWNLOAD#100008"));
		// the box ends the download a second later and tells the pad: the list reloads
		expect(View.GONE, () -> row(LIST, 1, R.id.gv_cloud_downloaderror).getVisibility());
		assertEquals(View.GONE, row(LIST, 1, R.id.img_cloud_downloading).getVisibility());

		click(R.id.tv_yichang_button);
		expectRows(LIST, SONG, "晚风里的灯/林小雨", "开怀大笑/电影", "River Lights/Tom Rivers", "维港晚安/何美琪");
		expand(LIST, 1);
		expect(true, () -> box.ordered().contains("YHD00003"));
		// a film the box has and the pad's catalogue doesn't yet: put first, not added again
		box.sung().add("YHD00018");
		click(R.id.tv_yichang_button);
		expect(5, () -> rows(LIST, SONG).size());
		expand(LIST, 4);
		expect(true, () -> box.commands().contains("PRIORTY==>YHD00018"));
		// Expanding it sends a priority command only; the film is not appended to the box's
		// ordered list.
		assertFalse(box.ordered().contains("YHD00018"));
	}

	@Test
	public void recordingsReplayDeleteShareAndSwitch() throws Exception {
		startIn(2);
		click(R.id.layout_record_onclick);
		assertTrue(top() instanceof AloneRecordActivity);
		int[] name = { R.id.record_music_name_tv };
		expectRows(REC, name, "雨", "维港晚安", "River Lights");
		assertEquals("共3条录音", count());
		ToggleButton on = (ToggleButton) top().findViewById(R.id.tb_record_state);
		// The record toggle reflects the box's recording setting once read back.
		expect(true, on::isChecked);

		expand(REC, 0);
		tap(REC, 0, R.id.record_listitem_replay_ll);
		expect("开始重唱", KonepadTest::lastToast);
		// Replaying row 0 puts its song, 100003, at the head of the box's ordered list.
		assertEquals("100003", box.ordered().get(0));

		expand(REC, 1);
		tap(REC, 1, R.id.record_listitem_delete_ll);
		expectRows(REC, name, "雨", "River Lights");
		assertEquals("共2条录音", count());
		assertEquals("歌曲已删除", lastToast());
		// The delete removes the recording on the box as well as on screen, leaving 2.
		assertEquals(2, box.recordings().size());

		expand(REC, 1);
		tap(REC, 1, R.id.record_listitem_share_ll);
		expect("分享成功", KonepadTest::lastToast);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog qr = ShadowDialog.getLatestDialog();
		Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_record_share_zxing)).getDrawable()).getBitmap();
		// getPixels yields ARGB ints, which RGBLuminanceSource takes directly. PURE_BARCODE tells
		// the reader the image holds only the code.
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		// The share code must carry the recording id 100027 and Box.MAC.
		assertEquals("record:100027:" + Box.MAC, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
		click(qr.findViewById(R.id.imgbtn_close_alone_record_share));
		assertFalse(qr.isShowing());

		click(on);
		// Switching the toggle off sends RECORD_ENABLE==>0.
		expect(true, () -> box.commands().contains("RECORD_ENABLE==>0"));
	}

	@Test
	public void goneAndEmptyListsSayNothingIsThere() throws Exception {
		startIn(2);
		click(R.id.layout_btn_alreadyorder);
		expectRows(LIST, SONG, "霓虹夜/黄家明", "我们的旧时光/星河乐队", "霓虹舞步/星河乐队");
		// The box's list is emptied while the screen still shows three rows, so the delete of row
		// 0 fails with a toast.
		box.ordered().clear();
		expand(LIST, 0);
		tap(LIST, 0, R.id.already_listitem_delete_ll);
		expect("删除歌曲失败", KonepadTest::lastToast);
		click(R.id.tv_yidian_button);
		// After switching tabs, the list reloads from the empty box and shows no rows.
		expectRows(LIST, SONG);

		click(R.id.layout_yidian);
		// Recordings are cleared before the screen opens, so the count label shows the empty text
		// and the list has zero rows.
		box.recordings().clear();
		click(R.id.layout_record_onclick);
		expect("暂无录音文件", this::count);
		assertEquals(0, rows(REC).size());
	}
}
