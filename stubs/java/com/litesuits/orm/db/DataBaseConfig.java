package com.litesuits.orm.db;

import android.content.Context;

import com.litesuits.orm.db.impl.SQLiteHelper;

/** Stands in for LiteOrm's DataBaseConfig: the file (a bare name or an absolute path), its version and upgrade listener. */
public class DataBaseConfig {
	public final Context context;
	public final String dbName;
	public final int dbVersion;
	public final SQLiteHelper.OnUpdateListener onUpdateListener;

	/**
	 * LiteOrm's DataBaseConfig also carries a debugged flag, which this constructor has no place
	 * for.
	 */
	public DataBaseConfig(Context context, String dbName, int dbVersion, SQLiteHelper.OnUpdateListener onUpdateListener) {
		this.context = context;
		this.dbName = dbName;
		this.dbVersion = dbVersion;
		this.onUpdateListener = onUpdateListener;
	}
}
