package com.litesuits.orm;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.DataBaseConfig;

/** Stands in for LiteOrm: its factory; the work is in DataBase. */
public class LiteOrm extends DataBase {

	private LiteOrm(DataBaseConfig config) {
		super(config);
	}

	/** A new instance on every call, without cascade. */
	public static LiteOrm newSingleInstance(DataBaseConfig config) {
		return new LiteOrm(config);
	}
}
