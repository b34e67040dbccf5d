/*
 * Sets nine ImageViews either from files in a skin directory or from drawable resources, then
 * builds images from five source views and places them in five reflection ImageViews. The
 * constructor registers a receiver for two skin actions, so InitView must fill the view fields
 * before any such broadcast is handled, and onDestroy must later unregister it. Each image change,
 * from InitView or from a broadcast, ends in setReflectThread. Its worker thread waits 300 ms and
 * then messages mHandler, whose handleMessage runs setReflectView on the handler's thread to
 * render the source views and set the results.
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

public class MovieSkinHolder {
	private String TAG = "MusicSkinHolder";
	private View mView;
	private ImageView img_movie_xinpiansudi;
	private ImageView img_movie_bendian_dianjibang;
	private ImageView img_movie_douban_pingfenbang;
	
	private ImageView imgbtn_science_fiction_film;
	private ImageView imgbtn_love_story;
	private ImageView imgbtn_action_movie;
	private ImageView imgbtn_comedy;
	private ImageView imgbtn_horror;
	private ImageView imgbtn_3d_movie;
	
	private RelativeLayout layout_into_movie_xinpiansudi;
	private RelativeLayout layout_into_moive_bendian_dianjibang;
	private RelativeLayout layout_into_movie_douban_pingfenbang;
	
	private ImageView img_movie_xinpiansudi_reflection;
	private ImageView img_moive_bendian_dianjibang_reflection;
	private ImageView img_movie_douban_pingfenbang_reflection;
	private ImageView img_movie_horror_reflection;
	private ImageView img_movie_3D_reflection;
	
	private ImageLoaderHolder mImageLoaderHolder;
	private boolean ispeelerSkin;
	private int reflectedImageHeight;
	private int reflectCutOffset = 0;
	private Context mContext;
	private SkinBroadcastReceiver mSkinBroadcastReceiver;

	/**
	 * Created in a field initializer with no Looper argument, so the handler is bound to the
	 * looper of the thread that constructs the holder, and setReflectView runs there rather than
	 * on the sleeping worker thread. Only the movie reflection id is acted on; any other what
	 * value is ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {//自动处理UI线程接收到的消息
			switch (msg.what) {
			case HandleWhatConfig.HANDLE_WHAT_MOVIE_SKIN_DAOYING: // message id sent by setReflectThread
				setReflectView();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The reflection height is read once from a dimension resource and cast to int, so a
	 * fractional pixel value is truncated. The receiver is registered here, before InitView has
	 * looked up any view.
	 */
	public MovieSkinHolder(Context context,Fragment thisFragment) {
		mContext = context;
		reflectedImageHeight = (int) thisFragment.getResources().getDimension(R.dimen.view_reflection_height);
		mImageLoaderHolder = ImageLoaderHolder.create();
		initBroadcastReceiver();
	}

	/**
	 * Must receive the root view whose layout holds every id below, because SDcardSkin,
	 * DefaultInitView and setReflectView all use the fields filled here.
	 */
	public void InitView(View view) {
		mView = view;
		img_movie_xinpiansudi = (ImageView) mView.findViewById(R.id.img_movie_xinpiansudi);
		img_movie_bendian_dianjibang = (ImageView) mView.findViewById(R.id.img_movie_bendian_dianjibang);
		img_movie_douban_pingfenbang = (ImageView) mView.findViewById(R.id.img_movie_douban_pingfenbang);
		imgbtn_science_fiction_film = (ImageView) mView.findViewById(R.id.imgbtn_science_fiction_film);
		imgbtn_love_story = (ImageView) mView.findViewById(R.id.imgbtn_love_story);
		imgbtn_action_movie = (ImageView) mView.findViewById(R.id.imgbtn_action_movie);
		imgbtn_comedy = (ImageView) mView.findViewById(R.id.imgbtn_comedy);
		layout_into_movie_xinpiansudi = (RelativeLayout) mView.findViewById(R.id.layout_into_movie_xinpiansudi);
		layout_into_moive_bendian_dianjibang = (RelativeLayout) mView.findViewById(R.id.layout_into_moive_bendian_dianjibang);
		layout_into_movie_douban_pingfenbang = (RelativeLayout) mView.findViewById(R.id.layout_into_movie_douban_pingfenbang);
		imgbtn_horror = (ImageView) mView.findViewById(R.id.imgbtn_horror);
		imgbtn_3d_movie = (ImageView) mView.findViewById(R.id.imgbtn_3d_movie);
		img_movie_xinpiansudi_reflection = (ImageView) mView.findViewById(R.id.img_movie_xinpiansudi_reflection);
		img_moive_bendian_dianjibang_reflection = (ImageView) mView.findViewById(R.id.img_moive_bendian_dianjibang_reflection);
		img_movie_douban_pingfenbang_reflection = (ImageView) mView.findViewById(R.id.img_movie_douban_pingfenbang_reflection);
		img_movie_horror_reflection = (ImageView) mView.findViewById(R.id.img_movie_horror_reflection);
		img_movie_3D_reflection = (ImageView) mView.findViewById(R.id.img_movie_3D_reflection);
		ispeelerSkin = AboutPreferences.getBooleanPreference("is_peeler_skin");

		// The flag decides only whether skin files are loaded now; both branches schedule the
		// reflections. With the flag false no image is set here, so the views keep whatever they
		// already show and the reflections are built from that.
		if (ispeelerSkin) {
			SDcardSkin();
			setReflectThread();
		} else {
			setReflectThread();
		}
	}

	/**
	 * Each file name is appended directly to the skin_path preference with no separator added, so
	 * the stored path must already end with one for the names to resolve inside that directory.
	 * The preference is read again for each of the nine images.
	 */
	private void SDcardSkin() {
		String xinpiansudiPath = AboutPreferences.getStringPreference("skin_path") + "imgbrk_xinpian_sudi.png";
		mImageLoaderHolder.displayFromSDCard(xinpiansudiPath, img_movie_xinpiansudi);
		String dianjibangPath = AboutPreferences.getStringPreference("skin_path") + "imgbrk_bendian_dijibang.png";
		mImageLoaderHolder.displayFromSDCard(dianjibangPath, img_movie_bendian_dianjibang);
		String pingfenbangPath = AboutPreferences.getStringPreference("skin_path") + "imgbrk_douban_pingfen.png";
		mImageLoaderHolder.displayFromSDCard(pingfenbangPath, img_movie_douban_pingfenbang);
		
		String fictionPath = AboutPreferences.getStringPreference("skin_path") + "bg_movie_science_fiction_film.png";
		mImageLoaderHolder.displayFromSDCard(fictionPath, imgbtn_science_fiction_film);
		String storyPath = AboutPreferences.getStringPreference("skin_path") + "bg_movie_love_story.png";
		mImageLoaderHolder.displayFromSDCard(storyPath, imgbtn_love_story);
		String actionPath = AboutPreferences.getStringPreference("skin_path") + "bg_movie_action_movie.png";
		mImageLoaderHolder.displayFromSDCard(actionPath, imgbtn_action_movie );
		String comedyPath = AboutPreferences.getStringPreference("skin_path") + "bg_movie_comedy.png";
		mImageLoaderHolder.displayFromSDCard(comedyPath, imgbtn_comedy);
		String horrorPath = AboutPreferences.getStringPreference("skin_path") + "bg_movie_horror.png";
		mImageLoaderHolder.displayFromSDCard(horrorPath, imgbtn_horror);		
		String threeDPath = AboutPreferences.getStringPreference("skin_path") + "bg_movie_3d_movie.png";
		mImageLoaderHolder.displayFromSDCard(threeDPath, imgbtn_3d_movie);
	}

	
	/**
	 * Handles the default-skin broadcast and mirrors SDcardSkin: the same nine views get drawables
	 * with matching names instead of skin files. A view added to one method needs adding to the
	 * other so that both skins cover it.
	 */
	private void DefaultInitView() {
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.imgbrk_xinpian_sudi, img_movie_xinpiansudi);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.imgbrk_bendian_dijibang, img_movie_bendian_dianjibang);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.imgbrk_douban_pingfen, img_movie_douban_pingfenbang);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.bg_movie_science_fiction_film, imgbtn_science_fiction_film);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.bg_movie_love_story, imgbtn_love_story);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.bg_movie_action_movie, imgbtn_action_movie );
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.bg_movie_comedy, imgbtn_comedy);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.bg_movie_horror, imgbtn_horror);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.bg_movie_3d_movie, imgbtn_3d_movie);
	}

	/**
	 * Each call starts a new thread, so several quick broadcasts queue one message each. The
	 * reflections are then rebuilt once per message, and the last rebuild decides what stays on
	 * screen.
	 */
	private void setReflectThread() {
		Thread viewThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The capture happens at least 300 ms after this call, so it renders whatever
					// the views hold at that moment; a later change to a source view is not
					// reflected until the next call.
					Thread.sleep(300);
				} catch (InterruptedException e) {
					// An interrupt only shortens the wait; the message is still sent and the
					// reflections are still rebuilt.
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.what = HandleWhatConfig.HANDLE_WHAT_MOVIE_SKIN_DAOYING;
				mHandler.sendMessage(msg);
			}
		});
		viewThread.start();
	}
	
	/**
	 * For each of five sources, ToolUtil.convertViewToBitmap renders the view, and
	 * ImageReflect.createCutReflectedImage receives that bitmap with reflectedImageHeight and
	 * reflectCutOffset. reflectCutOffset is 0, since nothing shown changes it. Each result is
	 * wrapped in a BitmapDrawable. Three sources are whole RelativeLayouts, while the horror and
	 * 3D sources are the image buttons themselves.
	 */
	private void setReflectView() {
		Bitmap xinpiansudiOrg = ToolUtil.convertViewToBitmap(layout_into_movie_xinpiansudi);
		Bitmap xinpiansudi = ImageReflect.createCutReflectedImage(xinpiansudiOrg,
				reflectedImageHeight, reflectCutOffset);
		Drawable xinpiansudidrawable = new BitmapDrawable(null, xinpiansudi);
		
		
		Bitmap bendianOrg = ToolUtil.convertViewToBitmap(layout_into_moive_bendian_dianjibang);
		Bitmap bendian = ImageReflect.createCutReflectedImage(bendianOrg,
				reflectedImageHeight, reflectCutOffset);
		Drawable bendiandrawable = new BitmapDrawable(null, bendian);
		
		Bitmap doubanOrg = ToolUtil.convertViewToBitmap(layout_into_movie_douban_pingfenbang);
		Bitmap douban = ImageReflect.createCutReflectedImage(doubanOrg,
				reflectedImageHeight, reflectCutOffset);
		Drawable doubandrawable = new BitmapDrawable(null, douban);
		
		Bitmap horrorOrg = ToolUtil.convertViewToBitmap(imgbtn_horror);
		Bitmap horror = ImageReflect.createCutReflectedImage(horrorOrg,
				reflectedImageHeight, reflectCutOffset);
		Drawable horrordrawable = new BitmapDrawable(null, horror);
		
		Bitmap threeDOrg = ToolUtil.convertViewToBitmap(imgbtn_3d_movie);
		Bitmap threeD = ImageReflect.createCutReflectedImage(threeDOrg,
				reflectedImageHeight, reflectCutOffset);
		Drawable threeDdrawable = new BitmapDrawable(null, threeD);
		
		// Every drawable is built before any reflection view is updated, so all five change
		// together within this one handler call.
		img_movie_xinpiansudi_reflection.setImageDrawable(xinpiansudidrawable);
		img_moive_bendian_dianjibang_reflection.setImageDrawable(bendiandrawable);
		img_movie_douban_pingfenbang_reflection.setImageDrawable(doubandrawable);
		img_movie_horror_reflection.setImageDrawable(horrordrawable);
		img_movie_3D_reflection.setImageDrawable(threeDdrawable);
	}
	
	/**
	 * The two action strings must match the ones the senders broadcast exactly. The receiver is
	 * registered on the constructor's context, which onDestroy uses to unregister it.
	 */
	private void initBroadcastReceiver(){
		mSkinBroadcastReceiver = new SkinBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broadcaset_action_change_skin");
		intentFilter.addAction("broadcaset_action_default_skin");
		mContext.registerReceiver(mSkinBroadcastReceiver, intentFilter);

	}	
	
	/**
	 * Unregistering a receiver that is not registered throws IllegalArgumentException, so this
	 * must run exactly once per holder.
	 */
	public void onDestroy(){
		mContext.unregisterReceiver(mSkinBroadcastReceiver);
	}
	
	/**
	 * Registered without a scheduler Handler, so onReceive runs on the main thread, where the
	 * views may be changed. A change-skin broadcast reloads the nine images from skin files and a
	 * default-skin broadcast reloads them from drawables. In both cases the reflections are
	 * rebuilt about 300 ms later.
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
