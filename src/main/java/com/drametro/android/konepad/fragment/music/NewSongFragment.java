/*
 * Shows the newest songs for four categories, chosen by singer.address, as a list that grows
 * twenty rows at a time. onCreate starts a background query for category 301, and mHandle
 * refreshes the adapter when it finishes. Tapping a category resets the list and offset and calls
 * setThread. Reaching the end of the list while it is idle also calls setThread, for the next
 * page. setThread runs LoadDataRunnalbe on a worker thread, which builds SQL with getSQL and posts
 * the page to mHandle to append. currentClass, pageStartIndex, loadingFrag and
 * mNewSongbySingerList are shared between those worker threads and the handler.
 */
package com.drametro.android.konepad.fragment.music;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.android.konepad.BackHandledFragment;
import com.drametro.android.konepad.Listener.BackListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.music.RankAdapter;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.dao.music.SingerMusicDao;
import com.drametro.android.konepad.dao.music.SongMusicDao;
import com.drametro.android.konepad.holder.BackBtnHolder;
import com.drametro.android.konepad.holder.ImageLoaderHolder;
import com.drametro.android.konepad.model.music.SongEntity;

import java.util.ArrayList;
import java.util.List;

public class NewSongFragment extends BackHandledFragment {
	private Context mContext;
	private View mView;
	private ImageLoaderHolder mImageLoaderHolder;
	private TextView tv_newsong_title;
	private RelativeLayout layout_into_newsong_inland,
			layout_into_newsong_Westerners,
			layout_into_newsong_HongKongandTaiwan,
			layout_into_newsong_JapanandSouthKorea;
	private ListView lst_newsong_list;
	private RankAdapter mRankAdapter;
	private SingerMusicDao mSingerMusicDao;
	private SongMusicDao mSongMusicDao;
	private BackBtnHolder mBackBtnHolder;
	private boolean ispeelerSkin;
	private String TAG = "NewSongFragment";
	private List<SongEntity> tempNewSongList = new ArrayList<SongEntity>();
	private List<SongEntity> mNewSongbySingerList = new ArrayList<SongEntity>();
	/**
	 * 当前类别 301-304
	 */
	private int currentClass = 0;
	/**
	 * Category of the last tap. It starts at 0, so even a first tap on 301 reloads, although
	 * onCreate already loaded 301.
	 */
	private int LastClass = 0;
	/**
	 * Row offset of the next page. Each loaded page adds 20, and a category change sets it back to
	 * 0.
	 */
	private int pageStartIndex = 0;
	/**
	 * True while a page is being fetched. The delayed scroll check loads only when it is false,
	 * and the handler or the posted page runnable sets it back to false.
	 */
	private boolean loadingFrag = false;
	private TextView tv_music_newsong_stroke_inland,
			tv_music_newsong_stroke_Westerners,
			tv_music_newsong_stroke_HongKongandTaiwan,
			tv_music_newsong_stroke_JapanandSouthKorea;
	private ImageView img_music_newsong_inland, img_music_newsong_Westerners,
			img_music_newsong_HongKongandTaiwan,
			img_music_newsong_JapanandSouthKorea;
	/**
	 * Position just past the bottom of the visible window, set by onScroll and compared with the
	 * list size to detect the end.
	 */
	private int lastItem;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mImageLoaderHolder = ImageLoaderHolder.create();
		mSongMusicDao = new SongMusicDao(mContext);
		mSingerMusicDao = new SingerMusicDao(mContext);
		ispeelerSkin = AboutPreferences.getBooleanPreference("is_peeler_skin");
		// Reads the first page of category 301 off the main thread, replaces the list with the
		// result, then tells the handler to refresh the adapter.
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				currentClass = 301;
				loadingFrag = true;
				String where = getSQL("'1'");
				mNewSongbySingerList = mSongMusicDao.getSongBySingerOnSql(where,
						pageStartIndex, 20);
				if (mNewSongbySingerList != null) {
					pageStartIndex += 20;
					Message msg = new Message();
					msg.what = HandleWhatConfig.HANDLE_WHAT_NEWSONG_GET_DATA;
					mHandle.sendMessage(msg);
				} else {
					mNewSongbySingerList = new ArrayList<SongEntity>();
				}

			}
		});
		mThread.start();

	}

	/**
	 * Builds the query for one category. instring goes inside singer.address in (...), so
	 * "'7','8'" gives in ('7','8'). Rows need song.number below 2 and one of the listed musicClass
	 * values, and are ordered by number descending. When app_mode is 1 and is_show_cloud_song is
	 * false, only rows with cloud 1 are kept. The text ends after "limit ", and each caller passes
	 * it to getSongBySingerOnSql together with pageStartIndex and 20.
	 */
	private String getSQL(String instring) {
		String isshowcloud = "";
		int alone = AboutPreferences.getIntPreference("app_mode");
		boolean isShowCloud = AboutPreferences
				.getBooleanDefauleTruePreference("is_show_cloud_song");
		if (alone == 1 && isShowCloud == false) {
			isshowcloud = " and song.cloud in (1)";
		}

		/** 所有新歌 */
		String sqlString = "select song.id , song.number , song.originalAccompany ,song.name ,song.volume , song.language ,song.musicClass ,"
				+ "song.wordCount,song.singer ,song.firstName , song.hit ,song.songClass ,song.cloud from song , singer "
				+ " on song.singer = singer.name and song.number < 2 "
				+ " and singer.address in (" + instring + ") and "
				+ "song.musicClass in (1,3,4,5,6,7,8,9,10,16,24)"
				+ isshowcloud + " order by song.number desc limit ";

		return sqlString;
	}

	/**
	 * 线程解析数据
	 */
	private class LoadDataRunnalbe implements Runnable {
		/**
		 * Category id 301 to 304 that picks the address filter in run.
		 */
		int clooseID = 0;
		String where = "";
		/**
		 * Captures the list that is current when this loader is built. A tap on another category
		 * replaces mNewSongbySingerList, so comparing against it later shows whether this page
		 * belongs to an older category.
		 */
		List<SongEntity> targetList = mNewSongbySingerList;

		LoadDataRunnalbe(int clooseid) {
			this.clooseID = clooseid;
		}

		public void run() {
			mSingerMusicDao = new SingerMusicDao(mContext);
			// Starts from an empty list, so an id outside 301 to 304 posts an empty page rather
			// than nothing.
			tempNewSongList = new ArrayList<SongEntity>();
			switch (this.clooseID) {
			case 301:/** 内地 */
				String where1 = getSQL("'1'");
				tempNewSongList = mSongMusicDao.getSongBySingerOnSql(where1,
						pageStartIndex, 20);
				break;
			case 302:/** 欧美 */
				String where2 = getSQL("'16'");
				tempNewSongList = mSongMusicDao.getSongBySingerOnSql(where2,
						pageStartIndex, 20);
				break;
			case 303:/** 港台 */
				String where3 = getSQL("'2'");
				tempNewSongList = mSongMusicDao.getSongBySingerOnSql(where3,
						pageStartIndex, 20);
				break;
			case 304:/** 日韩 */
				String where4 = getSQL("'7','8'");
				tempNewSongList = mSongMusicDao.getSongBySingerOnSql(where4,
						pageStartIndex, 20);
				break;
			default:
				break;
			}
			// A final local is needed because the posted runnable reads the page later, while
			// tempNewSongList is a field the next load overwrites.
			final List<SongEntity> page = tempNewSongList;
			if (page != null) {
				// The append and adapter refresh run through mHandle rather than on this worker
				// thread.
				mHandle.post(new Runnable() {
					@Override
					public void run() {
						// Only a page for the still-current list is appended. After a category
						// switch the page is dropped, and neither the offset nor the list changes.
						// Example: with the offset at 20 after the first page, this appends rows
						// 20 to 39 and moves the offset to 40.
						if (targetList == mNewSongbySingerList) {
							pageStartIndex += 20;
							mNewSongbySingerList.addAll(page);
							mRankAdapter.updateListView(mNewSongbySingerList);
							loadingFrag = false;
						}
					}
				});
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mView must be inflated before InitView, which looks up every child view through it.
		mView = inflater.inflate(R.layout.fragment_new_song, container, false);
		InitView();
		mBackBtnHolder = new BackBtnHolder(mContext, mView);
		mBackBtnHolder.setBackListener(new mBackListener());
		return mView;
	}

	private void InitView() {
		((TextView) mView.findViewById(R.id.tv_subtitle_jiantou)).setText("＜");
		tv_newsong_title = (TextView) mView.findViewById(R.id.tv_newsong_title);
		tv_newsong_title.setText(" " + mContext.getString(R.string.main_order_music) 
				+ " / " + mContext.getString(R.string.textshow_music_new_song));
		layout_into_newsong_inland = (RelativeLayout) mView
				.findViewById(R.id.layout_into_newsong_inland);
		layout_into_newsong_Westerners = (RelativeLayout) mView
				.findViewById(R.id.layout_into_newsong_Westerners);
		layout_into_newsong_HongKongandTaiwan = (RelativeLayout) mView
				.findViewById(R.id.layout_into_newsong_HongKongandTaiwan);
		layout_into_newsong_JapanandSouthKorea = (RelativeLayout) mView
				.findViewById(R.id.layout_into_newsong_JapanandSouthKorea);

		lst_newsong_list = (ListView) mView.findViewById(R.id.lst_newsong_list);
		// The adapter starts on the current list object. Later lists and pages reach it through
		// updateListView.
		mRankAdapter = new RankAdapter(mContext, mNewSongbySingerList);
		lst_newsong_list.setAdapter(mRankAdapter);
		lst_newsong_list.setOnScrollListener(new MyOnScrollListener());

		layout_into_newsong_inland.setOnClickListener(new Myclick());
		layout_into_newsong_Westerners.setOnClickListener(new Myclick());
		layout_into_newsong_HongKongandTaiwan.setOnClickListener(new Myclick());
		layout_into_newsong_JapanandSouthKorea.setOnClickListener(new Myclick());

		tv_music_newsong_stroke_inland = (TextView) mView
				.findViewById(R.id.tv_music_newsong_stroke_inland);
		tv_music_newsong_stroke_Westerners = (TextView) mView
				.findViewById(R.id.tv_music_newsong_stroke_Westerners);
		tv_music_newsong_stroke_HongKongandTaiwan = (TextView) mView
				.findViewById(R.id.tv_music_newsong_stroke_HongKongandTaiwan);
		tv_music_newsong_stroke_JapanandSouthKorea = (TextView) mView
				.findViewById(R.id.tv_music_newsong_stroke_JapanandSouthKorea);
		// Mainland is marked as selected at start, matching category 301, which onCreate loads.
		tv_music_newsong_stroke_inland.setVisibility(View.VISIBLE);

		img_music_newsong_inland = (ImageView) mView
				.findViewById(R.id.img_music_newsong_inland);
		img_music_newsong_Westerners = (ImageView) mView
				.findViewById(R.id.img_music_newsong_Westerners);
		img_music_newsong_HongKongandTaiwan = (ImageView) mView
				.findViewById(R.id.img_music_newsong_HongKongandTaiwan);
		img_music_newsong_JapanandSouthKorea = (ImageView) mView
				.findViewById(R.id.img_music_newsong_JapanandSouthKorea);
		
		setSkinView();
	}
	
	/**
	 * With is_peeler_skin set, each of the four images is loaded from skin_path followed by a
	 * fixed PNG file name. Otherwise the bundled drawables with matching names are shown.
	 */
	private void setSkinView() {
		if (ispeelerSkin == true) {
			String inlandPath = new StringBuilder().append(
					AboutPreferences.getStringPreference("skin_path"))
					.append("img_beijing_inland.png").toString();
			mImageLoaderHolder.displayFromSDCard(inlandPath,
					img_music_newsong_inland);
			
			String westernersPath = new StringBuilder().append(
					AboutPreferences.getStringPreference("skin_path"))
					.append("img_beijing_westerners.png").toString();
			mImageLoaderHolder.displayFromSDCard(westernersPath,
					img_music_newsong_Westerners);
			
			String HongKongandTaiwanPath = new StringBuilder().append(
					AboutPreferences.getStringPreference("skin_path"))
					.append("img_beijing_hongkongandtaiwan.png").toString();
			mImageLoaderHolder.displayFromSDCard(HongKongandTaiwanPath,
					img_music_newsong_HongKongandTaiwan);
			
			String JapanandSouthKoreaPath = new StringBuilder().append(
					AboutPreferences.getStringPreference("skin_path"))
					.append("img_beijing_japanandkorea.png").toString();
			mImageLoaderHolder.displayFromSDCard(JapanandSouthKoreaPath,
					img_music_newsong_JapanandSouthKorea);
		} else {
			mImageLoaderHolder.displayForNoDefaultImageByID(
					R.drawable.img_beijing_inland,
					img_music_newsong_inland);
			mImageLoaderHolder.displayForNoDefaultImageByID(
					R.drawable.img_beijing_westerners,
					img_music_newsong_Westerners);
			mImageLoaderHolder.displayForNoDefaultImageByID(
					R.drawable.img_beijing_hongkongandtaiwan,
					img_music_newsong_HongKongandTaiwan);
			mImageLoaderHolder.displayForNoDefaultImageByID(
					R.drawable.img_beijing_japanandkorea,
					img_music_newsong_JapanandSouthKorea);			
		}
	}

	/**
	 * Hides all four selection marks, so the tap handler can show only the tapped one.
	 */
	private void CleanStroke() {
		tv_music_newsong_stroke_inland.setVisibility(View.GONE);
		tv_music_newsong_stroke_Westerners.setVisibility(View.GONE);
		tv_music_newsong_stroke_HongKongandTaiwan.setVisibility(View.GONE);
		tv_music_newsong_stroke_JapanandSouthKorea.setVisibility(View.GONE);
	}

	private class MyOnScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Loads more only when the window reaches the last row and scrolling has stopped.
			// Example: first visible 5 with 15 visible gives lastItem 20, which equals the size
			// after one page.
			if (lastItem == mNewSongbySingerList.size()
					&& scrollState == SCROLL_STATE_IDLE) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Waits 300 ms on a worker thread, then starts a load only if none is
							// in progress.
							Thread.sleep(300);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (loadingFrag == false) {
							setThread();
						}
					}
				}).start();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			lastItem = firstVisibleItem + visibleItemCount;
		}
	}

	/**
	 * Receives the first-page signal from onCreate's thread and the page runnables posted by
	 * LoadDataRunnalbe. Both run on the looper of the thread that created the fragment.
	 */
	Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HandleWhatConfig.HANDLE_WHAT_NEWSONG_GET_DATA:
				// Pushes the list loaded in onCreate into the adapter and allows further paging.
				mRankAdapter.updateListView(mNewSongbySingerList);
				loadingFrag = false;
				break;
			default:
				break;
			}
		}
	};

	private void setThread() {
		// The flag is set before the worker starts, so the delayed scroll check sees a load in
		// progress.
		loadingFrag = true;
		Thread mThread = new Thread(new LoadDataRunnalbe(currentClass));
		mThread.start();
	}

	private class Myclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Every tap first clears all marks. The switch then shows the mark for the tapped area
			// and sets its category.
			CleanStroke();
			switch (v.getId()) {
			case R.id.layout_into_newsong_inland:/** 内地 301 */
				currentClass = 301;
				tv_music_newsong_stroke_inland.setVisibility(View.VISIBLE);
				break;
			case R.id.layout_into_newsong_Westerners:/** 欧美 302 */
				currentClass = 302;
				tv_music_newsong_stroke_Westerners.setVisibility(View.VISIBLE);
				break;
			case R.id.layout_into_newsong_HongKongandTaiwan:/** 港台 303 */
				currentClass = 303;
				tv_music_newsong_stroke_HongKongandTaiwan
						.setVisibility(View.VISIBLE);
				break;
			case R.id.layout_into_newsong_JapanandSouthKorea:/** 日韩 304 */
				currentClass = 304;
				tv_music_newsong_stroke_JapanandSouthKorea
						.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			// Repeated taps on the current category do nothing. A new category gets a fresh list
			// and offset 0, so a page still loading for the previous list fails the targetList
			// check and is discarded.
			if (LastClass != currentClass) {
				LastClass = currentClass;
				mNewSongbySingerList = new ArrayList<SongEntity>();
				pageStartIndex = 0;
				setThread();
			}
		}
	}

	private class mBackListener implements BackListener {

		@Override
		public void onBack() {
			// The back button pops this fragment off the back stack.
			getFragmentManager().popBackStack();
		}

	}

	@Override
	protected boolean onBackPressed() {
		return false;
	}
}
