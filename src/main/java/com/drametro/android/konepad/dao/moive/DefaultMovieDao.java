/*
 * Opens a LocalMovieEntity database under the temporary database directory and supports clearing
 * it and saving rows in bulk. The constructor has to run first because it sets the handles that
 * every method uses.
 */
package com.drametro.android.konepad.dao.moive;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.TableManager;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.dao.DaoFactory;
import com.drametro.android.konepad.model.movie.LocalMovieEntity;
import com.drametro.android.konepad.util.FileUtil;

import java.util.List;

public class DefaultMovieDao {
	public DataBase dataBase = null;
	public TableManager tableManager;
	public SQLiteDatabase db;
	public Context mContext;

	public final String dbName = "default_movie.db";
	public final int dbVersion = 1;

	public DefaultMovieDao(Context context) {
		mContext = context;
		dataBase = DaoFactory.createDatabase(mContext, dbName, dbVersion, null);
		// 创建临时缓存数据库
		FileUtil.MakeDir(AppConfig.TEMP_DB_PATH);
		// The directory is created first because SQLite cannot create a database file in a folder
		// that does not exist. This assignment replaces the handle from the line above, so all
		// later calls go to the copy under TEMP_DB_PATH.
		dataBase = DaoFactory.createDatabase(mContext, AppConfig.TEMP_DB_PATH + dbName, dbVersion, null);
		// Raw writable SQLite handle to that same temporary database.
		db = dataBase.getWritableDatabase();
	}

	public void deleteAllBackupMovie() {
		dataBase.deleteAll(LocalMovieEntity.class);
	}

	public long saveBackupMoiveFromList(List<LocalMovieEntity> localmovieEntitiesList) {
		return dataBase.save(localmovieEntitiesList);
	}

	public void closeBackupDB() {
		DaoFactory.Close(dbName);
	}
}
