/*
 * Keeps a second database file of LocalMovieEntity rows, the same entity type LocalMovieDao reads,
 * so a whole movie list can be wiped and written again as a backup copy. The constructor opens the
 * handle that every method then uses.
 */
package com.drametro.android.konepad.dao.moive;

import android.content.Context;

import com.litesuits.orm.db.DataBase;
import com.drametro.android.konepad.dao.DaoFactory;
import com.drametro.android.konepad.model.movie.LocalMovieEntity;

import java.util.List;

public class BackupLocalMovieDao {
	public DataBase dataBase = null;
	public Context mContext;
	public final String dbName = "padmovie_new.db";
	public final int dbVersion = 1;

	public BackupLocalMovieDao(Context context) {
		mContext = context;
		dataBase = DaoFactory.createDatabase(mContext, dbName, dbVersion, null);
	}

	/**
	 * 删除本地数据
	 */
	public void deletleAllBackupLocalMovie() {
		dataBase.deleteAll(LocalMovieEntity.class);
	}

	/**
	 * 保存一组本地影片
	 * 
	 * @param localmovieEntitiesList
	 * @return
	 */
	public long saveLocalBackupMovieFormList(List<LocalMovieEntity> localmovieEntitiesList) {
		// Writes every entity in the list in one call and returns the library's result.
		return dataBase.save(localmovieEntitiesList);
	}

	/**
	 * 关闭数据库
	 */
	public void closeBackupDB() {
		DaoFactory.Close(dbName);
	}
}
