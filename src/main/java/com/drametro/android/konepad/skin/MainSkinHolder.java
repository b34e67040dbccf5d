/*
 * Keeps one full-screen background image in line with the current page type and skin mode.
 * mMainType picks one of four backgrounds, 701 to 704, and both SDcardSkin and DefaultInitView
 * switch on it. The constructor draws the background at once and registers the skin receiver,
 * which onDestroy unregisters. setMainTypeValue and skin broadcasts re-run the same selection, so
 * the background follows both page changes and skin changes.
 */
package com.drametro.android.konepad.skin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.holder.ImageLoaderHolder;

/**
 *    主界面背景皮肤
 */
public class MainSkinHolder {

	private ImageView imgbg_app_all_bg;
	/**
	 * Starts at 701, so the main background shows until setMainTypeValue changes it.
	 */
	private int mMainType = 701;
	private Context mContext;
	private boolean ispeelerSkin;
	private SkinBroadcastReceiver mSkinBroadcastReceiver;
	private ImageLoaderHolder mImageLoaderHolder;
	/**
	 * Unlike the fragment holders, this one needs no InitView: the background view is found in the
	 * constructor, before the receiver exists.
	 */
	private String TAG= "MainSkinHolder"; 
	public MainSkinHolder(Context context,Activity mactivity){
		mContext = context;
		mImageLoaderHolder = ImageLoaderHolder.create();
		imgbg_app_all_bg = (ImageView)mactivity.findViewById(R.id.imgbg_app_all_bg);
		ispeelerSkin = AboutPreferences.getBooleanPreference("is_peeler_skin");
		if(ispeelerSkin){
			SDcardSkin(mMainType);
		}else{			
			DefaultInitView(mMainType);
		}
		initBroadcastReceiver();
	}

	/**
	 * 注册换肤广播
	 */
	private void initBroadcastReceiver(){
		mSkinBroadcastReceiver = new SkinBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broadcaset_action_change_skin");
		intentFilter.addAction("broadcaset_action_default_skin");

		mContext.registerReceiver(mSkinBroadcastReceiver, intentFilter);
	}
	/**
	 *    使用sd卡本地的皮肤
	 */
	private void SDcardSkin(int mainpage){
		// The path stays empty for an unknown type, e.g. 705 matches no case, so the check below
		// skips loading and the current background stays.
		String songnamePath = "";
		switch(mainpage){
		case 701:
			songnamePath = AboutPreferences.getStringPreference("skin_path") + "img_app_main_bg.png";
			break;
		case 702:
			songnamePath = AboutPreferences.getStringPreference("skin_path") + "img_app_main_movie_bg.png";
			break;
		case 703:
			songnamePath = AboutPreferences.getStringPreference("skin_path") + "img_app_hudong_bg.png";
			break;
		case 704:
			songnamePath = AboutPreferences.getStringPreference("skin_path") + "img_app_gengduo_bg.png";
			break;
		
		}
		if(!"".equals(songnamePath)){
			mImageLoaderHolder.displayFromSDCard(songnamePath, imgbg_app_all_bg);
		}
	}
	/**
	 *    初始化默认皮肤
	 */
	private void DefaultInitView(int mainpage){
		// With no default case, an unknown page type leaves the image untouched.
		switch(mainpage){
		case 701:
			mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_app_main_bg, imgbg_app_all_bg);
			break;
		case 702:
			mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_app_main_movie_bg, imgbg_app_all_bg);
			break;
		case 703:
			mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_app_hudong_bg, imgbg_app_all_bg);
			break;
		case 704:
			mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_app_gengduo_bg, imgbg_app_all_bg);
			break;
		}
	}
	/**
	 *    设置页面类型并刷新背景
	 */
	public void setMainTypeValue(int maintype){
		mMainType = maintype;
		// The preference is re-read on every call, so a page switch follows the current skin mode
		// even if no broadcast was received.
		ispeelerSkin = AboutPreferences.getBooleanPreference("is_peeler_skin");
		if(ispeelerSkin){
			SDcardSkin(mMainType);
		}else{			
			DefaultInitView(mMainType);
		}
	}
	public void onDestroy(){
		mContext.unregisterReceiver(mSkinBroadcastReceiver);
	}
	private class SkinBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// Broadcasts reuse the stored mMainType, so the refreshed background matches the page
			// last set.
			if("broadcaset_action_change_skin".equals(action)){
				SDcardSkin(mMainType);
			}else if("broadcaset_action_default_skin".equals(action)){
				DefaultInitView(mMainType);
			}
		}
		
	}
}
