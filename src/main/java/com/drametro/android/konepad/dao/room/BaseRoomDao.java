/*
 * Base for the room DAOs: it makes sure the TEMP_SET_PATH folder exists, then opens room_db.db
 * inside it through DaoFactory. Subclasses share the DataBase handle kept here. The upgrade
 * callback is empty, so a version change runs no migration.
 */
package com.drametro.android.konepad.dao.room;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.impl.SQLiteHelper;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.dao.DaoFactory;
import com.drametro.android.konepad.util.FileUtil;

/**
 * 房间基类
 * 
 * 
 */
public class BaseRoomDao {
	public Context context;
	public final String dbName = "room_db.db";// 数据库名称
	public final int dbVersion = 1;// 数据库版本号
	public DataBase dataBase;

	/**
	 * 数据库升级回调，目前为空实现
	 */
	private SQLiteHelper.OnUpdateListener onUpdateListener = new SQLiteHelper.OnUpdateListener() {
		@Override
		public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	};

	public BaseRoomDao(Context context) {
		FileUtil.MakeDir(AppConfig.TEMP_SET_PATH);
		// The path is TEMP_SET_PATH with dbName appended directly, so that constant must end with
		// a separator. The version is passed as the literal 1, not through dbVersion.
		dataBase = DaoFactory.createDatabase(context, new StringBuilder(String.valueOf(AppConfig.TEMP_SET_PATH)).append(dbName).toString(), 1, onUpdateListener);
		this.context = context;
	}
	/**
	 * 关闭数据库
	 */
	public void close() {
		// Passes the bare name room_db.db to DaoFactory, not the full path used when opening.
		DaoFactory.Close(dbName);
	}
}
