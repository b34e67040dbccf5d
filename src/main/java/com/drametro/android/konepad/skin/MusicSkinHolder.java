/*
 * Sets five ImageViews either from files in a skin directory or from drawable resources, then
 * renders two layouts and places the results in two reflection ImageViews. The constructor
 * registers a receiver for two skin actions, so InitView must fill the view fields before any such
 * broadcast is handled, and onDestroy must unregister it. Each image change ends in
 * setReflectThread: a worker thread waits 300 ms and then messages mHandler, which runs
 * setReflectView on the thread that built the holder.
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

public class MusicSkinHolder {
	private String TAG = "MusicSkinHolder";
	private View mView;
	private ImageView img_music_song_name;
	private ImageView img_music_classification;
	private ImageView img_music_toplist;
	private ImageView img_music_newsong;
	private ImageView img_music_singer;
	private ImageView img_music_song_reflection;
	private ImageView img_music_singer_reflection;
	
	
	private RelativeLayout layout_into_music_newsong;
	private RelativeLayout layout_into_music_singer;
	
	private ImageLoaderHolder mImageLoaderHolder;
	private boolean ispeelerSkin;
	private Fragment thisFragment;
	private int reflectedImageHeight;
	private Context mContext;
	private SkinBroadcastReceiver mSkinBroadcastReceiver;

	/**
	 * Bound to the looper of the constructing thread because it is created with no Looper
	 * argument. Only the music reflection id triggers setReflectView, and other what values are
	 * ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {//自动处理UI线程接收到的消息
			switch (msg.what) {
			case HandleWhatConfig.HANDLE_WHAT_MUSIC_SKIN_DAOYING: // message id sent by setReflectThread
				setReflectView();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The fragment is used here to read the reflection height once, truncated to int. The receiver
	 * is registered before InitView has found any view.
	 */
	public MusicSkinHolder(Context context,Fragment thisFragment) {
		mContext = context;
		this.thisFragment = thisFragment;
		reflectedImageHeight = (int) this.thisFragment.getResources().getDimension(R.dimen.view_reflection_height);
		mImageLoaderHolder = ImageLoaderHolder.create();
		initBroadcastReceiver();

	}

	/**
	 * Must receive the root view holding every id below, since the other methods use these fields.
	 */
	public void InitView(View view) {
		mView = view;
		img_music_song_name = (ImageView) mView.findViewById(R.id.img_music_song_name);
		img_music_classification = (ImageView) mView.findViewById(R.id.img_music_classification);
		img_music_toplist = (ImageView) mView.findViewById(R.id.img_music_toplist);
		img_music_newsong = (ImageView) mView.findViewById(R.id.img_music_newsong);
		img_music_singer = (ImageView) mView.findViewById(R.id.img_music_singer);
		img_music_song_reflection = (ImageView) mView.findViewById(R.id.img_music_song_reflection);
		img_music_singer_reflection = (ImageView) mView.findViewById(R.id.img_music_singer_reflection);
		
		layout_into_music_newsong = (RelativeLayout) mView.findViewById(R.id.layout_into_music_newsong);
		layout_into_music_singer = (RelativeLayout) mView.findViewById(R.id.layout_into_music_singer);
		
		// Both branches schedule the reflections; only a true flag loads skin files first. With
		// the flag false, the views keep their current images and the reflections are built from
		// them.
		ispeelerSkin = AboutPreferences.getBooleanPreference("is_peeler_skin");
		
		if (ispeelerSkin) {
			SDcardSkin();
			setReflectThread();
		} else {
			setReflectThread();
		}

	}

	/**
	 * File names are appended to skin_path with no separator added, so the stored path must
	 * already end with one.
	 */
	private void SDcardSkin() {	
		String songnamePath = AboutPreferences.getStringPreference("skin_path") + "img_beijingtu_songname.png";
		mImageLoaderHolder.displayFromSDCard(songnamePath, img_music_song_name);
		String classificationPath = AboutPreferences.getStringPreference("skin_path") + "img_beijingtu_class.png";
		mImageLoaderHolder.displayFromSDCard(classificationPath, img_music_classification);
		String toplistPath = AboutPreferences.getStringPreference("skin_path") + "img_beijingtu_rank.png";
		mImageLoaderHolder.displayFromSDCard(toplistPath, img_music_toplist);
		String newsongPath = AboutPreferences.getStringPreference("skin_path") + "img_beijingtu_newsong.png";
		mImageLoaderHolder.displayFromSDCard(newsongPath, img_music_newsong);
		String singerPath = AboutPreferences.getStringPreference("skin_path") + "img_beijingtu_singer.png";
		mImageLoaderHolder.displayFromSDCard(singerPath, img_music_singer);
		
	}

	/**
	 * Mirrors SDcardSkin for the default-skin broadcast, using drawables with the same names on
	 * the same five views.
	 */
	private void DefaultInitView() {		
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_beijingtu_songname, img_music_song_name);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_beijingtu_class, img_music_classification);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_beijingtu_rank, img_music_toplist);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_beijingtu_newsong, img_music_newsong);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_beijingtu_singer, img_music_singer);
	}
	
	/**
	 * Each call starts its own thread and sends one message, so repeated broadcasts rebuild the
	 * reflections once per message.
	 */
	private void setReflectThread() {
		Thread viewThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					// An interrupt cuts the 300 ms wait short, but the message is still sent.
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.what = HandleWhatConfig.HANDLE_WHAT_MUSIC_SKIN_DAOYING;
				mHandler.sendMessage(msg);
			}
		});
		viewThread.start();
	}
	
	/**
	 * Each layout is rendered by ToolUtil.convertViewToBitmap and passed to
	 * ImageReflect.createCutReflectedImage with reflectedImageHeight and a fixed offset of 0. The
	 * result is wrapped in a BitmapDrawable and set on its reflection view before the next layout
	 * is rendered.
	 */
	private void setReflectView() {
		Bitmap newsongOrg = ToolUtil.convertViewToBitmap(layout_into_music_newsong);
		Bitmap song = ImageReflect.createCutReflectedImage(newsongOrg,
				reflectedImageHeight, 0);
		Drawable songdrawable = new BitmapDrawable(null, song);
		
		img_music_song_reflection.setImageDrawable(songdrawable);
		
		Bitmap singerOrg = ToolUtil.convertViewToBitmap(layout_into_music_singer);
		Bitmap singer = ImageReflect.createCutReflectedImage(singerOrg,
				reflectedImageHeight, 0);
		Drawable singerdrawable = new BitmapDrawable(null, singer);
		
		img_music_singer_reflection.setImageDrawable(singerdrawable);

	}
	
	/**
	 * The action strings must match the senders' exactly. The same context that registers the
	 * receiver here unregisters it in onDestroy.
	 */
	private void initBroadcastReceiver(){
		mSkinBroadcastReceiver = new SkinBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broadcaset_action_change_skin");
		intentFilter.addAction("broadcaset_action_default_skin");
		mContext.registerReceiver(mSkinBroadcastReceiver, intentFilter);

	}	
	
	/**
	 * Throws IllegalArgumentException if the receiver is not registered, so call it once per
	 * holder.
	 */
	public void onDestroy(){
		mContext.unregisterReceiver(mSkinBroadcastReceiver);
	}
	
	/**
	 * Runs on the main thread because it is registered without a scheduler Handler. A change-skin
	 * broadcast reloads the five images from skin files and a default-skin broadcast reloads them
	 * from drawables, then the reflections are rebuilt.
	 */
	private class SkinBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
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
