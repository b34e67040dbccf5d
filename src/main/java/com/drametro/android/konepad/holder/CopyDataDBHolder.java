/*
 * Starts a background thread when constructed, and that thread only writes two error-level log
 * messages.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.util.Log;

/**
 * 启动时在子线程中执行数据拷贝流程
 * */
public class CopyDataDBHolder {
	private String TAG= "CopyDataDBHolder";
	private Context mContext;
	public CopyDataDBHolder(Context context)
	{
		mContext = context;
		
		Thread mThread = new Thread(new MyRunnable());
		mThread.start();
		
	}
	
	private class MyRunnable implements Runnable
	{

		@Override
		public void run() {
			Log.e(TAG, "拷贝完歌曲");
			Log.e(TAG, "拷贝完电影");
		}
		
	}
	
	
	
}
