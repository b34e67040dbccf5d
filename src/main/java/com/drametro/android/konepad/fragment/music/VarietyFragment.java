/*
 * Shows the songs of one variety show, passed in through the fragment arguments, as a paged
 * horizontal grid. Five buttons narrow the query to the whole show or to one season, and a
 * keyboard holder switches to keyword search. onCreate starts a thread for page 0, and a
 * single-thread executor loads every later page through LoadDataRunnalbe, which hands its rows
 * back to the UI thread through mHandle. KeyWork, isSearchStatus, mKeyWord, mWordnumber, mSongList
 * and pageIndex form the shared query state. A season click or search change swaps in a new
 * mSongList and resets pageIndex to 0 before queuing a load, while scroll-idle callbacks queue the
 * next page of the current query.
 */
package com.drametro.android.konepad.fragment.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametro.android.konepad.BackHandledFragment;
import com.drametro.android.konepad.Listener.BackListener;
import com.drametro.android.konepad.Listener.SearchBottonListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.music.SongNameAdapter;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.dao.music.SongMusicDao;
import com.drametro.android.konepad.holder.BackBtnHolder;
import com.drametro.android.konepad.holder.ImageLoaderHolder;
import com.drametro.android.konepad.holder.IntoKeyBoardHolder;
import com.drametro.android.konepad.model.music.ClassEntity;
import com.drametro.android.konepad.model.music.SongEntity;
import com.drametro.android.konepad.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VarietyFragment extends BackHandledFragment {
	private View mView;// 当前界面视图

	/* 搜索 返回 */
	private IntoKeyBoardHolder mIntoKeyBoardHolder;
	private BackBtnHolder mBackBtnHolder;

	/* 控件相关 */
	private CustomRecyclerView rl_music_variety_list, rl_music_variety_Searchlist;
	private SongNameAdapter mSongNameAdapter, mSongNameSearchAdapter;

	/**
	 * Backing list for both adapters; it is replaced, not cleared, whenever the query changes, so
	 * a pending load can tell by reference whether its rows still belong.
	 */
	private List<SongEntity> mSongList = new ArrayList<SongEntity>();
	/**
	 * Written by the worker thread with each page result, then copied into a final local before
	 * the UI-thread post.
	 */
	private List<SongEntity> tempList = new ArrayList<SongEntity>();

	private ImageView img_faxian_title_cursor;// 下滑条
	private ClassEntity mClassEntity;// 上级界面传进来分类对象bean

	private TextView tv_variety_name, tv_variety_all, tv_variety_first_season,
			tv_variety_second_season, tv_variety_third_season,
			tv_variety_fourth_season;

	/**
	 * Both are pixel values from getDimension; the cursor for button n (0 for the all button) sits
	 * at marginleft + Indexwidth * n.
	 */
	private float marginleft, Indexwidth;// 下滑条移动控制参数
	/**
	 * lastIndex is where the next cursor animation starts and currentIndex where it ends.
	 */
	private float lastIndex, currentIndex;// 下滑条移动控制参数
	/**
	 * Codes 501 to 505 stand for the all button and the four season buttons in setBtnColor;
	 * LastClass lets a repeat click on the selected button do nothing.
	 */
	private int currentClass = 0, LastClass = 0;// 当前按钮 上次点击 比较标签
	/**
	 * Next page to request; LoadDataRunnalbe takes and increments it when constructed, and every
	 * query change resets it to 0.
	 */
	private int pageIndex = 0;// 分页加载
	private String KeyWork;// 当前查询条件

	/* 搜索 */
	private boolean isSearchStatus = false;
	private String mKeyWord = "";
	private int mWordnumber = 0;
	private Context mContext;

	private SongMusicDao mSongMusicDao;
	private int mAlone;
	private boolean mIsShowCloud;
	/**
	 * One worker runs queued page loads in order, so two executor loads never run at the same
	 * time.
	 */
	private final ExecutorService mLoadExecutor = Executors.newSingleThreadExecutor();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this.getActivity();
		mSongMusicDao = new SongMusicDao(mContext);// dao对象实例化
		marginleft = getResources().getDimension(
				R.dimen.page_margin_lift_right);// 偏移量
		Indexwidth = getResources().getDimension(
				R.dimen.fragment_music_song_name_button_width);
		mAlone = AboutPreferences.getIntPreference("app_mode");// 获取当前版本模式"app_mode"
		mIsShowCloud = AboutPreferences
				.getBooleanDefauleTruePreference("is_show_cloud_song");// 依据模式 决定云端 或 本地查询 云端是否显示

		mClassEntity = (ClassEntity) this.getArguments().getSerializable(
				"key_toclasssong_classEntity");
		KeyWork = mClassEntity.getZhname();
		Thread mThread = new Thread(new Runnable() {

			@Override
			public void run() {
				currentClass = 501;// 默认分类
				LastClass = 501;
				// The last DAO argument is false only when app_mode is 1 and is_show_cloud_song is
				// false; any other combination passes true.
				if (mAlone == 1 && !mIsShowCloud) {// 是否云端
					// This result replaces mSongList outright rather than being appended; the
					// adapters receive the new list through the handler message.
					mSongList = mSongMusicDao.getVarietySong(KeyWork, pageIndex,
							20, false);
				} else {
					mSongList = mSongMusicDao.getVarietySong(KeyWork, pageIndex,
							20, true);
				}
				// After page 0 the counter is 1, so the first scroll-idle load asks for page 1.
				pageIndex++;
				Message mMessage = new Message();// 发送信息 通知数据库加载完成
				mMessage.what = HandleWhatConfig.HANDLE_WHAT_VARIETY_LIST_GET_DATA;
				mHandle.sendMessage(mMessage);
			}
		});
		mThread.start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_variety, container, false);
		InitView();
		mIntoKeyBoardHolder = new IntoKeyBoardHolder(mContext, mView);
		mIntoKeyBoardHolder.setSearchListener(new mSearchListener());// 搜索监听
		mIntoKeyBoardHolder.SetKeyWord(mKeyWord);
		mBackBtnHolder = new BackBtnHolder(mContext, mView);
		mBackBtnHolder.setBackListener(new mBackListener());
		return mView;
	}

	private void InitView() {
		img_faxian_title_cursor = (ImageView) mView
				.findViewById(R.id.img_faxian_title_cursor);// 下滑条
		tv_variety_name = (TextView) mView.findViewById(R.id.tv_variety_name);// 综艺
																				// 分类名
		tv_variety_all = (TextView) mView.findViewById(R.id.tv_variety_all);// 第一季类（因为第一季可能没有）综艺
																			// 分类名
		tv_variety_first_season = (TextView) mView
				.findViewById(R.id.tv_variety_first_season);// 第一季
		tv_variety_second_season = (TextView) mView
				.findViewById(R.id.tv_variety_second_season);// 第二季
		tv_variety_third_season = (TextView) mView
				.findViewById(R.id.tv_variety_third_season);// 第三季
		tv_variety_fourth_season = (TextView) mView
				.findViewById(R.id.tv_variety_fourth_season);// 第四季

		rl_music_variety_list = (CustomRecyclerView) mView
				.findViewById(R.id.rl_music_variety_list);
		// Both adapters are built on the same initial list; mHandle later passes each of them the
		// current list.
		mSongNameAdapter = new SongNameAdapter(mContext,
				VarietyFragment.this, mSongList, true, false);
		// With HORIZONTAL orientation the span count is the number of rows: 4 here, 3 in the
		// search grid.
		StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(
				4, StaggeredGridLayoutManager.HORIZONTAL);
		rl_music_variety_list.setOnPauseListenerParams(
				ImageLoaderHolder.create().getImageLoader(), true, true);
		rl_music_variety_list
				.setLayoutManager(mStaggeredGridLayoutManager);
		rl_music_variety_list.setAdapter(mSongNameAdapter);
		rl_music_variety_list.setHasFixedSize(true);
		rl_music_variety_list
				.setRecyclerViewScrollStateChangedListener(new MyrecyclerViewScroll());

		rl_music_variety_Searchlist = (CustomRecyclerView) mView
				.findViewById(R.id.rl_music_variety_Searchlist);
		mSongNameSearchAdapter = new SongNameAdapter(mContext,
				VarietyFragment.this, mSongList, true, false);
		StaggeredGridLayoutManager mSearchLayoutManager = new StaggeredGridLayoutManager(
				3, StaggeredGridLayoutManager.HORIZONTAL);
		rl_music_variety_Searchlist.setOnPauseListenerParams(
				ImageLoaderHolder.create().getImageLoader(), true, true);
		rl_music_variety_Searchlist
				.setLayoutManager(mSearchLayoutManager);
		rl_music_variety_Searchlist.setAdapter(mSongNameSearchAdapter);
		rl_music_variety_Searchlist.setHasFixedSize(true);
		rl_music_variety_Searchlist
				.setRecyclerViewScrollStateChangedListener(new MyrecyclerViewScroll());

		tv_variety_all.setOnClickListener(new Myonclick());
		tv_variety_first_season.setOnClickListener(new Myonclick());
		tv_variety_second_season.setOnClickListener(new Myonclick());
		tv_variety_third_season.setOnClickListener(new Myonclick());
		tv_variety_fourth_season.setOnClickListener(new Myonclick());

		setVarietyType();

		// Starting at 0 with the target at marginleft makes the first setBtnColor snap the cursor
		// under the all button.
		lastIndex = 0f;// 下划条初始位置
		currentIndex = marginleft;
		setBtnColor(currentClass);
	}

	/*
	 * 移动下滑条
	 */
	private void SetTitleCursor(float lastIndex, float currentIndex) {
		// TranslateAnimation offsets are relative to the view's laid-out position; zero duration
		// with fillAfter makes the cursor jump to the end offset and stay there.
		Animation animation = new TranslateAnimation(lastIndex, currentIndex, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(0);
		img_faxian_title_cursor.startAnimation(animation);
	}

	/**
	 * 依据综艺名称隐藏不存在的季按钮，并设置标题
	 */
	private void setVarietyType() {
		// Four specific show names keep only the first button and relabel it with a string
		// resource; one name hides the last two season buttons, another hides only the fourth, and
		// every other name keeps all five.
		if("\u5929\u7c41\u4e4b\u6218".equals(mClassEntity.getZhname())||"\u68a6\u60f3\u7684\u58f0\u97f3".equals(mClassEntity.getZhname())||"\u6b4c\u624b".equals(mClassEntity.getZhname())||"\u76d6\u4e16\u97f3\u96c4".equals(mClassEntity.getZhname())){
			tv_variety_all
			.setText(getResources().getString(R.string.tvbtn_variety_first_season));
			tv_variety_first_season.setVisibility(View.GONE);
			tv_variety_second_season.setVisibility(View.GONE);
			tv_variety_third_season.setVisibility(View.GONE);
			tv_variety_fourth_season.setVisibility(View.GONE);	
		}else if("\u4e2d\u56fd\u65b0\u6b4c\u58f0".equals(mClassEntity.getZhname())){
			tv_variety_third_season.setVisibility(View.GONE);
			tv_variety_fourth_season.setVisibility(View.GONE);
		}else if("\u4e2d\u56fd\u597d\u6b4c\u66f2".equals(mClassEntity.getZhname())){
			tv_variety_fourth_season.setVisibility(View.GONE);
		}
		((TextView)mView.findViewById(R.id.tv_subtitle_jiantou)).setText("\uff1c");
		// The title joins two string resources and the entity's display name with slashes, while
		// queries use getZhname instead.
		tv_variety_name.setText(" "+mContext.getString(R.string.main_order_music)+" / "+mContext.getString(R.string.textshow_music_zongyi)+" / "+mClassEntity.getName());
	}

	/**
	 * 按钮文字效果
	 * 
	 * @param btntype
	 */
	private void setBtnColor(int btntype) {
		// All five buttons drop to half opacity first, so afterwards exactly one is fully opaque,
		// or none for a code outside 501 to 505.
		cleanColor();
		switch (btntype) {
		case 501:
			tv_variety_all.setAlpha(1f);
			break;
		case 502:
			tv_variety_first_season.setAlpha(1f);
			break;
		case 503:
			tv_variety_second_season.setAlpha(1f);
			break;
		case 504:
			tv_variety_third_season.setAlpha(1f);
			break;
		case 505:
			tv_variety_fourth_season.setAlpha(1f);
			break;
		default:
			break;
		}
		// The end point becomes the next start, so successive cursor moves stay continuous.
		SetTitleCursor(lastIndex, currentIndex);
		lastIndex = currentIndex;
	}

	private void cleanColor() {
		tv_variety_all.setAlpha(0.5f);
		tv_variety_first_season.setAlpha(0.5f);
		tv_variety_second_season.setAlpha(0.5f);
		tv_variety_third_season.setAlpha(0.5f);
		tv_variety_fourth_season.setAlpha(0.5f);
	}

	/**
	 * 开始分页查询线程
	 */
	private void setThread() {
		// The class code is stored on the task, but the query itself comes from the shared fields
		// read when the task runs.
		mLoadExecutor.execute(new LoadDataRunnalbe(
				currentClass));
	}

	Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HandleWhatConfig.HANDLE_WHAT_VARIETY_LIST_GET_DATA:// 加载分类列表
				// Both adapters receive the same list every time; which grid is visible decides
				// whether browse or search rows are seen.
				mSongNameAdapter.updatalist(mSongList);
				mSongNameAdapter.notifyDataSetChanged();
				mSongNameSearchAdapter.updatalist(mSongList);
				mSongNameSearchAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 子线程 分页查询数据库
	 */
	private class LoadDataRunnalbe implements Runnable {
		/**
		 * Set from the button code at queue time; run does not read it.
		 */
		int clooseID = 0;
		// The target list and page are taken when the load is queued, on the UI thread.
		private final List<SongEntity> targetList = mSongList;
		private final int page = pageIndex++;

		LoadDataRunnalbe(int clooseid) {
			this.clooseID = clooseid;
		}

		@Override
		public void run() {
			mSongMusicDao = new SongMusicDao(mContext);
			// Mode, keyword and word number are read when the task runs, not when it is queued, so
			// a later change can alter the query of a page already waiting in the queue.
			if (!isSearchStatus) {
				if (mAlone == 1 && !mIsShowCloud) {
					tempList = mSongMusicDao.getVarietySong(KeyWork, page, 20,
							false);
				} else {
					tempList = mSongMusicDao.getVarietySong(KeyWork, page, 20,
							true);
				}
			} else if (isSearchStatus) {
				if (mAlone == 1 && !mIsShowCloud) {
					tempList = mSongMusicDao.getVarietySearchSong(KeyWork, mKeyWord,
							mWordnumber, page, 20, false);
				} else {
					tempList = mSongMusicDao.getVarietySearchSong(KeyWork, mKeyWord,
							mWordnumber, page, 20, true);
				}
			}
			final List<SongEntity> result = tempList;
			// Appending happens on the UI thread, the same thread the adapters read the list from.
			mHandle.post(new Runnable() {
				@Override
				public void run() {
					// Rows are appended on the UI thread, and only to the list that was current
					// when this load was queued; a click or new keyword that swapped in a fresh
					// list drops them, and paging for that new list starts from zero.
					if (targetList != mSongList) {
						return;
					}
					mSongList.addAll(result);
					// Each page triggers a full notifyDataSetChanged on both adapters through the
					// handler.
					Message mMessage = new Message();
					mMessage.what = HandleWhatConfig.HANDLE_WHAT_VARIETY_LIST_GET_DATA;
					mHandle.sendMessage(mMessage);
				}
			});
		}
	}

	/**
	 * 分类按钮点击
	 */
	private class Myonclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_variety_all:
				// The all button queries by the bare show name; each season button appends its own
				// fixed suffix to that name.
				KeyWork=mClassEntity.getZhname();
				currentClass = 501;
				currentIndex = marginleft;
				break;
			case R.id.tv_variety_first_season:
				KeyWork=mClassEntity.getZhname()+"\u7b2c\u4e00\u5b63";
				currentClass = 502;
				// Example: with marginleft 20 and Indexwidth 100, the first season button puts the
				// cursor at 120 and the fourth at 420.
				currentIndex = marginleft + Indexwidth * 1.0f;
				break;
			case R.id.tv_variety_second_season:
				KeyWork=mClassEntity.getZhname()+"\u7b2c\u4e8c\u5b63";
				currentClass = 503;
				currentIndex = marginleft + Indexwidth * 2.0f;
				break;
			case R.id.tv_variety_third_season:
				KeyWork=mClassEntity.getZhname()+"\u7b2c\u4e09\u5b63";
				currentClass = 504;
				currentIndex = marginleft + Indexwidth * 3.0f;
				break;
			case R.id.tv_variety_fourth_season:
				KeyWork=mClassEntity.getZhname()+"\u7b2c\u56db\u5b63";
				currentClass = 505;
				currentIndex = marginleft + Indexwidth * 4.0f;
				break;
			default:
				break;
			}
			// Example: clicking the already selected second-season button leaves currentClass and
			// LastClass both at 503, so nothing reloads.
			if (LastClass != currentClass) {
				setBtnColor(currentClass);
				LastClass = currentClass;
				mIntoKeyBoardHolder.ChangeTitle();//通知切换分类
				// Switching class while searching leaves search mode and sends a broadcast with
				// the end-keyword action string.
				if (isSearchStatus) {
					isSearchStatus = false;
					Intent broadcastIntent = new Intent(
							"broadcaset_action_end_keyword");
					mContext.sendBroadcast(broadcastIntent);
				}
				// A new list object rather than clear(), so loads queued for the old list see the
				// reference change and discard their rows.
				mSongList =  new ArrayList<SongEntity>();
				pageIndex=0;
				setThread();
			}
		}

	}

	@Override
	protected boolean onBackPressed() {
		return false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The holder's receiver is unregistered together with the view it was created for.
		mIntoKeyBoardHolder.UnRegisterReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// shutdown lets already queued loads finish but rejects new ones; a finished load still
		// posts its rows through mHandle.
		mLoadExecutor.shutdown();
	}

	/*
	 * 返回按钮
	 */
	private class mBackListener implements BackListener {

		@Override
		public void onBack() {
			VarietyFragment.this.getFragmentManager().popBackStack();
		}

	}

	private class mSearchListener implements SearchBottonListener {

		@Override
		public void ShowSearchViewStatus() {
			// Only toggles which grid is visible; no load is queued.
			rl_music_variety_Searchlist.setVisibility(View.VISIBLE);
			rl_music_variety_list.setVisibility(View.GONE);
		}

		@Override
		public void SendKeyWord(String keyword) {
			isSearchStatus = true;
			// A new keyword resets the word number to 0 and restarts paging from page 0.
			mWordnumber = 0;
			mKeyWord = keyword;
			mSongList = new ArrayList<SongEntity>();
			pageIndex=0;
			setThread();
		}

		@Override
		public void QingchuKeyword() {
			// Reloads browse results for the current class; mKeyWord keeps its old value but is
			// only read in search mode.
			isSearchStatus = false;
			mSongList = new ArrayList<SongEntity>();
			pageIndex=0;
			setThread();
		}

		@Override
		public void EndKeyword() {
			rl_music_variety_Searchlist.setVisibility(View.GONE);
			rl_music_variety_list.setVisibility(View.VISIBLE);
		}

		@Override
		public void WordNumber(int wordnumber) {
			isSearchStatus = true;
			// Changes only the word-number filter, keeps the last keyword, and restarts paging.
			mWordnumber = wordnumber;
			mSongList = new ArrayList<SongEntity>();
			pageIndex=0;
			setThread();
		}

	}

	private class MyrecyclerViewScroll implements
			CustomRecyclerView.RecyclerViewScrollStateChangedListener {

		@Override
		public void scrollStateIdel() {
			// Every idle callback from either grid queues the next page of the current query.
			setThread();
		}

	}

}
