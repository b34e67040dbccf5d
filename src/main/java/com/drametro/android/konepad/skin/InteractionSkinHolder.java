/*
 * Applies either an SD-card skin or the bundled default images to five interaction-module images,
 * then draws mirror reflections under the tiles. The constructor registers a receiver for the two
 * skin actions, and onDestroy unregisters it through the same context. InitView looks up every
 * view and applies the stored skin choice; the skin methods and the reflection step all work on
 * the views it caches. Each skin change ends in setReflectThread, whose worker thread waits and
 * then posts to mHandler, and the handler runs setReflectView to snapshot the tiles and set the
 * reflected bitmaps.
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
 *    互动模块皮肤
 */
public class InteractionSkinHolder {
	/**
	 * Context used both to register and to unregister the skin receiver, so onDestroy reaches the
	 * same context that registration used.
	 */
	private Context mContext;
	
	private ImageView imgview_k_song;
	private ImageView imgview_huya_zhibo;
	private ImageView imgview_hudong_youxi;
	private ImageView imgbtn_more_hudong_kone;
	private ImageView img_k_frend;

	private RelativeLayout layout_interaction_K_song;
	private RelativeLayout layout_interaction_huyazhibo;
	private RelativeLayout layout_interaction_hudong_youxi;
	
	/**
	 * Targets for the reflected bitmaps built from the three layouts and from img_k_frend.
	 */
	private ImageView img_interaction_K_song_reflect;
	private ImageView img_interaction_huyazhibo_reflect;
	private ImageView img_interaction_hudong_youxi_reflect;
	private ImageView img_interaction_k_frend_reflect;
	
	
	private View mView;
	/**
	 * Reflection height in pixels, shared by all four tiles.
	 */
	private int reflectedImageHeight;
	
	/**
	 * Copy of the is_peeler_skin preference, read again on each InitView.
	 */
	private boolean ispeelerSkin;
	private SkinBroadcastReceiver mSkinBroadcastReceiver;
	private ImageLoaderHolder mImageLoaderHolder;
	
	private String TAG= "MusicSkinHolder"; 
	public InteractionSkinHolder(Context context,Fragment thisFragment){
		mContext = context;
		 // getDimension returns a float in pixels and the cast truncates it, e.g. 40.8 becomes 40.
		 reflectedImageHeight = (int) thisFragment.getResources()
				.getDimension(R.dimen.view_reflection_height);
		mImageLoaderHolder = ImageLoaderHolder.create();
		// The receiver is live from construction until onDestroy, which includes the time before
		// InitView has found the views.
		initBroadcastReceiver();
	}
	
	public void InitView(View view){
		mView = view;
		imgview_k_song = (ImageView)mView.findViewById(R.id.imgview_k_song);
		imgview_huya_zhibo = (ImageView)mView.findViewById(R.id.imgview_huya_zhibo);
		imgview_hudong_youxi = (ImageView)mView.findViewById(R.id.imgview_hudong_youxi);
		imgbtn_more_hudong_kone = (ImageView)mView.findViewById(R.id.imgbtn_more_hudong_kone);
		img_k_frend = (ImageView)mView.findViewById(R.id.img_k_frend);
		
		layout_interaction_K_song = (RelativeLayout)mView.findViewById(R.id.layout_interaction_K_song);
		layout_interaction_huyazhibo = (RelativeLayout)mView.findViewById(R.id.layout_interaction_huyazhibo);
		layout_interaction_hudong_youxi = (RelativeLayout)mView.findViewById(R.id.layout_interaction_hudong_youxi);
		
		img_interaction_K_song_reflect = (ImageView) mView.findViewById(R.id.img_interaction_K_song_reflect);
		img_interaction_huyazhibo_reflect = (ImageView) mView.findViewById(R.id.img_interaction_huyazhibo_reflect);
		img_interaction_hudong_youxi_reflect = (ImageView) mView.findViewById(R.id.img_interaction_hudong_youxi_reflect);
		img_interaction_k_frend_reflect = (ImageView) mView.findViewById(R.id.img_interaction_k_frend_reflect);
		
		// With the SD-card skin on, images load from skin_path before the reflection is scheduled.
		// Otherwise only the reflection is scheduled, and the images keep whatever the layout
		// gives them.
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

		// Each path is the skin_path preference with a file name appended directly, so the stored
		// path must end in a separator; e.g. "/sdcard/skin/" gives "/sdcard/skin/img_k_song.png".
		String k_songPath = AboutPreferences.getStringPreference("skin_path") + "img_k_song.png";
		mImageLoaderHolder.displayFromSDCard(k_songPath, imgview_k_song);
		String classificationPath = AboutPreferences.getStringPreference("skin_path") + "img_huya_zhibo.png";
		mImageLoaderHolder.displayFromSDCard(classificationPath, imgview_huya_zhibo);
		String youxinPath = AboutPreferences.getStringPreference("skin_path") + "img_hudong_youxi.png";
		mImageLoaderHolder.displayFromSDCard(youxinPath, imgview_hudong_youxi);
		String toplistPath = AboutPreferences.getStringPreference("skin_path") + "img_more_hudong_kone.png";
		mImageLoaderHolder.displayFromSDCard(toplistPath, imgbtn_more_hudong_kone);
		String newsongPath = AboutPreferences.getStringPreference("skin_path") + "img_more_hudong_frend.png";
		mImageLoaderHolder.displayFromSDCard(newsongPath, img_k_frend);
	}
	/**
	 *    初始化默认皮肤
	 */
	private void DefaultInitView(){
		// Fills the same five images as SDcardSkin, using bundled drawables, so either method
		// replaces the other's result.
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_k_song, imgview_k_song);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_huya_zhibo, imgview_huya_zhibo);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_hudong_youxi, imgview_hudong_youxi);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_more_hudong_kone, imgbtn_more_hudong_kone);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_more_hudong_frend, img_k_frend);
	}
	
	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs this
	 * holder, so setReflectView runs there rather than on the worker thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			// Only the interaction reflection code triggers work; any other what value is ignored.
			switch (msg.what) {
			
				case HandleWhatConfig.HANDLE_WHAT_INTERACTION_SKIN_DAOYING:
					setReflectView();
					break;
					
				default:
					break;
			}
			
		}
	};
	/**
	 * Each call starts a new thread, so two quick skin changes schedule two full reflection
	 * passes.
	 */
	private void setReflectThread(){
		// 延迟后通知主线程生成倒影
		Thread viewThread = new Thread(new Runnable() {
			public void run() {

				try {
					// If the sleep is interrupted, only the stack trace is printed and the message
					// is still sent, without the full delay.
					Thread.sleep(240);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				Message msg = new Message();
				msg.what=HandleWhatConfig.HANDLE_WHAT_INTERACTION_SKIN_DAOYING;
				mHandler.sendMessage(msg);
				
			}
		});

		viewThread.start();	
	}
	/**
	 * Renders each tile to a bitmap, has ImageReflect build a reflection reflectedImageHeight
	 * tall, and wraps the result in a BitmapDrawable for the matching reflection view.
	 */
	private void setReflectView(){
		// All four tiles use an offset of 0: the first three through this variable and the friend
		// tile through a literal.
		int offset = 0;
		
		Bitmap K_songOrg = ToolUtil.convertViewToBitmap(layout_interaction_K_song);
		Bitmap K_song = ImageReflect.createCutReflectedImage(K_songOrg,
				reflectedImageHeight, offset);
		Drawable K_songdrawable = new BitmapDrawable(null, K_song);
		
		Bitmap huyazhiboOrg = ToolUtil.convertViewToBitmap(layout_interaction_huyazhibo);
		Bitmap huyazhibo = ImageReflect.createCutReflectedImage(huyazhiboOrg,
				reflectedImageHeight, offset);
		Drawable huyazhibodrawable = new BitmapDrawable(null, huyazhibo);
		
		Bitmap hudong_youxiOrg = ToolUtil.convertViewToBitmap(layout_interaction_hudong_youxi);
		Bitmap hudong_youxi = ImageReflect.createCutReflectedImage(hudong_youxiOrg,
				reflectedImageHeight, offset);
		Drawable hudong_youxidrawable = new BitmapDrawable(null, hudong_youxi);
		
		// This one tile is captured from the ImageView itself rather than from a surrounding
		// layout.
		Bitmap k_frendOrg = ToolUtil.convertViewToBitmap(img_k_frend);
		Bitmap k_frend = ImageReflect.createCutReflectedImage(k_frendOrg,
				reflectedImageHeight, 0);
		Drawable k_frenddrawable = new BitmapDrawable(null, k_frend);
		
		// All four drawables are built before any is set, so the reflection views change together
		// in one pass.
		img_interaction_K_song_reflect.setImageDrawable(K_songdrawable);
		img_interaction_huyazhibo_reflect.setImageDrawable(huyazhibodrawable);
		img_interaction_hudong_youxi_reflect.setImageDrawable(hudong_youxidrawable);
		img_interaction_k_frend_reflect.setImageDrawable(k_frenddrawable);

	}
	/**
	 * 注册换肤广播
	 */
	private void initBroadcastReceiver(){
		// One receiver instance serves both actions. It is kept in a field so that onDestroy
		// unregisters this exact object.
		mSkinBroadcastReceiver = new SkinBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broadcaset_action_change_skin");
		intentFilter.addAction("broadcaset_action_default_skin");

		mContext.registerReceiver(mSkinBroadcastReceiver, intentFilter);
	}
	/**
	 * Android throws IllegalArgumentException when a receiver that is not registered is
	 * unregistered, so a second call would fail.
	 */
	public void onDestroy(){
		mContext.unregisterReceiver(mSkinBroadcastReceiver);
	}
	/**
	 * A receiver registered without a Handler gets onReceive on the main thread, which is where
	 * the view updates below run.
	 */
	private class SkinBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// change_skin reloads from the SD card and default_skin restores the bundled images.
			// Both then rebuild the reflections, because the captured tiles would otherwise still
			// show the earlier skin; other actions are ignored.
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
