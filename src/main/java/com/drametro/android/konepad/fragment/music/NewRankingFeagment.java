/*
 * Shows a paged song ranking whose category is picked from nine tiles, with a selection outline on
 * the chosen tile. A tile click sets currentClass. If the category changed, the list and page
 * counter are reset and a background thread is started. That thread asks SongMusicDao for 20 songs
 * and appends them to mAllRankSongList, then posts message 1000 to mHandle, which hands the list
 * to RankAdapter on the main thread. Scrolling to the end of the list while idle loads the next
 * page. The UI thread and the loader threads share currentClass, pageIndex, mIsLoading and the
 * song list.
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
import com.drametro.android.konepad.dao.music.SongMusicDao;
import com.drametro.android.konepad.holder.BackBtnHolder;
import com.drametro.android.konepad.holder.ImageLoaderHolder;
import com.drametro.android.konepad.model.music.SongEntity;

import java.util.ArrayList;
import java.util.List;

public class NewRankingFeagment extends BackHandledFragment {
	private View mView;
	private Context mContext;
	private SongMusicDao mSongMusicDao;
	private ImageLoaderHolder mImageLoaderHolder;
	private BackBtnHolder mBackBtnHolder;
	private ListView lst_ranking_list;
	private RelativeLayout
			layout_into_ranking_all,// 本地排行
			layout_into_ranking_wangyi,// 华语排行
			layout_into_ranking_qq,// 粤语
			layout_into_ranking_baidu,// 福建
			layout_into_ranking_kugou,// 英语
			layout_into_ranking_xiami,// 吴语
			layout_into_ranking_kuw,// 印尼
			layout_into_ranking_itunes,// 日韩
			layout_into_ranking_billboard;// 越南

	private ImageView
			img_music_ranking_all,
			img_music_ranking_wangyi,
			img_music_ranking_qq,
			img_music_ranking_baidu,
			img_music_ranking_kugou, 
			img_music_ranking_xiami,
			img_music_ranking_kuw,
			img_music_ranking_itunes,
			img_music_ranking_billboard;

	private TextView
			tv_ranking_all,
			tv_ranking_wangyi,
			tv_ranking_qq,
			tv_ranking_baidu,
			tv_ranking_kugou,
			tv_ranking_xiami,
			tv_ranking_kuw,
			tv_ranking_itunes,
			tv_ranking_billboard,
			//描边
			tv_music_ranking_miaobian_all,
			tv_music_ranking_miaobian_wangyi,
			tv_music_ranking_miaobian_qq,
			tv_music_ranking_miaobian_baidu,
			tv_music_ranking_miaobian_kugou,
			tv_music_ranking_miaobian_xiami,
			tv_music_ranking_miaobian_kuw,
			tv_music_ranking_miaobian_itunes,
			tv_music_ranking_miaobian_billboard;

	private RankAdapter mRankAdapter;
	/**
	 * Holds every page loaded so far for the current category; each kept load appends to it, and a
	 * category change replaces it with a new empty list. The handler passes it to the adapter
	 * after each load.
	 */
	private List<SongEntity> mAllRankSongList = new ArrayList<>();
	/**
	 * Result of the most recent DAO query, written by the loader thread before it is merged into
	 * mAllRankSongList.
	 */
	private List<SongEntity> tempList = new ArrayList<>();
	/**
	 * Read from the "app_mode" preference; only the value 1, combined with mIsShowCloud being
	 * false, selects the query branch that passes false to the DAO.
	 */
	private int mAlone;
	/***
	 * 排行榜显示页小图标后缀
	 */
	private String img = ".png";
	/***
	 * 自定义是否出现云歌单
	 */
	private boolean mIsShowCloud;
	/**
	 * Position just past the last visible row, as reported by onScroll; compared with the list
	 * size to detect that the bottom has been reached.
	 */
	private int lastItem;
	private boolean ispeelerSkin;
	private String orderStr = "";
	/**
	 * Category code of the selected tile, from 1101 for the first tile to 1109 for the last. The
	 * loader compares it with its own code to decide whether to keep its result.
	 */
	private int currentClass = 0;
	/**
	 * Category that was last loaded; clicking a tile whose code equals it does not reload.
	 */
	private int LastClass = 0;
	/**
	 * Zero-based page number passed to the DAO. It is reset to 0 on a category change and
	 * incremented only when a load's result is kept. For example, after two kept loads the list
	 * holds up to 40 songs and the next query asks for page 2.
	 */
	private int pageIndex = 0;
	/**
	 * True from the start of a load until the handler receives message 1000; the scroll listener
	 * starts no further load while it is set.
	 */
	private boolean mIsLoading = false;
 
	/**
	 * Reads the display preferences and selects category 1101 with an empty list at page 0, then
	 * starts the first load at once. The load runs before the view and adapter exist.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mSongMusicDao = new SongMusicDao(mContext);
		mImageLoaderHolder = ImageLoaderHolder.create();
		// Order clause passed to every getSongsByLanguage and getRIHanSongsByLanguage query.
		orderStr = "hit desc";

		ispeelerSkin = AboutPreferences
				.getBooleanPreference("is_peeler_skin");
		mAlone = AboutPreferences
				.getIntPreference("app_mode");
		mIsShowCloud = AboutPreferences
				.getBooleanDefauleTruePreference("is_show_cloud_song");

		currentClass = 1101;
		LastClass = 1101;
		mAllRankSongList = new ArrayList<>();
		pageIndex = 0;
		setThread();
	}

	/**
	 * Inflates the layout, then wires and fills the views. InitView must run before InitData,
	 * because InitData writes into the views that InitView looks up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_ranking, container, false);
		InitView();
		InitData();
		mBackBtnHolder = new BackBtnHolder(mContext, mView);
		// The back button pops this fragment off the fragment manager's back stack.
		mBackBtnHolder.setBackListener(new mBackListener());
		return mView;
	}

	/**
	 * 初始化页面
	 */
	private void InitView() {
		((TextView) mView.findViewById(R.id.tv_subtitle_jiantou)).setText("＜");
		tv_ranking_title = (TextView) mView.findViewById(R.id.tv_ranking_title);
		tv_ranking_title.setText(" "
				+ mContext.getString(R.string.main_order_music) + " / "
				+ mContext.getString(R.string.tv_music_item_toplist));
		lst_ranking_list = (ListView) mView.findViewById(R.id.lst_ranking_list);
		// The adapter starts with the same list object the fragment holds. After a category
		// change, the fragment's list is a new object that only reaches the adapter through
		// updateListView.
		mRankAdapter = new RankAdapter(mContext,
				mAllRankSongList);
		lst_ranking_list.setAdapter(mRankAdapter);
		layout_into_ranking_all = (RelativeLayout) mView
				.findViewById(R.id.layout_into_ranking_all);
		layout_into_ranking_wangyi = (RelativeLayout) mView
				.findViewById(R.id.layout_into_ranking_wangyi);
		layout_into_ranking_qq = (RelativeLayout) mView
				.findViewById(R.id.layout_into_ranking_qq);
		layout_into_ranking_baidu = (RelativeLayout) mView
				.findViewById(R.id.layout_into_ranking_baidu);
		layout_into_ranking_kugou = (RelativeLayout) mView
				.findViewById(R.id.layout_into_ranking_kugou);
		layout_into_ranking_xiami = (RelativeLayout) mView
				.findViewById(R.id.layout_into_ranking_xiami);
		layout_into_ranking_kuw = (RelativeLayout) mView
				.findViewById(R.id.layout_into_ranking_kuw);
		layout_into_ranking_itunes = (RelativeLayout) mView
				.findViewById(R.id.layout_into_ranking_itunes);
		layout_into_ranking_billboard = (RelativeLayout) mView
				.findViewById(R.id.layout_into_ranking_billboard);

		// Each tile gets its own Myonclick instance; the listener tells tiles apart only by the
		// clicked view's id.
		layout_into_ranking_all.setOnClickListener(new Myonclick());
		layout_into_ranking_wangyi.setOnClickListener(new Myonclick());
		layout_into_ranking_qq.setOnClickListener(new Myonclick());
		layout_into_ranking_baidu.setOnClickListener(new Myonclick());
		layout_into_ranking_kugou.setOnClickListener(new Myonclick());
		layout_into_ranking_xiami.setOnClickListener(new Myonclick());
		layout_into_ranking_kuw.setOnClickListener(new Myonclick());
		layout_into_ranking_itunes.setOnClickListener(new Myonclick());
		layout_into_ranking_billboard.setOnClickListener(new Myonclick());

		img_music_ranking_all = (ImageView) mView
				.findViewById(R.id.img_music_ranking_all);
		img_music_ranking_wangyi = (ImageView) mView
				.findViewById(R.id.img_music_ranking_wangyi);
		img_music_ranking_qq = (ImageView) mView
				.findViewById(R.id.img_music_ranking_qq);
		img_music_ranking_baidu = (ImageView) mView
				.findViewById(R.id.img_music_ranking_baidu);
		img_music_ranking_kugou = (ImageView) mView
				.findViewById(R.id.img_music_ranking_kugou);
		img_music_ranking_xiami = (ImageView) mView
				.findViewById(R.id.img_music_ranking_xiami);
		img_music_ranking_kuw = (ImageView) mView
				.findViewById(R.id.img_music_ranking_kuw);
		img_music_ranking_itunes = (ImageView) mView
				.findViewById(R.id.img_music_ranking_itunes);
		img_music_ranking_billboard = (ImageView) mView
				.findViewById(R.id.img_music_ranking_billboard);

		tv_ranking_all = (TextView) mView.findViewById(R.id.tv_ranking_all);
		tv_ranking_wangyi = (TextView) mView
				.findViewById(R.id.tv_ranking_wangyi);
		tv_ranking_qq = (TextView) mView.findViewById(R.id.tv_ranking_qq);
		tv_ranking_baidu = (TextView) mView.findViewById(R.id.tv_ranking_baidu);
		tv_ranking_kugou = (TextView) mView
				.findViewById(R.id.tv_ranking_kugou);
		tv_ranking_xiami = (TextView) mView
				.findViewById(R.id.tv_ranking_xiami);
		tv_ranking_kuw = (TextView) mView.findViewById(R.id.tv_ranking_kuw);
		tv_ranking_itunes = (TextView) mView
				.findViewById(R.id.tv_ranking_itunes);
		tv_ranking_billboard = (TextView) mView
				.findViewById(R.id.tv_ranking_billboard);

		tv_music_ranking_miaobian_all = (TextView) mView.findViewById(R.id.tv_music_ranking_miaobian_all);
		tv_music_ranking_miaobian_wangyi = (TextView) mView.findViewById(R.id.tv_music_ranking_miaobian_wangyi);
		tv_music_ranking_miaobian_qq = (TextView) mView.findViewById(R.id.tv_music_ranking_miaobian_qq);
		tv_music_ranking_miaobian_baidu = (TextView) mView.findViewById(R.id.tv_music_ranking_miaobian_baidu);
		tv_music_ranking_miaobian_kugou = (TextView) mView.findViewById(R.id.tv_music_ranking_miaobian_kugou);
		tv_music_ranking_miaobian_xiami = (TextView) mView.findViewById(R.id.tv_music_ranking_miaobian_xiami);
		tv_music_ranking_miaobian_kuw= (TextView) mView.findViewById(R.id.tv_music_ranking_miaobian_kuw);
		tv_music_ranking_miaobian_itunes= (TextView) mView.findViewById(R.id.tv_music_ranking_miaobian_itunes);
		tv_music_ranking_miaobian_billboard= (TextView) mView.findViewById(R.id.tv_music_ranking_miaobian_billboard);
		// The first tile starts with its outline shown, matching the initial category 1101 set in
		// onCreate.
		tv_music_ranking_miaobian_all.setVisibility(View.VISIBLE);
		
		// The scroll listener drives paging: reaching the end of the list while idle requests the
		// next page.
		lst_ranking_list.setOnScrollListener(new MyListOnScrollListener());
	}

	/***
	 * 初始化icon图标
	 */
	private void InitData() {
		// The first tile's icon is loaded through the image loader, while the other eight get a
		// drawable background set directly.
		mImageLoaderHolder.displayForNoDefaultImageByID(
				R.drawable.img_ranking_bendi_bg, img_music_ranking_all);
		tv_ranking_all.setText("本地排行");
		img_music_ranking_wangyi
				.setBackgroundResource(R.drawable.img_ranking_huayu_bg);
		tv_ranking_wangyi.setText("华语");
		img_music_ranking_qq
				.setBackgroundResource(R.drawable.img_ranking_yueyu_bg);
		tv_ranking_qq.setText("粤语");

		img_music_ranking_baidu
				.setBackgroundResource(R.drawable.img_ranking_fujian_bg);
		tv_ranking_baidu.setText("福建");
		
		img_music_ranking_kugou
				.setBackgroundResource(R.drawable.img_ranking_yingyu_bg);
		tv_ranking_kugou.setText("英语");
		
		img_music_ranking_xiami
				.setBackgroundResource(R.drawable.img_ranking_wuyu_bg);
		tv_ranking_xiami.setText("吴语");
		
		img_music_ranking_kuw
				.setBackgroundResource(R.drawable.img_ranking_yinni_bg);
		tv_ranking_kuw.setText("印尼");
		
		img_music_ranking_itunes
				.setBackgroundResource(R.drawable.img_ranking_rihan_bg);
		tv_ranking_itunes.setText("日韩");

		img_music_ranking_billboard
				.setBackgroundResource(R.drawable.img_ranking_yuenan_bg);
		tv_ranking_billboard.setText("越南");
	}

	/***
	 * 点击事件 获取点击控件id名字
	 */
	private class Myonclick implements View.OnClickListener {

		/**
		 * Hides all outlines and shows the clicked tile's outline, then maps the tile id to a
		 * category code from 1101 to 1109. An unknown id leaves currentClass unchanged, so no
		 * reload happens.
		 */
		@Override
		public void onClick(View v) {
			cleanStroke();
			switch (v.getId()) {
				case R.id.layout_into_ranking_all:
					tv_music_ranking_miaobian_all.setVisibility(View.VISIBLE);
	    			currentClass = 1101;
					break;
				case R.id.layout_into_ranking_wangyi:
					tv_music_ranking_miaobian_wangyi.setVisibility(View.VISIBLE);
	    			currentClass = 1102;
					break;
				case R.id.layout_into_ranking_qq:
					tv_music_ranking_miaobian_qq.setVisibility(View.VISIBLE);
	    			currentClass = 1103;
					break;
				case R.id.layout_into_ranking_baidu:
					tv_music_ranking_miaobian_baidu.setVisibility(View.VISIBLE);
	    			currentClass = 1104;
					break;
				case R.id.layout_into_ranking_kugou:
					tv_music_ranking_miaobian_kugou.setVisibility(View.VISIBLE);
	    			currentClass = 1105;
					break;
				case R.id.layout_into_ranking_xiami:
					tv_music_ranking_miaobian_xiami.setVisibility(View.VISIBLE);
	    			currentClass = 1106;
					break;
				case R.id.layout_into_ranking_kuw:
					tv_music_ranking_miaobian_kuw.setVisibility(View.VISIBLE);
	    			currentClass = 1107;
					break;
				case R.id.layout_into_ranking_itunes:
					tv_music_ranking_miaobian_itunes.setVisibility(View.VISIBLE);
	    			currentClass = 1108;
					break;
				case R.id.layout_into_ranking_billboard:
					tv_music_ranking_miaobian_billboard.setVisibility(View.VISIBLE);
	    			currentClass = 1109;
					break;
				default:
					break;
			}
			// A reload happens only when the category actually changes, so clicking the selected
			// tile again keeps the loaded pages and scroll position.
			if (LastClass != currentClass) {
				LastClass = currentClass;
				// A new list is created rather than cleared, so rows from the old category stay in
				// the adapter until the new category's first page arrives.
				mAllRankSongList = new ArrayList<>();
				pageIndex = 0;
				setThread();
			}
		}
	}

	/***
	 * 清除描边
	 */
	private void cleanStroke() {
		tv_music_ranking_miaobian_all.setVisibility(View.GONE);
		tv_music_ranking_miaobian_wangyi.setVisibility(View.GONE);
		tv_music_ranking_miaobian_qq.setVisibility(View.GONE);
		tv_music_ranking_miaobian_baidu.setVisibility(View.GONE);
		tv_music_ranking_miaobian_kugou.setVisibility(View.GONE);
		tv_music_ranking_miaobian_xiami.setVisibility(View.GONE);
		tv_music_ranking_miaobian_kuw.setVisibility(View.GONE);
		tv_music_ranking_miaobian_itunes.setVisibility(View.GONE);
		tv_music_ranking_miaobian_billboard.setVisibility(View.GONE);

	}

	/**
	 * 后台加载当前分类的下一页
	 */
	private void setThread() {
		// Set before the thread starts, so a scroll that ends during the load does not start a
		// second one.
		mIsLoading = true;
		// The loader captures the category at start time, which lets it detect whether the user
		// switched tiles while it was querying.
		Thread mThread = new Thread(new LoadDataRunnalbe(currentClass));
		mThread.start();
	}

	/**
	 * Created while the fragment is constructed, so messages are handled on the thread that built
	 * the fragment. Message 1000 means a page was appended and the adapter should refresh.
	 */
	Handler mHandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				// Clearing the flag here, on the handler's thread, re-enables paging from the
				// scroll listener only after the adapter has the new rows.
				mIsLoading = false;
				mRankAdapter
						.updateListView(mAllRankSongList);
				break;
			}
		}

	};

	/***
	 * 线程获取数据
	 */
	private class LoadDataRunnalbe implements Runnable {
		/**
		 * Category code this loader was started for.
		 */
		int clooseID = 0;

		LoadDataRunnalbe(int clooseid) {
			clooseID = clooseid;
		}

		@Override
		public void run() {
			// Each run builds its own DAO instance and assigns it to the shared field before
			// querying.
			mSongMusicDao = new SongMusicDao(mContext);
			// Only when app_mode is 1 and cloud songs are hidden does this branch run, passing
			// false as the last argument to every query. Any other combination takes the else
			// branch with true.
			if (mAlone == 1 && !mIsShowCloud) {
				switch (clooseID) {
				
				// Every category asks for 20 rows of page pageIndex. Category 1101 uses
				// getKTVNewTopSong, which takes no order clause, and 1108 uses
				// getRIHanSongsByLanguage. The rest call getSongsByLanguage with a fixed numeric
				// first argument for each category.
				case 1101:
					tempList = mSongMusicDao.getKTVNewTopSong(pageIndex, 20, false);
					break;
				case 1102:
					tempList = mSongMusicDao.getSongsByLanguage(1, pageIndex, 20, orderStr, false);
					break;
				case 1103:
					tempList = mSongMusicDao.getSongsByLanguage(2, pageIndex, 20, orderStr, false);
					break;
				case 1104:
					tempList = mSongMusicDao.getSongsByLanguage(6, pageIndex, 20, orderStr, false);
					break;
				case 1105:
					tempList = mSongMusicDao.getSongsByLanguage(3, pageIndex, 20, orderStr, false);
					break;
				case 1106:
					tempList = mSongMusicDao.getSongsByLanguage(8, pageIndex, 20, orderStr, false);
					break;
				case 1107:
					tempList = mSongMusicDao.getSongsByLanguage(10, pageIndex, 20, orderStr, false);
					break;
				case 1108:
					tempList = mSongMusicDao.getRIHanSongsByLanguage(pageIndex, 20, orderStr, false);
					break;
				case 1109:
					tempList = mSongMusicDao.getSongsByLanguage(12, pageIndex, 20, orderStr, false);
					break;
				default:
					break;
				}

			} else {

				switch (clooseID) {
				
				// Same mapping of category to query as the first branch, differing only in passing
				// true as the last argument.
				case 1101:
					tempList = mSongMusicDao.getKTVNewTopSong(pageIndex, 20, true);
					break;
				case 1102:
					tempList = mSongMusicDao.getSongsByLanguage(1, pageIndex, 20, orderStr, true);
					break;
				case 1103:
					tempList = mSongMusicDao.getSongsByLanguage(2, pageIndex, 20, orderStr, true);
					break;
				case 1104:
					tempList = mSongMusicDao.getSongsByLanguage(6, pageIndex, 20, orderStr, true);
					break;
				case 1105:
					tempList = mSongMusicDao.getSongsByLanguage(3, pageIndex, 20, orderStr, true);
					break;
				case 1106:
					tempList = mSongMusicDao.getSongsByLanguage(8, pageIndex, 20, orderStr, true);
					break;
				case 1107:
					tempList = mSongMusicDao.getSongsByLanguage(10, pageIndex, 20, orderStr, true);
					break;
				case 1108:
					tempList = mSongMusicDao.getRIHanSongsByLanguage(pageIndex, 20, orderStr, true);
					break;
				case 1109:
					tempList = mSongMusicDao.getSongsByLanguage(12, pageIndex, 20, orderStr, true);
					break;
				default:
					break;
				}

			}
			// If the user picked another tile during the query, this result is dropped. Nothing is
			// appended, pageIndex stays put and no message is sent; the newer loader for the new
			// category delivers instead.
			if (clooseID != currentClass) {
				return;
			}
			// The page counter advances before the rows are added, so the next load asks for the
			// following page.
			pageIndex++;
			mAllRankSongList.addAll(tempList);
			Message msg = new Message();
			msg.what = 1000;
			mHandle.sendMessage(msg);
		}

	}

	/***
	 * 列表滚动事件
	 */
	private class MyListOnScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// Loads the next page only when the last visible position equals the number of loaded
			// songs, scrolling has stopped, and no load is running. For example, with 40 songs,
			// first visible 35 and 5 rows visible, lastItem is 40 and a load starts.
			if (lastItem == mAllRankSongList.size()
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& !mIsLoading) {
				setThread();
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Recomputed on every scroll callback, so onScrollStateChanged sees the position from
			// the most recent scroll.
			lastItem = firstVisibleItem + visibleItemCount;
		}

	}

	/**
	 * 返回按钮监听事件
	 */
	private class mBackListener implements BackListener {
		@Override
		public void onBack() {
			// Pops the top entry of the fragment manager's back stack, which returns to the screen
			// shown before this fragment was added.
			getFragmentManager().popBackStack();
		}
	}

	/**
	 * Title bar text, set in InitView to the order-music string followed by the top-list string.
	 */
	private TextView tv_ranking_title;

	@Override
	protected boolean onBackPressed() {
		// Returning false leaves the back press unhandled by this fragment.
		return false;
	}

}
