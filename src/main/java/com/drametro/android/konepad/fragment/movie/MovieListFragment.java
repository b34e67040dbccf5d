/*
 * Shows one movie list, chosen by the "key_movie_from_where" argument, as a paged two-span grid
 * that can be narrowed by a keyword or a genre button. Each load runs as a Runnable on one
 * background thread. The Runnable queries LocalMovieDao for one page of up to 100 rows and posts a
 * copy of the result to mHandle, which appends it to LocalMovieEntityLists and refreshes both
 * adapters. Every action that starts a new result set resets pageIndex, replaces the list and
 * increments mLoadGeneration before it queues page 0. Pages tagged with an older generation are
 * then dropped on arrival.
 */
package com.drametro.android.konepad.fragment.movie;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametro.android.konepad.BackHandledFragment;
import com.drametro.android.konepad.Listener.BackListener;
import com.drametro.android.konepad.Listener.SearchBottonListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.MovieListAdapter;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.dao.moive.LocalMovieDao;
import com.drametro.android.konepad.dao.moive.YCMovieDao;
import com.drametro.android.konepad.holder.BackBtnHolder;
import com.drametro.android.konepad.holder.IntoKeyBoardHolder;
import com.drametro.android.konepad.model.movie.LocalMovieEntity;
import com.drametro.android.konepad.view.CustomRecyclerView;
import com.drametro.android.konepad.view.CustomeProgressDialog;
import com.drametro.android.konepad.view.WrapContentStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MovieListFragment extends BackHandledFragment {
	/**
	 * Ids for the genre filter buttons, held in currentClass and used by setClassButton to pick
	 * the highlighted button. They are a separate range from the 6xx FromWhere list ids.
	 */
	private static final int MOVIE_CLASS_ALL = 801;
	private static final int MOVIE_CLASS_LOVE = 802;
	private static final int MOVIE_CLASS_SCIENCEFICTION = 803;
	private static final int MOVIE_CLASS_COMEDY = 804;
	private static final int MOVIE_CLASS_TERROR = 805;
	private static final int MOVIE_CLASS_ANIMATION = 806;
	private static final int MOVIE_CLASS_ACTION = 807;

	private String TAG = "MovieListFragment";
	private Context mContext;
	private int mAlone;
	private boolean mIsShowCloud;
	private CustomeProgressDialog mDialog;
	/**
	 * Selects the list: 601 to 603 are ordered whole lists, 605 to 609 are fixed genres and 610 is
	 * a kind query. Any other value matches no case, so the title stays unset and every load posts
	 * an empty page.
	 */
	private int FromWhere = 0;
	/**
	 * Next page number to request; each Runnable copies it when it is constructed, so setThread
	 * must build the Runnable before incrementing.
	 */
	private int pageIndex = 0;
	private CustomRecyclerView rl_movielist_list;
	private CustomRecyclerView rl_movielist_Search_list;
	private MovieListAdapter mMovieListAdapter;
	private MovieListAdapter mMovieListSearchAdapter;
	private LocalMovieDao _LocalMovieDao;
	private YCMovieDao mYCMovieDao;
	/**
	 * Rows shown by both adapters. Reset actions replace this reference rather than clearing it,
	 * so a late result can only append to the new list after passing the generation check.
	 */
	private List<LocalMovieEntity> LocalMovieEntityLists = new ArrayList<LocalMovieEntity>();
	/**
	 * Holds the latest DAO result on the loader thread only; the handler receives a copy of it,
	 * never this list.
	 */
	private List<LocalMovieEntity> tempList = new ArrayList<LocalMovieEntity>();
	private IntoKeyBoardHolder mIntoKeyBoardHolder;
	private BackBtnHolder mBackBtnHolder;
	/**
	 * Chooses which Runnable an idle scroll queues. It is true whenever a keyword or a genre other
	 * than "all" filters the list.
	 */
	private boolean isSearchStatus = false;
	private String mKeyWord = "";
	private TextView tv_movielist_title;
	private int lastsize = 0;
	private int addsize = 0;
	private View mView;
	
	/**
	 * Genre passed to the search query for lists 601 to 603; empty means no genre filter.
	 */
	private String mClassKey = "";
	private TextView tv_movie_all;
	private TextView tv_movie_love;
	private TextView tv_movie_sciencefiction;
	private TextView tv_movie_comedy;
	private TextView tv_movie_terror;
	private TextView tv_movie_animation;
	private TextView tv_movie_action;
	private LinearLayout layout_movie_classification;

	private int currentClass = 0;
	private int LastClass = 0;
	/**
	 * A single thread runs the loads one at a time, so they never touch tempList concurrently.
	 */
	private final ExecutorService mLoader = Executors.newSingleThreadExecutor();
	/**
	 * Tags each queued load. Incremented on every reset, so mHandle can drop pages that were
	 * requested for a previous filter.
	 */
	private int mLoadGeneration = 0;
	
	/**
	 * Reads the mode preferences the Runnables branch on and shows the progress dialog that
	 * mHandle dismisses on the first result. It then queues page 0 of the unfiltered list.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = getActivity();
		this._LocalMovieDao = new LocalMovieDao(mContext);
		this.mYCMovieDao = new YCMovieDao(mContext);
		this.mAlone = AboutPreferences
				.getIntPreference("app_mode");
		this.mIsShowCloud = AboutPreferences
				.getBooleanDefauleTruePreference("is_show_cloud_song");
		mDialog = CustomeProgressDialog.createDialog(mContext);
		mDialog.show();
		// Requires an arguments Bundle, since getInt is called on it directly; a missing key falls
		// back to 0, which selects no list.
		this.FromWhere = getArguments().getInt("key_movie_from_where", 0);
		currentClass = MOVIE_CLASS_ALL;
		setThread();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// InitView looks up every widget through mView, so the inflate must come first.
		mView = inflater.inflate(R.layout.fragment_movie_list, container,
				false);
		InitView();
		mIntoKeyBoardHolder = new IntoKeyBoardHolder(mContext, mView);
		mIntoKeyBoardHolder.setSearchListener(new mSearchListener());
		// Puts back the keyword kept in mKeyWord, so a recreated view shows the filter that the
		// loaded rows still follow.
		mIntoKeyBoardHolder.SetKeyWord(mKeyWord);
		mBackBtnHolder = new BackBtnHolder(mContext, mView);
		mBackBtnHolder.setBackListener(new mBackListener());
		
		// Highlights the button of the genre in effect when the view is built; the class bar
		// itself may be hidden by InitView.
		setClassButton(currentClass);
		return mView;
	}

	/**
	 * Binds the widgets, sets the title from FromWhere and builds two grids: the browse list and
	 * the search list. Both are fed from LocalMovieEntityLists, and reaching scroll idle in either
	 * one loads the next page.
	 */
	private void InitView() {
		TextView subtitle_jiantou = (TextView) mView.findViewById(R.id.tv_subtitle_jiantou);
		subtitle_jiantou.setText("＜");
		
		tv_movielist_title = (TextView) mView
				.findViewById(R.id.tv_movielist_title);
		
		layout_movie_classification = (LinearLayout) mView.findViewById(R.id.layout_movie_classification);
		tv_movie_all = (TextView) mView.findViewById(R.id.tv_movie_all);
		tv_movie_love = (TextView) mView.findViewById(R.id.tv_movie_love);
		tv_movie_sciencefiction = (TextView) mView.findViewById(R.id.tv_movie_sciencefiction);
		tv_movie_comedy = (TextView) mView.findViewById(R.id.tv_movie_comedy);
		tv_movie_terror = (TextView) mView.findViewById(R.id.tv_movie_terror);
		tv_movie_animation = (TextView) mView.findViewById(R.id.tv_movie_animation);
		tv_movie_action = (TextView) mView.findViewById(R.id.tv_movie_action);
		
		// Only 601 and 602 keep the genre bar visible; every other listed id hides it because its
		// query is already fixed or ordered by score.
		switch (FromWhere) {
		case 601:
			tv_movielist_title.setText(" "+mContext.getString(R.string.textshow_movie_title) + " / "
					+ mContext.getString(R.string.textshow_movie_list_xinpian_sudi));
			break;
		case 602:
			tv_movielist_title.setText(" "+mContext.getString(R.string.textshow_movie_title) + " / "
					+ mContext
							.getString(R.string.movie_list_bendian_dianjibang));
			break;
		case 603:
			tv_movielist_title.setText(" "+mContext.getString(R.string.textshow_movie_title) + " / "
					+ mContext.getString(R.string.movie_list_pingfenbang));
			layout_movie_classification.setVisibility(View.GONE);
			break;
		case 605:
            tv_movielist_title.setText(" "+mContext.getString(R.string.textshow_movie_title) + " / "
                    + mContext.getString(R.string.textshow_movie_list_science_fiction));
			layout_movie_classification.setVisibility(View.GONE);
			break;
		case 606:
        	tv_movielist_title.setText(" "+mContext.getString(R.string.textshow_movie_title) + " / "
    					+ mContext.getString(R.string.textshow_movie_list_love_story));
			layout_movie_classification.setVisibility(View.GONE);
			break;
		case 607:
		     tv_movielist_title.setText(" "+mContext.getString(R.string.textshow_movie_title) + " / "
                     + mContext.getString(R.string.textshow_movie_list_action_movie));
			layout_movie_classification.setVisibility(View.GONE);
			break;
		case 608:
		     tv_movielist_title.setText(" "+mContext.getString(R.string.textshow_movie_title) + " / "
                     + mContext.getString(R.string.textshow_movie_list_comedy));
			layout_movie_classification.setVisibility(View.GONE);
			break;
		case 609:
		     tv_movielist_title.setText(" "+mContext.getString(R.string.textshow_movie_title) + " / "
                     + mContext.getString(R.string.textshow_movie_list_horror));
			layout_movie_classification.setVisibility(View.GONE);
			break;
		case 610:
			tv_movielist_title.setText(" "+mContext.getString(R.string.textshow_movie_title) + " / "
					+ mContext.getString(R.string.textshow_movie_list_3d));
			layout_movie_classification.setVisibility(View.GONE);
			break;
		}
		rl_movielist_list = (CustomRecyclerView) mView
				.findViewById(R.id.rl_movielist_list);
		// List 610 gets adapters built with the last flag true; every other list passes false.
		if (FromWhere == 610) {
			mMovieListAdapter = new MovieListAdapter(mContext, this,
					LocalMovieEntityLists, false, true);
		} else {
			mMovieListAdapter = new MovieListAdapter(mContext, this,
					LocalMovieEntityLists, false, false);
		}
		// orientation 0 is horizontal
		WrapContentStaggeredGridLayoutManager mStaggeredGridLayoutManager = new WrapContentStaggeredGridLayoutManager(
				2, 0);
		rl_movielist_list.setLayoutManager(mStaggeredGridLayoutManager);
		rl_movielist_list.setAdapter(mMovieListAdapter);
		rl_movielist_list.setHasFixedSize(true);
		rl_movielist_list
				.setRecyclerViewScrollStateChangedListener(new MyrecyclerViewScroll());
		// The search grid shows the same rows as the browse grid; mSearchListener only switches
		// which of the two is visible.
		rl_movielist_Search_list = (CustomRecyclerView) mView
				.findViewById(R.id.rl_movielist_Search_list);
		if (FromWhere == 610) {
			mMovieListSearchAdapter = new MovieListAdapter(mContext, this,
					LocalMovieEntityLists, true, true);
		} else {
			mMovieListSearchAdapter = new MovieListAdapter(mContext, this,
					LocalMovieEntityLists, true, false);
		}
		WrapContentStaggeredGridLayoutManager mSearchLayoutManager = new WrapContentStaggeredGridLayoutManager(
				2, 0);
		rl_movielist_Search_list.setLayoutManager(mSearchLayoutManager);
		rl_movielist_Search_list.setAdapter(mMovieListSearchAdapter);
		rl_movielist_Search_list.setHasFixedSize(true);
		rl_movielist_Search_list
				.setRecyclerViewScrollStateChangedListener(new MyrecyclerViewScroll());
		
		// Each button gets its own Myonclick, which tells the buttons apart by view id.
		tv_movie_all.setOnClickListener(new Myonclick());
		tv_movie_love.setOnClickListener(new Myonclick());
		tv_movie_sciencefiction.setOnClickListener(new Myonclick());
		tv_movie_comedy.setOnClickListener(new Myonclick());
		tv_movie_terror.setOnClickListener(new Myonclick());
		tv_movie_animation.setOnClickListener(new Myonclick());
		tv_movie_action.setOnClickListener(new Myonclick());
	}
	
	/**
	 * Resets all seven genre buttons to the default background, so that setClassButton leaves only
	 * one highlighted.
	 */
	private void clearClassButton(){
		tv_movie_all.setBackgroundResource(R.drawable.tuning_button_default);
		tv_movie_love.setBackgroundResource(R.drawable.tuning_button_default);
		tv_movie_sciencefiction.setBackgroundResource(R.drawable.tuning_button_default);
		tv_movie_comedy.setBackgroundResource(R.drawable.tuning_button_default);
		tv_movie_terror.setBackgroundResource(R.drawable.tuning_button_default);
		tv_movie_animation.setBackgroundResource(R.drawable.tuning_button_default);
		tv_movie_action.setBackgroundResource(R.drawable.tuning_button_default);
	}
	
	/**
	 * Highlights the button matching classtype; a value outside 801 to 807 highlights nothing.
	 */
	private void setClassButton(int classtype){
		switch (classtype) {
		case MOVIE_CLASS_ALL:
			tv_movie_all.setBackgroundResource(R.drawable.tuning_button_pressed_);
			break;
		case MOVIE_CLASS_LOVE:
			tv_movie_love.setBackgroundResource(R.drawable.tuning_button_pressed_);
			break;
		case MOVIE_CLASS_SCIENCEFICTION:
			tv_movie_sciencefiction.setBackgroundResource(R.drawable.tuning_button_pressed_);
			break;
		case MOVIE_CLASS_COMEDY:
			tv_movie_comedy.setBackgroundResource(R.drawable.tuning_button_pressed_);
			break;
		case MOVIE_CLASS_TERROR:
			tv_movie_terror.setBackgroundResource(R.drawable.tuning_button_pressed_);
			break;
		case MOVIE_CLASS_ANIMATION:
			tv_movie_animation.setBackgroundResource(R.drawable.tuning_button_pressed_);
			break;
		case MOVIE_CLASS_ACTION:
			tv_movie_action.setBackgroundResource(R.drawable.tuning_button_pressed_);
			break;
		}
	}

	// pageIndex advances each time a load is queued, even one that returns no rows, so each idle
	// scroll asks for the following page. The single loader thread runs the loads in order.
	private void setThread() {
		mLoader.execute(new movieRunnable());
		pageIndex++;
	}

	/**
	 * Paged the same way as setThread, sharing pageIndex, so callers reset it to 0 before
	 * switching between browse and search.
	 */
	private void setSearchThread() {
		mLoader.execute(new movieSearchRunnable());
		pageIndex++;
	}

	/**
	 * Loads the next page of up to 100 movies for the list chosen by FromWhere and posts it with
	 * 1016 to mHandle, which appends it to LocalMovieEntityLists. It runs on the loader thread
	 * that setThread queues it on.
	 */
	private class movieRunnable implements Runnable {
		/**
		 * Copies the page number and generation at construction on the calling thread, so later
		 * resets or increments do not change what this load asks for or how it is tagged.
		 */
		private final int pageIndex = MovieListFragment.this.pageIndex;
		private final int mGeneration = mLoadGeneration;

		@Override
		public void run() {
			// Empties the previous result before the switch. An unmatched FromWhere therefore
			// still posts an empty page, which dismisses the dialog.
			tempList.clear();
			// The last DAO argument is false only when app_mode is 1 and is_show_cloud_song is
			// off; every other combination passes true.
			if (mAlone == 1 && !mIsShowCloud) {
				switch (FromWhere) {
				case 601:
					tempList = _LocalMovieDao.getMovie("movieId desc",
							pageIndex, 100, false);
					break;
				case 602:
					tempList = _LocalMovieDao.getMovie("playCount desc",
							pageIndex, 100, false);
					break;
				case 603:
					tempList = _LocalMovieDao.getMovie("score desc", pageIndex,
							100, false);
					break;
				case 605:
					tempList = _LocalMovieDao.getMovieByClass("movieId desc",
							"科幻", pageIndex, 100, false);
					break;
				case 606:
					tempList = _LocalMovieDao.getMovieByClass("movieId desc",
							"爱情", pageIndex, 100, false);
					break;
				case 607:
					tempList = _LocalMovieDao.getMovieByClass("movieId desc",
							"动作", pageIndex, 100, false);
					break;
				case 608:
					tempList = _LocalMovieDao.getMovieByClass("movieId desc",
							"喜剧", pageIndex, 100, false);
					break;
				case 609:
					tempList = _LocalMovieDao.getMovieByClass("movieId desc",
							"恐怖", pageIndex, 100, false);
					break;
				// List 610 filters on the kind column instead of a genre name and orders by play
				// count.
				case 610:
					tempList = _LocalMovieDao.getMovieByKeyWord(
							"playCount desc", "kind", "41", pageIndex, 100,
							false);
					break;
				}
			} else {
				switch (FromWhere) {
				case 601:
					tempList = _LocalMovieDao.getMovie("movieId desc",
							pageIndex, 100, true);
					break;
				case 602:
					tempList = _LocalMovieDao.getMovie("playCount desc",
							pageIndex, 100, true);
					break;
				case 603:
					tempList = _LocalMovieDao.getMovie("score desc", pageIndex,
							100, true);
					break;
				case 605:
					tempList = _LocalMovieDao.getMovieByClass("movieId desc",
							"科幻", pageIndex, 100, true);
					break;
				case 606:
					tempList = _LocalMovieDao.getMovieByClass("movieId desc",
							"爱情", pageIndex, 100, true);
					break;
				case 607:
					tempList = _LocalMovieDao.getMovieByClass("movieId desc",
							"动作", pageIndex, 100, true);
					break;
				case 608:
					tempList = _LocalMovieDao.getMovieByClass("movieId desc",
							"喜剧", pageIndex, 100, true);
					break;
				case 609:
					tempList = _LocalMovieDao.getMovieByClass("movieId desc",
							"恐怖", pageIndex, 100, true);
					break;
				case 610:
					tempList = _LocalMovieDao.getMovieByKeyWord(
							"playCount desc", "kind", "41", pageIndex, 100,
							true);
					break;
				}
			}
			Message msg = new Message();
			msg.what = HandleWhatConfig.HANDLE_WHAT_MOVIE_LIST;
			msg.arg1 = mGeneration;
			// Posts a copy, so the next run's tempList.clear() cannot empty a page the handler has
			// not yet read.
			msg.obj = new ArrayList<LocalMovieEntity>(tempList);
			mHandle.sendMessage(msg);
		}
	}

	/**
	 * Search counterpart of movieRunnable, queued by setSearchThread. It reads mKeyWord, mClassKey
	 * and FromWhere when it runs, not when it is queued. A load left over from an older filter
	 * therefore uses the new filter's values but carries the old generation, so mHandle drops it.
	 */
	private class movieSearchRunnable implements Runnable {
		private final int pageIndex = MovieListFragment.this.pageIndex;
		private final int mGeneration = mLoadGeneration;

		@Override
		public void run() {
			tempList.clear();
			if (mAlone == 1 && !mIsShowCloud) {
				switch (FromWhere) {
				case 601:
					// For the ordered lists, both the keyword and the genre button's class key
					// apply; an empty key leaves only the keyword.
					tempList = _LocalMovieDao.getLetterAndClassSearchMovie(
							mKeyWord, mClassKey, "movieId desc", pageIndex, 100, false);
					break;
				case 602:
					tempList = _LocalMovieDao.getLetterAndClassSearchMovie(
							mKeyWord, mClassKey, "playCount desc", pageIndex,
							100, false);
					break;
				case 603:
					tempList = _LocalMovieDao.getLetterAndClassSearchMovie(
							mKeyWord, mClassKey, "score desc", pageIndex, 100, false);
					break;
				case 605:
					// For the genre lists, the genre is fixed by FromWhere and mClassKey is not
					// used; only the keyword varies.
					tempList = _LocalMovieDao.getSearchMovieByClass(mKeyWord,
							"movieId desc", "科幻", pageIndex, 100, false);
					break;
				case 606:
					tempList = _LocalMovieDao.getSearchMovieByClass(mKeyWord,
							"movieId desc", "爱情", pageIndex, 100, false);
					break;
				case 607:
					tempList = _LocalMovieDao.getSearchMovieByClass(mKeyWord,
							"movieId desc", "动作", pageIndex, 100, false);
					break;
				case 608:
					tempList = _LocalMovieDao.getSearchMovieByClass(mKeyWord,
							"movieId desc", "喜剧", pageIndex, 100, false);
					break;
				case 609:
					tempList = _LocalMovieDao.getSearchMovieByClass(mKeyWord,
							"movieId desc", "恐怖", pageIndex, 100, false);
					break;
				case 610:
					tempList = _LocalMovieDao.getSearchMovieByKeyWord(mKeyWord,
							"playCount desc", "kind", "41", pageIndex, 100,
							false);
					break;
				}
			} else {
				switch (FromWhere) {
				case 601:
					tempList = _LocalMovieDao.getLetterAndClassSearchMovie(
							mKeyWord, mClassKey, "movieId desc", pageIndex, 100, true);
					break;
				case 602:
					tempList = _LocalMovieDao.getLetterAndClassSearchMovie(
							mKeyWord, mClassKey, "playCount desc", pageIndex,
							100, true);
					break;
				case 603:
					tempList = _LocalMovieDao.getLetterAndClassSearchMovie(
							mKeyWord, mClassKey, "score desc", pageIndex, 100, true);
					break;
				case 605:
					tempList = _LocalMovieDao.getSearchMovieByClass(mKeyWord,
							"movieId desc", "科幻", pageIndex, 100, true);
					break;
				case 606:
					tempList = _LocalMovieDao.getSearchMovieByClass(mKeyWord,
							"movieId desc", "爱情", pageIndex, 100, true);
					break;
				case 607:
					tempList = _LocalMovieDao.getSearchMovieByClass(mKeyWord,
							"movieId desc", "动作", pageIndex, 100, true);
					break;
				case 608:
					tempList = _LocalMovieDao.getSearchMovieByClass(mKeyWord,
							"movieId desc", "喜剧", pageIndex, 100, true);
					break;
				case 609:
					tempList = _LocalMovieDao.getSearchMovieByClass(mKeyWord,
							"movieId desc", "恐怖", pageIndex, 100, true);
					break;
				case 610:
					tempList = _LocalMovieDao.getSearchMovieByKeyWord(mKeyWord,
							"playCount desc", "kind", "41", pageIndex, 100,
							true);
					break;
				}
			}
			Message msg = new Message();
			msg.what = HandleWhatConfig.HANDLE_WHAT_MOVIE_SEARCH_LIST;
			msg.arg1 = mGeneration;
			msg.obj = new ArrayList<LocalMovieEntity>(tempList);
			mHandle.sendMessage(msg);
		}
	}

	/**
	 * Runs on the looper of the thread that creates the fragment, applying each posted page to the
	 * shared list and both adapters.
	 */
	Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HandleWhatConfig.HANDLE_WHAT_MOVIE_LIST:
				// The dialog is dismissed before the generation check, so even a stale first
				// result clears it.
				if (mDialog != null) {
					if (mDialog.isShowing())
						mDialog.dismiss();
				}
				// A page queued before the list was last replaced belongs to an older filter.
				if (msg.arg1 != mLoadGeneration)
					break;
				// Capture the sizes before addAll so the adapters can be told where the new rows
				// start and how many were added.
				lastsize = LocalMovieEntityLists.size();
				addsize = ((List<LocalMovieEntity>) msg.obj).size();
				LocalMovieEntityLists.addAll((List<LocalMovieEntity>) msg.obj);
				mMovieListAdapter.updatalist(LocalMovieEntityLists, lastsize,
						addsize);
				mMovieListSearchAdapter.updatalist(LocalMovieEntityLists,
						lastsize, addsize);
				break;
			case HandleWhatConfig.HANDLE_WHAT_MOVIE_SEARCH_LIST:
				if (mDialog != null) {
					if (mDialog.isShowing())
						mDialog.dismiss();
				}
				if (msg.arg1 != mLoadGeneration)
					break;
				// Search results refresh the whole adapters instead of a range, since a search
				// starts from a fresh list.
				LocalMovieEntityLists.addAll((List<LocalMovieEntity>) msg.obj);
				mMovieListAdapter.updataAlllist(LocalMovieEntityLists);
				mMovieListSearchAdapter.updataAlllist(LocalMovieEntityLists);
				mMovieListAdapter.notifyDataSetChanged();
				mMovieListSearchAdapter.notifyDataSetChanged();
				break;
			}

		}
	};

	/**
	 * Reaching scroll idle in either grid loads the next page in the current mode; no check stops
	 * it past the last row, so it then fetches empty pages.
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

	private class mSearchListener implements SearchBottonListener {

		@Override
		public void SendKeyWord(String keyword) {
			// Starts a new keyword result set from page 0. The generation bump voids any page
			// still queued for the old filter.
			isSearchStatus = true;
			mKeyWord = keyword;
			LocalMovieEntityLists = new ArrayList<LocalMovieEntity>();
			pageIndex = 0;
			mLoadGeneration++;
			setSearchThread();
		}

		@Override
		public void ShowSearchViewStatus() {
			// Switches to the search grid; EndKeyword switches back.
			rl_movielist_Search_list.setVisibility(View.VISIBLE);
			rl_movielist_list.setVisibility(View.GONE);
		}

		@Override
		public void WordNumber(int wordnumber) {

		}

		@Override
		public void QingchuKeyword() {
			// Clearing the keyword keeps search mode when a genre other than "all" is chosen,
			// because genre filtering runs through movieSearchRunnable with mClassKey.
			isSearchStatus = currentClass != MOVIE_CLASS_ALL;
			LocalMovieEntityLists = new ArrayList<LocalMovieEntity>();
			mMovieListAdapter.notifyDataSetChanged();
			mMovieListSearchAdapter.notifyDataSetChanged();
			pageIndex = 0;
			mLoadGeneration++;
			mKeyWord = "";
			if(currentClass == MOVIE_CLASS_ALL){
				setThread();
			}else{
				setSearchThread();
			}
		}

		@Override
		public void EndKeyword() {
			rl_movielist_Search_list.setVisibility(View.GONE);
			rl_movielist_list.setVisibility(View.VISIBLE);
		}
	}

	private class mBackListener implements BackListener {
		@Override
		public void onBack() {
			// Leaves this list by popping the fragment back stack.
			getFragmentManager().popBackStack();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the receiver the keyboard holder registered, since a new holder is made each
		// time the view is created.
		this.mIntoKeyBoardHolder.UnRegisterReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets already queued loads finish but rejects new ones; their results still arrive at
		// mHandle.
		mLoader.shutdown();
	}

	/**
	 * Always returns false; the on-screen back button goes through mBackListener instead.
	 */
	@Override
	protected boolean onBackPressed() {
		return false;
	}
	
	/**
	 * Handles a genre button: it resets the list, paging, generation and keyword, then loads page
	 * 0 of the chosen genre and moves the highlight.
	 */
	private class Myonclick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// The reset comes before the switch, so even an unknown id clears the list and bumps
			// the generation, though nothing is reloaded.
			LocalMovieEntityLists = new ArrayList<LocalMovieEntity>();
			pageIndex = 0;
			mLoadGeneration++;
			mKeyWord = "";
			// Clears the keyword shown in the input too, so the field matches the new unfiltered
			// query.
			mIntoKeyBoardHolder.SetKeyWord(mKeyWord);
			clearClassButton();
			switch (v.getId()) {
			case R.id.tv_movie_all:
				// "All" uses the plain list query, so search mode is turned off; each other button
				// sets a class key and uses the search query.
				mClassKey = "";
				isSearchStatus = false;
				setThread();
				currentClass = MOVIE_CLASS_ALL;
				break;
			case R.id.tv_movie_love:
				mClassKey = "爱情";
				isSearchStatus = true;
				setSearchThread();
				currentClass = MOVIE_CLASS_LOVE;
				break;
			case R.id.tv_movie_sciencefiction:
				mClassKey = "科幻";
				isSearchStatus = true;
				setSearchThread();
				currentClass = MOVIE_CLASS_SCIENCEFICTION;
				break;
			case R.id.tv_movie_comedy:
				mClassKey = "喜剧";
				isSearchStatus = true;
				setSearchThread();
				currentClass = MOVIE_CLASS_COMEDY;
				break;
			case R.id.tv_movie_terror:
				mClassKey = "恐怖";
				isSearchStatus = true;
				setSearchThread();
				currentClass = MOVIE_CLASS_TERROR;
				break;
			case R.id.tv_movie_animation:
				mClassKey = "动画";
				isSearchStatus = true;
				setSearchThread();
				currentClass = MOVIE_CLASS_ANIMATION;
				break;
			case R.id.tv_movie_action:
				mClassKey = "动作";
				isSearchStatus = true;
				setSearchThread();
				currentClass = MOVIE_CLASS_ACTION;
				break;
			default:
				break;
			}	
			
			// Highlights the button for the class just stored, after clearClassButton reset all of
			// them.
			setClassButton(currentClass);
			LastClass = currentClass;
		}
	}
}
