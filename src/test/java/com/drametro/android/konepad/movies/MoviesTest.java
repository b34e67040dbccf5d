/*
 * Tests the movie pages. These cover opening list tiles from the movie tab, the cloud and label
 * badges on rows, and fetching and uploading posters and details. They also cover the genre row
 * and letter keyboard, the detail page, and the play and delete requests sent to the box. Rows are
 * read from RecyclerView holders that are currently bound, and located by movie name. The play
 * button drops a second tap within 500 ms, so repeated plays are spaced by later. Sent commands
 * are checked by filtering a copy of the box's log by prefix.
 */
package com.drametro.android.konepad.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.drametro.android.konepad.KonepadTest;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.dao.moive.YCMovieDao;
import com.drametro.android.konepad.model.PageEntity;
import com.drametro.android.konepad.stubs.Servers;
import com.drametro.android.konepad.view.MyRatingBarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Movie page tiles, the movie lists with genre row and keyboard, the detail page, playing and deleting. */
public class MoviesTest extends KonepadTest {
	/**
	 * The exact order the new-release list must show; the genre test also uses its size to see the
	 * list restored.
	 */
	private static final List<String> NEW = Arrays.asList("笑料百出", "深海巨影", "边境线", "猫咪大冒险", "小镇来信", "冰原之狼",
			"歌舞之城", "古宅惊魂", "功夫厨神", "初恋的街角", "时间尽头", "极速追击", "森林小精灵", "午夜回廊", "开怀大笑", "雨季恋人", "星海迷航",
			"海底奇遇", "星际穿梭者");

	/** 观影 tab, then the tile; waits for the list's rows. */
	private void open(int tile) {
		AdapterView<?> tabs = (AdapterView<?>) top().findViewById(R.id.hlist_about_page);
		// Every tab whose title matches is clicked by position.
		for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
			if ("观影".equals(((PageEntity) tabs.getAdapter().getItem(i)).getTitlename())) {
				tabs.performItemClick(tabs.getChildAt(i), i, i);
			}
		}
		// Lets the tab switch finish before the tile is clicked.
		idle();
		click(tile);
		waitUntil(() -> !rows(R.id.rl_movielist_list).isEmpty());
	}

	private List<View> views(int list) {
		RecyclerView rv = (RecyclerView) top().findViewById(list);
		List<View> views = new ArrayList<>();
		for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
			// Positions without a bound holder return null and are skipped, so only bound rows are
			// listed.
			RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
			if (h != null) {
				views.add(h.itemView);
			}
		}
		return views;
	}

	private List<String> rows(int list) {
		List<String> names = new ArrayList<>();
		for (View v : views(list)) {
			names.add(text(v, R.id.tv_movie_name));
		}
		return names;
	}

	private View row(String name) {
		for (View v : views(R.id.rl_movielist_list)) {
			if (text(v, R.id.tv_movie_name).equals(name)) {
				return v;
			}
		}
		// Failing with the name makes a missing row plain in the test report.
		throw new AssertionError("no row " + name);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private String text(int id) {
		return text(top().getWindow().getDecorView(), id);
	}

	/** Taps the movie's row and waits for its details. */
	private void detail(String name) {
		click(row(name).findViewById(R.id.layout_movielist_item));
		waitUntil(() -> text(R.id.tv_detail_summary).length() > 0);
	}

	private boolean pressed(int id) {
		View v = top().findViewById(id);
		// Drawables are compared by constant state because each getDrawable call returns a new
		// object.
		return v.getBackground().getConstantState()
				.equals(top().getResources().getDrawable(R.drawable.tuning_button_pressed_).getConstantState());
	}

	private void key(String password) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_password)).setText(password);
		click(d.findViewById(R.id.btn_commit_inputok));
	}

	private void toast(String text) {
		waitToast(text);
		assertEquals(text, lastToast());
	}

	/** The play button drops a tap within 500 ms (real time) of the last. */
	private void later() {
		long t = System.currentTimeMillis();
		waitUntil(() -> System.currentTimeMillis() - t > 500);
	}

	private List<String> sent(String prefix) {
		List<String> found = new ArrayList<>();
		// A copy is iterated so commands arriving during the loop cannot disturb it.
		for (String c : new ArrayList<>(box.commands())) {
			if (c.startsWith(prefix)) {
				found.add(c);
			}
		}
		return found;
	}

	@Test
	public void newListShowsMoviesAndFetchesMissingPosters() {
		startIn(1);
		open(R.id.layout_into_movie_xinpiansudi);
		assertEquals(" 电影 / 新片速递", text(R.id.tv_movielist_title));
		assertEquals(NEW, rows(R.id.rl_movielist_list));
		assertEquals("8.6", text(row("星海迷航"), R.id.tv_movie_item_average));
		assertEquals("5.1声道", text(row("星海迷航"), R.id.tv_movie_label1_name));
		for (String name : NEW) {
			// Exactly these four rows show the cloud-download button, and no row shows the second
			// label.
			boolean cloud = Arrays.asList("猫咪大冒险", "古宅惊魂", "时间尽头", "海底奇遇").contains(name);
			assertEquals(name, cloud, row(name).findViewById(R.id.imgbtn_movie_cloud_download).isShown());
			assertFalse(row(name).findViewById(R.id.layout_movie_label2).isShown());
		}
		// 1000011–1000013 的海报不在图片空间：从豆瓣取详情和海报，再上传
		List<String> keys = Arrays.asList("1000011.jpg", "1000011.json", "1000012.jpg", "1000012.json", "1000013.jpg",
				"1000013.json");
		waitUntil(() -> Servers.uploadedKeys().containsAll(keys));
		assertTrue(Servers.uploadedKeys().toString(), Servers.uploadedKeys().containsAll(keys));
		// 1000001 already has its poster, so it must not be uploaded again.
		assertFalse(Servers.uploadedKeys().toString(), Servers.uploadedKeys().contains("1000001.jpg"));
		detail("歌舞之城");
		assertEquals("歌舞之城", text(R.id.tv_detail_movie_name));
		assertTrue(text(R.id.tv_detail_movie_director).length() > 0);
		// 本地和云端都没有的详情从豆瓣取，再上传
		new YCMovieDao(top()).dataBase.getWritableDatabase().delete("ycmovie", "douBanId = ?", new String[] { "1000012" });
		// The delete is asserted so a missing file fails here rather than later.
		assertTrue(new File("target/standin/bucket/1000012.json").delete());
		top().onBackPressed();
		idle();
		detail("冰原之狼");
		// Names are joined with a trailing space each, so a single director ends in a space.
		assertEquals("伊万·彼得罗夫 ", text(R.id.tv_detail_movie_director));
		waitUntil(() -> Servers.uploadedKeys().contains("1000012.json"));
		assertTrue(Servers.uploadedKeys().contains("1000012.json"));
	}

	@Test
	public void threeDListHidesCloudMoviesWhenSwitchedOff() {
		// Set before launch, so only the non-cloud 3D film is listed.
		AboutPreferences.saveBooleanPreference("is_show_cloud_song", false);
		startIn(1);
		open(R.id.imgbtn_3d_movie);
		assertEquals(Arrays.asList("星际穿梭者"), rows(R.id.rl_movielist_list));
		assertEquals("3D", text(row("星际穿梭者"), R.id.tv_movie_label2_name));
		assertTrue(row("星际穿梭者").findViewById(R.id.layout_movie_label2).isShown());
		// The 3D list has no genre row.
		assertFalse(top().findViewById(R.id.layout_movie_classification).isShown());
	}

	@Test
	public void genreRowAndKeyboardNarrowTheList() {
		startIn(1);
		open(R.id.layout_into_movie_xinpiansudi);
		click(R.id.tv_movie_love);
		// The love genre narrows the list to three; the buttons' pressed backgrounds must follow
		// the choice.
		waitUntil(() -> rows(R.id.rl_movielist_list).size() == 3);
		assertEquals(Arrays.asList("初恋的街角", "时间尽头", "雨季恋人"), rows(R.id.rl_movielist_list));
		assertTrue(pressed(R.id.tv_movie_love) && !pressed(R.id.tv_movie_all));
		click(R.id.tv_movie_all);
		waitUntil(() -> rows(R.id.rl_movielist_list).size() == NEW.size());
		assertEquals(NEW, rows(R.id.rl_movielist_list));
		click(R.id.tv_movie_all); // 再点一次仍是选中
		assertTrue(pressed(R.id.tv_movie_all) && !pressed(R.id.tv_movie_love));

		// 科幻列表里按首字母搜索，云端影片照样列出
		click(R.id.layout_break_fragment_button);
		open(R.id.imgbtn_science_fiction_film);
		assertEquals(Arrays.asList("深海巨影", "时间尽头", "极速追击", "星海迷航", "星际穿梭者"), rows(R.id.rl_movielist_list));
		click(R.id.layout_search_singerandsong);
		assertTrue(top().findViewById(R.id.layout_custom_keyboard_id).isShown());
		// S matches two titles. Adding H makes the query "SH" and leaves one match, so each key
		// narrows the previous results.
		click(R.id.tv_show_S);
		waitUntil(() -> rows(R.id.rl_movielist_Search_list).size() == 2);
		assertEquals(Arrays.asList("深海巨影", "时间尽头"), rows(R.id.rl_movielist_Search_list));
		click(R.id.tv_show_H);
		waitUntil(() -> rows(R.id.rl_movielist_Search_list).size() == 1);
		assertEquals("SH", text(R.id.tv_search_singerandsong));
		assertEquals(Arrays.asList("深海巨影"), rows(R.id.rl_movielist_Search_list));
	}

	@Test
	public void detailShowsCloudDetailsAndPlaysOnTheBox() throws Exception {
		startIn(1);
		open(R.id.layout_into_movie_douban_pingfenbang);
		detail("星海迷航");
		assertEquals(" 电影 / 影片详情", text(R.id.tv_moviedetail_title));
		assertEquals("星海迷航", text(R.id.tv_detail_movie_name));
		assertEquals("科幻 动作 ", text(R.id.tv_detail_movie_leixing));
		assertEquals("林远航 ", text(R.id.tv_detail_movie_director));
		assertEquals("陈星 安娜·布朗 ", text(R.id.tv_detail_movie_casts));
		assertTrue(text(R.id.tv_detail_summary).startsWith("一艘远航飞船"));
		assertEquals("8.6", text(R.id.tv_movie_average));
		// mRating is private, so it is read by reflection; an average of 8.6 must show as 4.5
		// stars.
		java.lang.reflect.Field stars = MyRatingBarView.class.getDeclaredField("mRating");
		stars.setAccessible(true);
		assertEquals(4.5f, stars.getFloat(top().findViewById(R.id.rb_movie_average)), 0);
		assertTrue(top().findViewById(R.id.tv_delete_movie).isShown());

		click(R.id.imgbtn_detail_movie_play);
		toast("操作成功");
		assertEquals("YHD00001", box.ordered().get(box.ordered().size() - 1));
		// Exactly one ADD is sent, as one tab-separated line ending in a newline.
		assertEquals(Arrays.asList("ADD==>YHD00001\t0\t星海迷航\t30\t371\t21\t186\t1000001\tXHMH\t520\t0\t1\n"), sent("ADD==>"));
		// 盒子已点满 100 首：不成功
		while (box.ordered().size() < 100) {
			box.ordered().add("100001");
		}
		// Waits out the play button's 500 ms guard before the second tap.
		later();
		click(R.id.imgbtn_detail_movie_play);
		toast("操作失败");
	}

	@Test
	public void cloudMovieAsksBeforePlaying() {
		startIn(2);
		open(R.id.layout_into_moive_bendian_dianjibang);
		click(row("猫咪大冒险").findViewById(R.id.imgbtn_movie_cloud_download));
		// A cloud film's detail hides the delete button.
		assertFalse(top().findViewById(R.id.tv_delete_movie).isShown());
		click(R.id.imgbtn_detail_movie_play);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("该影片需从云端下载，是否下载？", text(d.getWindow().getDecorView(), R.id.tv_cloud_download_title));
		// Cancelling closes the dialog and sends no ADD.
		click(d.findViewById(R.id.btn_choice_cancel));
		assertFalse(d.isShowing());
		assertTrue(sent("ADD==>").isEmpty());
		later();
		click(R.id.imgbtn_detail_movie_play);
		// Confirming sends the ADD.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_choice_yes));
		toast("操作成功");
		// 无豆瓣ID的影片也送出它自己的数据行
		assertEquals(1, sent("ADD==>YHD00014\t").size());
		assertEquals(1, sent("ADD==>").size());
	}

	@Test
	public void deleteNeedsTheDeletePassword() {
		box.passwords().put("pwdDelete", "4321");
		startIn(1);
		open(R.id.layout_into_movie_xinpiansudi);
		detail("雨季恋人");
		click(R.id.tv_delete_movie);
		key("1234"); // 设置密码不行
		// The wrong password only toasts and sends no deleteSong.
		assertEquals("密码错误", lastToast());
		assertTrue(sent("H5S#deleteSong#").isEmpty());
		key("4321");
		toast("歌曲已删除");
		// The right one sends exactly one deleteSong for YHD00002 and closes the dialog.
		assertEquals(Arrays.asList("H5S#deleteSong#YHD00002"), sent("H5S#deleteSong#"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
