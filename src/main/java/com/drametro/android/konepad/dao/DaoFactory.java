/*
 * Keeps one LiteOrm DataBase per file name in a static map, so repeated createDatabase calls for
 * the same name return the same instance. The version and update listener only take effect when
 * the instance is first built. Close shuts the instance and removes it from the map, so the next
 * createDatabase call builds a new one.
 */
package com.drametro.android.konepad.dao;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.impl.SQLiteHelper;

import java.util.HashMap;

public class DaoFactory {

	private static HashMap<String, DataBase> daoMap = new HashMap<String, DataBase>();

	/**
	 * 创建数据库
	 * 
	 * @param context
	 * @param dbName
	 *            数据库文件名
	 * @param DB_VERSION
	 *            数据库版本号
	 */
	public static DataBase createDatabase(Context context, String dbName,
			int DB_VERSION, SQLiteHelper.OnUpdateListener onUpdateListener) {
		DataBaseConfig config = null;
		// On a cache hit, DB_VERSION and onUpdateListener are ignored.
		DataBase tempDataBase = daoMap.get(dbName);
		if (tempDataBase == null) {
			config = new DataBaseConfig(context, dbName, DB_VERSION,onUpdateListener);
			tempDataBase = LiteOrm.newSingleInstance(config);
			daoMap.put(dbName, tempDataBase);
		}

		return tempDataBase;
	}

	/**
	 * Does nothing for a name that has no cached instance.
	 */
	public static void Close(String dbName) {
		DataBase tempDataBase = daoMap.get(dbName);
		if (tempDataBase != null) {
			tempDataBase.close();
			daoMap.remove(dbName);
		}
	}

}
