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
 * not @Ignore); booleans are stored as "true"/"false", other Serializable values as blobs. A failed
 * query gives an empty list, a failed write -1.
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
			return open(c).update(tableName(c), values(entity, null), key.getName() + " = ?", new String[] { String.valueOf(key.get(entity)) });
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
		Class<?> c = entity.getClass();
		Field key = primaryKey(c);
		Object k = key == null ? null : key.get(entity);
		// 自增主键未赋值时由数据库给出，再写回实体
		boolean auto = autoKey(key) && (k == null || ((Number) k).longValue() <= 0);
		long id = db.insertWithOnConflict(tableName(c), null, values(entity, auto ? key : null), SQLiteDatabase.CONFLICT_REPLACE);
		if (id == -1) {
			throw new SQLiteException("insert into " + tableName(c) + " failed");
		}
		if (auto) {
			key.set(entity, key.getType() == int.class || key.getType() == Integer.class ? (Object) (int) id : (Object) id);
		}
		return id;
	}

	private static ContentValues values(Object entity, Field skip) throws Exception {
		ContentValues cv = new ContentValues();
		for (Field f : columns(entity.getClass())) {
			Object v = f.get(entity);
			String k = f.getName();
			if (f.equals(skip)) {
				continue;
			} else if (v == null) {
				cv.putNull(k);
			} else if (v instanceof Float || v instanceof Double) {
				cv.put(k, ((Number) v).doubleValue());
			} else if (v instanceof Number) {
				cv.put(k, ((Number) v).longValue());
			} else if (v instanceof String || v instanceof Boolean || v instanceof Character) {
				cv.put(k, v.toString());
			} else if (v instanceof byte[]) {
				cv.put(k, (byte[]) v);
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
		String type = sqlType(t);
		if (type.equals("TEXT")) {
			String s = c.getString(i);
			if (t == boolean.class || t == Boolean.class) {
				return Boolean.parseBoolean(s);
			}
			return t == String.class ? s : (Object) s.charAt(0);
		} else if (type.equals("REAL")) {
			return t == float.class || t == Float.class ? (Object) c.getFloat(i) : (Object) c.getDouble(i);
		} else if (type.equals("INTEGER")) {
			if (t == int.class || t == Integer.class) {
				return c.getInt(i);
			} else if (t == short.class || t == Short.class) {
				return c.getShort(i);
			} else if (t == byte.class || t == Byte.class) {
				return (byte) c.getInt(i);
			}
			return c.getLong(i);
		}
		byte[] b = c.getBlob(i);
		return t == byte[].class ? b : new ObjectInputStream(new ByteArrayInputStream(b)).readObject();
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class || t == boolean.class || t == Boolean.class || t == char.class || t == Character.class) {
			return "TEXT";
		} else if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
			return "REAL";
		} else if (t.isPrimitive() || Number.class.isAssignableFrom(t)) {
			return "INTEGER";
		}
		return "BLOB";
	}

	private static String tableName(Class<?> c) {
		Table table = c.getAnnotation(Table.class);
		return table != null ? table.value() : c.getName().replace('.', '_');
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

	/** The @PrimaryKey field, else one named id or _id; null if none. */
	private static Field primaryKey(Class<?> c) {
		Field byName = null;
		for (Field f : columns(c)) {
			if (f.isAnnotationPresent(PrimaryKey.class)) {
				return f;
			} else if (byName == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
				byName = f;
			}
		}
		return byName;
	}

	/** AUTO_INCREMENT, or a numeric id field without @PrimaryKey. */
	private static boolean autoKey(Field key) {
		if (key == null) {
			return false;
		}
		PrimaryKey pk = key.getAnnotation(PrimaryKey.class);
		return pk != null ? pk.value() == PrimaryKey.AssignType.AUTO_INCREMENT : key.getType() != String.class;
	}
}
