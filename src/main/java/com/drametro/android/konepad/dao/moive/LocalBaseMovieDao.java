/*
 * Base class for DAOs over the main local movie database, padmovie.db. The constructor opens it
 * once through DaoFactory, and subclasses query the inherited dataBase handle.
 */
package com.drametro.android.konepad.dao.moive;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.impl.SQLiteHelper;
import com.drametro.android.konepad.dao.DaoFactory;

public class LocalBaseMovieDao {
	public DataBase dataBase;
	public final String dbName = "padmovie.db";
	public final int dbVersion = 1;
	public Context context;
	/**
	 * The upgrade callback is empty, so raising dbVersion runs no migration on existing files.
	 */
	private SQLiteHelper.OnUpdateListener onUpdateListener = new SQLiteHelper.OnUpdateListener() {
		@Override
		public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	};

	public LocalBaseMovieDao(Context context) {
		this.context = context;
		dataBase = DaoFactory.createDatabase(context, dbName, dbVersion, onUpdateListener);
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		DaoFactory.Close(dbName);
	}
}
