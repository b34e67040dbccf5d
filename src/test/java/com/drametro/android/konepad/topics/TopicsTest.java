/*
 * Exercises the music category screen and the screens it opens, with server data shaped through
 * the Servers stub. The helpers look up views inside whichever fragment FragmentHolder reports as
 * visible, bind each RecyclerView row by hand to read its song name, and poll until asynchronous
 * loads land. Servers.setTopics changes how many topics the server returns, and the @After hook
 * undoes that change.
 */
package com.drametro.android.konepad.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametro.android.konepad.AppRunner;
import com.drametro.android.konepad.KonepadTest;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.dao.music.SongMusicDao;
import com.drametro.android.konepad.fragment.music.ClassFragment;
import com.drametro.android.konepad.fragment.music.ClassSongFragment;
import com.drametro.android.konepad.fragment.music.PhoneFragment;
import com.drametro.android.konepad.fragment.music.VarietyFragment;
import com.drametro.android.konepad.holder.FragmentHolder;
import com.drametro.android.konepad.stubs.Servers;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The category tile, topics, variety shows, the music page's banner and phone ordering. */
public class TopicsTest extends KonepadTest {

	@After
	public void allTopics() throws Exception {
		// Restores the topic count for "18" to null after every test, undoing the 14 set by
		// tooFewTopicsToast.
		Servers.setTopics("18", null);
	}

	private Fragment shown() {
		// Queried afresh on every call, since each navigation changes which fragment is visible.
		return FragmentHolder.getVisibleFragment((FragmentActivity) top());
	}

	private View view(int id) {
		return shown().getView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** Song names of a list's rows, each as the adapter binds it. */
	private List<String> rows(int id) {
		RecyclerView rv = (RecyclerView) view(id);
		RecyclerView.Adapter a = rv.getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < a.getItemCount(); i++) {
			// Rows are created and bound straight from the adapter rather than read from laid-out
			// children, so rows off screen count too and the result covers the whole item count.
			RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
			a.bindViewHolder(h, i);
			names.add(((TextView) h.itemView.findViewById(R.id.tv_music_songname_songname)).getText().toString());
		}
		return names;
	}

	private void waitRows(int id, String... names) {
		// The assert repeats the check so that a failure reports both lists.
		waitUntil(() -> rows(id).equals(Arrays.asList(names)));
		assertEquals(Arrays.asList(names), rows(id));
	}

	/** The category screen, once the topic list of that many topics came from the server. */
	private void openClasses(int topics) throws Exception {
		startIn(1);
		click(R.id.layout_into_music_classification);
		ClassFragment f = (ClassFragment) shown();
		// mTopEntityList is private and read by reflection; once its size reaches the expected
		// count, the topic fetch is done.
		Field list = ClassFragment.class.getDeclaredField("mTopEntityList");
		list.setAccessible(true);
		waitUntil(() -> {
			try {
				return ((List<?>) list.get(f)).size() == topics;
			} catch (IllegalAccessException e) {
				// The checked exception is wrapped because the lambda cannot throw it.
				throw new IllegalStateException(e);
			}
		});
	}

	private void tapItem(int grid, int position) {
		AdapterView<?> g = (AdapterView<?>) view(grid);
		// performItemClick needs the child view at that position, and the position is also passed
		// as the id.
		g.performItemClick(g.getChildAt(position), position, position);
		idle();
	}

	@Test
	public void varietyShowBySeason() throws Exception {
		openClasses(15);
		tapItem(R.id.gv_class_variety, 0); // 中国新歌声
		assertTrue(shown() instanceof VarietyFragment);
		// The breadcrumb begins with a space.
		assertEquals(" 点歌 / 综艺 / 中国新歌声", text(R.id.tv_variety_name));
		waitRows(R.id.rl_music_variety_list, "梦的远方");
		click(view(R.id.tv_variety_first_season));
		waitRows(R.id.rl_music_variety_list, "梦的远方");
		// The selected season tab is at full alpha and the 全部 tab is dimmed.
		assertEquals(1f, view(R.id.tv_variety_first_season).getAlpha(), 0);
		assertEquals(0.5f, view(R.id.tv_variety_all).getAlpha(), 0);
		click(view(R.id.tv_variety_second_season));
		waitRows(R.id.rl_music_variety_list);
	}

	/** Which season tabs a show keeps, by its name. */
	@Test
	public void seasonTabsByShow() throws Exception {
		openClasses(15);
		int[] tabs = { R.id.tv_variety_first_season, R.id.tv_variety_second_season, R.id.tv_variety_third_season,
				R.id.tv_variety_fourth_season };
		// 中国新歌声 两季，中国好歌曲 三季，天籁之战 只有一季，中国好声音 四季
		int[][] shows = { { 0, 2 }, { 2, 3 }, { 3, 0 }, { 7, 4 } };
		for (int[] show : shows) {
			tapItem(R.id.gv_class_variety, show[0]);
			String all = text(R.id.tv_variety_all);
			for (int s = 0; s < 4; s++) {
				assertEquals(show[0] + ": season " + (s + 1), s < show[1] ? View.VISIBLE : View.GONE,
						view(tabs[s]).getVisibility());
			}
			// With a count of 0, all four season tabs are gone and the first tab reads 第一季;
			// otherwise it reads 全部.
			assertEquals(show[1] == 0 ? "第一季" : "全部", all);
			// Goes back to the category grid before the next show is tapped.
			click(view(R.id.layout_break_fragment_button));
		}
	}

	@Test
	public void musicClassSongs() throws Exception {
		openClasses(15);
		tapItem(R.id.gv_class_yeast, 0); // 喜庆歌, class 22
		assertTrue(shown() instanceof ClassSongFragment);
		assertEquals(" 点歌 / 曲种 / 喜庆歌", text(R.id.tv_subtitle_name));
		waitRows(R.id.rl_music_classsong_list, "红灯笼闹新春");
	}

	@Test
	public void specialTopicInItsOrder() throws Exception {
		openClasses(15);
		tapItem(R.id.gv_class_special, 0); // id 3: the fourth topic, 经典老歌
		assertEquals(" 点歌 / 专题 / 经典老歌", text(R.id.tv_subtitle_name));
		// The search button is hidden on a topic's song list, and the songs must come in exactly
		// this order.
		assertEquals(View.GONE, view(R.id.layout_search_button).getVisibility());
		waitRows(R.id.rl_music_classsong_list, "雨", "山路", "旧街灯", "四川茶馆调");
	}

	@Test
	public void tooFewTopicsToast() throws Exception {
		// 14 is one fewer than the 15 topics the other tests wait for, and with that count tapping
		// a special-topic tile toasts instead of opening the list.
		Servers.setTopics("18", 14);
		openClasses(14);
		tapItem(R.id.gv_class_special, 0);
		assertEquals("专题数据尚未加载，请稍后再试", lastToast());
		assertTrue(shown() instanceof ClassFragment);
	}

	/** Film and TV classes page on scroll like music classes (the listener was only attached for 402). */
	@Test
	public void filmSongsPageOnScroll() throws Exception {
		startIn(1);
		// Adds 24 songs to class 29, numbered 600010 to 600033, with hits falling from 100 to 77.
		SQLiteDatabase db = new SongMusicDao(AppRunner.app()).dataBase.getWritableDatabase();
		for (int i = 0; i < 24; i++) {
			db.execSQL("INSERT INTO song (number, name, language, musicClass, wordCount, singer, hit, cloud) "
					+ "VALUES (?, ?, 1, 29, 2, '周晓风', ?, 1)", new Object[] { "6000" + (10 + i), "片" + i, 100 - i });
		}
		click(R.id.layout_into_music_classification);
		tapItem(R.id.gv_class_audition, 0); // 高清歌曲, class 29
		assertEquals(" 点歌 / 影视 / 高清歌曲", text(R.id.tv_subtitle_name));
		// The first page holds 20 rows and is led by a song that is not among the inserted ones.
		waitUntil(() -> rows(R.id.rl_music_classsong_list).size() == 20);
		assertEquals("高原的云", rows(R.id.rl_music_classsong_list).get(0));
		((RecyclerView) view(R.id.rl_music_classsong_list)).smoothScrollBy(300, 0);
		// Scrolling loads the rest: the 24 inserted songs plus that one other make 25, with 片23
		// (hit 77, the lowest) last.
		waitUntil(() -> rows(R.id.rl_music_classsong_list).size() == 25);
		assertEquals("片23", rows(R.id.rl_music_classsong_list).get(24));
	}

	/** The banner: type=4 topics from the server, kept for a start without network; a tap opens its songs. */
	@Test
	public void bannerTopicsAndTheirSongs() throws Exception {
		startIn(1);
		View dots = top().findViewById(R.id.ll_focus_indicator_container);
		// Five indicator dots mean five banner topics were loaded.
		waitUntil(() -> ((ViewGroup) dots).getChildCount() == 5);
		assertEquals(5, ((ViewGroup) dots).getChildCount());
		// The banner data is kept in the lunbotu_data preference.
		assertTrue(!AboutPreferences.getStringPreference("lunbotu_data").isEmpty());

		runner.close();
		// With no active network, the next launch has to build the banner from the saved
		// preference.
		shadowOf((ConnectivityManager) AppRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		runner.launch();
		AdapterView<?> banner = (AdapterView<?>) top().findViewById(R.id.gll_music_carousel);
		assertEquals(5, ((ViewGroup) top().findViewById(R.id.ll_focus_indicator_container)).getChildCount());
		// Taps whichever banner item is currently selected.
		banner.performItemClick(banner.getSelectedView(), banner.getSelectedItemPosition(), 0);
		idle();
		assertTrue(shown() instanceof ClassSongFragment);
		assertEquals(" 点歌 / 排行榜 / 本周热唱", text(R.id.tv_subtitle_name));
		waitRows(R.id.rl_music_classsong_list, "晚风里的灯", "心跳的声音", "纸飞机的夏天", "星光约定", "River Lights");
	}

	@Test
	public void phoneOrderingShowsTheBoxAsQrCode() throws Exception {
		startIn(1);
		click(R.id.layout_btn_phone);
		assertTrue(shown() instanceof PhoneFragment);
		assertEquals("手机点歌", text(R.id.tv_subtitle_name));
		// BOX_IP comes from KonepadTest and is shown as the binding code.
		assertEquals(BOX_IP, text(R.id.tv_settopbox_binding_code));
		Bitmap qr = ((BitmapDrawable) ((ImageView) view(R.id.img_my_zxing)).getDrawable()).getBitmap();
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		// PURE_BARCODE tells zxing that the image holds only an unrotated code, so no detection
		// step is needed.
		String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
		// The fields are joined by the literal characters "/n", not by newlines.
		assertEquals("11111111/n127.0.0.1/n123456/nH5#127.0.0.1", code);
	}
}
