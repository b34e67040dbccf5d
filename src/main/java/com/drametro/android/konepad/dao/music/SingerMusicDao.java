/*
 * Runs paged and filtered queries on the singer table in the database opened by BaseMusicDao. The
 * paged methods turn a zero-based page number and a page size into a SQL LIMIT "offset,count"
 * string, and optionally filter by gender, where type 99 means no gender filter. Other methods
 * match names with LIKE, return the whole table, count rows, or replace the table with a delete
 * followed by a save.
 */
package com.drametro.android.konepad.dao.music;

import android.content.Context;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.drametro.android.konepad.model.music.SingerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌手查询类
 *
 */
public class SingerMusicDao extends BaseMusicDao {
	/**
	 * 为了便于使用，使用构造函数
	 *
	 * @param context
	 */
	public SingerMusicDao(Context context) {
		super(context);
	}

	/**
	 * 获取热门歌手
	 *
	 * @return
	 */
	public List<SingerEntity> GetAllTopSingerList(int page, int pageItemCount,
												  String orderBy_field, int type) {
		List<SingerEntity> list = new ArrayList<SingerEntity>();

		// Page is zero-based: with page 2 and pageItemCount 20 the limit becomes " 40,20", which
		// skips 40 rows and returns the next 20.
		int index_fir = page * pageItemCount;
		int index_end = pageItemCount;
		String limit = " " + String.valueOf(index_fir) + ","
				+ String.valueOf(index_end);
		// type为99代表所有歌手
		if (type == 99) {
			QueryBuilder queryBuilder = new QueryBuilder(SingerEntity.class)
					.orderBy(orderBy_field).limit(limit);
			list = dataBase.query(queryBuilder);
		} else {
			String where = "gender = ? ";
			String[] whereParams = new String[]{String.valueOf(type)};
			QueryBuilder queryBuilder = new QueryBuilder(SingerEntity.class)
					.where(where, whereParams).orderBy(orderBy_field)
					.limit(limit);
			list = dataBase.query(queryBuilder);
		}
		return list;
	}

	/**
	 * 获得搜索歌手
	 *
	 * @param search_keyword
	 * @param orderBy_field
	 * @param type
	 * @return
	 */
	public List<SingerEntity> GetSearchAllTopSingerList(String search_keyword,
														int page, int pageItemCount, String orderBy_field, int type) {
		List<SingerEntity> list = new ArrayList<SingerEntity>();
		String where = "firstName LIKE ? ";
		// This is a prefix match: keyword "li" becomes "li%", which matches firstName values that
		// start with "li". An empty keyword matches every row.
		String[] whereQuer = new String[]{"" + search_keyword + "%" + ""};
		int index_fir = page * pageItemCount;
		int index_end = pageItemCount;
		String limit = " " + String.valueOf(index_fir) + ","
				+ String.valueOf(index_end);

		// The gender filter is added only when type is not 99, and the parameter array grows to
		// two values in the same order as the placeholders.
		if (type != 99) {
			where = "firstName LIKE ?  AND gender = ? ";
			whereQuer = new String[]{
                    "" + search_keyword + "%" + "",
                    String.valueOf(type)};
		}

		QueryBuilder queryBuilder = new QueryBuilder(SingerEntity.class).where(
				where, whereQuer).orderBy(orderBy_field).limit(limit);

		list = dataBase.query(queryBuilder);
		return list;
	}

	/**
	 * 根据条件查询歌手列表
	 *
	 * @param where
	 * @param page
	 * @param pageItemCount
	 * @return
	 */
	public List<SingerEntity> GetSingerListByWhere(String where, int page,
												   int pageItemCount) {
		List<SingerEntity> list = new ArrayList<SingerEntity>();

		int index_fir = page * pageItemCount;
		int index_end = pageItemCount;
		String limit = " " + String.valueOf(index_fir) + ","
				+ String.valueOf(index_end);

		// The where text is used as given with no bound parameters, so the caller must pass a
		// complete SQL condition.
		QueryBuilder queryBuilder = new QueryBuilder(SingerEntity.class)
				.where(where, null).limit(limit);

		list = dataBase.query(queryBuilder);
		return list;
	}

	/**
	 * 根据歌手名模糊查询歌手
	 *
	 * @param singerName
	 * @return
	 */
	public SingerEntity GetSingerByName(String singerName) {
		SingerEntity msinger = null;
		List<SingerEntity> mList = new ArrayList<SingerEntity>();
		// This is a substring match on name. When several singers match, only the first row
		// returned is kept, and null is returned when none match.
		String[] whereQuer = new String[]{"%" + singerName + "%"};
		QueryBuilder queryBuilder = new QueryBuilder(SingerEntity.class).where(
				"name LIKE ?", whereQuer);
		mList = dataBase.query(queryBuilder);

		if (mList.size() > 0) {
			msinger = mList.get(0);
		}
		return msinger;
	}

	/**
	 * 根据关键字得到所有列表
	 */
	public List<SingerEntity> getSingerByLikeKeyWord(String search_keyword) {
		List<SingerEntity> list = new ArrayList<SingerEntity>();
		// Same substring match as GetSingerByName, but every matching row is returned.
		String[] whereQuer = new String[]{"%" + search_keyword + "%"};
		QueryBuilder queryBuilder = new QueryBuilder(SingerEntity.class).where(
				"name LIKE ?", whereQuer);
		list = dataBase.query(queryBuilder);
		return list;
	}

	/**
	 * 获取所有歌手
	 *
	 * @return
	 */
	public List<SingerEntity> GetAllSingerList() {
		List<SingerEntity> list = new ArrayList<SingerEntity>();
		list = dataBase.query(SingerEntity.class);
		return list;
	}

	/**
	 * 获取表的记录总数
	 *
	 * @param entityType
	 * @return
	 */
	public int getCountFromTable(Class entityType) {
		// The ORM's long count is cast to int.
		return (int) dataBase.queryCount(entityType);
	}

	/**
	 * 根据条件获取表的记录总数
	 *
	 * @param entityType
	 * @param where
	 * @return
	 */
	public int getCountFromTableAndWhere(Class entityType, String where) {
		// As in GetSingerListByWhere, the condition text is passed raw with no parameters.
		QueryBuilder queryBuilder = new QueryBuilder(entityType).where(where,
				null);
		return (int) dataBase.queryCount(queryBuilder);
	}

	/**
	 * 删除所有歌手信息
	 */
	public void deletleAllSinger() {
		dataBase.deleteAll(SingerEntity.class);
	}

	/**
	 * 保存歌手信息
	 *
	 * @param singers
	 * @return
	 */
	public long saveSingerFormList(List<SingerEntity> singers) {
		return dataBase.save(singers);
	}
}
