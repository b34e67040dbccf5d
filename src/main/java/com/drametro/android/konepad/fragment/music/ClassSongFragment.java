/*
 * Shows a grid of songs whose source depends on the "key_toclasssong_from_where" argument: a
 * singer (401), a song class (402) or related class (405), a special topic (403), a chart (404),
 * or the first singer of a given song (406). getFromType and getSearchFromType fill the shared
 * mClassSongList, either directly on the calling thread or on worker threads. The handler then
 * pushes that list into two adapters, one for the normal grid and one for the search grid. Classes
 * 402 and 405 load 20 songs per page as the grid goes idle, and every search reset bumps
 * mLoadGeneration so late pages from an older query are dropped.
 */
package com.drametro.android.konepad.fragment.music;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drametro.android.konepad.BackHandledFragment;
import com.drametro.android.konepad.Listener.BackListener;
import com.drametro.android.konepad.Listener.SearchBottonListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.music.SongNameAdapter;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.dao.music.SingerMusicDao;
import com.drametro.android.konepad.dao.music.SongMusicDao;
import com.drametro.android.konepad.holder.BackBtnHolder;
import com.drametro.android.konepad.holder.IntoKeyBoardHolder;
import com.drametro.android.konepad.model.music.ClassEntity;
import com.drametro.android.konepad.model.music.SingerEntity;
import com.drametro.android.konepad.model.music.SongEntity;
import com.drametro.android.konepad.model.music.TopEntity;
import com.drametro.android.konepad.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ClassSongFragment extends BackHandledFragment {
	private View mView;
	private TextView tv_subtitle_name;

	private Context mContext;
	private CustomRecyclerView rl_music_classsong_list;
	private SongNameAdapter mSongNameAdapter;
	private CustomRecyclerView rl_music_classsong_search_list;
	private SongNameAdapter mSongNameSearchAdapter;

	private BackBtnHolder mBackBtnHolder;
	private IntoKeyBoardHolder mIntoKeyBoardHolder;
	private SongMusicDao mSongMusicDao;
	private SingerMusicDao mSingerMusicDao;

	private SongEntity mSongEntity;
	private SingerEntity mSingerEntity;
	private ClassEntity mClassEntity;
	private TopEntity mTopEntity;

	private int classId;
	private FrameLayout layout_search_button;
	/**
	 * The single list that both adapters display. Search resets replace it with a new object, the
	 * 401/406 and special loaders reassign it, and appendPage grows it, so the handler must pass
	 * the current reference to the adapters each time.
	 */
	private List<SongEntity> mClassSongList = new ArrayList<SongEntity>();
	/**
	 * Source code read from the arguments; a value outside 401–406 loads nothing and sets no
	 * subtitle.
	 */
	private int FromType = 0;
	/**
	 * Next page number for classes 402/405; appendPage increments it and search resets set it back
	 * to 0.
	 */
	private int pageIndex = 0;
	/**
	 * Load generation; incremented on each reset so appendPage can reject pages started before the
	 * reset.
	 */
	private int mLoadGeneration = 0;
	/**
	 * Keeps page loads from overlapping; cleared by appendPage or by a reset.
	 */
	private boolean mIsLoading = false;
	private String singerNumber = "";
	private boolean isSearchStatus = false;
	private String mKeyWord = "";
	private int mWordnumber = 0;
	private int mAlone;
	private boolean mIsShowCloud;
	private boolean istosingersong = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bundle.getInt gives 0 when the key is absent, which matches no source case.
		FromType = getArguments().getInt("key_toclasssong_from_where");
		mAlone = AboutPreferences.getIntPreference("app_mode");
		mIsShowCloud = AboutPreferences
				.getBooleanDefauleTruePreference("is_show_cloud_song");
		mContext = getActivity();
		mSongMusicDao = new SongMusicDao(mContext);
		mSingerMusicDao = new SingerMusicDao(mContext);
		// Runs before onCreateView, so for 401 and 406 the list is already filled when InitView
		// hands it to the adapters.
		getFromType();
	}

	private void getFromType() {
		switch (FromType) {
		case 401:// 歌星列表
			mSingerEntity = (SingerEntity) getArguments()
					.getSerializable("key_toclasssong_singerentity");
			singerNumber = mSingerEntity.getNumber();
			// 根据歌星查看单曲列表
			if (mAlone == 1 && !mIsShowCloud) {
				mClassSongList = mSongMusicDao.getSongBySingerName(
						mSingerEntity.getName(), false);
			} else {
				mClassSongList = mSongMusicDao.getSongBySingerName(
						mSingerEntity.getName(), true);
			}
			// Message 1005 makes the handler refresh both adapters from mClassSongList.
			Message msg = new Message();
			msg.what = 1005;
			mHandle.sendMessage(msg);
			break;
		case 402:// 歌曲分类
		case 405://影视有关
			mClassEntity = (ClassEntity) getArguments()
					.getSerializable("key_toclasssong_classEntity");
			classId = mClassEntity.getId();
			// classId must be set first, because the runnable reads it when it runs on the worker
			// thread.
			setThread();
			break;
		case 403: // 专题列表
			mClassEntity = (ClassEntity) getArguments()
					.getSerializable("key_toclasssong_classEntity");
			mTopEntity = (TopEntity) getArguments().getSerializable(
					"key_toclasssong_topEntity");
			// 403 and 404 share SpecialRunnable, which reads only mTopEntity; 403 also keeps
			// mClassEntity for the subtitle.
			Thread mSpecialThread = new Thread(new SpecialRunnable());
			mSpecialThread.start();
			break;
		case 404://排行榜
			mTopEntity = (TopEntity) getArguments().getSerializable(
					"key_toclasssong_topEntity");
			Thread mWheelThread = new Thread(new SpecialRunnable());
			mWheelThread.start();
			break;
		case 406: // 歌曲搜索
			mSongEntity = (SongEntity) getArguments().getSerializable(
					"key_toclasssong_songEntity");
			// Only the first name of a combined singer string is used, so "A/B" queries "A".
			String[] singer = mSongEntity.getSinger().split("/");
			mSingerEntity = mSingerMusicDao.GetSingerByName(singer[0]);
			// If no singer row matches, singerNumber keeps its previous value, initially empty,
			// but the songs are still looked up by name.
			if (mSingerEntity != null) {
				singerNumber = mSingerEntity.getNumber();
			}
			// 根据歌名找到歌星
			if (mAlone == 1 && !mIsShowCloud) {
				mClassSongList = mSongMusicDao.getSongBySingerName(singer[0],
						false);
			} else {
				mClassSongList = mSongMusicDao.getSongBySingerName(singer[0],
						true);
			}
			Message msg2 = new Message();
			msg2.what = 1005;
			mHandle.sendMessage(msg2);
			break;
		}
	}

	/**
	 * Search counterpart of getFromType, using mKeyWord and mWordnumber; 403 and 404 have no case
	 * here, and setSubTitle hides their search button.
	 */
	private void getSearchFromType() {
		switch (FromType) {
		case 401:
			mSingerEntity = (SingerEntity) getArguments()
					.getSerializable("key_toclasssong_singerentity");
			singerNumber = mSingerEntity.getNumber();

			// 根据歌星查看单曲列表
			if (mAlone == 1 && !mIsShowCloud) {
				// For 401 and 406 the whole filtered result replaces the list at once, with no
				// paging.
				mClassSongList = mSongMusicDao.getSearchSongBySingerName(
						mSingerEntity.getName(), mKeyWord, mWordnumber, false);
			} else {
				mClassSongList = mSongMusicDao.getSearchSongBySingerName(
						mSingerEntity.getName(), mKeyWord, mWordnumber, true);
			}
			Message msg = new Message();
			msg.what = 1005;
			mHandle.sendMessage(msg);

			break;
		case 402:
		case 405:
			mClassEntity = (ClassEntity) getArguments()
					.getSerializable("key_toclasssong_classEntity");
			classId = mClassEntity.getId();
			// setSearchThread starts from pageIndex 0, which the reset that called this method has
			// already set.
			setSearchThread();
			break;
		case 406:
			mSongEntity = (SongEntity) getArguments().getSerializable(
					"key_toclasssong_songEntity");
			// the singer may be missing from the singer table, so use the song's own singer name
			String[] singer = mSongEntity.getSinger().split("/");

			if (mAlone == 1 && !mIsShowCloud) {
				mClassSongList = mSongMusicDao.getSearchSongBySingerName(
						singer[0], mKeyWord, mWordnumber, false);
			} else {
				mClassSongList = mSongMusicDao.getSearchSongBySingerName(
						singer[0], mKeyWord, mWordnumber, true);
			}
			Message msg2 = new Message();
			msg2.what = 1005;
			mHandle.sendMessage(msg2);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_class_song, container, false);
		InitView();
		// Handing over the stored keyword lets a recreated view show the last search.
		mIntoKeyBoardHolder = new IntoKeyBoardHolder(mContext, mView);
		mIntoKeyBoardHolder.setSearchListener(new mSearchListener());
		mIntoKeyBoardHolder.SetKeyWord(mKeyWord);
		mBackBtnHolder = new BackBtnHolder(mContext, mView);
		mBackBtnHolder.setBackListener(new mBackListener());
		return mView;
	}

	private void InitView() {

		((TextView) mView.findViewById(R.id.tv_subtitle_jiantou)).setText("＜");
		tv_subtitle_name = (TextView) mView
				.findViewById(R.id.tv_subtitle_name);
		// search view
		layout_search_button = (FrameLayout) mView
				.findViewById(R.id.layout_search_button);

		rl_music_classsong_list = (CustomRecyclerView) mView
				.findViewById(R.id.rl_music_classsong_list);  
		// The class sources 402 and 405 page on scroll. For 401 and 406 istosingersong is turned
		// off, and both adapters are built with that flag.
		if (FromType == 402 || FromType == 405) {
			rl_music_classsong_list
					.setRecyclerViewScrollStateChangedListener(new MyrecyclerViewScroll());
		} else if (FromType == 401|FromType == 406) {
			istosingersong = false;
		}
		
		// Both adapters are built with the same list object and flag; later changes reach them
		// through updatalist in the handler.
		mSongNameAdapter = new SongNameAdapter(mContext, this, mClassSongList,
				istosingersong, false);

		mSongNameAdapter.SetSingerNumber(singerNumber);
		rl_music_classsong_list.setAdapter(mSongNameAdapter);

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int screenHeight = displayMetrics.heightPixels;
		StaggeredGridLayoutManager mStaggeredGridLayoutManager = null;

		// The grid is horizontal, so the span count is the number of rows: 5 at a screen height of
		// 1536 or any other height, and 4 at 800.
		if (screenHeight == 1536) {
			mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(5,
					StaggeredGridLayoutManager.HORIZONTAL);
		} else if (screenHeight == 800) {
			mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(4,
					StaggeredGridLayoutManager.HORIZONTAL);
		} else {
			mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(5,
					StaggeredGridLayoutManager.HORIZONTAL);
		}
		rl_music_classsong_list.setLayoutManager(mStaggeredGridLayoutManager);
		rl_music_classsong_list.setAdapter(mSongNameAdapter);
		rl_music_classsong_list.setHasFixedSize(true);

		// 歌曲搜索
		rl_music_classsong_search_list = (CustomRecyclerView) mView
				.findViewById(R.id.rl_music_classsong_search_list);
		if (FromType == 402 || FromType == 405) {
			rl_music_classsong_search_list
					.setRecyclerViewScrollStateChangedListener(new MyrecyclerViewScroll());
		} else if (FromType == 401|FromType == 406) {
			istosingersong = false;
		}
		
		mSongNameSearchAdapter = new SongNameAdapter(mContext, this,
				mClassSongList, istosingersong, false);

		mSongNameSearchAdapter.SetSingerNumber(singerNumber);
		rl_music_classsong_search_list.setAdapter(mSongNameSearchAdapter);

		StaggeredGridLayoutManager mSearchLayoutManager = null;

		// The search grid gets one row fewer than the main grid at each height: 4, 3, or 4.
		if (screenHeight == 1536) {
			mSearchLayoutManager = new StaggeredGridLayoutManager(4,
					StaggeredGridLayoutManager.HORIZONTAL);
		} else if (screenHeight == 800) {
			mSearchLayoutManager = new StaggeredGridLayoutManager(3,
					StaggeredGridLayoutManager.HORIZONTAL);
		} else {
			mSearchLayoutManager = new StaggeredGridLayoutManager(4,
					StaggeredGridLayoutManager.HORIZONTAL);
		}
		rl_music_classsong_search_list.setLayoutManager(mSearchLayoutManager);
		rl_music_classsong_search_list.setAdapter(mSongNameSearchAdapter);
		rl_music_classsong_search_list.setHasFixedSize(true);

		setSubTitle();
	}

	private void setSubTitle() {
		switch (FromType) {
		case 401:// 歌星列表
			tv_subtitle_name.setText(" "
					+ mContext.getString(R.string.main_order_music) + " / "
					+ mContext.getString(R.string.tv_music_item_singer)
					+ " / " + mSingerEntity.getName());
			break;
		case 402:// 歌曲分类
			tv_subtitle_name.setText(" "
					+ mContext.getString(R.string.main_order_music) + " / "
					+ mContext.getString(R.string.textshow_music_quzhong)
					+ " / " + mClassEntity.getName());
			break;
		case 405:// 影视动漫
			tv_subtitle_name.setText(" "
					+ mContext.getString(R.string.main_order_music) + " / "
					+ mContext.getString(R.string.textshow_music_shiying)
					+ " / " + mClassEntity.getName());
			break;
		case 403: // 专题列表
			tv_subtitle_name.setText(" "
					+ mContext.getString(R.string.main_order_music) + " / "
					+ mContext.getString(R.string.tv_class_special) + " / "
					+ mClassEntity.getName());
			// Topics and charts have no search case, so their search button is hidden.
			layout_search_button.setVisibility(View.GONE);
			break;
		case 404: // 排行榜
			tv_subtitle_name.setText(" "
					+ mContext.getString(R.string.main_order_music) + " / "
					+ mContext.getString(R.string.tv_music_item_toplist) + " / "
					+ mTopEntity.getTitle());
			layout_search_button.setVisibility(View.GONE);
			break;
		case 406: // 歌曲搜搜
			// 根据歌名找到歌星
			String[] singer = mSongEntity.getSinger().split("/");
			tv_subtitle_name.setText(" "
					+ mContext.getString(R.string.main_order_music) + " / "
					+ mContext.getString(R.string.tv_music_item_singer)
					+ " / " + singer[0]);
			break;
		}
	}

	private void setThread() {
		// While a page is loading, further idle-scroll events are ignored rather than queued.
		if (mIsLoading) {
			return;
		}
		mIsLoading = true;
		Thread mThread = new Thread(new LoadDataRunnalbe());
		mThread.start();
	};

	private void setSearchThread() {
		if (mIsLoading) {
			return;
		}
		mIsLoading = true;
		Thread mThread = new Thread(new LoadSearchDataRunnalbe());
		mThread.start();
	};

	/**
	 * Runs on the handler's thread, so the list is only changed there and never while the adapters
	 * read it. Only a current-generation page clears mIsLoading and moves pageIndex forward.
	 */
	private void appendPage(int generation, List<SongEntity> songs) {
		// Example: page 0 starts with generation 0, then the user types a keyword, so the
		// generation becomes 1 and the list is reset. When page 0 arrives, 0 != 1 and it is
		// discarded.
		if (generation != mLoadGeneration) {
			return;
		}
		mIsLoading = false;
		pageIndex++;
		mClassSongList.addAll(songs);
		mHandle.sendEmptyMessage(1005);
	}

	@Override
	protected boolean onBackPressed() {
		return false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mIntoKeyBoardHolder.UnRegisterReceiver();
	}

	private class LoadDataRunnalbe implements Runnable {
		String where = "";
		/**
		 * These finals are captured when setThread builds the runnable, not when the worker thread
		 * runs.
		 */
		final int page = pageIndex;
		final int generation = mLoadGeneration;

		@Override
		public void run() {
			final List<SongEntity> songs;
			if (mAlone == 1 && !mIsShowCloud) {
				songs = mSongMusicDao.getSongsByClass(classId,
						page, 20, false);
			} else {
				songs = mSongMusicDao.getSongsByClass(classId,
						page, 20, true);
			}
			// Runs on a worker thread with the page captured on the main thread; the page is
			// appended on the main thread, and only if no search has reset the list since. Each
			// call loads the next page of 20 for the list that both adapters show.
			mHandle.post(new Runnable() {
				@Override
				public void run() {
					appendPage(generation, songs);
				}
			});
		}
	}

	private class LoadSearchDataRunnalbe implements Runnable {
		String where = "";
		final int page = pageIndex;
		final int generation = mLoadGeneration;
		/**
		 * The keyword and word count are captured too, so later typing cannot change a query that
		 * is already running.
		 */
		final String keyWord = mKeyWord;
		final int wordNumber = mWordnumber;

		@Override
		public void run() {
			final List<SongEntity> songs;
			if (mAlone == 1 && !mIsShowCloud) {
				songs = mSongMusicDao.getSearchSongsByClass(classId,
						page, 20,
						keyWord, wordNumber, false);
			} else {
				songs = mSongMusicDao.getSearchSongsByClass(classId,
						page, 20,
						keyWord, wordNumber, true);
			}
			mHandle.post(new Runnable() {
				@Override
				public void run() {
					appendPage(generation, songs);
				}
			});
		}
	}

	private class SpecialRunnable implements Runnable {
		@Override
		public void run() {
			// An empty topic content leaves mClassSongList untouched, but the refresh message is
			// still sent.
			List<SongEntity> resultSongs = new ArrayList<SongEntity>();
			Message msg = new Message();
			String numberOri = mTopEntity.getContent();
			if (!TextUtils.isEmpty(numberOri)) {
				String numberArray[] = numberOri.split("<br />");
				// Example: content "A<br />B<br />" becomes "'A','B','" and, cut at the last
				// comma, "'A','B'" for the id query.
				String numbers = "'" + numberOri.replaceAll("<br />", "','");
				numbers = numbers.substring(0, numbers.lastIndexOf(","));

                List<SongEntity> tempSongs;
                if (mAlone == 1 && !mIsShowCloud) {
                    tempSongs=mSongMusicDao.getSongByIdsNoOrder(numbers,false);
                }else{
                    tempSongs=mSongMusicDao.getSongByIdsNoOrder(numbers,true);
                }
				if(tempSongs != null){
					// The query result is unordered, so songs are re-collected in the order their
					// numbers appear in the content; a number listed twice adds its song twice.
					for(int j=0; j<numberArray.length; j++){
						String num = numberArray[j];
						for(SongEntity songEntity : tempSongs){
							if(num.equals(songEntity.getNumber())){
								resultSongs.add(songEntity);
							}
						}
					}
				}
                // The list is reassigned on the worker thread, and the handler reads it afterwards
                // when the posted message arrives.
                mClassSongList = resultSongs;
			}
			msg.what = HandleWhatConfig.HANDLE_WHAT_SPECIAL_LIST_GET_DATA;
			mHandle.sendMessage(msg);

		}

	}

	private class MyrecyclerViewScroll implements
			CustomRecyclerView.RecyclerViewScrollStateChangedListener {

		@Override
		public void scrollStateIdel() {
			// Paging applies only to the class sources; idle scrolling elsewhere does nothing.
			// Whether the next page comes from the plain or the search query depends on
			// isSearchStatus.
			if (FromType == 402||FromType==405) {
				if (!isSearchStatus) {
					setThread();
				} else {
					setSearchThread();
				}
			}
		}

	}

	/**
	 * A Handler with no Looper argument binds to the thread that creates the fragment. Message
	 * 1005 and the special-list message do the same refresh: hand the current list to both
	 * adapters and redraw them.
	 */
	Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1005:
				mSongNameAdapter.updatalist(mClassSongList);
				mSongNameAdapter.notifyDataSetChanged();

				mSongNameSearchAdapter.updatalist(mClassSongList);
				mSongNameSearchAdapter.notifyDataSetChanged();
				break;
			case HandleWhatConfig.HANDLE_WHAT_SPECIAL_LIST_GET_DATA:
				mSongNameAdapter.updatalist(mClassSongList);
				mSongNameAdapter.notifyDataSetChanged();

				mSongNameSearchAdapter.updatalist(mClassSongList);
				mSongNameSearchAdapter.notifyDataSetChanged();
				break;
			}

		}

	};

	private class mBackListener implements BackListener {

		@Override
		public void onBack() {
			// Back goes to the previous back-stack entry, whichever source opened this fragment.
			getFragmentManager().popBackStack();
		}

	}

	private class mSearchListener implements SearchBottonListener {

		@Override
		public void ShowSearchViewStatus() {
			// Showing the search grid hides the main grid; EndKeyword swaps them back.
			rl_music_classsong_search_list.setVisibility(View.VISIBLE);
			rl_music_classsong_list.setVisibility(View.GONE);
		}

		@Override
		public void SendKeyWord(String keyword) {
			// A new keyword starts from word count 0 and an empty first page, and the generation
			// bump makes pages still loading for the old query drop themselves.
			isSearchStatus = true;
			mWordnumber = 0;
			mKeyWord = keyword;
			mClassSongList = new ArrayList<SongEntity>();
			pageIndex = 0;
			mLoadGeneration++;
			// Cleared here so the new search can start even while an older load thread is still
			// running.
			mIsLoading = false;
			getSearchFromType();
		}

		@Override
		public void QingchuKeyword() {
			// Clearing the keyword reloads the unfiltered source from scratch through getFromType,
			// which also re-runs the special loader for 403 and 404.
			isSearchStatus = false;
			mClassSongList = new ArrayList<SongEntity>();
			pageIndex = 0;
			mLoadGeneration++;
			mIsLoading = false;
			getFromType();
		}

		@Override
		public void EndKeyword() {
			rl_music_classsong_search_list.setVisibility(View.GONE);
			rl_music_classsong_list.setVisibility(View.VISIBLE);
		}

		@Override
		public void WordNumber(int wordnumber) {
			isSearchStatus = true;
			// Changes the word count while keeping the current keyword, then reloads from page 0.
			mWordnumber = wordnumber;
			mClassSongList = new ArrayList<SongEntity>();
			pageIndex = 0;
			mLoadGeneration++;
			mIsLoading = false;
			getSearchFromType();
		}

	}
}
