/*
 * Base for the music query DAOs: the constructor opens padmusic_db.db at version 1 through
 * DaoFactory and keeps the DataBase handle that subclasses such as SingerMusicDao query, and close
 * releases it by the same name.
 */
package com.drametro.android.konepad.dao.music;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.impl.SQLiteHelper;
import com.drametro.android.konepad.dao.DaoFactory;

/**
 * 基础类
 *
 */
public class BaseMusicDao{
	public Context context;
	public final String dbName= "padmusic_db.db";// 数据库名称
	public final int dbVersion= 1;// 数据库版本号
	public DataBase dataBase;

	/**
	 * The upgrade callback is empty, so a version change runs no migration code here.
	 */
	private SQLiteHelper.OnUpdateListener onUpdateListener = new SQLiteHelper.OnUpdateListener() {
		@Override
		public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	};
	public BaseMusicDao(Context context){
		this.context=context;
		dataBase= DaoFactory.createDatabase(context,dbName,dbVersion,onUpdateListener);
	}

	public void close(){
		DaoFactory.Close(dbName);
	}
}
