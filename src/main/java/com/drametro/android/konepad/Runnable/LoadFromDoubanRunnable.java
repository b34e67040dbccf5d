/*
 * List variant of the Douban detail fetch. It loads a movie's subject JSON, merges it through
 * DoubanHolder, and tags the Handler message with the list position so the receiver can update
 * that row. A successful response starts two threads that are not awaited: one fetches and stores
 * the poster through LoadImageRunable, and one uploads the raw JSON through UpJsonRunable. A
 * non-success response or an IOException sends no message.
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

public class LoadFromDoubanRunnable implements Runnable {

	private int mPosition;
	private Context mContext;
	private LocalMovieEntity mLocalMovieEntity;

	private DoubanHolder mDoubanHolder;
	private Handler mHandle;

	public LoadFromDoubanRunnable(Context context,
			LocalMovieEntity LocalMovieEntity, Handler mHandle, int position) {
		this.mContext = context;
		this.mLocalMovieEntity = LocalMovieEntity;
		this.mHandle = mHandle;
		this.mPosition = position;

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
			if (response1.isSuccessful()) {
				String responseresult1 = response1.body().string();
				mDoubanHolder = new DoubanHolder(mContext, responseresult1,
						mLocalMovieEntity);

				mLocalMovieEntity = mDoubanHolder.getLocalMovie();

				// The image URL and id are read after the merge, so they reflect whatever
				// DoubanHolder set on the entity.
				Thread loadimge = new Thread(new LoadImageRunable(mContext,
						mLocalMovieEntity.getMovieImg(), mLocalMovieEntity
								.getDouBanId()));
				loadimge.start();

				Thread upjson = new Thread(new UpJsonRunable(
						mLocalMovieEntity.getDouBanId(), responseresult1));
				upjson.start();

				Message msg = new Message();
				msg.what = HandleWhatConfig.HANDLE_WHAT_MOVIE_DOUBAN;
				// arg1 carries the row index given to the constructor, for example 3 for the
				// fourth item.
				msg.arg1 = mPosition;
				msg.obj = mLocalMovieEntity;
				mHandle.sendMessage(msg);
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
	}
}
