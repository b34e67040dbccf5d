/*
 * Background task that fetches a movie's detail JSON from the Douban subject API by its Douban id,
 * merges it into the LocalMovieEntity through DoubanHolder, and reports to a Handler. On a
 * successful response it starts UpJsonRunable on a new thread to upload the raw JSON, then posts
 * HANDLE_WHAT_QINIU_JSON with the updated entity. On a non-success response or an IOException it
 * posts HANDLE_WHAT_MOVIE_DETAIL with no object. The OkHttp call blocks, so run must execute off
 * the main thread.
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

public class DetailLoadFromDoubanRunnable implements Runnable {

	private Context mContext;
	private LocalMovieEntity mLocalMovieEntity;

	private DoubanHolder mDoubanHolder;
	private Handler mHandle;

	public DetailLoadFromDoubanRunnable(Context context,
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
					.url("https://api.douban.com/v2/movie/subject/"
							+ mLocalMovieEntity.getDouBanId()
							+ "?YOUR_DOUBAN_API_KEY").get().build();
			Response response1 = mOkHttpClient1.newCall(request1).execute();
			// The body is read once, before the status check, so the same string feeds both
			// DoubanHolder and the JSON upload.
			String responseresult1 = response1.body().string();
			if (response1.isSuccessful()) {
				mDoubanHolder = new DoubanHolder(mContext, responseresult1,
						mLocalMovieEntity);

				// The holder's entity replaces the field, so the upload id and the message object
				// both come from the merged data.
				mLocalMovieEntity = mDoubanHolder.getLocalMovie();

				// The upload runs on its own thread and is not awaited. The handler message below
				// goes out whatever the upload's outcome.
				Thread upjson = new Thread(new UpJsonRunable(
						mLocalMovieEntity.getDouBanId(), responseresult1));
				upjson.start();

				Message msg = new Message();
				msg.what = HandleWhatConfig.HANDLE_WHAT_QINIU_JSON;
				msg.obj = mLocalMovieEntity;
				mHandle.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = HandleWhatConfig.HANDLE_WHAT_MOVIE_DETAIL;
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
