/*
 * Applies either the SD-card skin or the bundled images to the four buttons of the more module,
 * and draws reflections under the captured layouts. The constructor reads the reflection height
 * and registers the skin receiver, and onDestroy unregisters it. InitView finds the buttons and
 * applies the stored skin mode. Every skin change then calls setReflectThread, whose worker thread
 * waits and posts to mHandler, which runs setReflectView on the handler's thread. Layouts and
 * reflection views are looked up inside setReflectView on each pass rather than cached by
 * InitView.
 */
package com.drametro.android.konepad.skin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.holder.ImageLoaderHolder;
import com.drametro.android.konepad.util.ImageReflect;
import com.drametro.android.konepad.util.ToolUtil;

/**
 *    更多模块
 */
public class MoreSkinHolder {
	private Context mContext;
	
	private ImageView imgbtn_relay;
	private ImageView imgbtn_wine;
	private ImageView imgbtn_feedback;
	private ImageView imgbtn_more_setting;
	/**
	 * Assigned only in setReflectView, so these stay null until the first reflection pass.
	 */
	private RelativeLayout layout_more_relay;
	private RelativeLayout layout_more_wine;
	private RelativeLayout layout_more_feedback;
	private RelativeLayout layout_more_setting;
	
	/**
	 * Filled with reflected bitmaps by setReflectView; the reflection views are found afresh on
	 * every pass.
	 */
	private ImageView img_more_relay_reflection;
	private ImageView img_more_wine_reflection;
	private ImageView img_more_feedback_reflection;
	
	private View mView;
	/**
	 * Pixel height from view_reflection_height, truncated by the int cast and passed to every
	 * reflection.
	 */
	private int reflectedImageHeight;
	
	private boolean ispeelerSkin;
	private SkinBroadcastReceiver mSkinBroadcastReceiver;
	private ImageLoaderHolder mImageLoaderHolder;
	
	private String TAG= "MoreSkinHolder"; 
	public MoreSkinHolder(Context context,Fragment thisFragment){
		mContext = context;
		 reflectedImageHeight = (int) thisFragment.getResources()
				.getDimension(R.dimen.view_reflection_height);
		mImageLoaderHolder = ImageLoaderHolder.create();
		initBroadcastReceiver();
	}
	
	/**
	 * Keeps the root view for the later lookups in setReflectView, so InitView must run before the
	 * first reflection message arrives.
	 */
	public void InitView(View view){
		mView = view;
		imgbtn_relay = (ImageView)mView.findViewById(R.id.imgbtn_relay);
		imgbtn_wine = (ImageView)mView.findViewById(R.id.imgbtn_wine);
		imgbtn_feedback = (ImageView)mView.findViewById(R.id.imgbtn_feedback);
		imgbtn_more_setting = (ImageView)mView.findViewById(R.id.imgbtn_more_setting);
		
		// With the SD-card skin on, buttons load from skin_path before the reflection is
		// scheduled. Otherwise only the reflection runs, over whatever images the layout supplies.
		ispeelerSkin = AboutPreferences.getBooleanPreference("is_peeler_skin");
		if(ispeelerSkin){
			SDcardSkin();
			setReflectThread();
		}else{			
			setReflectThread();
		}
	}

	/**
	 *    使用sd卡本地的皮肤
	 */
	private void SDcardSkin(){

		//转发
		String relayePath = AboutPreferences.getStringPreference("skin_path") + "img_more_relay.png";
		// skin_path and the file name are joined with nothing between them, so the stored path
		// must end in a separator.
		mImageLoaderHolder.displayFromSDCard(relayePath, imgbtn_relay);
		//酒水
		String winePath = AboutPreferences.getStringPreference("skin_path") + "img_more_wine.png";
		mImageLoaderHolder.displayFromSDCard(winePath, imgbtn_wine);
		//反馈
		String feedbackPath = AboutPreferences.getStringPreference("skin_path") + "img_more_feedback.png";
		mImageLoaderHolder.displayFromSDCard(feedbackPath, imgbtn_feedback);
		//设置
		String settingPath = AboutPreferences.getStringPreference("skin_path") + "img_more_setting.png";
		mImageLoaderHolder.displayFromSDCard(settingPath, imgbtn_more_setting);
	}
	/**
	 *    初始化默认皮肤 
	 */
	private void DefaultInitView(){
		//转发
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_more_relay, imgbtn_relay);
		//酒水
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_more_wine, imgbtn_wine);
		//反馈
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_more_feedback, imgbtn_feedback);
		//设置
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_more_setting, imgbtn_more_setting);
	}
	
	/**
	 * Bound to the looper of the constructing thread, which keeps view work off the delay thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			
				// Other what values fall to default and are ignored.
				case HandleWhatConfig.HANDLE_WHAT_MORE_SKIN_DAOYING:
					setReflectView();
					break;
					
				default:
					break;
			}
			
		}
	};
	/**
	 * Each call starts its own thread, so repeated skin changes each trigger a separate full pass.
	 */
	private void setReflectThread(){
		// 延迟后通知主线程生成倒影
		Thread viewThread = new Thread(new Runnable() {
			public void run() {

				try {
					// An interrupt only prints the trace; the message is still posted early.
					Thread.sleep(240);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				Message msg = new Message();
				msg.what=HandleWhatConfig.HANDLE_WHAT_MORE_SKIN_DAOYING;
				mHandler.sendMessage(msg);
				
			}
		});

		viewThread.start();	
	}
	/**
	 * Looks up the layouts and reflection targets from mView on every call, so it depends on
	 * InitView having stored the root view.
	 */
	private void setReflectView(){
		layout_more_relay = (RelativeLayout)mView.findViewById(R.id.layout_more_relay);
		layout_more_wine = (RelativeLayout)mView.findViewById(R.id.layout_more_wine);
		layout_more_feedback = (RelativeLayout)mView.findViewById(R.id.layout_more_feedback);
		layout_more_setting = (RelativeLayout)mView.findViewById(R.id.layout_more_setting);
		
		
		img_more_relay_reflection = (ImageView) mView.findViewById(R.id.img_more_relay_reflection);
		img_more_wine_reflection = (ImageView) mView.findViewById(R.id.img_more_wine_reflection);
		img_more_feedback_reflection = (ImageView) mView.findViewById(R.id.img_more_feedback_reflection);
		
		// Each capture renders a laid-out view to a bitmap and reflects reflectedImageHeight
		// pixels of it with offset 0.
		Bitmap relayOrg = ToolUtil.convertViewToBitmap(layout_more_relay);
		Bitmap relay = ImageReflect.createCutReflectedImage(relayOrg,
				reflectedImageHeight, 0);
		Drawable relaydrawable = new BitmapDrawable(null, relay);
		Bitmap wineOrg = ToolUtil.convertViewToBitmap(layout_more_wine);
		Bitmap wine = ImageReflect.createCutReflectedImage(wineOrg,
				reflectedImageHeight, 0);
		Drawable winedrawable = new BitmapDrawable(null, wine);
		Bitmap feedbackOrg = ToolUtil.convertViewToBitmap(layout_more_setting);
		Bitmap feedback = ImageReflect.createCutReflectedImage(feedbackOrg,
				reflectedImageHeight, 0);
		Drawable feedbackdrawable = new BitmapDrawable(null, feedback);
		
		// The drawables are assigned only after all three are built, so the reflections update
		// together.
		img_more_relay_reflection.setImageDrawable(relaydrawable);
		img_more_wine_reflection.setImageDrawable(winedrawable);
		img_more_feedback_reflection.setImageDrawable(feedbackdrawable);

	}
	/**
	 * 注册换肤广播
	 */
	private void initBroadcastReceiver(){
		// One receiver for both actions, kept in a field so that onDestroy can unregister this
		// same instance.
		mSkinBroadcastReceiver = new SkinBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broadcaset_action_change_skin");
		intentFilter.addAction("broadcaset_action_default_skin");

		mContext.registerReceiver(mSkinBroadcastReceiver, intentFilter);
	}
	/**
	 * The receiver registered in the constructor stays active until this runs; a repeated call
	 * makes Android throw IllegalArgumentException.
	 */
	public void onDestroy(){
		mContext.unregisterReceiver(mSkinBroadcastReceiver);
	}
	private class SkinBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// change_skin loads from the SD card and default_skin restores the bundled images.
			// Both rebuild the reflections so they match the new buttons; unknown actions do
			// nothing.
			if("broadcaset_action_change_skin".equals(action)){
				SDcardSkin();
				setReflectThread();
			}else if("broadcaset_action_default_skin".equals(action)){
				DefaultInitView();
				setReflectThread();
			}
		}
		
	}
}
