/*
 * Exercises the song-name list: language tabs and paging, the search keyboard and its rules, and
 * the row buttons that order, put first, collect, download or delete songs through box. openSongs
 * starts a mode and stores the list in the list field, which the search tests repoint to the
 * search list, so row, rows and names read whichever list is active. expect waits for a condition
 * and then asserts it once more, and expectNames builds the wanted search result with its own SQL
 * over padmusic_db.
 */
package com.drametro.android.konepad.songs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.drametro.android.konepad.AppRunner;
import com.drametro.android.konepad.KonepadTest;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Songs by language, the search keyboard, ordering a song and the row buttons. */
public class SongsTest extends KonepadTest {
	/**
	 * The list the helpers read; the search tests point it at the search list after opening the
	 * keyboard.
	 */
	private RecyclerView list;

	/** As in a new process: no song just ordered (the field is static and outlives other tests). */
	@Before
	public void noSongJustOrdered() {
		AppConfig.UP_SONG_ID = "";
	}

	/** The tabs list padmusic_db page by page, most sung first; dragging to the end loads the next page. */
	@Test
	public void languageTabsListSongsPageByPage() {
		openSongs(1);
		assertEquals(asList("全部", "国语", "粤语", "闽南语", "英语", "韩语", "日语", "方言", "其它"), tabs());
		List<String> first = rows();
		assertEquals(20, first.size());
		assertEquals(asList("晚风里的灯|国语 | 林小雨", "纸飞机的夏天|国语 | 王静怡", "海边的信|国语 | 林小雨"), first.subList(0, 3));
		// Drags 3000 px to the left; reaching the end must append a second page of 20 and keep the
		// first 20 rows as they were.
		drag(list, -3000);
		expect(() -> list.getAdapter().getItemCount() == 40);
		assertEquals(first, rows().subList(0, 20));
		// Tab 2 is 粤语: 8 songs, each tagged 粤语.
		tab(2);
		expect(() -> list.getAdapter().getItemCount() == 8);
		assertEquals("霓虹夜|粤语 | 黄家明", rows().get(0));
		assertTrue(rows().stream().allMatch(r -> r.contains("|粤语 | ")));
	}

	/** International edition, Indonesian first (107): each tab lists the language it names; hot off orders by letter. */
	@Test
	public void internationalTabsWithIndonesianFirst() {
		AboutPreferences.saveBooleanPreference("is_international_edition", true);
		AboutPreferences.saveIntPreference("language_setting_type", 107);
		AboutPreferences.saveBooleanPreference("song_hot_status", false);
		openSongs(1);
		assertEquals(asList("全部", "印尼语", "华语", "粤语", "福建", "英语", "巫语", "日韩", "越南语", "其它"), tabs());
		assertEquals("只为你歌唱|韩语 | 金星宇", rows().get(0));
		// Tab i shows tag shown[i - 1]: tab 1, 印尼语, tags rows 印尼, and tab 2, 华语, tags them 国语.
		String[] shown = { "印尼", "国语", "粤语", "闽南语", "英语", "马来", "日语", "越南", "其它" };
		for (int i = 1; i <= 9; i++) {
			String lang = "|" + shown[i - 1] + " | ";
			tab(i);
			// Waits until the tab has rows and every row carries that tag, so a list still showing
			// the previous tab doesn't pass.
			expect(() -> list.getAdapter().getItemCount() > 0 && rows().stream().allMatch(r -> r.contains(lang)));
		}
	}

	/** The search box opens the keyboard; letters narrow the list, backspace and clear undo them, sliding closes it. */
	@Test
	public void searchKeyboard() {
		openSongs(1);
		List<String> full = rows();
		// The original list is kept to check that the keyboard hides it and that sliding the
		// keyboard away restores it; within this method the local TextView named box hides the
		// inherited box.
		RecyclerView grid = list;
		View keyboard = top().findViewById(R.id.layout_custom_keyboard_id);
		TextView box = top().findViewById(R.id.tv_search_singerandsong);
		click(R.id.layout_search_singerandsong);
		list = top().findViewById(R.id.rl_music_songname_search_list);
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, grid.getVisibility());
		List<String> w = asList("晚风里的灯", "维港晚安", "晚安我亲爱的城市", "我们的旧时光", "午夜迪斯科", "We Were Young Under Summer Skies");
		// W lists the six songs whose first letters start with W; adding A narrows to one,
		// backspace returns to W's six, and clear restores the full list with an empty box.
		click(R.id.tv_show_W);
		expect(() -> names().equals(w));
		click(R.id.tv_show_A);
		expect(() -> names().equals(asList("晚安我亲爱的城市")));
		assertEquals("WA", box.getText().toString());
		click(R.id.tv_show_tuige);
		expect(() -> names().equals(w));
		assertEquals("W", box.getText().toString());
		click(R.id.tv_show_qingchu);
		expect(() -> rows().equals(full));
		assertEquals("", box.getText().toString());
		slide(top().findViewById(R.id.layout_keyboard_end));
		assertEquals(View.GONE, keyboard.getVisibility());
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(full, rows());
	}

	/** Letters match first letters, 1–5 the word count, 99 (sixth key) any other count; a letter and a count together. */
	@Test
	public void searchRules() {
		openSongs(1);
		List<String> full = rows();
		click(R.id.layout_search_singerandsong);
		list = top().findViewById(R.id.rl_music_songname_search_list);
		int[] keys = { R.id.tv_wordnumber_1, R.id.tv_wordnumber_2, R.id.tv_wordnumber_3, R.id.tv_wordnumber_4,
				R.id.tv_wordnumber_5, R.id.tv_wordnumber_6 };
		// counts maps each key to the word count it stands for, the sixth key being 99.
		int[] counts = { 1, 2, 3, 4, 5, 99 };
		// A letter and a count combine: X alone, X with four words, then X with a count outside 1
		// to 5; after clearing, each count key alone.
		click(R.id.tv_show_X);
		expectNames("X", 0);
		click(keys[3]);
		expectNames("X", 4);
		click(keys[5]);
		expectNames("X", 99);
		click(R.id.tv_show_qingchu);
		expect(() -> rows().equals(full));
		for (int i = 0; i < 6; i++) {
			click(keys[i]);
			expectNames("", counts[i]);
		}
	}

	/** A tap sends ADD, the song flies to 已点, which beats, and a toast tells the result; a full list says so. */
	@Test
	public void tapOrdersSong() {
		openSongs(1);
		View tile = row(0).findViewById(R.id.layout_send_order);
		tile.performClick();
		// One flying copy appears at once and is gone by the time the success toast shows; the 已点
		// button then carries two animations.
		assertEquals(1, flying());
		waitToast("点歌成功");
		assertEquals("100001", box.ordered().get(box.ordered().size() - 1));
		assertEquals(0, flying());
		assertEquals(2, shadowOf((View) top().findViewById(R.id.layout_btn_alreadyorder)).getAnimations().size());
		// Pads box's ordered list to exactly 100 under its lock, e.g. 99 copies of 100003 when one
		// song is there, so the next order must be refused.
		synchronized (box) {
			box.ordered().addAll(Collections.nCopies(100 - box.ordered().size(), "100003"));
		}
		click(row(1).findViewById(R.id.layout_send_order));
		waitToast("已点歌曲已满100首");
		assertFalse(box.ordered().contains("100006"));
	}

	/** With no room chosen a tap orders nothing and asks to choose one first. */
	@Test
	public void tapWithoutRoomAsksToChoose() {
		// Launching as a first run in mode 2, without startIn, is the no-room case this test
		// checks.
		AboutPreferences.saveBooleanPreference("app_first_load", true);
		AboutPreferences.saveIntPreference("app_mode", 2);
		runner.launch();
		click(R.id.layout_into_music_song_name);
		list = top().findViewById(R.id.rl_music_song_name_list);
		expect(() -> list.getAdapter().getItemCount() > 0);
		click(row(0).findViewById(R.id.layout_send_order));
		assertEquals("请先选择包厢", lastToast());
		assertFalse(box.commands().stream().anyMatch(c -> c.startsWith("ADD")));
	}

	/** Room mode: to-first inserts a song at the top, or moves the song just ordered there (PRIORTY). */
	@Test
	public void toFirstInRoomMode() {
		openSongs(2);
		// In room mode the to-first button is visible; row 2's puts song 100002 at the top of the
		// ordered list.
		View first = row(2).findViewById(R.id.imgbtn_song_tofirsh);
		assertEquals(View.VISIBLE, first.getVisibility());
		click(first);
		waitToast("歌曲已优先");
		assertEquals("100002", box.ordered().get(0));
		// Ordering row 3 and then putting it first sends PRIORTY with its id 100014.
		click(row(3).findViewById(R.id.layout_send_order));
		waitToast("点歌成功");
		click(row(3).findViewById(R.id.imgbtn_song_tofirsh));
		expect(() -> "100014".equals(box.ordered().get(0)));
		assertTrue(box.commands().contains("PRIORTY==>100014"));
		assertEquals("歌曲已优先", lastToast());
	}

	/** Standalone: a cloud song's button asks first, then orders it. */
	@Test
	public void cloudSongAsksThenOrders() {
		openSongs(1);
		// Tab 5, 英语, holds five songs; the cloud song 再见夏天 has its other button GONE and a cloud
		// button that asks before ordering id 100024.
		tab(5);
		expect(() -> list.getAdapter().getItemCount() == 5);
		View song = row(names().indexOf("再见夏天"));
		assertEquals(View.GONE, song.findViewById(R.id.imgbtn_song_alone_other).getVisibility());
		click(song.findViewById(R.id.imgbtn_song_iscloud));
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("该歌曲需从云端下载，是否下载？", text(d.getWindow().getDecorView(), R.id.tv_cloud_download_title));
		click(d.findViewById(R.id.btn_choice_yes));
		waitToast("点歌成功");
		assertEquals("100024", box.ordered().get(box.ordered().size() - 1));
		assertFalse(d.isShowing());
	}

	/** Standalone: the other button collects, puts first, and deletes from the box behind the delete-song password. */
	@Test
	public void otherButtonCollectsPutsFirstAndDeletes() {
		// The box holds the delete password; the wait confirms the app stored it as pwdDelete
		// before the row buttons are used.
		box.passwords().put("pwdDelete", "2468");
		openSongs(1);
		expect(() -> "2468".equals(AboutPreferences.getStringPreference("pwdDelete")));
		View other = row(5).findViewById(R.id.imgbtn_song_alone_other);
		assertEquals(View.VISIBLE, other.getVisibility());
		songOrder(other, R.id.tv_songorder_collection);
		waitToast("收藏成功");
		assertTrue(box.collection().contains("100005"));
		songOrder(other, R.id.tv_songorder_tofirst);
		waitToast("歌曲已优先");
		assertEquals("100005", box.ordered().get(0));
		songOrder(other, R.id.tv_songorder_delete);
		Dialog pwd = ShadowDialog.getLatestDialog();
		EditText et = pwd.findViewById(R.id.et_password);
		// The settings password, pwdSet, is refused here: only the delete password opens the
		// delete.
		et.setText(box.passwords().get("pwdSet"));
		click(pwd.findViewById(R.id.btn_commit_inputok));
		assertEquals("密码错误", lastToast());
		assertTrue(pwd.isShowing());
		et.setText("2468");
		click(pwd.findViewById(R.id.btn_commit_inputok));
		waitToast("歌曲已删除");
		// The delete reaches the box as H5S#deleteSong#100005 and takes the song off its ordered
		// list.
		assertTrue(box.commands().contains("H5S#deleteSong#100005"));
		assertFalse(box.ordered().contains("100005") || pwd.isShowing());
	}

	private void openSongs(int mode) {
		startIn(mode);
		click(R.id.layout_into_music_song_name);
		list = top().findViewById(R.id.rl_music_song_name_list);
		expect(() -> list.getAdapter().getItemCount() > 0);
	}

	private void expect(BooleanSupplier cond) {
		waitUntil(cond);
		assertTrue(cond.getAsBoolean());
	}

	/** The search rows equal the songs whose first letters start with kw and whose word count fits (0: any). */
	private void expectNames(String kw, int count) {
		List<String> want = new ArrayList<>();
		// Opens padmusic_db read-only, so the expected rows come from the data itself and not from
		// the app's query.
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(AppRunner.app().getDatabasePath("padmusic_db.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY); Cursor c = db.rawQuery("SELECT name, firstName, wordCount FROM song", null)) {
			while (c.moveToNext()) {
				int wc = c.getInt(2);
				// count 0 accepts any word count, 99 only counts below 1 or above 5 (e.g. 0 or 7),
				// and any other value only that exact count.
				if (c.getString(1).startsWith(kw) && (count == 0 || (count == 99 ? wc > 5 || wc < 1 : wc == count))) {
					want.add(c.getString(0));
				}
			}
		}
		// Both sides are sorted because row order isn't checked; the result must be nonempty and
		// fit one page of 20, since rows() only sees loaded items.
		Collections.sort(want);
		assertTrue(want.size() > 0 && want.size() <= 20);
		expect(() -> {
			List<String> got = names();
			Collections.sort(got);
			return got.equals(want);
		});
	}

	/**
	 * Reads only laid-out tab children, so tabs scrolled off screen are missing.
	 */
	private List<String> tabs() {
		AdapterView<?> strip = top().findViewById(R.id.hlist_song_title);
		List<String> r = new ArrayList<>();
		for (int i = 0; i < strip.getChildCount(); i++) {
			r.add(text(strip.getChildAt(i), R.id.tv_title_item_name));
		}
		return r;
	}

	private void tab(int i) {
		AdapterView<?> strip = top().findViewById(R.id.hlist_song_title);
		strip.performItemClick(strip.getChildAt(i), i, i);
		idle();
	}

	/** The row at this position as laid out on screen. */
	private View row(int i) {
		// Idles so the row is laid out; a position with no holder on screen gives null and
		// .itemView throws.
		idle();
		return list.findViewHolderForAdapterPosition(i).itemView;
	}

	/** Every row of the list as the user reads it: "name|language | singer". */
	private List<String> rows() {
		RecyclerView.Adapter a = list.getAdapter();
		List<String> r = new ArrayList<>();
		for (int i = 0; i < a.getItemCount(); i++) {
			// A fresh holder of view type 0 is made and bound for every position, so rows reads
			// the whole adapter, off-screen items included, without touching the views on screen.
			RecyclerView.ViewHolder h = a.createViewHolder(list, 0);
			a.bindViewHolder(h, i);
			r.add(text(h.itemView, R.id.tv_music_songname_songname) + "|" + text(h.itemView, R.id.tv_music_songname_singername));
		}
		return r;
	}

	private List<String> names() {
		List<String> r = new ArrayList<>();
		for (String row : rows()) {
			// Cuts at the first '|', so a name containing '|' would be shortened.
			r.add(row.substring(0, row.indexOf('|')));
		}
		return r;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Song copies flying in the overlays on the window. */
	private int flying() {
		ViewGroup decor = (ViewGroup) top().getWindow().getDecorView();
		int n = 0;
		// Child 0 of the decor is skipped; every other decor child is taken as an overlay and its
		// children counted, so a non-ViewGroup child there throws ClassCastException.
		for (int i = 1; i < decor.getChildCount(); i++) {
			n += ((ViewGroup) decor.getChildAt(i)).getChildCount();
		}
		return n;
	}

	/** Opens the song dialog with the row's other button and taps one of its choices. */
	private void songOrder(View other, int choice) {
		click(other);
		click(ShadowDialog.getLatestDialog().findViewById(choice));
	}

	private void drag(View v, int dx) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves 100 ms apart each add a tenth of dx: for dx -3000 the third move is 900 px
		// left of the start, and the up lands at 1100 ms at the full offset.
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x + dx, y, 0));
		idle();
	}

	private void slide(View v) {
		long t = SystemClock.uptimeMillis();
		// A 55 px downward stroke, from y 5 to 60 at x 10, finished within 100 ms.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 60, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 60, 0));
		idle();
	}
}
