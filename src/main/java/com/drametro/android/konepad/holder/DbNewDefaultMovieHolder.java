/*
 * Constructing the holder starts a background thread that parses movie.dat from the temporary
 * database path into movie records. It saves them into the backup database through DefaultMovieDao
 * and then closes that database. Exceptions are printed and swallowed, and nothing reports
 * completion to the caller.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.util.Log;

import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.dao.moive.DefaultMovieDao;
import com.drametro.android.konepad.model.movie.LocalMovieEntity;
import com.drametro.android.konepad.util.KoneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析电影 dat 文件，生成默认电影数据库
 * */
public class DbNewDefaultMovieHolder {
	private String TAG = "DbNewDefaultMovieHolder";
	private Context mContext;
	public DbNewDefaultMovieHolder(Context context)
	{
		mContext= context;
		
		Thread mThread = new Thread(new MyRunnable());
		mThread.start();
	}
	
	private class MyRunnable implements Runnable
	{

		@Override
		public void run() {
			generateDb();
		}
		
	}
	/**
	 * 生成默认db数据库
	 * */
	private void generateDb()
	{
		// The empty list is replaced by the parse result; if parsing throws, the save and close
		// are skipped.
		List<LocalMovieEntity> LocalMovieEntitys = new ArrayList<LocalMovieEntity>();
		try{
			LocalMovieEntitys = KoneUtil.analysesTextForMovieData(AppConfig.TEMP_DB_PATH + "movie.dat");
			DefaultMovieDao mDefaultMovieDao = new  DefaultMovieDao(mContext);
			mDefaultMovieDao.saveBackupMoiveFromList(LocalMovieEntitys);
			
			mDefaultMovieDao.closeBackupDB();
			
			Log.e(TAG, "默认   电影db: 生成完成");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
}
