/*
 * Maps annotated entity classes to SQLite tables through reflection, with the handling described
 * above.
 */
package com.litesuits.orm.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.impl.SQLiteHelper;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Stands in for LiteOrm's DataBase: entities kept by reflection on android.database.sqlite. Every
 * call takes the handle from the helper afresh (callers close it) and first makes the entity's
 * table if absent, adding missing columns, never dropping one. Columns are the fields (not static,
 * not @Ignore) of the types the entities have: String, int, long, boolean (stored as "true"/"false")
 * and String[] (serialized into a blob). A failed query gives an empty list, a failed write -1.
 */
public class DataBase {
	private static final String TAG = "LiteOrm";
	private final SQLiteHelper mHelper;

	protected DataBase(DataBaseConfig config) {
		mHelper = new SQLiteHelper(config.context, config.dbName, config.dbVersion, config.onUpdateListener);
	}

	public SQLiteDatabase getWritableDatabase() {
		return mHelper.getWritableDatabase();
	}

	public void close() {
		mHelper.close();
	}

	public <T> ArrayList<T> query(Class<T> clazz) {
		return query(new QueryBuilder<T>(clazz));
	}

	public <T> ArrayList<T> query(QueryBuilder<T> qb) {
		ArrayList<T> list = new ArrayList<T>();
		Class<T> clazz = qb.getQueryClass();
		Cursor c = null;
		try {
			c = open(clazz).rawQuery(qb.createSql(tableName(clazz), false), qb.getArgs());
			HashMap<String, Field> fields = new HashMap<String, Field>();
			for (Field f : columns(clazz)) {
				fields.put(f.getName(), f);
			}
			Constructor<T> ctor = clazz.getDeclaredConstructor();
			ctor.setAccessible(true);
			while (c.moveToNext()) {
				T t = ctor.newInstance();
				for (int i = 0; i < c.getColumnCount(); i++) {
					Field f = fields.get(c.getColumnName(i));
					if (f != null && !c.isNull(i)) {
						f.set(t, read(c, i, f.getType()));
					}
				}
				list.add(t);
			}
		} catch (Exception e) {
			Log.e(TAG, "query " + clazz.getName(), e);
			list.clear();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	public long queryCount(Class<?> clazz) {
		return queryCount(new QueryBuilder(clazz));
	}

	public long queryCount(QueryBuilder<?> qb) {
		try {
			return DatabaseUtils.longForQuery(open(qb.getQueryClass()), qb.createSql(tableName(qb.getQueryClass()), true), qb.getArgs());
		} catch (Exception e) {
			Log.e(TAG, "queryCount", e);
			return -1;
		}
	}

	/** REPLACE INTO the table; returns the rowid. */
	public long save(Object entity) {
		return insert(entity, ConflictAlgorithm.Replace);
	}

	/** All in one transaction; returns how many, or -1. */
	public int save(Collection<?> entities) {
		if (entities == null || entities.isEmpty()) {
			return -1;
		}
		try {
			SQLiteDatabase db = open(entities.iterator().next().getClass());
			db.beginTransaction();
			try {
				for (Object o : entities) {
					write(db, o);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			return entities.size();
		} catch (Exception e) {
			Log.e(TAG, "save", e);
			return -1;
		}
	}

	/** INSERT OR REPLACE (the only algorithm called); returns the rowid. */
	public long insert(Object entity, ConflictAlgorithm algorithm) {
		try {
			// The algorithm argument is not used here: every write replaces on conflict, whereas
			// LiteOrm applies the algorithm it is given.
			return write(open(entity.getClass()), entity);
		} catch (Exception e) {
			Log.e(TAG, "insert", e);
			return -1;
		}
	}

	public int update(Object entity) {
		try {
			Class<?> c = entity.getClass();
			Field key = primaryKey(c);
			return open(c).update(tableName(c), values(entity), key.getName() + " = ?", new String[] { String.valueOf(key.get(entity)) });
		} catch (Exception e) {
			Log.e(TAG, "update", e);
			return -1;
		}
	}

	public int delete(Object entity) {
		try {
			Class<?> c = entity.getClass();
			Field key = primaryKey(c);
			return open(c).delete(tableName(c), key.getName() + " = ?", new String[] { String.valueOf(key.get(entity)) });
		} catch (Exception e) {
			Log.e(TAG, "delete", e);
			return -1;
		}
	}

	public int deleteAll(Class<?> clazz) {
		try {
			return open(clazz).delete(tableName(clazz), null, null);
		} catch (Exception e) {
			Log.e(TAG, "deleteAll", e);
			return -1;
		}
	}

	/** The handle, with the entity's table made if absent and its missing columns added. */
	private SQLiteDatabase open(Class<?> clazz) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		String table = tableName(clazz);
		List<Field> cols = columns(clazz);
		Field key = primaryKey(clazz);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
		for (int i = 0; i < cols.size(); i++) {
			Field f = cols.get(i);
			sql.append(i > 0 ? ", " : "").append(f.getName()).append(' ').append(sqlType(f.getType()));
			sql.append(f.equals(key) ? " PRIMARY KEY" : "");
		}
		db.execSQL(sql.append(')').toString());
		HashSet<String> have = new HashSet<String>();
		Cursor info = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		while (info.moveToNext()) {
			have.add(info.getString(info.getColumnIndex("name")));
		}
		info.close();
		for (Field f : cols) {
			if (!have.contains(f.getName())) {
				db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
			}
		}
		return db;
	}

	private long write(SQLiteDatabase db, Object entity) throws Exception {
		String table = tableName(entity.getClass());
		long id = db.insertWithOnConflict(table, null, values(entity), SQLiteDatabase.CONFLICT_REPLACE);
		if (id == -1) {
			throw new SQLiteException("insert into " + table + " failed");
		}
		return id;
	}

	private static ContentValues values(Object entity) throws Exception {
		ContentValues cv = new ContentValues();
		for (Field f : columns(entity.getClass())) {
			Object v = f.get(entity);
			String k = f.getName();
			if (v == null) {
				cv.putNull(k);
			} else if (v instanceof Number) {
				cv.put(k, ((Number) v).longValue());
			} else if (v instanceof String || v instanceof Boolean) {
				cv.put(k, v.toString());
			} else {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream out = new ObjectOutputStream(bytes);
				out.writeObject(v);
				out.close();
				cv.put(k, bytes.toByteArray());
			}
		}
		return cv;
	}

	private static Object read(Cursor c, int i, Class<?> t) throws Exception {
		if (t == boolean.class) {
			return Boolean.parseBoolean(c.getString(i));
		} else if (t == String.class) {
			return c.getString(i);
		} else if (t == int.class) {
			return c.getInt(i);
		} else if (t == long.class) {
			return c.getLong(i);
		}
		return new ObjectInputStream(new ByteArrayInputStream(c.getBlob(i))).readObject();
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class || t == boolean.class) {
			return "TEXT";
		} else if (t == int.class || t == long.class) {
			return "INTEGER";
		}
		return "BLOB";
	}

	private static String tableName(Class<?> c) {
		return c.getAnnotation(Table.class).value();
	}

	private static List<Field> columns(Class<?> c) {
		List<Field> list = new ArrayList<Field>();
		for (; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && !f.isAnnotationPresent(Ignore.class)) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	/** The @PrimaryKey field. */
	private static Field primaryKey(Class<?> c) {
		for (Field f : columns(c)) {
			if (f.isAnnotationPresent(PrimaryKey.class)) {
				return f;
			}
		}
		return null;
	}
}
