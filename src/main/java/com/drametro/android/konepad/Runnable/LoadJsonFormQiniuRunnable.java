/*
 * Fetches a movie's cached JSON from a static host keyed by Douban id, merges it into the
 * LocalMovieEntity through DoubanHolder, and reports to a Handler. Each of the three outcomes has
 * its own message code. Success sends HANDLE_WHAT_QINIU_JSON with the merged entity. A non-success
 * response sends HANDLE_WHAT_QINIU_JSON_ERROR with the unmerged entity. An IOException sends
 * HANDLE_WHAT_MOVIE_DETAIL with no object. The file name follows the same id-plus-.json pattern
 * that UpJsonRunable uses as its upload key.
 */
package com.drametro.android.konepad.Runnable;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.holder.DoubanHolder;
import com.drametro.android.konepad.model.movie.LocalMovieEntity;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoadJsonFormQiniuRunnable implements Runnable {

	private Context mContext;
	private LocalMovieEntity mLocalMovieEntity;

	private DoubanHolder mDoubanHolder;
	private Handler mHandle;

	public LoadJsonFormQiniuRunnable(Context context,
			LocalMovieEntity LocalMovieEntity, Handler mHandle) {
		this.mContext = context;
		this.mLocalMovieEntity = LocalMovieEntity;
		this.mHandle = mHandle;

	}

	@Override
	public void run() {
		try {
			OkHttpClient mOkHttpClient1 = new OkHttpClient();
			Request request1 = new Request.Builder()
					.url("http://movie-json.example/"
							+ mLocalMovieEntity.getDouBanId() + ".json").get()
					.build();
			Response response1 = mOkHttpClient1.newCall(request1).execute();
			if (response1.isSuccessful()) {
				String responseresult1 = response1.body().string();
				mDoubanHolder = new DoubanHolder(mContext, responseresult1,
						mLocalMovieEntity);

				mLocalMovieEntity = mDoubanHolder.getLocalMovie();
				Message msg = new Message();
				msg.what = HandleWhatConfig.HANDLE_WHAT_QINIU_JSON;
				msg.obj = mLocalMovieEntity;
				mHandle.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = HandleWhatConfig.HANDLE_WHAT_QINIU_JSON_ERROR;
				// The entity goes with the error so the receiver still knows which movie the
				// failed lookup was for.
				msg.obj = mLocalMovieEntity;
				mHandle.sendMessage(msg);
			}
		} catch (IOException e) {
			Message msg = new Message();
			msg.what = HandleWhatConfig.HANDLE_WHAT_MOVIE_DETAIL;
			mHandle.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
