/*
 * Shows a song catalogue as a sideways-scrolling grid split into category tabs, with a keyword
 * search mode that reuses the same result list. onCreate builds the tabs and starts a background
 * load of the first 20 songs. Every later load runs on a new thread under mLoadLock, appends one
 * 20-song page to SongList and messages mHandle, which points both adapters at SongList on the UI
 * thread. Switching tab, sending a keyword or a word count, or clearing the keyword replaces
 * SongList and resets pageIndex, so loads queued for the old list return without touching it. Each
 * time either grid's scroll state goes idle, the next page is fetched for the current mode.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametro.android.konepad.BackHandledFragment;
import com.drametro.android.konepad.Listener.BackListener;
import com.drametro.android.konepad.Listener.SearchBottonListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.main.TitleAdapter;
import com.drametro.android.konepad.adapter.music.SongNameAdapter;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.dao.music.SongMusicDao;
import com.drametro.android.konepad.holder.BackBtnHolder;
import com.drametro.android.konepad.holder.IntoKeyBoardHolder;
import com.drametro.android.konepad.model.TitleEntity;
import com.drametro.android.konepad.model.music.SongEntity;
import com.drametro.android.konepad.view.CustomRecyclerView;
import com.drametro.android.konepad.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class SongNameFragment extends BackHandledFragment {

	private Context mContext;

	/**
	 * Category codes handed to the DAO, looked up by tab. Tab id N from 102 to 110 uses classId[N
	 * - 102], while tab 101 ignores the table and loads every song. InitTitle may replace or
	 * reorder it for the international edition; with this default table, tab 104 queries code 6.
	 */
	private int[] classId = { 1, 2, 6, 3, 5, 4, 9, 0, 0 };

	private TextView tv_songname_title;

	private ImageView img_faxian_title_cursor;
	private HorizontalListView hlist_song_title;

	private TitleAdapter mTitleAdapter;

	/**
	 * Tab entries in display order; each carries the tab id (101 upward) that currentClass and the
	 * loaders switch on.
	 */
	private List<TitleEntity> mTitleList = new ArrayList<TitleEntity>();

	private SongNameAdapter mSongNameAdapter;
	private SongNameAdapter mSongNameSearchAdapter;
	/**
	 * Shared result list for both grids and both modes. Loader threads append to it, and it is
	 * replaced rather than cleared when the query changes, because loaders compare the list they
	 * captured against this field to detect stale work.
	 */
	private List<SongEntity> SongList = new ArrayList<SongEntity>();
	/**
	 * Holds the page most recently fetched before it is appended; only written inside mLoadLock.
	 */
	private List<SongEntity> tempList = new ArrayList<SongEntity>();
	/**
	 * Serialises every load with the list resets in the tab and search handlers, so pages are
	 * appended one at a time in page order and a reset cannot interleave with a running load.
	 */
	private final Object mLoadLock = new Object();

	private CustomRecyclerView rl_music_song_name_list;
	private CustomRecyclerView rl_music_songname_search_list;

	/**
	 * currentClass is the selected tab id; LastClass is the last tab loaded, used to ignore repeat
	 * clicks on the same tab.
	 */
	private int currentClass = 0;
	private int LastClass = 0;
	/**
	 * Next page number to request. It starts at 0 after each reset and grows by one after every
	 * load, whether or not rows came back.
	 */
	private int pageIndex = 0;
	/**
	 * True while results come from the keyword search; decides which loader a scroll-idle event
	 * starts.
	 */
	private boolean isSearchStatus = false;
	private String mKeyWord = "";
	/**
	 * Word count filter sent with searches; set back to 0 whenever a new keyword is sent.
	 */
	private int mWordnumber = 0;

	/**
	 * Copied from the app_mode and is_show_cloud_song preferences. The loaders pass false as the
	 * DAO's last argument only when app_mode is 1 and is_show_cloud_song is off, and true
	 * otherwise.
	 */
	private int mAlone;
	private boolean mIsShowCloud;
	private View mView;
	private IntoKeyBoardHolder mIntoKeyBoardHolder;
	private BackBtnHolder mBackBtnHolder;

	/**
	 * Sort clause for non-search loads: hit desc, or firstName desc when app_mode is 1 and
	 * song_hot_status is off.
	 */
	private String orderStr = "";

	private float Indexwidth;
	private float currentIndex;
	private float lastIndex;
	private float marginleft;
	private SongMusicDao mSongMusicDao;
	/**
	 * Reads preferences and builds the tab list before any view exists, then fetches page 0 of all
	 * songs on a worker thread. The view is built later in onCreateView, so the adapters start on
	 * the empty list and only show songs once the handler message hands them SongList.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mSongMusicDao=new SongMusicDao(mContext);
		marginleft = getResources().getDimension(
				R.dimen.page_margin_lift_right);
		Indexwidth = getResources().getDimension(
				R.dimen.fragment_music_song_name_button_width);
		lastIndex = 0;
		currentIndex = marginleft;

		mAlone = AboutPreferences.getIntPreference("app_mode");
		mIsShowCloud = AboutPreferences
				.getBooleanDefauleTruePreference("is_show_cloud_song");
		orderStr = "hit desc";
		int appmode = AboutPreferences.getIntPreference("app_mode");
		boolean ishot = AboutPreferences
				.getBooleanDefauleTruePreference("song_hot_status");
		if (appmode == 1 && !ishot) {
			orderStr = "firstName desc";
		}

		InitTitle();
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Marks the all-songs tab as both selected and loaded, so a first click on it is
				// ignored.
				currentClass = 101;
				LastClass = 101;
				if (mAlone == 1 && !mIsShowCloud) {
					SongList = mSongMusicDao.getSongListBypage(
							orderStr, 0,
							20, false);
				} else {
					SongList = mSongMusicDao.getSongListBypage(
							orderStr, 0,
							20, true);
				}
				// After the first page pageIndex is 1, so the first scroll-idle load asks for page
				// 1.
				pageIndex++;
				Message msg = new Message();
				msg.what = HandleWhatConfig.HANDLE_WHAT_MUSIC_SONG_NAME_GET_DATA;
				mHandle.sendMessage(msg);
			}
		});
		mThread.start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_song_name, container, false);

		InitView();
		//初始化键盘
		mIntoKeyBoardHolder = new IntoKeyBoardHolder(mContext,mView);
		mIntoKeyBoardHolder.setSearchListener(new mSearchListener());
		// Hands the fragment's stored keyword to the new keyboard holder; on first creation it is
		// empty.
		mIntoKeyBoardHolder.SetKeyWord(mKeyWord);
		//初始化FRAGMENT跳出
		mBackBtnHolder = new BackBtnHolder(mContext, mView);
		mBackBtnHolder.setBackListener(new mBackListener());

		return mView;
	}

	/**
	 * Wires both grids to SongList through separate adapters with different row counts: four rows
	 * for browsing, three for search results. Which one is visible is toggled by the search
	 * listener's EndKeyword and ShowSearchViewStatus.
	 */
	private void InitView() {
		((TextView) mView.findViewById(R.id.tv_subtitle_jiantou)).setText("＜");
		tv_songname_title = ((TextView) mView
				.findViewById(R.id.tv_songname_title));
		tv_songname_title.setText(" "
				+ mContext.getString(R.string.main_order_music) + " / "
				+ mContext.getString(R.string.tv_music_item_song_name));

		img_faxian_title_cursor = (ImageView) mView
				.findViewById(R.id.img_faxian_title_cursor);

		rl_music_song_name_list = (CustomRecyclerView) mView
				.findViewById(R.id.rl_music_song_name_list);
		mSongNameAdapter = new SongNameAdapter(mContext, SongNameFragment.this,
				SongList, true, false);
		// HORIZONTAL with span 4 lays items out in four rows that scroll sideways.
		StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(
				4, StaggeredGridLayoutManager.HORIZONTAL);
		rl_music_song_name_list.setLayoutManager(mStaggeredGridLayoutManager);
		rl_music_song_name_list.setAdapter(mSongNameAdapter);
		rl_music_song_name_list.setHasFixedSize(true);
		// An idle scroll state on either grid triggers the next page load.
		rl_music_song_name_list
				.setRecyclerViewScrollStateChangedListener(new MyrecyclerViewScroll());

		// search list

		rl_music_songname_search_list = (CustomRecyclerView) mView
				.findViewById(R.id.rl_music_songname_search_list);
		mSongNameSearchAdapter = new SongNameAdapter(mContext,
				SongNameFragment.this, SongList, true, false);
		StaggeredGridLayoutManager mSearchLayoutManager = new StaggeredGridLayoutManager(
				3, StaggeredGridLayoutManager.HORIZONTAL);
		rl_music_songname_search_list.setLayoutManager(mSearchLayoutManager);
		rl_music_songname_search_list.setAdapter(mSongNameSearchAdapter);
		rl_music_songname_search_list.setHasFixedSize(true);
		rl_music_songname_search_list
				.setRecyclerViewScrollStateChangedListener(new MyrecyclerViewScroll());

		hlist_song_title = (HorizontalListView) mView
				.findViewById(R.id.hlist_song_title);
		mTitleAdapter = new TitleAdapter(mContext, mTitleList, 1);
		hlist_song_title.setAdapter(mTitleAdapter);
		hlist_song_title.setOnItemClickListener(new MySongItemOnclick());
		float titlenamehight = getResources().getDimension(
				R.dimen.fragment_music_song_name_button_height);
		float titlecursorhight = getResources().getDimension(
				R.dimen.title_cursor_height);
		// Sizes the tab strip to the height of a tab button plus the cursor under it.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (titlenamehight + titlecursorhight));
		hlist_song_title.setLayoutParams(params);
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that created
	 * the fragment. Loader threads only send the message, and all adapter work happens here.
	 * updatalist is called on every message because SongList may have been replaced since the
	 * adapters were built.
	 */
	Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HandleWhatConfig.HANDLE_WHAT_MUSIC_SONG_NAME_GET_DATA:
				mSongNameAdapter.updatalist(SongList);
				mSongNameAdapter.notifyDataSetChanged();
				mSongNameSearchAdapter.updatalist(SongList);
				mSongNameSearchAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Tab click. Clicking the current tab does nothing. Otherwise the tab is highlighted, any
	 * active search is left by broadcasting the end-keyword action, and the list is reset and
	 * reloaded from page 0 for the new tab id.
	 */
	private class MySongItemOnclick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			currentClass = mTitleList.get(position).getTitleId();

			Log.e("", currentClass + "");

			if (LastClass != currentClass) {
				LastClass = currentClass;
				mTitleAdapter.SetPassed(position);
				mIntoKeyBoardHolder.ChangeTitle();

				if (isSearchStatus) {
					isSearchStatus = false;
					Intent broadcastIntent = new Intent("broadcaset_action_end_keyword");
					mContext.sendBroadcast(broadcastIntent);
				}

				// The reset happens under mLoadLock before the new runnable is built. That
				// runnable captures the new list, while every runnable built earlier finds its
				// captured list outdated and returns.
				synchronized (mLoadLock) {
					SongList = new ArrayList<SongEntity>();
					pageIndex = 0;
				}
				setThread();

			}
		}
	}

	/**
	 * Fills mTitleList with tab labels and ids. The domestic edition gets nine tabs, 101 to 109,
	 * and keeps the default classId; the international edition gets ten tabs, 101 to 110, and its
	 * own classId. For international languages 102 and 107, some labels are moved forward and
	 * classId is reordered to match, so each label keeps its category code. Any other language
	 * value leaves the order as first set.
	 */
	private void InitTitle() {
		boolean isinternational = AboutPreferences
				.getBooleanPreference("is_international_edition");
		int language = AboutPreferences
				.getLanguageIntPreference("language_setting_type");
		if (!isinternational) {
			mTitleList.add(new TitleEntity(
					getString(R.string.tv_music_song_name_all), 101));
			mTitleList.add(new TitleEntity(
					getString(R.string.tv_music_song_name_mandarin), 102));
			mTitleList.add(new TitleEntity(
					getString(R.string.tv_music_song_name_cantonese), 103));
			mTitleList.add(new TitleEntity(
					getString(R.string.tv_music_song_name_minnan), 104));
			mTitleList.add(new TitleEntity(
					getString(R.string.tv_music_song_name_english), 105));
			mTitleList.add(new TitleEntity(
					getString(R.string.tv_music_song_name_korean), 106));
			mTitleList.add(new TitleEntity(
					getString(R.string.tv_music_song_name_Japanese), 107));
			mTitleList.add(new TitleEntity(
					getString(R.string.tv_music_song_name_dialect), 108));
			mTitleList.add(new TitleEntity(
					getString(R.string.tv_music_song_name_other), 109));
		} else if (isinternational) {
			classId = new int[] { 1, 2, 6, 3, 8, 10, 4, 12, 0, };
			mTitleList.add(new TitleEntity(
					getString(R.string.tv_music_song_name_all), 101));

			mTitleList.add(new TitleEntity(
					getString(R.string.tv_guoji_song_name_huayu), 102));
			mTitleList.add(new TitleEntity(
					getString(R.string.tv_guoji_song_name_yueyu), 103));
			mTitleList.add(new TitleEntity(
					getString(R.string.tv_guoji_song_name_fujian), 104));
			mTitleList.add(new TitleEntity(
					getString(R.string.tv_guoji_song_name_yingyu), 105));
			mTitleList.add(new TitleEntity(
					getString(R.string.tv_guoji_song_name_wuyu), 106));
			mTitleList.add(new TitleEntity(
					getString(R.string.tv_guoji_song_name_yinni), 107));
			mTitleList.add(new TitleEntity(
					getString(R.string.tv_guoji_song_name_rihan), 108));
			mTitleList.add(new TitleEntity(
					getString(R.string.tv_guoji_song_name_yuenan), 109));
			mTitleList.add(new TitleEntity(
					getString(R.string.tv_guoji_song_name_other), 110));
			// Worked case for 102: tab 105 first shows yingyu with classId[3] = 3. After the swap,
			// tab 102 shows yingyu and classId[0] = 3, so the same code follows the label.
			switch (language) {
			case 101:
				break;
			case 102:
				mTitleList
						.set(1,
								new TitleEntity(
										getString(R.string.tv_guoji_song_name_yingyu),
										102));
				mTitleList
						.set(2,
								new TitleEntity(
										getString(R.string.tv_guoji_song_name_huayu),
										103));
				mTitleList
						.set(3,
								new TitleEntity(
										getString(R.string.tv_guoji_song_name_yueyu),
										104));
				mTitleList
						.set(4,
								new TitleEntity(
										getString(R.string.tv_guoji_song_name_fujian),
										105));
				classId[0] = 3;
				classId[1] = 1;
				classId[2] = 2;
				classId[3] = 6;
				break;
			case 107:
				mTitleList
						.set(1,
								new TitleEntity(
										getString(R.string.tv_guoji_song_name_yinni),
										102));
				mTitleList
						.set(2,
								new TitleEntity(
										getString(R.string.tv_guoji_song_name_huayu),
										103));
				mTitleList
						.set(3,
								new TitleEntity(
										getString(R.string.tv_guoji_song_name_yueyu),
										104));
				mTitleList
						.set(4,
								new TitleEntity(
										getString(R.string.tv_guoji_song_name_fujian),
										105));
				mTitleList
						.set(5,
								new TitleEntity(
										getString(R.string.tv_guoji_song_name_yingyu),
										106));
				mTitleList
						.set(6,
								new TitleEntity(
										getString(R.string.tv_guoji_song_name_wuyu),
										107));
				// Entries 0 to 5 are rotated to match the relabelled tabs 102 to 107.
				classId[0] = 10;
				classId[1] = 1;
				classId[2] = 2;
				classId[3] = 6;
				classId[4] = 3;
				classId[5] = 8;
				break;
			}
		}

	}

	/**
	 * Callbacks from the keyboard holder. Each of the first three replaces SongList and resets
	 * pageIndex under mLoadLock before starting a load, for the same reason as the tab click.
	 */
	private class mSearchListener implements SearchBottonListener {
		/**
		 * A new keyword clears the word count filter.
		 */
		@Override
		public void SendKeyWord(String keyword) {
			isSearchStatus = true;
			mWordnumber = 0;
			mKeyWord = keyword;
			synchronized (mLoadLock) {
				SongList = new ArrayList<SongEntity>();
				pageIndex = 0;
			}
			setSearchThread();
		}

		/**
		 * Keeps the current keyword and changes only the word count.
		 */
		@Override
		public void WordNumber(int wordnumber) {
			isSearchStatus = true;
			mWordnumber = wordnumber;
			synchronized (mLoadLock) {
				SongList = new ArrayList<SongEntity>();
				pageIndex = 0;
			}
			setSearchThread();
		}

		/**
		 * Clears the keyword and returns to the normal paged list for the current tab.
		 */
		@Override
		public void QingchuKeyword() {
			isSearchStatus = false;
			mKeyWord = "";
			synchronized (mLoadLock) {
				SongList = new ArrayList<SongEntity>();
				pageIndex = 0;
			}
			setThread();
		}

		/**
		 * EndKeyword and ShowSearchViewStatus only swap which grid is visible; neither starts a
		 * load.
		 */
		@Override
		public void EndKeyword() {
			rl_music_songname_search_list.setVisibility(View.GONE);
			rl_music_song_name_list.setVisibility(View.VISIBLE);
		}

		@Override
		public void ShowSearchViewStatus() {
			rl_music_songname_search_list.setVisibility(View.VISIBLE);
			rl_music_song_name_list.setVisibility(View.GONE);

		}

	}

	/**
	 * Back button holder callback: pops this fragment off the fragment manager's back stack.
	 */
	private class mBackListener implements BackListener {
		@Override
		public void onBack() {
			getFragmentManager().popBackStack();
		}
	}

	/**
	 * Each call starts a new thread. The runnable captures currentClass and SongList at
	 * construction, not when it runs.
	 */
	private void setThread() {
		Thread mThread = new Thread(new LoadDataRunnalbe(currentClass));
		mThread.start();
	}

	private void setSearchThread() {
		Thread mThread = new Thread(new LoadSearchDataRunnalbe(currentClass));
		mThread.start();
	}

	/**
	 * Fires on every stop, so repeated scrolling keeps requesting further pages, each request
	 * advancing pageIndex by one.
	 */
	private class MyrecyclerViewScroll implements
			CustomRecyclerView.RecyclerViewScrollStateChangedListener {

		@Override
		public void scrollStateIdel() {
			if (!isSearchStatus) {
				setThread();
			} else {
				setSearchThread();
			}
		}
	}

	/**
	 * Loads one non-search page for the captured tab id. Runs entirely inside mLoadLock and
	 * returns without loading if SongList was replaced after this runnable was built. Tab 101
	 * calls getSongListBypage with orderStr; tabs 102 to 110 call getSongsByLanguage with
	 * classId[id - 102].
	 */
	private class LoadDataRunnalbe implements Runnable {
		int clooseID = 0;
		/**
		 * Captured when the runnable is built, on the caller's thread, and compared by identity
		 * against SongList to detect a reset.
		 */
		List<SongEntity> mTarget = SongList;

		LoadDataRunnalbe(int clooseid) {
			clooseID = clooseid;
		}

		@Override
		public void run() {
			synchronized (mLoadLock) {
			if (mTarget != SongList) {
				return;
			}
			// A fresh DAO is built for each load and stored back into the shared field.
			mSongMusicDao=new SongMusicDao(mContext);
			if (mAlone == 1 && !mIsShowCloud) {
				switch (clooseID) {
				case 101:
					tempList = mSongMusicDao.getSongListBypage(
							orderStr, pageIndex,
							20, false);
					break;
				case 102:
					tempList = mSongMusicDao.getSongsByLanguage(
							classId[0], pageIndex,
							20, orderStr, false);
					break;
				case 103:
					tempList = mSongMusicDao.getSongsByLanguage(
							classId[1], pageIndex,
							20, orderStr, false);
					break;
				case 104:
					tempList = mSongMusicDao.getSongsByLanguage(
							classId[2], pageIndex,
							20, orderStr, false);
					break;
				case 105:
					tempList = mSongMusicDao.getSongsByLanguage(
							classId[3], pageIndex,
							20, orderStr, false);
					break;
				case 106:
					tempList = mSongMusicDao.getSongsByLanguage(
							classId[4], pageIndex,
							20, orderStr, false);
					break;
				case 107:
					tempList = mSongMusicDao.getSongsByLanguage(
							classId[5], pageIndex,
							20, orderStr, false);
					break;
				case 108:
					tempList = mSongMusicDao.getSongsByLanguage(
							classId[6], pageIndex,
							20, orderStr, false);
					break;
				case 109:
					tempList = mSongMusicDao.getSongsByLanguage(
							classId[7], pageIndex,
							20, orderStr, false);
					break;
				case 110:
					tempList = mSongMusicDao.getSongsByLanguage(
							classId[8], pageIndex,
							20, orderStr, false);
					break;
				default:
					break;
				}
			} else {
				switch (clooseID) {
				case 101:
					tempList = mSongMusicDao.getSongListBypage(
							orderStr, pageIndex,
							20, true);
					break;
				case 102:
					tempList = mSongMusicDao.getSongsByLanguage(
							classId[0], pageIndex,
							20, orderStr, true);
					break;
				case 103:
					tempList = mSongMusicDao.getSongsByLanguage(
							classId[1], pageIndex,
							20, orderStr, true);
					break;
				case 104:
					tempList = mSongMusicDao.getSongsByLanguage(
							classId[2], pageIndex,
							20, orderStr, true);
					break;
				case 105:
					tempList = mSongMusicDao.getSongsByLanguage(
							classId[3], pageIndex,
							20, orderStr, true);
					break;
				case 106:
					tempList = mSongMusicDao.getSongsByLanguage(
							classId[4], pageIndex,
							20, orderStr, true);
					break;
				case 107:
					tempList = mSongMusicDao.getSongsByLanguage(
							classId[5], pageIndex,
							20, orderStr, true);
					break;
				case 108:
					tempList = mSongMusicDao.getSongsByLanguage(
							classId[6], pageIndex,
							20, orderStr, true);
					break;
				case 109:
					tempList = mSongMusicDao.getSongsByLanguage(
							classId[7], pageIndex,
							20, orderStr, true);
					break;
				case 110:
					tempList = mSongMusicDao.getSongsByLanguage(
							classId[8], pageIndex,
							20, orderStr, true);
					break;
				default:
					break;
				}
			}
			// Example: on tab 104 with pageIndex 2, this run asks getSongsByLanguage for code
			// classId[2], page 2, 20 rows. It appends them and leaves pageIndex at 3.
			pageIndex++;
			SongList.addAll(tempList);
			Message msg = new Message();
			msg.what = HandleWhatConfig.HANDLE_WHAT_MUSIC_SONG_NAME_GET_DATA;
			mHandle.sendMessage(msg);
			}
		}

	}

	/**
	 * Search counterpart of LoadDataRunnalbe, with the same capture and lock check. It reads
	 * mKeyWord and mWordnumber when it runs. Tab 101 always sorts by hit desc rather than
	 * orderStr, and the per-category search takes no sort argument.
	 */
	private class LoadSearchDataRunnalbe implements Runnable {
		int clooseID = 0;
		List<SongEntity> mTarget = SongList;

		LoadSearchDataRunnalbe(int clooseid) {
			clooseID = clooseid;
		}

		@Override
		public void run() {
			synchronized (mLoadLock) {
			if (mTarget != SongList) {
				return;
			}
			mSongMusicDao=new SongMusicDao(mContext);
			if (mAlone == 1 && !mIsShowCloud) {
				switch (clooseID) {
				case 101:
					tempList = mSongMusicDao.getSearchSongListBypage(
							mKeyWord, mWordnumber, "hit desc",
							pageIndex, 20, false);
					break;
				case 102:
					tempList = mSongMusicDao.getSearchSongsByLanguage(
							mKeyWord, mWordnumber, classId[0], pageIndex,
							20, false);
					break;
				case 103:
					tempList = mSongMusicDao.getSearchSongsByLanguage(
							mKeyWord, mWordnumber, classId[1], pageIndex,
							20, false);
					break;
				case 104:
					tempList = mSongMusicDao.getSearchSongsByLanguage(
							mKeyWord, mWordnumber, classId[2], pageIndex,
							20, false);
					break;
				case 105:
					tempList = mSongMusicDao.getSearchSongsByLanguage(
							mKeyWord, mWordnumber, classId[3], pageIndex,
							20, false);
					break;
				case 106:
					tempList = mSongMusicDao.getSearchSongsByLanguage(
							mKeyWord, mWordnumber, classId[4], pageIndex,
							20, false);
					break;
				case 107:
					tempList = mSongMusicDao.getSearchSongsByLanguage(
							mKeyWord, mWordnumber, classId[5], pageIndex,
							20, false);
					break;
				case 108:
					tempList = mSongMusicDao.getSearchSongsByLanguage(
							mKeyWord, mWordnumber, classId[6], pageIndex,
							20, false);
					break;
				case 109:
					tempList = mSongMusicDao.getSearchSongsByLanguage(
							mKeyWord, mWordnumber, classId[7], pageIndex,
							20, false);
					break;
				case 110:
					tempList = mSongMusicDao.getSearchSongsByLanguage(
							mKeyWord, mWordnumber, classId[8], pageIndex,
							20, false);
					break;

				default:
					break;
				}
			} else {
				switch (clooseID) {
				case 101:
					tempList = mSongMusicDao.getSearchSongListBypage(
							mKeyWord, mWordnumber, "hit desc",
							pageIndex, 20, true);
					break;
				case 102:
					tempList = mSongMusicDao.getSearchSongsByLanguage(
							mKeyWord, mWordnumber, classId[0], pageIndex,
							20, true);
					break;
				case 103:
					tempList = mSongMusicDao.getSearchSongsByLanguage(
							mKeyWord, mWordnumber, classId[1], pageIndex,
							20, true);
					break;
				case 104:
					tempList = mSongMusicDao.getSearchSongsByLanguage(
							mKeyWord, mWordnumber, classId[2], pageIndex,
							20, true);
					break;
				case 105:
					tempList = mSongMusicDao.getSearchSongsByLanguage(
							mKeyWord, mWordnumber, classId[3], pageIndex,
							20, true);
					break;
				case 106:
					tempList = mSongMusicDao.getSearchSongsByLanguage(
							mKeyWord, mWordnumber, classId[4], pageIndex,
							20, true);
					break;
				case 107:
					tempList = mSongMusicDao.getSearchSongsByLanguage(
							mKeyWord, mWordnumber, classId[5], pageIndex,
							20, true);
					break;
				case 108:
					tempList = mSongMusicDao.getSearchSongsByLanguage(
							mKeyWord, mWordnumber, classId[6], pageIndex,
							20, true);
					break;
				case 109:
					tempList = mSongMusicDao.getSearchSongsByLanguage(
							mKeyWord, mWordnumber, classId[7], pageIndex,
							20, true);
					break;
				case 110:
					tempList = mSongMusicDao.getSearchSongsByLanguage(
							mKeyWord, mWordnumber, classId[8], pageIndex,
							20, true);
					break;

				default:
					break;
				}
			}
			pageIndex++;
			// Appends to the same shared list the browse loader uses, so both grids show the
			// search results after the handler runs.
			SongList.addAll(tempList);
			Message msg = new Message();
			msg.what = HandleWhatConfig.HANDLE_WHAT_MUSIC_SONG_NAME_GET_DATA;
			mHandle.sendMessage(msg);
			}
		}

	}

	/**
	 * Each view creates its own keyboard holder, so that holder's receiver is unregistered when
	 * its view is destroyed.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mIntoKeyBoardHolder.UnRegisterReceiver();
	}

	/**
	 * Returns false for every back press; leaving this fragment is done through the back button
	 * holder's listener.
	 */
	@Override
	protected boolean onBackPressed() {
		return false;
	}
}
