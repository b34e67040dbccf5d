/*
 * Shows songs matching a keyword from the fragment arguments in a horizontally scrolling staggered
 * grid, loading them 20 at a time. onCreate reads the keyword and starts a background thread that
 * asks SongMusicDao for the page at pageIndex, appends it to mCollectionList and posts a message.
 * sodHandler then gives the accumulated list to the adapter and refreshes it. Whenever the list
 * reports an idle scroll state, another page load starts. The back button pops this fragment off
 * the back stack.
 */
package com.drametro.android.konepad.fragment.more;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drametro.android.konepad.BackHandledFragment;
import com.drametro.android.konepad.Listener.BackListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.music.SongNameAdapter;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.dao.music.SongMusicDao;
import com.drametro.android.konepad.holder.BackBtnHolder;
import com.drametro.android.konepad.model.music.SongEntity;
import com.drametro.android.konepad.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NumberSearchSongFragment extends BackHandledFragment {

	private String TAG = "CollectionFragment";
	private Context mContext;
	private View mView;
	private TextView tv_subtitle_name;

	/**
	 * Every song loaded so far. The loader thread appends to it, and the adapter is built on and
	 * refreshed with this same list.
	 */
	private List<SongEntity> mCollectionList = new ArrayList<SongEntity>();
	private List<SongEntity> mTempList = new ArrayList<SongEntity>();
	private CustomRecyclerView rl_music_classsong_list;
	private SongNameAdapter mSongNameAdapter;
	private String mKeyWord;
	private SongMusicDao mSongMusicDao;
	/**
	 * Zero-based page number passed to the DAO. It is incremented after each load, so the next
	 * load asks for the following page.
	 */
	private int pageIndex = 0;
	private FrameLayout layout_search_button;
	private BackBtnHolder mBackBtnHolder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mSongMusicDao = new SongMusicDao(mContext);
		// Requires arguments to be set on the fragment. The keyword is read before any view
		// exists.
		mKeyWord = getArguments().getString(
				"key_number_order_search_song");
		// The first page is requested here, before onCreateView, so its result reaches the adapter
		// later through sodHandler.
		setSearchThread();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_class_song, container, false);
		InitView();
		mBackBtnHolder = new BackBtnHolder(mContext, mView);
		mBackBtnHolder.setBackListener(new mBackListener());
		return mView;
	}

	private void InitView() {
		TextView tv_subtitle_jiantou = (TextView) mView
				.findViewById(R.id.tv_subtitle_jiantou);
		tv_subtitle_jiantou.setText("＜");
		tv_subtitle_name = (TextView) mView.findViewById(R.id.tv_subtitle_name);
		tv_subtitle_name.setText(" "
				+ mContext.getString(R.string.main_order_more)
				+ " / "
				+ mContext.getString(R.string.textshow_more_number_order_song));

		layout_search_button = (FrameLayout) mView
				.findViewById(R.id.layout_search_button);
		layout_search_button.setVisibility(View.GONE);

		rl_music_classsong_list = (CustomRecyclerView) mView
				.findViewById(R.id.rl_music_classsong_list);
		mSongNameAdapter = new SongNameAdapter(mContext, this,
				mCollectionList, true, false);
		rl_music_classsong_list.setAdapter(mSongNameAdapter);
		DisplayMetrics dm2 = getResources().getDisplayMetrics();
		int screenHeight = dm2.heightPixels;
		StaggeredGridLayoutManager mStaggeredGridLayoutManager = null;
		// With a horizontal orientation the span count is the number of rows. A height of exactly
		// 800 pixels gives 4 rows; 1536 and every other height give 5.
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
		rl_music_classsong_list
				.setLayoutManager(mStaggeredGridLayoutManager);
		rl_music_classsong_list.setAdapter(mSongNameAdapter);
		rl_music_classsong_list.setHasFixedSize(true);
		// An idle scroll state starts the next page load, which is how paging advances.
		rl_music_classsong_list
				.setRecyclerViewScrollStateChangedListener(new MyrecyclerViewScroll());
	}

	private class mBackListener implements BackListener {

		@Override
		public void onBack() {
			// Pops this fragment off the back stack.
			getFragmentManager().popBackStack();
		}

	}

	private void setSearchThread() {
		Thread mThread = new Thread(new LoadSearchDataRunnalbe());
		mThread.start();
	}

	private class LoadSearchDataRunnalbe implements Runnable {
		@Override
		public void run() {
			// Locking on the fragment makes overlapping loads run one after another. Without it,
			// two threads could read the same pageIndex or interleave appends. For example, the
			// first load queries (keyword, 0, 20) and leaves pageIndex at 1.
			synchronized (NumberSearchSongFragment.this) {
			mSongMusicDao = new SongMusicDao(mContext);
			mTempList = mSongMusicDao.getSongsByKeywordThanSongid(mKeyWord,
					pageIndex, 20);
			pageIndex++;
			mCollectionList.addAll(mTempList);
			Message msg = new Message();
			msg.what = HandleWhatConfig.HANDLE_WHAT_NUMER_SEARCH_DATA;
			// The Handler is built with the fragment object and handles messages on that thread's
			// looper, so the adapter is not touched from the loader thread.
			sodHandler.sendMessage(msg);
			}
		}
	}
	
	Handler sodHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int opcode = msg.what;
			switch (opcode) {
			// 刷新列表数据
			case HandleWhatConfig.HANDLE_WHAT_NUMER_SEARCH_DATA:
				// Passes the whole accumulated list, not only the newest page.
				mSongNameAdapter.updatalist(mCollectionList);
				mSongNameAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	private class MyrecyclerViewScroll implements
			CustomRecyclerView.RecyclerViewScrollStateChangedListener {

		@Override
		public void scrollStateIdel() {
			setSearchThread();
		}

	}

	@Override
	protected boolean onBackPressed() {
		// Returns false, so this fragment does not consume the back press itself.
		return false;
	}

}
