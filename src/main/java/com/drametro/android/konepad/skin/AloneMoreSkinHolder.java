/*
 * Skins the button images of one fragment's layout and draws mirrored reflections under four of
 * its button groups. The owner constructs it, which at once registers a receiver for two skin
 * actions on the given context. The owner then calls InitView with the inflated layout, and calls
 * onDestroy at the end to unregister the receiver. InitView and each broadcast load the button
 * images, either from a skin folder on storage or from drawables. They then start a short thread
 * that waits 300 ms and posts a message to mHandler, and the handler copies four layouts into
 * reflection images.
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
 * @描述 :AloneMoreFragment皮肤控制部分
 */
public class AloneMoreSkinHolder {
	private String TAG = "MusicSkinHolder";
	private Context mContext;
	/**
	 * Pixel height read from view_reflection_height; getDimension returns a float that the cast
	 * truncates, so 40.8 becomes 40.
	 */
	private int reflectedImageHeight;
	private ImageView img_my_collection, img_cibn_reflection,img_my_collection_reflection,
			img_to_number_order_song, img_cnumber_order_song_reflection,img_to_dianshijia,
			img_setting_reflection, img_to_setting, img_shut_down,
			img_to_usb_playing, img_to_cibn;
	/**
	 * These containers, not the single image views, are what get copied into reflections;
	 * setReflectView looks them up again before each copy.
	 */
	private RelativeLayout layout_into_my_collection,
			layout_into_cibn, layout_into_setting,
			layout_into_shut_down;

	private SkinBroadcastReceiver mSkinBroadcastReceiver;
	/**
	 * Set only in InitView from the is_peeler_skin preference; broadcasts choose the image source
	 * by their action instead.
	 */
	private boolean ispeelerSkin;
	private View mView;

	private ImageLoaderHolder mImageLoaderHolder;

	// 试图倒影
	private int reflectionOffset = 0;

	/**
	 * Created without a looper argument, so it is bound to the looper of the thread that
	 * constructs the holder; setReflectView touches views, so that should be the UI thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HandleWhatConfig.HANDLE_WHAT_ALONE_MORE_SKIN_DAOYING:
				setReflectView();
				break;
			}
		}
	};

	/**
	 * The receiver is registered here, before InitView has set any view field, and its handler
	 * uses those fields, so InitView should run before any skin broadcast is sent.
	 */
	public AloneMoreSkinHolder(Context context, Fragment thisFragment) {
		this.mContext = context;
		reflectedImageHeight = (int) thisFragment.getResources()
				.getDimension(R.dimen.view_reflection_height);
		 mImageLoaderHolder = ImageLoaderHolder.create();

		initBroadcastReceiver();
	}

	public void InitView(View view) {
		mView = view;

		img_my_collection = (ImageView) mView
				.findViewById(R.id.img_my_collection);
		img_to_dianshijia=(ImageView)mView.findViewById(R.id.img_to_dianshijia);
		img_to_number_order_song = (ImageView) mView
				.findViewById(R.id.img_to_number_order_song);
		img_to_usb_playing = (ImageView) mView
				.findViewById(R.id.img_to_usb_playing);
		img_to_cibn = (ImageView) mView.findViewById(R.id.img_to_cibn);
		img_to_setting = (ImageView) mView.findViewById(R.id.img_to_setting);
		img_shut_down = (ImageView) mView.findViewById(R.id.img_shut_down);

		layout_into_my_collection = (RelativeLayout) mView
				.findViewById(R.id.layout_into_my_collection);
		layout_into_cibn = (RelativeLayout) mView
				.findViewById(R.id.layout_into_cibn);
		layout_into_setting = (RelativeLayout) mView
				.findViewById(R.id.layout_into_setting);
		layout_into_shut_down = (RelativeLayout) mView
				.findViewById(R.id.layout_into_shut_down);

		img_my_collection_reflection = (ImageView) mView
				.findViewById(R.id.img_my_collection_reflection);
		img_cibn_reflection = (ImageView) mView
				.findViewById(R.id.img_cibn_reflection);
		img_cnumber_order_song_reflection = (ImageView) mView
				.findViewById(R.id.img_cnumber_order_song_reflection);
		img_setting_reflection = (ImageView) mView
				.findViewById(R.id.img_setting_reflection);

		// 获取是否为剥离皮肤
		ispeelerSkin = AboutPreferences
				.getBooleanPreference("is_peeler_skin");
		// Either way a reflection pass is scheduled; without the peeler skin no images are loaded
		// here, so the layout's own drawables stay and are what gets reflected.
		if (ispeelerSkin) {
			SDcardSkin();
			setReflectThread();

		} else {
			setReflectThread();

		}

	}

	/**
	 * 加载sdcard中的图片
	 */
	private void SDcardSkin() {
		// Each file name is appended directly to the skin_path value, so that value must end with
		// a path separator; for example, a folder "skin/" gives "skin/bg_btn_my_collection.png".
		String collectionPath = AboutPreferences
				.getStringPreference("skin_path")
				+ "bg_btn_my_collection.png";
		mImageLoaderHolder.displayFromSDCard(collectionPath,
				img_my_collection);

		String dianshijiaPath=AboutPreferences
				.getStringPreference("skin_path")
				+ "bg_btn_dianshijia.png";
		mImageLoaderHolder.displayFromSDCard(dianshijiaPath, img_to_dianshijia);

		String orderSongPath = AboutPreferences
				.getStringPreference("skin_path")
				+ "bg_btn_number_order_song.png";
		mImageLoaderHolder.displayFromSDCard(orderSongPath,
				img_to_number_order_song);

		String usbplingPath = AboutPreferences
				.getStringPreference("skin_path")
				+ "bg_btn_usb_playing.png";
		mImageLoaderHolder.displayFromSDCard(usbplingPath, img_to_usb_playing);

		String cibnPath = AboutPreferences
				.getStringPreference("skin_path")
				+ "bg_btn_cibn.png";
		mImageLoaderHolder.displayFromSDCard(cibnPath, img_to_cibn);

		String settingPath = AboutPreferences
				.getStringPreference("skin_path")
				+ "bg_btn_setting.png";
		mImageLoaderHolder.displayFromSDCard(settingPath, img_to_setting);

		String shutdownPath = AboutPreferences
				.getStringPreference("skin_path")
				+ "bg_btn_shut_down.png";
		mImageLoaderHolder.displayFromSDCard(shutdownPath, img_shut_down);
	}

	/**
	 * 加载默认图片
	 */
	private void DefaultInitView() {
		// Loads the bundled drawables into the same seven image views that SDcardSkin fills.
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.bg_btn_my_collection,
				img_my_collection);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.bg_btn_dianshijia, img_to_dianshijia);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.bg_btn_number_order_song,
				img_to_number_order_song);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.bg_btn_usb_playing,
				img_to_usb_playing);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.bg_btn_cibn, img_to_cibn);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.bg_btn_setting, img_to_setting);
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.bg_btn_shut_down, img_shut_down);
	}

	/**
	 * 开启线程进行倒影操作
	 */
	private void setReflectThread() {
		// The 300 ms pause gives the views time to lay out and show the new images before their
		// layouts are copied; the copy itself then runs on the handler's thread.
		Thread viewThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					// An interrupt only cuts the wait short; the message is still sent.
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.what = HandleWhatConfig.HANDLE_WHAT_ALONE_MORE_SKIN_DAOYING;
				mHandler.sendMessage(msg);
			}
		});
		viewThread.start();
	}
	/**
	 * 设置倒影图片，首先将layout变成图片,然后在对图片进行操作
	 */
	private void setReflectView() {
		// 获得想要倒影的图片View
		layout_into_my_collection = (RelativeLayout) mView
				.findViewById(R.id.layout_into_my_collection);
		layout_into_cibn = (RelativeLayout) mView
				.findViewById(R.id.layout_into_cibn);
		layout_into_setting = (RelativeLayout) mView
				.findViewById(R.id.layout_into_setting);
		layout_into_shut_down = (RelativeLayout) mView
				.findViewById(R.id.layout_into_shut_down);

		// Each of the four layouts goes through the same steps: render it to a bitmap, build a cut
		// reflection reflectedImageHeight pixels high with offset reflectionOffset (0), and wrap
		// the result in a BitmapDrawable.
		Bitmap collectionOrg = ToolUtil
				.convertViewToBitmap(layout_into_my_collection);
		Bitmap collection = ImageReflect.createCutReflectedImage(collectionOrg,
				reflectedImageHeight, reflectionOffset);
		Drawable collectiondrawable = new BitmapDrawable(null, collection);

		Bitmap cibnOrg = ToolUtil.convertViewToBitmap(layout_into_cibn);
		Bitmap cibn = ImageReflect.createCutReflectedImage(cibnOrg,
				reflectedImageHeight, reflectionOffset);
		Drawable cibndrawable = new BitmapDrawable(null, cibn);

		Bitmap settingOrg = ToolUtil.convertViewToBitmap(layout_into_setting);
		Bitmap setting = ImageReflect.createCutReflectedImage(settingOrg,
				reflectedImageHeight, reflectionOffset);
		Drawable settingdrawable = new BitmapDrawable(null, setting);

		// This pair takes the shut-down layout, and its drawable is set on
		// img_cnumber_order_song_reflection below.
		Bitmap order_songOrg = ToolUtil
				.convertViewToBitmap(layout_into_shut_down);
		Bitmap order_song = ImageReflect.createCutReflectedImage(order_songOrg,
				reflectedImageHeight, reflectionOffset);
		Drawable order_songandrawable = new BitmapDrawable(null, order_song);
		// 设置倒影图片
		img_my_collection_reflection.setImageDrawable(collectiondrawable);
		img_cibn_reflection.setImageDrawable(cibndrawable);
		img_setting_reflection.setImageDrawable(settingdrawable);
		img_cnumber_order_song_reflection.setImageDrawable(order_songandrawable);

	}

	private void initBroadcastReceiver() {
		mSkinBroadcastReceiver = new SkinBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broadcaset_action_change_skin");// 切换皮肤
		intentFilter.addAction("broadcaset_action_default_skin");// 返回默认皮肤

		// Paired with unregisterReceiver in onDestroy, which should run once after this
		// registration.
		mContext.registerReceiver(mSkinBroadcastReceiver, intentFilter);
	}

	private class SkinBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Both actions end with a new reflection pass, because the reflections are fixed
			// snapshots and do not follow later image changes.
			if ("broadcaset_action_change_skin".equals(action)) {
				SDcardSkin();
				setReflectThread();
			} else if ("broadcaset_action_default_skin".equals(action)) {
				DefaultInitView();
				setReflectThread();
			}
		}

	}

	/**
	 * Call once when the owning fragment is destroyed; a second call throws
	 * IllegalArgumentException because the receiver is no longer registered.
	 */
	public void onDestroy() {
		mContext.unregisterReceiver(mSkinBroadcastReceiver);
	}
}
