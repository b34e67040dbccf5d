/*
 * Hosts the app's main screen: a top strip of tabs, a pager fragment below it, a slide-in custom
 * keyboard panel and a logo. onCreate builds the views and helper holders, then reads the
 * "app_mode" preference and builds the tab list for mode 1 or mode 2, either from built-in
 * defaults or from a saved file. It filters that list down to the visible tabs for the strip,
 * binds to a room and loads the logo. Tab clicks and pager swipes both update the adapter's
 * selected position and call ChangeBg, which keeps the strip, the pager and the skin in step. A
 * broadcast receiver shows or hides the keyboard, refreshes the logo and rebuilds the tabs when
 * the mode changes.
 */
package com.drametro.android.konepad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.android.konepad.Listener.ViewpagerHelperListener;
import com.drametro.android.konepad.Runnable.PreparedbData;
import com.drametro.android.konepad.Runnable.RunnableLogo;
import com.drametro.android.konepad.activity.AloneRecordActivity;
import com.drametro.android.konepad.adapter.main.PageAdapter;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.common.OrderMusicApplication;
import com.drametro.android.konepad.dao.room.AloneRoomDao;
import com.drametro.android.konepad.dao.room.RoomDao;
import com.drametro.android.konepad.fragment.ViewpagerFragment;
import com.drametro.android.konepad.fragment.page.AloneMoreFragment;
import com.drametro.android.konepad.fragment.page.InteractionFragment;
import com.drametro.android.konepad.fragment.page.MoreFragment;
import com.drametro.android.konepad.fragment.page.MovieNewFragment;
import com.drametro.android.konepad.fragment.page.MusicFragment;
import com.drametro.android.konepad.holder.BindHolder;
import com.drametro.android.konepad.holder.ControlHolder;
import com.drametro.android.konepad.holder.GetPasswordHolder;
import com.drametro.android.konepad.holder.ImageLoaderHolder;
import com.drametro.android.konepad.holder.KeyBoardHolder;
import com.drametro.android.konepad.holder.KoneAnimationHolder;
import com.drametro.android.konepad.holder.UpdateAppHolder;
import com.drametro.android.konepad.model.PageEntity;
import com.drametro.android.konepad.model.room.AloneRoomEntiy;
import com.drametro.android.konepad.model.room.RoomEntiy;
import com.drametro.android.konepad.service.UdpBroadcasterService;
import com.drametro.android.konepad.service.UdpRecService;
import com.drametro.android.konepad.skin.ControlSkinHolder;
import com.drametro.android.konepad.skin.MainSkinHolder;
import com.drametro.android.konepad.util.FileUtil;
import com.drametro.android.konepad.util.HideSoftUtil;
import com.drametro.android.konepad.util.ModeUtil;
import com.drametro.android.konepad.view.HorizontalListView;
import com.drametro.android.konepad.view.SliderRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainFragmentActivity extends MainBaseActivity implements
		BackHandledInterface {

	private Context mContext;
	private PageAdapter mPageAdapter;
	private RoomDao mRoomDao;
	private OrderMusicApplication mOrderMusicApplication;

	/**
	 * Every page configured for the current mode, visible or not; SetPage copies only the entries
	 * with isShow() true into mPageEntityList. Positions from the strip and the pager index that
	 * filtered list, not this one.
	 */
	private List<PageEntity> mAllPageEntityList = new ArrayList<PageEntity>();
	private List<PageEntity> mPageEntityList = new ArrayList<PageEntity>();

	private RoomEntiy mRoomEntiy;

	// 自机状态下
	private List<AloneRoomEntiy> mAloneRoomEntiyList;
	private AloneRoomEntiy mAloneRoomEntiy;
	private AloneRoomDao mAloneRoomDao;

	private HorizontalListView hlist_about_page;

	private RelativeLayout layout_app_logo;

	private RelativeLayout layout_record_onclick;

	private BackHandledFragment mBackHandedFragment;

	private ImageView imgview_baofeng_logo;

	private ImageView img_music_pad_logo;

	private KoneAnimationHolder mAnimationUtil;

	private LogoBroadcastReceiver uplogo;

	private MusicFragment mMusicFragment;
	private MovieNewFragment mMovieNewFragment;
	private InteractionFragment mInteractionFragment;
	private MoreFragment mMoreFragment;
	private AloneMoreFragment mAloneMoreFragment;

	private LinearLayout layout_app_all_bottom;

	private SliderRelativeLayout layout_custom_keyboard_id;
	private KeyBoardHolder mKeyBoardHolder;

	/**
	 * titleID, titlename and titleShow are parallel arrays in the same order as the titleFragment
	 * array built in SetFragment. A saved page is matched back to its fragment and icon by
	 * comparing its title against titlename.
	 */
	private int[] titleID = new int[] { R.drawable.img_topbtn_music,
			R.drawable.img_topbtn_movie, R.drawable.img_topbtn_interaction,
			R.drawable.img_topbtn_more };
	private String[] titlename = new String[] { "点歌", "观影",
			"互动", "更多"
			};
	/**
	 * Filled from R.array.apptitle and indexed by tab position 0 to 3, so that resource needs at
	 * least four entries.
	 */
	private String[] langArr;
	private boolean[] titleShow = new boolean[] { true, true, true, true };
	private int[] alonetitleID = new int[] { R.drawable.img_topbtn_music,
			R.drawable.img_topbtn_movie, R.drawable.img_topbtn_interaction,
			R.drawable.img_topbtn_more };
	private String[] alonetitlename = new String[] { "点歌", "观影", "互动",
			"更多" };
	/**
	 * The mode-1 defaults differ from titleShow only in the third entry: 互动 starts hidden.
	 */
	private boolean[] alonetitleShow = new boolean[] { true, true, false, true };

	private ViewpagerFragment mViewpagerFragment;
	private ControlHolder mSocketHolder;
	private ImageLoaderHolder mImageLoaderHolder;
	/**
	 * Runs on the main thread, so the logo ImageView can be updated here. Only
	 * HANDLE_WHAT_DOWNLOAD_LOGO has an action; any other code reaches default and does nothing.
	 */
	Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case HandleWhatConfig.HANDLE_WHAT_DOWNLOAD_LOGO:
				File mFile = new File(AppConfig.TEMP_DB_PATH + "konepad_logo.png");
				// The logo is shown only when the file exists, is a regular file and is non-empty.
				// A missing or zero-length download leaves the current image in place.
				if(mFile.exists()&&mFile.isFile()&&mFile.length()!=0){
					mImageLoaderHolder.displayFromSDCard(AppConfig.TEMP_DB_PATH
							+ "konepad_logo.png", img_music_pad_logo);
				}
				
				break;

			default:
				break;
			}
		}
	};
	private MainSkinHolder mMainSkinHolder;
	private ControlSkinHolder mControlSkinHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fragment_activity_main);
		mContext = MainFragmentActivity.this;
		mRoomDao = new RoomDao(mContext);

		langArr = getResources().getStringArray(R.array.apptitle);
		TextView tv_suspend = (TextView) findViewById(R.id.tv_suspend);
		tv_suspend.setText(mContext.getString(R.string.tvbtn_suspend));

		mOrderMusicApplication = (OrderMusicApplication) getApplication();

		mAnimationUtil = new KoneAnimationHolder(mContext);

		mImageLoaderHolder = ImageLoaderHolder.create();

		// InitView must run first because SetPage and the receiver use the layouts it looks up.
		// initContent creates mKeyBoardHolder and mViewpagerFragment, which the tab click listener
		// calls.
		InitView();

		initContent();

		// Mode 1 builds pages with SetAloneFragment and mode 2 with SetFragment. For any other
		// value neither runs, mAllPageEntityList stays empty and the strip shows no tabs.
		int alone = AboutPreferences.getIntPreference("app_mode");
		if (alone == 1) {
			SetAloneFragment();
		} else if (alone == 2)
			SetFragment();
		SetPage();
		// This call must come after SetAloneFragment: in mode 1 setAPPInfo writes into
		// mAloneRoomEntiy, which only that method creates.
		setAPPInfo();

		initBroadcastReceiver();

		Thread mThread = new Thread(new PreparedbData(mContext));
		mThread.start();

		// Creates the temp directory before checking for the logo file, so the download started
		// below has somewhere to write.
		FileUtil.MakeDir(AppConfig.TEMP_DB_PATH);
		File mFile = new File(AppConfig.TEMP_DB_PATH + "konepad_logo.png");
		
		if(mFile.exists()&&mFile.isFile()&&mFile.length()!=0){
			mImageLoaderHolder.displayFromSDCard(AppConfig.TEMP_DB_PATH
					+ "konepad_logo.png", img_music_pad_logo);
		}else{
			// No usable local logo, so a background RunnableLogo receives the handler; the image
			// is displayed only when a HANDLE_WHAT_DOWNLOAD_LOGO message reaches handleMessage.
			Thread mlogoThread = new Thread(new RunnableLogo(mHandle));
			mlogoThread.start();
		}
		
		// The holder is constructed only for its side effects; no reference to it is kept.
		new UpdateAppHolder(mContext);

	}

	private void setAPPInfo() {
		// A stored room_mode of 0 is replaced with 1, so later reads see 1 as the default.
		int roommode = AboutPreferences.getIntPreference("room_mode");
		if (roommode == 0) {
			AboutPreferences.saveIntPreference("room_mode", 1);
		}
		int alone = AboutPreferences.getIntPreference("app_mode");
		if (alone == 1) {
			// 设置活动IP
			mAloneRoomDao = new AloneRoomDao(mContext);

			// Only the first saved room is used: its IP is copied into the mode-1 entity,
			// published to the application object and used to bind. With no saved rooms nothing is
			// bound, but UdpRecService is still started.
			mAloneRoomEntiyList = mAloneRoomDao.getAllRoomList();
			if (mAloneRoomEntiyList.size() > 0) {
				AloneRoomEntiy lAloneRoomEntiy = mAloneRoomEntiyList.get(0);
				if (lAloneRoomEntiy != null) {
					mAloneRoomEntiy.setRoomIP(lAloneRoomEntiy.getRoomIP());
					mOrderMusicApplication.setmAloneRoomEntiy(mAloneRoomEntiy);
					new BindHolder(MainFragmentActivity.this,
							mAloneRoomEntiy.getRoomIP());
					new GetPasswordHolder(MainFragmentActivity.this);
				}
			}
			Intent intent = new Intent(mContext, UdpRecService.class);
			mContext.startService(intent);
		} else if (alone == 2) {

			String roomid = AboutPreferences.getStringPreference(
					"choose_roomid");
			// Looks up the room whose id is stored under "choose_roomid"; if there is no match, no
			// binding is made.
			RoomEntiy lRoomEntiy = mRoomDao.GetRoomEntiyByID(roomid);
			if (lRoomEntiy != null) {
				new BindHolder(MainFragmentActivity.this,
						lRoomEntiy.getRoomsIP());
			}
		}

	}

	/**
	 * Each call creates new fragment instances, so a mode change through the receiver replaces
	 * every page object rather than reusing the old ones.
	 */
	private void SetFragment() {
		mMusicFragment = new MusicFragment();

		mMovieNewFragment = new MovieNewFragment();

		mInteractionFragment = new InteractionFragment();
		mMoreFragment = new MoreFragment();
		Fragment[] titleFragment = new Fragment[] { mMusicFragment,
				mMovieNewFragment,
				mInteractionFragment, mMoreFragment };
		mAllPageEntityList = new ArrayList<PageEntity>();

		File setfile = new File(AppConfig.TEMP_SET_PATH + "setinfo.dat");
		// Without setinfo.dat the default pages are built from the parallel arrays, and this list
		// is not written back to a file, unlike the mode-1 path.
		if (!setfile.exists()) {
			for (int i = 0; i < titlename.length; i++) {
				PageEntity mPageEntity = new PageEntity();
				mPageEntity.setImgid(titleID[i]);
				mPageEntity.setTitlename(titlename[i]);
				mPageEntity.setPageFragment(titleFragment[i]);
				mPageEntity.setShow(titleShow[i]);
				mPageEntity.setLangname(langArr[i]);
				mAllPageEntityList.add(mPageEntity);
			}
		} else
			try {
				// Saved entries carry only a title and a visibility flag that matter here; the
				// fragment, icon and localized name are reattached by matching the title. If
				// reading or matching throws, the stack trace is printed and the list keeps
				// whatever was added before the failure, possibly nothing.
				mAllPageEntityList.addAll(ModeUtil
						.analysesTextForPageEntityData("setinfo.dat"));
				for (int i = 0; i < mAllPageEntityList.size(); i++) {
					for (int j = 0; j < titlename.length; j++) {
						if (titlename[j].equals(mAllPageEntityList.get(i)
								.getTitlename())) {
							mAllPageEntityList.get(i).setPageFragment(
									titleFragment[j]);
							mAllPageEntityList.get(i).setImgid(titleID[j]);
							mAllPageEntityList.get(i).setLangname(langArr[j]);
							break;
						} else if ("电影".equals(mAllPageEntityList.get(i)
								.getTitlename())) {
							mAllPageEntityList.get(i).setPageFragment(
									titleFragment[1]);
							mAllPageEntityList.get(i).setImgid(titleID[1]);
							mAllPageEntityList.get(i).setLangname(langArr[1]);
							mAllPageEntityList.get(i).setTitlename("观影");
							break;
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		mOrderMusicApplication.setmPageEntityList(mAllPageEntityList);

		// mRoomEntiy is reused across calls. Only flags whose titles appear in the list are
		// overwritten, so a flag set by an earlier call survives when its page is missing from the
		// new list.
		if (mRoomEntiy == null) {
			mRoomEntiy = new RoomEntiy();
		}
		for (int j = 0; j < mAllPageEntityList.size(); j++) {
			if ("点歌".equals(mAllPageEntityList.get(j).getTitlename())) {
				mRoomEntiy.setShowMusic(mAllPageEntityList.get(j).isShow());
			} else if ("观影".equals(mAllPageEntityList.get(j).getTitlename())) {
				mRoomEntiy.setShowMovie(mAllPageEntityList.get(j).isShow());
			} else if ("互动".equals(mAllPageEntityList.get(j).getTitlename())) {
				mRoomEntiy.setShowHudong(mAllPageEntityList.get(j).isShow());
			}
		}
		// The application object now holds both the page list and the visibility flags, so other
		// screens see the same configuration.
		mOrderMusicApplication.setmRoomEntiy(mRoomEntiy);

	}

	private void SetAloneFragment() {
		mMusicFragment = new MusicFragment();

		mMovieNewFragment = new MovieNewFragment();

		mInteractionFragment = new InteractionFragment();
		mAloneMoreFragment = new AloneMoreFragment();
		Fragment[] titleFragment = new Fragment[] { mMusicFragment,
				mMovieNewFragment, mInteractionFragment, mAloneMoreFragment };
		mAllPageEntityList = new ArrayList<PageEntity>();

		File setfile = new File(AppConfig.TEMP_SET_PATH + "aloneInfo.dat");
		// When aloneInfo.dat is missing the defaults are written to it. The file is rewritten
		// after each entry is appended, so after the last pass it holds all four entries.
		if (!setfile.exists()) {
			for (int i = 0; i < alonetitlename.length; i++) {
				PageEntity mPageEntity = new PageEntity();
				mPageEntity.setImgid(alonetitleID[i]);
				mPageEntity.setTitlename(alonetitlename[i]);
				mPageEntity.setPageFragment(titleFragment[i]);
				mPageEntity.setShow(alonetitleShow[i]);
				mPageEntity.setLangname(langArr[i]);
				mAllPageEntityList.add(mPageEntity);
				ModeUtil.writePageEntityInfoToFile(mAllPageEntityList,
						"aloneInfo.dat");
			}
		} else
			try {
				mAllPageEntityList.addAll(ModeUtil
						.analysesTextForPageEntityData("aloneInfo.dat"));
				for (int i = 0; i < mAllPageEntityList.size(); i++) {
					for (int j = 0; j < alonetitlename.length; j++) {
						if (alonetitlename[j].equals(mAllPageEntityList.get(i)
								.getTitlename())) {
							mAllPageEntityList.get(i).setPageFragment(
									titleFragment[j]);
							mAllPageEntityList.get(i).setImgid(alonetitleID[j]);
							mAllPageEntityList.get(i).setLangname(langArr[j]);
							break;
						} else if ("电影".equals(mAllPageEntityList.get(i)
								.getTitlename())) {
							mAllPageEntityList.get(i).setPageFragment(
									titleFragment[1]);
							// The 电影 fallback takes its icon from titleID rather than
							// alonetitleID; both arrays hold the same drawable at index 1.
							mAllPageEntityList.get(i).setImgid(titleID[1]);
							mAllPageEntityList.get(i).setLangname(langArr[1]);
							mAllPageEntityList.get(i).setTitlename("观影");
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		mOrderMusicApplication.setmPageEntityList(mAllPageEntityList);

		if (mAloneRoomEntiy == null) {
			mAloneRoomEntiy = new AloneRoomEntiy();
		}
		for (int j = 0; j < mAllPageEntityList.size(); j++) {
			if ("点歌".equals(mAllPageEntityList.get(j).getTitlename())) {
				mAloneRoomEntiy.setShowMusic(mAllPageEntityList.get(j)
						.isShow());
			} else if ("观影".equals(mAllPageEntityList.get(j).getTitlename())) {
				mAloneRoomEntiy.setShowMovie(mAllPageEntityList.get(j)
						.isShow());
			} else if ("互动".equals(mAllPageEntityList.get(j).getTitlename())) {
				mAloneRoomEntiy.setShowHudong(mAllPageEntityList.get(j)
						.isShow());
			}
		}
		// 自机状态下显示更多界面
		mAloneRoomEntiy.setShowMore(true);
		// The mode-1 entity is published here with its visibility flags; setAPPInfo later fills
		// its IP on the same instance.
		mOrderMusicApplication.setmAloneRoomEntiy(mAloneRoomEntiy);

	}

	/**
	 * Rebuilds the visible page list and installs a new adapter and click listener each time,
	 * which discards the previous selection in the strip.
	 */
	private void SetPage() {// 设置滑动条
		mPageEntityList = new ArrayList<PageEntity>();
		for (int i = 0; i < mAllPageEntityList.size(); i++) {
			if (mAllPageEntityList.get(i).isShow()) {
				PageEntity tempEntity = mAllPageEntityList.get(i);
				mPageEntityList.add(tempEntity);
			}
		}

		hlist_about_page = (HorizontalListView) findViewById(R.id.hlist_about_page);
		mPageAdapter = new PageAdapter(mContext, mPageEntityList);
		hlist_about_page.setAdapter(mPageAdapter);
		hlist_about_page.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// popBackStack only queues an asynchronous pop, so the count stays at its starting
				// value during the loop and one pop is queued per entry. The keyboard panel is
				// hidden here only when the back stack is not empty.
				for (int i = 0; i < getSupportFragmentManager()
						.getBackStackEntryCount(); i++) {
					getSupportFragmentManager().popBackStack();
					if (layout_custom_keyboard_id.getVisibility() == View.VISIBLE) {
						layout_custom_keyboard_id
								.startAnimation(mAnimationUtil
										.footContentOutAnimation());
						layout_custom_keyboard_id.setVisibility(View.GONE);
						layout_app_all_bottom.setVisibility(View.VISIBLE);
					}
				}
				// The same position is pushed to the keyboard holder, the strip adapter, the pager
				// and the skin. That works only because the pager was built from the same visible
				// list in the same order.
				mKeyBoardHolder.PageChangeKeyBaordEnd();
				mPageAdapter.SetPassed(position);
				mViewpagerFragment.setOrderPage(position);
				ChangeBg(mPageEntityList.get(position).getTitlename());
			}
		});
	}

	// Instance state is deliberately not saved
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	private void InitView() {
		layout_app_logo = (RelativeLayout) findViewById(R.id.layout_app_logo);
		imgview_baofeng_logo = (ImageView) findViewById(R.id.imgview_baofeng_logo);
		img_music_pad_logo = (ImageView) findViewById(R.id.img_music_pad_logo);
		// Both layouts share the SetInfoOnclick handler, but only the record layout's id has a
		// case there, so clicks on the logo layout reach default and do nothing.
		layout_app_logo.setOnClickListener(new SetInfoOnclick());

		layout_app_all_bottom = (LinearLayout) findViewById(R.id.layout_app_all_bottom);
		layout_custom_keyboard_id = (SliderRelativeLayout) findViewById(R.id.layout_custom_keyboard_id);

		layout_record_onclick = (RelativeLayout) findViewById(R.id.layout_record_onclick);
		layout_record_onclick.setOnClickListener(new SetInfoOnclick());
	}

	private void initContent() {

		mViewpagerFragment = new ViewpagerFragment();
		mViewpagerFragment.setViewpagerHelpListener(new MyViewpagerHelpListener());
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.main_tab_content, mViewpagerFragment);
		// commit() schedules the transaction rather than running it at once, so the pager
		// fragment's views may not exist yet while the holders below are being built.
		transaction.commit();

		mSocketHolder = new ControlHolder(MainFragmentActivity.this,
				MainFragmentActivity.this, mViewpagerFragment);
		mSocketHolder.InitView(MainFragmentActivity.this);

		mKeyBoardHolder = new KeyBoardHolder(MainFragmentActivity.this,
				MainFragmentActivity.this);

		mMainSkinHolder = new MainSkinHolder(MainFragmentActivity.this,
				MainFragmentActivity.this);

		mControlSkinHolder = new ControlSkinHolder(this);
		mControlSkinHolder.InitView(MainFragmentActivity.this);
	}

	/**
	 * Called when the pager changes page, for example on a swipe. It updates the strip's selection
	 * and the skin without going back through the tab click path.
	 */
	private class MyViewpagerHelpListener implements ViewpagerHelperListener {

		@Override
		public void ChangeOrderTitle(int position) {
			mPageAdapter.SetPassed(position);
			ChangeBg(mPageEntityList.get(position).getTitlename());
		}

	}

	/**
	 * Only the 观影 tab shows the second logo and hides the pad logo. Each of the four known titles
	 * sends its own value to the skin holder, and any other title changes nothing.
	 */
	private void ChangeBg(String titlename) {
		if ("点歌".equals(titlename)) {
			imgview_baofeng_logo.setVisibility(View.INVISIBLE);
			img_music_pad_logo.setVisibility(View.VISIBLE);
			mMainSkinHolder.setMainTypeValue(701);
		} else if ("观影".equals(titlename)) {
			imgview_baofeng_logo.setVisibility(View.VISIBLE);
			img_music_pad_logo.setVisibility(View.INVISIBLE);
			mMainSkinHolder.setMainTypeValue(702);

		} else if ("互动".equals(titlename)) {
			imgview_baofeng_logo.setVisibility(View.INVISIBLE);
			img_music_pad_logo.setVisibility(View.VISIBLE);
			mMainSkinHolder.setMainTypeValue(703);
		} else if ("更多".equals(titlename)) {
			imgview_baofeng_logo.setVisibility(View.INVISIBLE);
			img_music_pad_logo.setVisibility(View.VISIBLE);
			mMainSkinHolder.setMainTypeValue(704);
		}

	}

	private class SetInfoOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_record_onclick:
				Intent torecord = new Intent(mContext,
						AloneRecordActivity.class);
				mContext.startActivity(torecord);
				break;

			default:
				break;
			}

		}

	}

	private void initBroadcastReceiver() {
		uplogo = new LogoBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broadcaset_action_updata_logo");
		intentFilter
				.addAction("broadcaset_action_search_change");
		intentFilter
				.addAction("broadcaset_action_show_keyboard");
		intentFilter.addAction("broadcaset_action_end_keyword");
		intentFilter.addAction("broadcaset_action_end_keyword2");
		intentFilter
				.addAction("broadcaset_action_change_mode");// 该广播是用于修改顶部滑动条的显示
		registerReceiver(uplogo, intentFilter);

	}

	/**
	 * Receives every action registered in initBroadcastReceiver. It is registered for the
	 * activity's whole lifetime, in onCreate, and unregistered in onDestroy.
	 */
	private class LogoBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("broadcaset_action_updata_logo".equals(action)) {
				Message msg = new Message();
				msg.what = HandleWhatConfig.HANDLE_WHAT_DOWNLOAD_LOGO;
				// The logo refresh goes through the handler, so the file check and the display run
				// in the same place as the first download.
				mHandle.sendMessage(msg);
			} else if ("broadcaset_action_search_change"
					.equals(action)) {
				Message msg = new Message();
				msg.what = HandleWhatConfig.HANDLE_WHAT_SEARCH_CHANGE;
				mHandle.sendMessage(msg);
			} else if ("broadcaset_action_show_keyboard"
					.equals(action)) {
				layout_custom_keyboard_id.startAnimation(mAnimationUtil
						.footContentInAnimation());
				layout_custom_keyboard_id.setVisibility(View.VISIBLE);
				layout_app_all_bottom.setVisibility(View.GONE);

			} else if ("broadcaset_action_end_keyword"
					.equals(action) || "broadcaset_action_end_keyword2".equals(action)) {
				if (layout_custom_keyboard_id.getVisibility() == View.VISIBLE) {
					layout_custom_keyboard_id.startAnimation(mAnimationUtil
							.footContentOutAnimation());
					layout_custom_keyboard_id.setVisibility(View.GONE);
					layout_app_all_bottom.setVisibility(View.VISIBLE);

				}

			} else if ("broadcaset_action_change_mode"
					.equals(action)) {
				// Rebuilds the pages for the newly stored mode, then refreshes the strip. Finally
				// it tells the pager fragment, which must switch pages in step with the new
				// mPageEntityList.
				int alone = AboutPreferences.getIntPreference("app_mode");
				if (alone == 1) {
					SetAloneFragment();
				} else if (alone == 2) {
					SetFragment();
				}
				SetPage();
				mViewpagerFragment.ChangeMode();
			}

		}
	}

	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		this.mBackHandedFragment = selectedFragment;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes the soft input before normal handling.
		HideSoftUtil.hideSoftInputView(this);
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		// The fragment registered through setSelectedFragment gets the first chance; the activity
		// handles back only when there is no such fragment or it returns false.
		if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
			if (layout_custom_keyboard_id.getVisibility() == View.VISIBLE) {
				layout_custom_keyboard_id.startAnimation(mAnimationUtil
						.footContentOutAnimation());
				layout_custom_keyboard_id.setVisibility(View.GONE);
				layout_app_all_bottom.setVisibility(View.VISIBLE);
			}
			mKeyBoardHolder.PageChangeKeyBaordEnd();
			// With an empty back stack, back ends the whole process. In mode 1
			// UdpBroadcasterService is stopped first, because killProcess ends the process at once
			// and onDestroy would not run.
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				int alone = AboutPreferences.getIntPreference("app_mode");
				if (alone == 1) {
					Intent intent = new Intent(MainFragmentActivity.this,
							UdpBroadcasterService.class);
					stopService(intent);
				}
				android.os.Process.killProcess(android.os.Process.myPid());
			} else {
				getSupportFragmentManager().popBackStack();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with registerReceiver in onCreate. Each holder created in initContent is then
		// released in turn.
		unregisterReceiver(uplogo);
		mSocketHolder.onDestroy();
		mKeyBoardHolder.onDestroy();
		mMainSkinHolder.onDestroy();
		mControlSkinHolder.onDestroy();

	}
}
