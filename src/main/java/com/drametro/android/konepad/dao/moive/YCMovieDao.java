/*
 * Stores YCMovie rows in the database that its base class opens and looks them up by douBanId.
 * LocalMovieDao uses that lookup to fill in summary, image, cast, director, genre and rating
 * fields on its own rows.
 */
package com.drametro.android.konepad.dao.moive;

import android.content.Context;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.drametro.android.konepad.model.movie.YCMovie;

import java.util.ArrayList;
import java.util.List;

public class YCMovieDao extends YCBaseMovieDao {

	public YCMovieDao(Context context) {
		super(context);
	}

	public void AddSaveYCMovie(YCMovie mycMovie) {
		dataBase.save(mycMovie);
	}

	/**
	 * 根据豆瓣ID返回一个本地数据库电影实体类
	 * 
	 * @param id
	 * @return
	 */
	public YCMovie getYCMovieByBoubanID(String id) {
		QueryBuilder querybuilder = new QueryBuilder(YCMovie.class).where("douBanId = ?", new String[] { id });
		YCMovie YCMovieEntity = null;
		List<YCMovie> templist = new ArrayList<YCMovie>();
		// A null handle leaves the list empty and the method returns null, which is also what
		// happens when no row matches.
		if (dataBase != null) {
			templist = dataBase.query(querybuilder);
		}
		if (templist.size() > 0) {
			YCMovieEntity = templist.get(0);
		}
		return YCMovieEntity;
	}

	/**
	 * 保存一组主数据
	 * 
	 * @param mYcMovie
	 */
	public void SavaYcMovieList(List<YCMovie> mYcMovie) {
		dataBase.save(mYcMovie);
	}

	public long getAllConut() {
		QueryBuilder datacount = new QueryBuilder(YCMovie.class);
		long allcount = dataBase.queryCount(datacount);
		return allcount;
	}

	/**
	 * 插入或替换一条主数据
	 * 
	 * @param mYCMovie
	 */
	public void insertOrReplace(YCMovie mYCMovie) {
		// Under the Replace conflict rule, a row that clashes on a unique or primary key is
		// deleted and the new one is inserted in its place.
		dataBase.insert(mYCMovie, ConflictAlgorithm.Replace);
	}
}
