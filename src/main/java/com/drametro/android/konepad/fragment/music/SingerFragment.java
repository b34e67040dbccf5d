/*
 * Shows singers from a local DAO in a two-row, horizontally scrolling grid that is filled 20 rows
 * at a time. A strip of ten category titles (ids 201 to 210), four gender buttons and a keyword
 * search choose which rows are loaded. Every load runs on one single-thread executor and picks its
 * query in LoadDataRunnalbe from the current category. On mHandle, it appends the rows to the list
 * captured when the load was queued, then sends a message that points both adapters at SingerList.
 * A filter or keyword change replaces SingerList and resets pageIndex to 0 before queuing, and
 * each idle scroll queues the next page.
 */
package com.drametro.android.konepad.fragment.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametro.android.konepad.BackHandledFragment;
import com.drametro.android.konepad.Listener.BackListener;
import com.drametro.android.konepad.Listener.SearchBottonListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.main.TitleAdapter;
import com.drametro.android.konepad.adapter.music.SingerAdapter;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.dao.music.SingerMusicDao;
import com.drametro.android.konepad.holder.BackBtnHolder;
import com.drametro.android.konepad.holder.IntoKeyBoardHolder;
import com.drametro.android.konepad.model.TitleEntity;
import com.drametro.android.konepad.model.music.SingerEntity;
import com.drametro.android.konepad.view.CustomRecyclerView;
import com.drametro.android.konepad.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingerFragment extends BackHandledFragment {
	private Context mContext;
	private View mView;
	private String TAG = "SingerFragment";
	private IntoKeyBoardHolder mIntoKeyBoardHolder;
	private BackBtnHolder mBackBtnHolder;
	private TextView tv_singer_title;
	private TextView tv_xingbie_all, tv_xingbie_nan, tv_xingbie_nv, tv_xingbie_zuhe;
	private SingerAdapter mSingerAdapter;
	private SingerAdapter mSingerSearchAdapter;
	private SingerMusicDao mSingerMusicDao;
	private List<SingerEntity> SingerList = new ArrayList<SingerEntity>();
	/**
	 * Category id of the selected title, 201 to 210, passed by setThread into each queued load to
	 * choose its query.
	 */
	private int currentClass = 0;
	/**
	 * Category last applied from a title tap. It starts at 0, so the first tap on any title
	 * reloads, even 201, which onCreate already loaded.
	 */
	private int LastClass = 0;
	/**
	 * Next page to request. A new LoadDataRunnalbe post-increments it when constructed, and each
	 * filter change resets it to 0.
	 */
	private int pageIndex = 0;
	/**
	 * Button code (1101, 1202, 1103 or 1104) set by XingbieOnclick and mapped to a highlight by
	 * setClassButton.
	 */
	private int currentSex = 0;
	private int LastSex = 0;
	private boolean isSearchStatus = false;// 是否是搜索状态
	private String mKeyWord = "";
	/**
	 * Gender filter: 99 means none, and 1, 2 or 3 come from the buttons. It is passed to the DAO
	 * for category 201 and, in the international edition only, adds a gender clause for 202 to
	 * 210.
	 */
	private int mXingbie = 99;

	private List<TitleEntity> mTitleList = new ArrayList<TitleEntity>();

	private CustomRecyclerView rl_music_singer_list;
	private CustomRecyclerView rl_music_singer_searchlist;
	private LinearLayout layout_singer_xingbie;
	private boolean isinternational;
	private HorizontalListView hlist_singer_title;
	private TitleAdapter mTitleAdapter;
	/**
	 * Ordering passed to the DAO for category 201, fixed in onCreate from the same preferences
	 * that setThread reads.
	 */
	private String allorder = "";
	// Loads run one at a time, in the order they were queued.
	private final ExecutorService mLoader = Executors.newSingleThreadExecutor();

	/**
	 * Returns false, so back presses are not consumed here. The back button holder pops the back
	 * stack instead.
	 */
	@Override
	protected boolean onBackPressed() {
		return false;
	}

	/**
	 * Reads the edition and ordering preferences, builds the titles, and queues page 0 of category
	 * 201 before any view exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mSingerMusicDao = new SingerMusicDao(mContext);

		this.isinternational = AboutPreferences.getBooleanPreference("is_international_edition");
		allorder = "topid desc";

		int appmode = AboutPreferences.getIntPreference("app_mode");
		boolean ishot = AboutPreferences
				.getBooleanDefauleTruePreference("singer_hot_status");
		// The hot-status preference defaults to true, so alphabetical ordering applies only in app
		// mode 1 with that preference explicitly off.
		if (appmode == 1 && ishot == false) {
			allorder = "sortLetters desc";
		}

		// Must follow the isinternational read above, because the labels depend on the edition.
		InitTitle();

		currentClass = 201;
		// Post-increment: firstPage is 0 and pageIndex becomes 1, so the first idle scroll asks
		// for page 1.
		final int firstPage = pageIndex++;
		final List<SingerEntity> target = SingerList;
		mLoader.execute(new Runnable() {

			@Override
			public void run() {
				final List<SingerEntity> rows = mSingerMusicDao.GetAllTopSingerList(firstPage, 20, allorder, mXingbie);
				// The append is posted before the refresh message on the same handler. Both are
				// queued for immediate delivery in that order, so the list holds the rows before
				// the adapters refresh.
				mHandle.post(new Runnable() {
					@Override
					public void run() {
						target.addAll(rows);
					}
				});
				Message msg = new Message();
				msg.what = HandleWhatConfig.HANDLE_WHAT_MUSIC_SINGER_GET_DATA;
				mHandle.sendMessage(msg);
			}
		});

	}

	/**
	 * Inflates the layout, then wires the search and back holders. The search box is seeded with
	 * the current keyword.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_singer, container, false);
		InitView();

		mIntoKeyBoardHolder = new IntoKeyBoardHolder(mContext, mView);
		mIntoKeyBoardHolder.setSearchListener(new mSearchListener());
		mIntoKeyBoardHolder.SetKeyWord(mKeyWord);

		mBackBtnHolder = new BackBtnHolder(mContext, mView);
		mBackBtnHolder.setBackListener(new mBackListener());
		return mView;
	}

	/**
	 * Finds and wires the views. The two grids share one scroll listener type, and both adapters
	 * start on the same SingerList.
	 */
	private void InitView() {
		TextView tv_jiantou = (TextView) mView.findViewById(R.id.tv_subtitle_jiantou);
		tv_jiantou.setText("＜");

		tv_singer_title = (TextView) mView.findViewById(R.id.tv_singer_title);
		tv_singer_title.setText(" " + mContext.getString(R.string.main_order_music) + " / "
				+ mContext.getString(R.string.tv_music_item_singer));

		tv_xingbie_all = (TextView) mView.findViewById(R.id.tv_xingbie_all);
		tv_xingbie_nan = (TextView) mView.findViewById(R.id.tv_xingbie_nan);
		tv_xingbie_nv = (TextView) mView.findViewById(R.id.tv_xingbie_nv);
		tv_xingbie_zuhe = (TextView) mView.findViewById(R.id.tv_xingbie_zuhe);

		tv_xingbie_all.setOnClickListener(new XingbieOnclick());
		tv_xingbie_nan.setOnClickListener(new XingbieOnclick());
		tv_xingbie_nv.setOnClickListener(new XingbieOnclick());
		tv_xingbie_zuhe.setOnClickListener(new XingbieOnclick());

		rl_music_singer_list = (CustomRecyclerView) mView.findViewById(R.id.rl_music_singer_list);
		mSingerAdapter = new SingerAdapter(mContext, this, SingerList, false);
		// Two rows laid out horizontally, so items fill columns and the grid scrolls sideways.
		StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
				StaggeredGridLayoutManager.HORIZONTAL);
		rl_music_singer_list.setLayoutManager(mStaggeredGridLayoutManager);
		rl_music_singer_list.setAdapter(mSingerAdapter);
		rl_music_singer_list.setHasFixedSize(true);
		// When this grid stops scrolling, setThread queues the next page for the current category
		// and keyword.
		rl_music_singer_list.setRecyclerViewScrollStateChangedListener(new MyrecyclerViewScroll());

		rl_music_singer_searchlist = (CustomRecyclerView) mView.findViewById(R.id.rl_music_singer_searchlist);
		// The search grid's adapter is created with true, the list grid's with false, and both
		// read the same list.
		mSingerSearchAdapter = new SingerAdapter(mContext, this, SingerList, true);
		StaggeredGridLayoutManager mSearchLayoutManager = new StaggeredGridLayoutManager(2,
				StaggeredGridLayoutManager.HORIZONTAL);
		rl_music_singer_searchlist.setLayoutManager(mSearchLayoutManager);
		rl_music_singer_searchlist.setAdapter(mSingerSearchAdapter);
		rl_music_singer_searchlist.setHasFixedSize(true);
		rl_music_singer_searchlist.setRecyclerViewScrollStateChangedListener(new MyrecyclerViewScroll());

		// Starts with the "all" button highlighted, matching the initial mXingbie of 99.
		tv_xingbie_all.setBackgroundResource(R.drawable.tuning_button_pressed_);

		hlist_singer_title = (HorizontalListView) mView.findViewById(R.id.hlist_singer_title);

		mTitleAdapter = new TitleAdapter(mContext, mTitleList, 2);
		hlist_singer_title.setAdapter(mTitleAdapter);
		hlist_singer_title.setOnItemClickListener(new MySongItemOnclick());
		layout_singer_xingbie = (LinearLayout) mView.findViewById(R.id.layout_singer_xingbie);
		if (!isinternational) {
			layout_singer_xingbie.setVisibility(View.GONE);
		} else {
			layout_singer_xingbie.setVisibility(View.GONE);
		}

		// The title strip's height is the button height plus the cursor height, so the cursor
		// under the selected title fits.
		float titlenamehight = getResources().getDimension(R.dimen.fragment_music_song_name_button_height);
		float titlecursorhight = getResources().getDimension(R.dimen.title_cursor_height);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (titlenamehight + titlecursorhight));

		hlist_singer_title.setLayoutParams(params);
	}

	/**
	 * Both editions produce ten titles with ids 201 to 210, and only the labels differ. The ids
	 * drive the switch in LoadDataRunnalbe.
	 */
	private void InitTitle() {
		if (!isinternational) {
			mTitleList.add(new TitleEntity(getString(R.string.tv_music_singer_all), 201));
			mTitleList.add(new TitleEntity(getString(R.string.tv_music_singer_chinesemale), 202));
			mTitleList.add(new TitleEntity(getString(R.string.tv_music_singer_chinesefemale), 203));
			mTitleList.add(new TitleEntity(getString(R.string.tv_music_singer_chinesecombination), 204));
			mTitleList.add(new TitleEntity(getString(R.string.tv_music_singer_JapanandSouthKoreamale),
					205));
			mTitleList.add(new TitleEntity(getString(R.string.tv_music_singer_JapanandSouthKoreafemale),
					206));
			mTitleList.add(new TitleEntity(getString(R.string.tv_music_singer_JapanandSouthKoreacombination),
					207));
			mTitleList.add(new TitleEntity(getString(R.string.tv_music_singer_Westernersmale), 208));
			mTitleList.add(new TitleEntity(getString(R.string.tv_music_singer_Westernersfemale), 209));
			mTitleList.add(new TitleEntity(getString(R.string.tv_music_singer_Westernerscombination),
					210));

		} else if (isinternational) {
			mTitleList.add(new TitleEntity(getString(R.string.tv_music_singer_all), 201));
			mTitleList.add(new TitleEntity(getString(R.string.tv_guoji_diqu_huaren), 202));
			mTitleList.add(new TitleEntity(getString(R.string.tv_guoji_diqu_oumei), 203));
			mTitleList.add(new TitleEntity(getString(R.string.tv_guoji_diqu_wuyi), 204));
			mTitleList.add(new TitleEntity(getString(R.string.tv_guoji_diqu_yinni), 205));
			mTitleList.add(new TitleEntity(getString(R.string.tv_guoji_diqu_hanyi), 206));
			mTitleList.add(new TitleEntity(getString(R.string.tv_guoji_diqu_riyi), 207));
			mTitleList.add(new TitleEntity(getString(R.string.tv_guoji_diqu_yuenan), 208));
			mTitleList.add(new TitleEntity(getString(R.string.tv_guoji_diqu_jianpuzhai), 209));
			mTitleList.add(new TitleEntity(getString(R.string.tv_guoji_diqu_qita), 210));

		}
	}

	/**
	 * Builds an ORDER BY suffix from the preferences and, in search, puts a prefix LIKE clause in
	 * front of it. For keyword Li this gives " AND firstName LIKE 'Li%' order by topid desc". Page
	 * and target list are fixed when the runnable is constructed here.
	 */
	private void setThread() {

		String orderStr = " order by topid desc";
		int appmode = AboutPreferences.getIntPreference("app_mode");
		boolean ishot = AboutPreferences
				.getBooleanDefauleTruePreference("singer_hot_status");
		if (appmode == 1 && ishot == false) {
			orderStr = " order by sortLetters desc";
		}

		if (this.isSearchStatus) {
			// single quotes are doubled so the keyword stays inside the SQL string literal
			String safeKeyWord = this.mKeyWord == null ? null : this.mKeyWord.replace("'", "''");
			String ordersearch = " AND firstName LIKE '" + safeKeyWord + "%'";
			orderStr = ordersearch + orderStr;
		}
		// Only categories 202 to 210 use orderStr. Category 201 reads allorder and mKeyWord inside
		// the runnable instead.
		mLoader.execute(new LoadDataRunnalbe(currentClass, orderStr));
	}

	/**
	 * Resets all four gender buttons so that only the one chosen next is highlighted.
	 */
	private void clearXingbieButton() {
		tv_xingbie_all.setBackgroundResource(R.drawable.tuning_button_default);
		tv_xingbie_nan.setBackgroundResource(R.drawable.tuning_button_default);
		tv_xingbie_nv.setBackgroundResource(R.drawable.tuning_button_default);
		tv_xingbie_zuhe.setBackgroundResource(R.drawable.tuning_button_default);
	}

	/**
	 * Highlights the button for a code from XingbieOnclick. Any other value leaves every button
	 * unhighlighted.
	 */
	private void setClassButton(int classtype) {
		switch (classtype) {
			case 1101:
				tv_xingbie_all.setBackgroundResource(R.drawable.tuning_button_pressed_);
				break;
			case 1202:
				tv_xingbie_nan.setBackgroundResource(R.drawable.tuning_button_pressed_);
				break;
			case 1103:
				tv_xingbie_nv.setBackgroundResource(R.drawable.tuning_button_pressed_);
				break;
			case 1104:
				tv_xingbie_zuhe.setBackgroundResource(R.drawable.tuning_button_pressed_);
				break;
		}
	}

	/**
	 * The no-argument Handler uses the Looper of the thread that constructs the fragment. The
	 * appends and refresh messages from mLoader run there.
	 */
	Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HandleWhatConfig.HANDLE_WHAT_MUSIC_SINGER_GET_DATA:
					// Both adapters are pointed at the current SingerList. This can be a newer
					// list than the one just appended to, if a filter changed while the load was
					// queued.
					mSingerAdapter.updatalist(SingerList);
					mSingerAdapter.notifyDataSetChanged();
					mSingerSearchAdapter.updatalist(SingerList);
					mSingerSearchAdapter.notifyDataSetChanged();
					break;
			}
		}

	};

	/**
	 * Each transition to idle queues one more page, even if the previous page was empty.
	 */
	private class MyrecyclerViewScroll implements CustomRecyclerView.RecyclerViewScrollStateChangedListener {

		@Override
		public void scrollStateIdel() {
			setThread();
		}

	}

	/**
	 * Tapping a title switches category. Tapping the selected category again does nothing.
	 */
	private class MySongItemOnclick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			currentClass = mTitleList.get(position).getTitleId();
			Log.e("", currentClass + "");
			if (LastClass != currentClass) {
				LastClass = currentClass;
				mTitleAdapter.SetPassed(position);
				mIntoKeyBoardHolder.ChangeTitle();
				if (isSearchStatus) {// 搜索状态下
					isSearchStatus = false;
					// Leaving search when the category changes broadcasts the end-keyword action,
					// and the flag is cleared before the reload.
					Intent broadcastIntent = new Intent("broadcaset_action_end_keyword");
					mContext.sendBroadcast(broadcastIntent);
				}
				// A fresh list instead of clear(): loads still queued keep appending to the old
				// list, which the adapters no longer read after the next refresh.
				SingerList = new ArrayList<SingerEntity>();
				pageIndex = 0;
				setThread();
			}
		}

	}

	/**
	 * Runs one page query on the loader thread. Category, order text, page number and target list
	 * are fixed at construction. Search state, keyword and gender are read when it runs.
	 */
	private class LoadDataRunnalbe implements Runnable {
		int clooseID = 0;
		String orderStr = "";
		String where = "";
		// Page number and target list are fixed on the main thread when the load is queued.
		int pageIndex = SingerFragment.this.pageIndex++;
		/**
		 * Captured on the constructing thread together with the page number, so this load can only
		 * append to the list that was current when it was queued.
		 */
		List<SingerEntity> target = SingerList;
		List<SingerEntity> tempList = new ArrayList<SingerEntity>();

		LoadDataRunnalbe(int clooseid, String orderinfo) {
			this.clooseID = clooseid;
			this.orderStr = orderinfo;
		}

		@Override
		public void run() {
			// Builds a new DAO for every load, replacing the shared field.
			mSingerMusicDao = new SingerMusicDao(mContext);
			switch (clooseID) {
				// Category 201 uses the DAO's own list queries: the keyword variant in search, the
				// plain one otherwise, both with allorder and mXingbie.
				case 201:
					if (!isSearchStatus) {
						tempList = mSingerMusicDao.GetAllTopSingerList(pageIndex, 20, allorder, mXingbie);
					} else {
						if (isSearchStatus) {// 则是搜索状态
							tempList = mSingerMusicDao.GetSearchAllTopSingerList(mKeyWord, pageIndex, 20,
									allorder, mXingbie);
						}
					}
					break;
				// Categories 202 to 210 build a where clause per edition, then append orderStr.
				// For example, international 203 with mXingbie 2 and no search gives " address IN
				// ('16')  AND gender = ' 2' order by topid desc".
				case 202:
					if (!isinternational) {
						where = " address='1' AND gender = ' 1 '";
					} else {
						where = " address IN ('1','2','5','6') ";
						if (mXingbie != 99) {
							where += " AND gender = ' " + mXingbie + "'";
						}
					}
					// The category clause comes first, then orderStr, which in search starts with
					// the AND firstName clause.
					tempList = mSingerMusicDao.GetSingerListByWhere(where + orderStr, pageIndex, 20);
					break;
				case 203:
					if (!isinternational) {
						where = " address='1' AND gender = ' 2 '";
					} else {
						where = " address IN ('16') ";
						if (mXingbie != 99) {
							where += " AND gender = ' " + mXingbie + "'";
						}
					}
					tempList = mSingerMusicDao.GetSingerListByWhere(where + orderStr, pageIndex, 20);
					break;
				case 204:
					if (!isinternational) {
						where = " address='1' AND gender = ' 3 '";
					} else {
						where = " address IN ('17') ";
						if (mXingbie != 99) {
							where += " AND gender = ' " + mXingbie + "'";
						}
					}
					tempList = mSingerMusicDao.GetSingerListByWhere(where + orderStr, pageIndex, 20);
					break;
				case 205:
					if (!isinternational) {
						where = " address='2' AND gender = ' 1 '";
					} else {
						where = " address IN ('14') ";
						if (mXingbie != 99) {
							where += " AND gender = ' " + mXingbie + "'";
						}
					}
					tempList = mSingerMusicDao.GetSingerListByWhere(where + orderStr, pageIndex, 20);
					break;
				case 206:
					if (!isinternational) {
						where = " address='2' AND gender = ' 2 '";
					} else {
						where = " address IN ('8') ";
						if (mXingbie != 99) {
							where += " AND gender = ' " + mXingbie + "'";
						}
					}
					tempList = mSingerMusicDao.GetSingerListByWhere(where + orderStr, pageIndex, 20);
					break;
				case 207:
					if (!isinternational) {
						where = " address='2' AND gender = ' 3 '";
					} else {
						where = " address IN ('7') ";
						if (mXingbie != 99) {
							where += " AND gender = ' " + mXingbie + "'";
						}
					}
					tempList = mSingerMusicDao.GetSingerListByWhere(where + orderStr, pageIndex, 20);
					break;
				case 208:
					if (!isinternational) {
						where = " address IN ('4','7','8','9','10','11','12','13','14','15','16','17','18') AND gender = ' 1 '";
					} else {
						where = " address IN ('10') ";
						if (mXingbie != 99) {
							where += " AND gender = ' " + mXingbie + "'";
						}
					}
					tempList = mSingerMusicDao.GetSingerListByWhere(where + orderStr, pageIndex, 20);
					break;
				case 209:
					if (!isinternational) {
						where = " address IN ('4','7','8','9','10','11','12','13','14','15','16','17','18') AND gender = ' 2 '";
					} else {
						where = " address IN ('15') ";
						if (mXingbie != 99) {
							where += " AND gender = ' " + mXingbie + "'";
						}
					}
					tempList = mSingerMusicDao.GetSingerListByWhere(where + orderStr, pageIndex, 20);
					break;
				case 210:
					if (!isinternational) {
						where = " address IN ('4','7','8','9','10','11','12','13','14','15','16','17','18') AND gender = ' 3 '";
					} else {
						where = " address IN ('0','3','4','9','11','12','13','18') ";
						if (mXingbie != 99) {
							where += " AND gender = ' " + mXingbie + "'";
						}
					}
					tempList = mSingerMusicDao.GetSingerListByWhere(where + orderStr, pageIndex, 20);
					break;
			}
			// The page counter advanced when this load was queued, even if the query is empty, so
			// the next idle scroll asks for the following page of 20 rows.
			// Each page is appended on the main thread to the list that was current when it was
			// queued. Every filter or keyword change replaces SingerList with a new list and sets
			// pageIndex to 0 before calling setThread, so results from different filters are not mixed.
			final List<SingerEntity> rows = tempList;
			mHandle.post(new Runnable() {
				@Override
				public void run() {
					target.addAll(rows);
				}
			});
			// Sent after the append post, so the refresh sees the new rows. An unmatched category
			// id appends an empty list and still refreshes.
			Message msg = new Message();
			msg.what = HandleWhatConfig.HANDLE_WHAT_MUSIC_SINGER_GET_DATA;
			mHandle.sendMessage(msg);

		}

	}

	/**
	 * Gender buttons drop the keyword and restart at page 0 with a new list. mXingbie is set
	 * before setThread because the runnable reads it when it runs.
	 */
	private class XingbieOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			SingerList = new ArrayList<SingerEntity>();
			pageIndex = 0;
			mKeyWord = "";
			mIntoKeyBoardHolder.SetKeyWord(mKeyWord);
			clearXingbieButton();
			switch (v.getId()) {
				case R.id.tv_xingbie_all:
					mXingbie = 99;
					setThread();
					currentSex = 1101;
					break;
				case R.id.tv_xingbie_nan:
					mXingbie = 1;
					setThread();
					currentSex = 1202;
					break;
				case R.id.tv_xingbie_nv:
					mXingbie = 2;
					setThread();
					currentSex = 1103;
					break;
				case R.id.tv_xingbie_zuhe:
					mXingbie = 3;
					setThread();
					currentSex = 1104;
					break;
			}
			// The highlight is reapplied only when the code changes, after clearXingbieButton has
			// already reset every button above.
			if (LastSex != currentSex) {
				setClassButton(currentSex);
				LastSex = currentSex;
			}
		}

	}

	/**
	 * Handles the keyboard holder's callbacks: visibility swaps for showing and ending search, and
	 * reloads for new or cleared keywords.
	 */
	private class mSearchListener implements SearchBottonListener {

		@Override
		public void ShowSearchViewStatus() {
			// Only swaps which grid is visible. Nothing is reloaded until a keyword is sent.
			rl_music_singer_searchlist.setVisibility(View.VISIBLE);
			rl_music_singer_list.setVisibility(View.GONE);
		}

		@Override
		public void SendKeyWord(String keyword) {
			// Search mode must be set before setThread so the LIKE clause is added and category
			// 201 uses the search query.
			isSearchStatus = true;
			SingerList = new ArrayList<SingerEntity>();
			pageIndex = 0;
			mKeyWord = keyword;
			setThread();
		}

		@Override
		public void WordNumber(int wordnumber) {
		}

		@Override
		public void QingchuKeyword() {
			// Leaves search mode and reloads page 0 of the current category. mKeyWord keeps its
			// text but is ignored while isSearchStatus is false.
			isSearchStatus = false;
			SingerList = new ArrayList<SingerEntity>();
			pageIndex = 0;
			setThread();
		}

		@Override
		public void EndKeyword() {
			// Only swaps visibility back. The list is not reloaded here.
			rl_music_singer_searchlist.setVisibility(View.GONE);
			rl_music_singer_list.setVisibility(View.VISIBLE);
		}

	}

	private class mBackListener implements BackListener {

		@Override
		public void onBack() {
			getFragmentManager().popBackStack();
		}

	}

	/**
	 * shutdown() lets queued loads finish but rejects any later execute call.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mLoader.shutdown();
	}

	/**
	 * Unregisters the keyboard holder's receiver, which was created in onCreateView, so each view
	 * lifetime pairs one registration with one removal.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mIntoKeyBoardHolder.UnRegisterReceiver();
		Log.e(TAG, "onDestroyView");
	}

}
