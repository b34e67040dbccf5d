/*
 * Loads a movie poster through ImageLoaderHolder, saves the bitmap as a .jpg named after the
 * Douban id under AppConfig.TEMP_DOUBAN_PATH, and uploads that file with UpImageToQiniuRunnable.
 * run only starts the load. The listener's onLoadingComplete hands a non-null bitmap to
 * judgeMakeBlurImageOrDisplay, which writes the file on a new thread and, if the file then exists,
 * starts the upload on another thread. Failed or cancelled loads do nothing.
 */
package com.drametro.android.konepad.Runnable;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.holder.ImageLoaderHolder;
import com.drametro.android.konepad.util.FileUtil;

import java.io.File;

public class LoadImageRunable implements Runnable {
	private Context mContext;
	private ImageLoaderHolder mImageLoaderHolder;
	private String imgpath;
	private String doubanid;

	public LoadImageRunable(Context mContext, String imgpath, String doubanid) {
		this.mContext = mContext;
		this.imgpath = imgpath;
		this.doubanid = doubanid;
		mImageLoaderHolder = ImageLoaderHolder.create();
	}

	@Override
	public void run() {

		mImageLoaderHolder.loadImageForMovie(imgpath, myImageLoadingListener);

	}

	/**
	 * Of the four callbacks, only the completion one does any work.
	 */
	private ImageLoadingListener myImageLoadingListener = new ImageLoadingListener() {
		// 如果没有缓存，会下载图片
		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				// 后台新开一个线程执行存储操作，防止阻塞ui
				LoadImageRunable.this.judgeMakeBlurImageOrDisplay(loadedImage);
			}

		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	};

	private void judgeMakeBlurImageOrDisplay(final Bitmap image) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				FileUtil.MakeDir(AppConfig.TEMP_DOUBAN_PATH);
				// For a doubanid of 12345 this gives TEMP_DOUBAN_PATH followed by 12345.jpg, so
				// each movie has one file that a later store for the same id writes again.
				String imagPath = AppConfig.TEMP_DOUBAN_PATH + doubanid + ".jpg";
				File blurredImage = new File(imagPath);

				if (image != null) {
					FileUtil.storeImage(image, blurredImage);
					// The existence check makes the upload depend on storeImage having produced a
					// file at that path.
					if (blurredImage.exists()) {

						Thread updataqiniu = new Thread(
								new UpImageToQiniuRunnable(imagPath, doubanid));
						updataqiniu.start();

					}

				}
			}
		}).start();

	}
}
