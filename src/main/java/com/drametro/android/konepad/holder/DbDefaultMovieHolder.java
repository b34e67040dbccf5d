/*
 * Constructing the holder starts a background thread that loads every local movie record, sets
 * each record's cloud field to 1, saves the whole list back, then copies padmovie.db from the
 * app's databases directory to the temporary database path. The constructor returns at once and
 * nothing waits on the thread, so callers cannot tell when the copy has finished.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.util.Log;

import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.dao.moive.LocalMovieDao;
import com.drametro.android.konepad.model.movie.LocalMovieEntity;
import com.drametro.android.konepad.util.ToolUtil;

import java.io.File;
import java.util.List;

/**
 * 将本地电影标记为 cloud=1 保存后，把电影数据库拷贝到临时目录
 * */
public class DbDefaultMovieHolder {
	private Context mContext;

	private String TAG = "DbDefaultMovieHolder";
	public DbDefaultMovieHolder(Context context)
	{
		mContext= context;
		
		Thread mThread = new Thread(new MyRunnable());
		mThread.start();
	}
	
	private class MyRunnable implements Runnable
	{

		@Override
		public void run() {
			LocalMovieDao mLocalMovieDao = new LocalMovieDao(mContext);
			List<LocalMovieEntity> mLocalMovieEntityList = mLocalMovieDao.getAllLocalMovieEntityList();
			for(int i =0 ;i< mLocalMovieEntityList.size();i++)
			{
				mLocalMovieEntityList.get(i).setCloud(1);
			}
			mLocalMovieDao.saveLocalMovieFormList(mLocalMovieEntityList);
			
            // The databases directory sits beside filesDir under the app's data directory, e.g.
            // <data>/files gives <data>/databases.
            File dbfileDir = new File(mContext.getFilesDir().getParentFile(), "databases");  
            String DB_PATH = dbfileDir.getPath() + "/";  
			ToolUtil.CopyDBFile(DB_PATH+"padmovie.db", AppConfig.TEMP_DB_PATH+"padmovie.db");
			Log.e(TAG, "存储完了！" + mLocalMovieEntityList.size());
			
		}
		
	}
}
