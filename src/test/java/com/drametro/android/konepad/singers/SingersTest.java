/*
 * Checks the singer, ranking and new-song tiles against the bundled song database. Each test
 * starts in a mode, opens a tile with open, which clicks it and waits for rows, then reads row
 * texts, pages with nextPage or switches sub-tabs and waits for an exact count. count hides
 * whether a list is a RecyclerView or a ListView so the same helpers serve both. Preferences such
 * as singer_hot_status are saved before the screen opens, and the ranking test reopens its screen
 * after changing is_show_cloud_song.
 */
package com.drametro.android.konepad.singers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drametro.android.konepad.AppRunner;
import com.drametro.android.konepad.KonepadTest;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.dao.music.SongMusicDao;
import com.drametro.android.konepad.model.music.SongEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The 歌星, 排行 and 新歌 tiles, from the app's start (bundled padmusic_db). */
public class SingersTest extends KonepadTest {

	/**
	 * The cast is unchecked, so the caller's target type decides it; a view of another type fails
	 * with ClassCastException at the assignment, not here.
	 */
	@SuppressWarnings("unchecked")
	private <T extends View> T view(int id) {
		return (T) top().findViewById(id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Texts of the first n rows shown. */
	private static List<String> rows(ViewGroup list, int id, int n) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < Math.min(n, list.getChildCount()); i++) {
			l.add(text(list.getChildAt(i), id));
		}
		return l;
	}

	/** Opens a tile of the music page and waits until its list shows rows. */
	private <T extends ViewGroup> T open(int tile, int listId) {
		click(tile);
		T list = view(listId);
		// Waits for at least one item, then idles so rows are laid out before getChildAt reads
		// them.
		waitUntil(() -> count(list) > 0);
		idle();
		return list;
	}

	private static int count(ViewGroup list) {
		// Any list that isn't a RecyclerView is cast to ListView, so another ViewGroup throws
		// ClassCastException.
		return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((ListView) list).getCount();
	}

	/** Scrolls to the end and waits until the next page is in. */
	private void nextPage(ViewGroup list, int expected) {
		// Scrolls to the last item to pull in the next page; the wait needs the exact total, e.g.
		// 20 singers growing to 26, so a page that brings more or fewer never meets it.
		if (list instanceof RecyclerView) {
			((RecyclerView) list).smoothScrollToPosition(count(list) - 1);
		} else {
			((ListView) list).smoothScrollToPosition(count(list) - 1);
		}
		waitUntil(() -> count(list) == expected);
		idle();
		assertEquals(expected, count(list));
	}

	@Test
	public void singerTabsListSingersWithAvatarsAndOpenTheirSongs() {
		AboutPreferences.saveBooleanPreference("singer_hot_status", false); // 仅单机版按字母
		startIn(2);
		RecyclerView list = open(R.id.layout_into_music_singer, R.id.rl_music_singer_list);
		assertEquals(20, count(list));
		assertEquals(Arrays.asList("林小雨", "陈大海", "黄家明"), rows(list, R.id.tv_singer_name, 3));
		ImageView avatar = (ImageView) list.getChildAt(0).findViewById(R.id.img_singer_photo);
		waitUntil(() -> avatar.getDrawable().getIntrinsicWidth() == 120); // 头像服务器的图，非 24px 占位图
		assertEquals(120, avatar.getDrawable().getIntrinsicWidth());

		AdapterView<?> tabs = view(R.id.hlist_singer_title);
		tabs.performItemClick(tabs.getChildAt(2), 2, 2); // 华语女歌星
		waitUntil(() -> count(list) == 2);
		idle();
		assertEquals(Arrays.asList("林小雨", "王静怡"), rows(list, R.id.tv_singer_name, 9));

		// Tapping the second singer opens that singer's song screen: the subtitle path ends in 王静怡
		// and the list holds 6 songs.
		click(list.getChildAt(1).findViewById(R.id.layout_singer_item));
		RecyclerView songs = view(R.id.rl_music_classsong_list);
		assertEquals(" 点歌 / 歌星 / 王静怡", text(top().getWindow().getDecorView(), R.id.tv_subtitle_name));
		assertEquals(6, count(songs));
		assertEquals(Arrays.asList("纸飞机的夏天", "晚安我亲爱的城市"), rows(songs, R.id.tv_music_songname_songname, 2));
	}

	@Test
	public void singersByLetterPageByPageAndLetterSearch() {
		AboutPreferences.saveBooleanPreference("singer_hot_status", false);
		startIn(1);
		RecyclerView list = open(R.id.layout_into_music_singer, R.id.rl_music_singer_list);
		// Compared as sets, so only which three singers come first is checked, not their order.
		assertEquals(new HashSet<>(Arrays.asList("周晓风", "赵一鸣", "郑子健")), new HashSet<>(rows(list, R.id.tv_singer_name, 3)));
		nextPage(list, 26);

		click(R.id.layout_search_singerandsong);
		// Letter H in the search panel fills a separate search list, which must become VISIBLE
		// with two singers.
		click(R.id.tv_show_H);
		RecyclerView found = view(R.id.rl_music_singer_searchlist);
		waitUntil(() -> count(found) == 2);
		idle();
		assertEquals(View.VISIBLE, found.getVisibility());
		assertEquals(new HashSet<>(Arrays.asList("黄家明", "何美琪")), new HashSet<>(rows(found, R.id.tv_singer_name, 9)));
	}

	@Test
	public void songAvatarOpensThatSingersSongs() {
		startIn(1);
		RecyclerView list = open(R.id.layout_into_music_song_name, R.id.rl_music_song_name_list);
		assertEquals("晚风里的灯", text(list.getChildAt(0), R.id.tv_music_songname_songname));
		// The singer photo on a song row leads to the same singer-song screen as the singer tile,
		// as the subtitle shows.
		click(list.getChildAt(0).findViewById(R.id.img_music_sonename_singer_photo));
		RecyclerView songs = view(R.id.rl_music_classsong_list);
		assertEquals(" 点歌 / 歌星 / 林小雨", text(top().getWindow().getDecorView(), R.id.tv_subtitle_name));
		assertEquals(Arrays.asList("晚风里的灯", "海边的信", "同路人", "追光的人"), rows(songs, R.id.tv_music_songname_songname, 9));
	}

	@Test
	public void rankingTabsPageByPageAndOrderToTheBox() {
		startIn(1);
		ListView list = open(R.id.layout_into_music_toplist, R.id.lst_ranking_list);
		assertEquals(Arrays.asList("1", "2", "3", "4"), rows(list, R.id.tv_rank_number, 4));
		// Only the top three rows carry a badge resource; the fourth row's background was not
		// created from a resource, which the shadow reports as -1.
		int[] badges = { R.drawable.img_song_item_1pg, R.drawable.img_song_item_2pg, R.drawable.img_song_item_3pg, -1 };
		for (int i = 0; i < 4; i++) { // 前三名有徽章
			assertEquals(badges[i], shadowOf(list.getChildAt(i).findViewById(R.id.tv_rank_number).getBackground()).getCreatedFromResId());
		}
		nextPage(list, 40);

		click(R.id.layout_into_ranking_kuw); // 印尼
		waitUntil(() -> count(list) == 2);
		idle();
		assertEquals(Arrays.asList("Lagu Pagi(印尼)", "Jalan Pulang(印尼)"), rows(list, R.id.tv_rank_name, 9));
		// Ordering the first Indonesian song must reach the box as id 500003.
		click(list.getChildAt(0).findViewById(R.id.layout_music_order));
		waitToast("点歌成功");
		assertTrue(box.ordered().contains("500003"));

		// 单机版不显示云歌曲时只列 cloud=1 的歌
		AboutPreferences.saveBooleanPreference("is_show_cloud_song", false);
		click(R.id.layout_break_fragment_button);
		// The ranking screen is reopened after the change and must then keep only one of the two
		// Indonesian songs.
		ListView hidden = open(R.id.layout_into_music_toplist, R.id.lst_ranking_list);
		click(R.id.layout_into_ranking_kuw);
		waitUntil(() -> count(hidden) == 1);
		idle();
		assertEquals(Arrays.asList("Lagu Pagi(印尼)"), rows(hidden, R.id.tv_rank_name, 9));
	}

	@Test
	public void newSongsByRegionPageByPage() {
		startIn(1);
		List<SongEntity> more = new ArrayList<>();
		// Fifteen extra 欧美 songs, ids 100040 to 100054 ("1000" + 40 and so on), go into the
		// database before the screen opens, so that region has 20 rows on its first page and 21
		// after the next.
		for (int i = 40; i < 55; i++) { // 欧美新歌多于一页
			SongEntity s = new SongEntity("1000" + i, 1, "Song " + i, 30, 3, 1, 2, "Tom Rivers", "S", 100, 1, false);
			s.setCloud(1);
			more.add(s);
		}
		new SongMusicDao(AppRunner.app()).saveSongsFromList(more);
		ListView list = open(R.id.layout_into_music_newsong, R.id.lst_newsong_list);
		assertEquals(10, count(list));
		assertEquals(Arrays.asList("晚安我亲爱的城市(国语)", "一路向前走(国语)"), rows(list, R.id.tv_rank_name, 2));

		click(R.id.layout_into_newsong_JapanandSouthKorea);
		// Each region button replaces the list: 日韩 has 9 songs, 欧美 a full page of 20 starting from
		// Song 54.
		waitUntil(() -> count(list) == 9);
		assertEquals(9, count(list));
		click(R.id.layout_into_newsong_Westerners);
		waitUntil(() -> count(list) == 20);
		idle();
		assertEquals(Arrays.asList("Song 54(英语)", "Song 53(英语)"), rows(list, R.id.tv_rank_name, 2));
		nextPage(list, 21);
	}
}
