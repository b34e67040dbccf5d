/*
 * Wires the seven entries of a "more" page to their actions. InitView looks up each RelativeLayout
 * by id and gives it a Myonclick listener, which dispatches on the clicked view's id. Some entries
 * push a new fragment through FragmentHolder with thisFragment, and some only construct another
 * holder. Two entries send a command on a UniversalSocketThread and then open DianShiJiaActivity.
 * The reply handler for those commands has a single case, for -20000.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.activity.DianShiJiaActivity;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.fragment.more.AloneSettingFragment;
import com.drametro.android.konepad.fragment.more.CollectionFragment;
import com.drametro.android.konepad.fragment.more.UDiskFragment;
import com.drametro.android.konepad.socket.UniversalSocketThread;

public class PageAloneMoreHolder {
	private Context mContext;
	private UniversalSocketThread mSocketClient;
	private Fragment thisFragment;
	private Activity mActivity;

	private RelativeLayout layout_into_my_collection, layout_into_dianshijia,layout_into_usb_playing, layout_into_cibn,
			layout_into_number_order_song, layout_into_setting, layout_into_shut_down;

	public PageAloneMoreHolder(Context context, Fragment thisFragment) {
		mContext = context;
		this.thisFragment = thisFragment;
		// The context must be an Activity, or this cast throws ClassCastException.
		mActivity = (Activity) mContext;
	}

	/**
	 * Call this before any click, with a view that holds all seven ids; a missing id leaves its
	 * field null, and the matching setOnClickListener call below then throws.
	 */
	public void InitView(View mView) {
		layout_into_my_collection = (RelativeLayout) mView
				.findViewById(R.id.layout_into_my_collection);
		layout_into_dianshijia = (RelativeLayout) mView
				.findViewById(R.id.layout_into_dianshijia);
		layout_into_usb_playing = (RelativeLayout) mView
				.findViewById(R.id.layout_into_usb_playing);
		layout_into_cibn = (RelativeLayout) mView
				.findViewById(R.id.layout_into_cibn);
		layout_into_number_order_song = (RelativeLayout) mView
				.findViewById(R.id.layout_into_number_order_song);
		layout_into_setting = (RelativeLayout) mView
				.findViewById(R.id.layout_into_setting);
		layout_into_shut_down = (RelativeLayout) mView
				.findViewById(R.id.layout_into_shut_down);
		
		// Every entry gets its own listener instance, but all of them share the switch on view id
		// in onClick.
		layout_into_my_collection.setOnClickListener(new Myonclick());
		layout_into_dianshijia.setOnClickListener(new Myonclick());
		layout_into_usb_playing.setOnClickListener(new Myonclick());
		layout_into_cibn.setOnClickListener(new Myonclick());
		layout_into_number_order_song.setOnClickListener(new Myonclick());
		layout_into_setting.setOnClickListener(new Myonclick());
		layout_into_shut_down.setOnClickListener(new Myonclick());
	}

	class Myonclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_into_my_collection://我的收藏
				CollectionFragment mCollectionFragment = new CollectionFragment();
				FragmentHolder.MusicAddToBackReplaceFragment(thisFragment,
						mCollectionFragment);
				break;
			case R.id.layout_into_dianshijia://点视加
				 // The command starts on its own thread and the activity opens right away, without
				 // waiting for the reply.
				 sendMessages(20000,OpenDianshijia());
				 Intent todianshijia=new Intent(mContext,DianShiJiaActivity.class);  
			     mContext.startActivity(todianshijia);
				break;
			case R.id.layout_into_usb_playing://U盘点歌
				UDiskFragment mUDiskFragment = new UDiskFragment();
				FragmentHolder.MusicAddToBackReplaceFragment(thisFragment,
						mUDiskFragment);
				break;
			case R.id.layout_into_cibn:
				 // Uses the same opcode 20000 as the entry above, and only the command suffix
				 // differs; the same DianShiJiaActivity is opened.
				 sendMessages(20000,OpenCIBN());
				 Intent tocibn=new Intent(mContext,DianShiJiaActivity.class);  
			     mContext.startActivity(tocibn);
				break;
			case R.id.layout_into_number_order_song://编号点歌
				// Only the constructor runs here; the reference is not kept.
				DialogNumberOrderHolder mDialogNumberOrderHolder = new DialogNumberOrderHolder(
						mContext, thisFragment);
				break;
			case R.id.layout_into_setting:// 设置
				// 开启了设置密码时先输入密码
				if (AboutPreferences.getBooleanPreference("pwdSetState")) {
					// With the password preference on, the break skips the fragment push below and
					// SetPassWordHolder is constructed with mode 2 instead.
					new SetPassWordHolder(mContext, thisFragment, 2);
					break;
				}
				AloneSettingFragment mAloneSettingFragment = new AloneSettingFragment();
				FragmentHolder.MusicAddToBackReplaceFragment(thisFragment,
						mAloneSettingFragment);
				break;
			case R.id.layout_into_shut_down://关机
				// As with the number-order entry, only the constructor runs.
				ShutdownHolder mShutdownHolder = new ShutdownHolder(mContext);
				break;
			}
		}
	}

	private void sendMessages(int opcode, String msg) {
		// Each call starts a new thread bound to operateMusicControlHandler, and mSocketClient
		// keeps only the latest one.
		mSocketClient = new UniversalSocketThread(operateMusicControlHandler,opcode,msg,true,false);
		mSocketClient.start();
	}
	private String OpenDianshijia(){
		return AppConfig.MD5+ "DSJ_";
	}
	private String OpenCIBN(){
		return AppConfig.MD5+ "CIBN_";
	}
	// 操作音乐相关
		private Handler operateMusicControlHandler = new Handler() {
			// This handler is created when the holder is constructed, so construction must happen
			// on a thread with a Looper.
			@Override
			public void handleMessage(Message msg) {
				int what = msg.what;
				// String.valueOf turns a null obj into the text "null" rather than throwing, so
				// the contains check below never fails on null.
				String result = String.valueOf(msg.obj);
				switch (msg.what) {
				case -20000:
				if (result.contains("OK")) {
					
				} else {
					
				}
				break;
				}
			}
		};
}
