package com.litesuits.orm.db.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Stands in for LiteOrm's SQLiteHelper: opens the file; tables are made on use, an upgrade goes to the listener. */
public class SQLiteHelper extends SQLiteOpenHelper {

	public interface OnUpdateListener {
		void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private final OnUpdateListener mListener;

	public SQLiteHelper(Context context, String name, int version, OnUpdateListener listener) {
		super(context, name, null, version);
		mListener = listener;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (mListener != null) {
			mListener.onUpdate(db, oldVersion, newVersion);
		}
	}
}
