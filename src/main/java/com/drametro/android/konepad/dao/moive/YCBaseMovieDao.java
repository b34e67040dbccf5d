/*
 * Base class for DAOs over the ycMovie database stored under TEMP_YCMOVE_PATH. The constructor
 * creates that directory, then opens the database and leaves the handle in dataBase for
 * subclasses.
 */
package com.drametro.android.konepad.dao.moive;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.impl.SQLiteHelper;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.dao.DaoFactory;
import com.drametro.android.konepad.util.FileUtil;

public class YCBaseMovieDao {

	public Context context;
	public DataBase dataBase;
	public final String dbName = "ycMovie_db.db";
	public final int dbVersion = 1;
	/**
	 * Empty upgrade callback: a higher dbVersion changes no tables.
	 */
	private SQLiteHelper.OnUpdateListener onUpdateListener = new SQLiteHelper.OnUpdateListener() {

		@Override
		public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	};

	public YCBaseMovieDao(Context context) {
		this.context = context;
		// The directory must exist before SQLite can create the file inside it.
		FileUtil.MakeDir(AppConfig.TEMP_YCMOVE_PATH);
		dataBase = DaoFactory.createDatabase(context, AppConfig.TEMP_YCMOVE_PATH + dbName, dbVersion, onUpdateListener);
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		DaoFactory.Close(dbName);
	}
}
