package com.litesuits.orm.db.assit;

/** Stands in for LiteOrm's QueryBuilder: a SELECT on an entity's table; the where text goes in as given, arguments as strings. */
public class QueryBuilder<T> {
	private final Class<T> mClass;
	private String mWhere, mOrder, mLimit;
	private String[] mArgs;

	public QueryBuilder(Class<T> clazz) {
		mClass = clazz;
	}

	public QueryBuilder<T> where(String where, Object[] args) {
		mWhere = where;
		mArgs = null;
		if (args != null) {
			mArgs = new String[args.length];
			for (int i = 0; i < args.length; i++) {
				mArgs[i] = String.valueOf(args[i]);
			}
		}
		return this;
	}

	public QueryBuilder<T> orderBy(String order) {
		mOrder = order;
		return this;
	}

	public QueryBuilder<T> appendOrderAscBy(String column) {
		mOrder = (mOrder == null ? "" : mOrder + ", ") + column + " ASC";
		return this;
	}

	public QueryBuilder<T> appendOrderDescBy(String column) {
		mOrder = (mOrder == null ? "" : mOrder + ", ") + column + " DESC";
		return this;
	}

	public QueryBuilder<T> limit(String limit) {
		mLimit = limit;
		return this;
	}

	public Class<T> getQueryClass() {
		return mClass;
	}

	public String[] getArgs() {
		return mArgs;
	}

	/** The rows, or their count (which takes no order or limit), from the given table. */
	public String createSql(String table, boolean count) {
		// LiteOrm builds its statements from the query class's @Table; here the caller passes the
		// table name, which goes into the text as given.
		StringBuilder sql = new StringBuilder(count ? "SELECT COUNT(*) FROM " : "SELECT * FROM ").append(table);
		if (mWhere != null) {
			sql.append(" WHERE ").append(mWhere);
		}
		if (!count && mOrder != null) {
			sql.append(" ORDER BY ").append(mOrder);
		}
		if (!count && mLimit != null) {
			sql.append(" LIMIT ").append(mLimit);
		}
		return sql.toString();
	}
}
