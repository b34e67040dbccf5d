package com.drametro.android.konepad.Runnable;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.model.SkinEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a skin list from a web endpoint, parses it with Gson into SkinEntity objects and posts
 * it to a Handler as HANDLE_WHAT_SKIN_LIST. A message goes out only when the list is non-empty. An
 * IOException is only printed, and no message is sent.
 */
public class SkinRunnable implements Runnable {

	private String TAG = SkinRunnable.class.getSimpleName().toString();
	private Context mContext;
	private Handler mHandle;
	/**
	 * Starts as an empty list, so after a non-success response the size check finds zero and no
	 * message is posted.
	 */
	private List<SkinEntity> mskinList = new ArrayList<SkinEntity>();

	public SkinRunnable(Context context, Handler handler) {
		this.mContext = context;
		this.mHandle = handler;
	}

	@Override
	public void run() {
		try {
			OkHttpClient mOkHttpClient1 = new OkHttpClient();
			Request request1 = new Request.Builder()
					.url("http://skin-api.example/ApiIndex/Index").get().build();
			Response response1 = mOkHttpClient1.newCall(request1).execute();
			String responseresult1 = response1.body().string();
			if (response1.isSuccessful()) {
				Gson gson = new Gson();
				// The anonymous TypeToken keeps the generic element type, so Gson builds
				// SkinEntity items rather than untyped maps.
				mskinList = gson.fromJson(responseresult1,
						new TypeToken<List<SkinEntity>>() {
						}.getType());
			}

			if (mskinList.size() > 0) {
				Message msg = new Message();
				msg.what = HandleWhatConfig.HANDLE_WHAT_SKIN_LIST;
				msg.obj = mskinList;
				mHandle.sendMessage(msg);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
