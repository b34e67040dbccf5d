/*
 * Serves paged movie lists and searches from padmovie.db. Each list method builds a WHERE clause
 * with bound arguments, an ORDER BY and a LIMIT page window, then queries LocalMovieEntity rows
 * through the inherited handle. Most of these methods then fill in details from the ycMovie
 * database by douBanId. When isShowCloud is false, an extra cloud = 1 condition is added. Paging
 * is zero-based, so page n starts at row n * pageSize.
 */
package com.drametro.android.konepad.dao.moive;

import android.content.Context;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.drametro.android.konepad.model.movie.LocalMovieEntity;
import com.drametro.android.konepad.model.movie.YCMovie;

import java.util.ArrayList;
import java.util.List;

public class LocalMovieDao extends LocalBaseMovieDao {
	/**
	 * Holds the same Context that was passed to the base class; it is used to open YCMovieDao.
	 */
	private Context mContext;

	public LocalMovieDao(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * 根据获取数据库里面的数据填充LocalMovie
	 * 
	 * @param mLocalMovieList
	 * @return
	 */
	public List<LocalMovieEntity> getFromYCMovie(List<LocalMovieEntity> mLocalMovieList) {
		// Opens a new YCMovieDao on every call, then looks up the ycMovie row with each entity's
		// douBanId; entities with no match keep their own values. The list is changed in place and
		// the same object is returned, so a null list throws and an empty list comes back
		// untouched.
		YCMovieDao mYCMovieDao = new YCMovieDao(mContext);
		for (int i = 0; i < mLocalMovieList.size(); i++) {
			YCMovie mYcMovie = mYCMovieDao.getYCMovieByBoubanID(mLocalMovieList.get(i).getDouBanId());
			if (mYcMovie != null) {
				// All six fields overwrite the local values, even when the ycMovie value is null.
				mLocalMovieList.get(i).setSummary(mYcMovie.getSummary());
				mLocalMovieList.get(i).setMovieImg(mYcMovie.getMovieImg());
				mLocalMovieList.get(i).setCastsStr(mYcMovie.getCastsStr());
				mLocalMovieList.get(i).setDirectorStr(mYcMovie.getDirectorStr());
				mLocalMovieList.get(i).setGenres(mYcMovie.getGenres());
				mLocalMovieList.get(i).setAverage(mYcMovie.getAverage());
			}
		}
		return mLocalMovieList;
	}

	/**
	 * 所有影片列表
	 * 
	 * @param mOrder
	 *            排序条件
	 * @param pageNow
	 *            当前页
	 * @param pageSize
	 *            每页显示数量
	 * @param isShowCloud
	 *            是否显示云端
	 * @return
	 */
	public List<LocalMovieEntity> getMovie(String mOrder, int pageNow, int pageSize, boolean isShowCloud) {
		List<LocalMovieEntity> localmovieList = new ArrayList<LocalMovieEntity>();
		// Offset of the first row on the page: with pageNow 2 and pageSize 20 it is 40. This is an
		// int product, so very large values can overflow.
		int topNum = pageNow * pageSize;
		// Builds the SQLite LIMIT form offset,count. For example, " 40,20" skips 40 rows and
		// returns at most the next 20, which are rows 41 to 60.
		String limit = " " + String.valueOf(topNum) + "," + String.valueOf(pageSize);
		QueryBuilder querybuilder;
		// With isShowCloud true, no filter is applied and every row is paged; otherwise only rows
		// whose cloud column equals 1 are kept.
		if (isShowCloud) {
			// mOrder becomes the ORDER BY text, so it must be valid SQL for that clause, such as a
			// column name optionally followed by ASC or DESC.
			querybuilder = new QueryBuilder(LocalMovieEntity.class).orderBy(mOrder).limit(limit);
		} else {
			String where = "cloud = ? ";
			String[] argus = { String.valueOf(1) };
			querybuilder = new QueryBuilder(LocalMovieEntity.class).where(where, argus).orderBy(mOrder).limit(limit);
		}
		localmovieList = dataBase.query(querybuilder);
		return getFromYCMovie(localmovieList);
	}

	/**
	 * post查询 影片列表
	 * 
	 * @param searchword
	 *            查询条件：查询的字符串
	 * @param mOrder
	 *            排序条件
	 * @param pageNow
	 *            当前页
	 * @param pageSize
	 *            每页显示数量
	 * @param isShowCloud
	 *            是否显示云端
	 * @return
	 */
	public List<LocalMovieEntity> getSearchMovie(String searchword, String mOrder, int pageNow, int pageSize,
			boolean isShowCloud) {
		List<LocalMovieEntity> localmovieList = new ArrayList<LocalMovieEntity>();
		int topNum = pageNow * pageSize;
		String limit = " " + String.valueOf(topNum) + "," + String.valueOf(pageSize);
		String where = null;
		String[] args = null;
		if (isShowCloud) {
			where = "movieChar LIKE ? ";
			// The trailing % makes this a prefix match on movieChar: "ab" matches "abc" but not
			// "cab".
			args = new String[] { searchword + "%" };
		} else {
			where = "movieChar LIKE ?  AND cloud = ? ";
			// The arguments follow the placeholder order: the prefix first, then the cloud value
			// 1.
			args = new String[] { searchword + "%", String.valueOf(1) };
		}
		QueryBuilder querybuilder = new QueryBuilder(LocalMovieEntity.class).where(where, args).orderBy(mOrder)
				.limit(limit);
		localmovieList = dataBase.query(querybuilder);
		return getFromYCMovie(localmovieList);
	}

	/**
	 * 字母和类别 影片列表
	 * 
	 * @param letter
	 *            首字母
	 * @param classname
	 *            类别
	 * @param mOrder
	 *            排序条件
	 * @param pageNow
	 *            当前页
	 * @param pageSize
	 *            每页显示数量
	 * @param isShowCloud
	 *            是否显示云端
	 * @return
	 */
	public List<LocalMovieEntity> getLetterAndClassSearchMovie(String letter, String classname, String mOrder,
			int pageNow, int pageSize, boolean isShowCloud) {
		List<LocalMovieEntity> localmovieList = new ArrayList<LocalMovieEntity>();
		int topNum = pageNow * pageSize;
		String limit = " " + String.valueOf(topNum) + "," + String.valueOf(pageSize);
		String where = null;
		String[] args = null;
		QueryBuilder querybuilder;
		// The clause depends on which of letter and classname are the empty string. A null value
		// counts as non-empty and is bound as the text "null%" or "%null%". If both are empty, no
		// branch matches, and where and args stay null when they are handed to the query builder.
		if (isShowCloud) {
			if (!"".equals(letter) && "".equals(classname)) {
				where = "movieChar LIKE ? ";
				args = new String[] { letter + "%" };
			} else if ("".equals(letter) && !"".equals(classname)) {
				where = "(genres1 LIKE ? OR genres2 LIKE ? OR genres3 LIKE ?) ";
				// The % on both sides makes the category a substring match in any of the three
				// genre columns; for example, "act" matches a genre value "action".
				args = new String[] { "%" + classname + "%", "%" + classname + "%", "%" + classname + "%" };
			} else if (!"".equals(letter) && !"".equals(classname)) {
				where = "movieChar LIKE ? AND (genres1 LIKE ? OR genres2 LIKE ? OR genres3 LIKE ?) ";
				// The letter prefix comes first, then the same category pattern once for each
				// genre column.
				args = new String[] { letter + "%", "%" + classname + "%", "%" + classname + "%",
						"%" + classname + "%" };
			}
		} else {
			if (!"".equals(letter) && "".equals(classname)) {
				where = "movieChar LIKE ?  AND cloud = ? ";
				// The cloud value is bound last, matching its place at the end of the clause.
				args = new String[] { letter + "%", String.valueOf(1) };
			} else if ("".equals(letter) && !"".equals(classname)) {
				where = "(genres1 LIKE ? OR genres2 LIKE ? OR genres3 LIKE ?)  AND cloud = ? ";
				args = new String[] { "%" + classname + "%", "%" + classname + "%", "%" + classname + "%",
						String.valueOf(1) };
			} else if (!"".equals(letter) && !"".equals(classname)) {
				where = "movieChar LIKE ? AND (genres1 LIKE ? OR genres2 LIKE ? OR genres3 LIKE ?)  AND cloud = ? ";
				args = new String[] { letter + "%", "%" + classname + "%", "%" + classname + "%",
						"%" + classname + "%", String.valueOf(1) };
			}
		}
		querybuilder = new QueryBuilder(LocalMovieEntity.class).where(where, args).orderBy(mOrder).limit(limit);
		localmovieList = dataBase.query(querybuilder);
		return getFromYCMovie(localmovieList);
	}

	/**
	 * 根据关键字查电影
	 * 
	 * @param mOrder
	 *            排序条件
	 * @param keyName
	 *            关键字key
	 * @param searchword
	 *            匹配key
	 * @param pageNow
	 *            当前页
	 * @param pageSize
	 *            每页显示数量
	 * @param isShowCloud
	 *            是否显示云端
	 */
	public List<LocalMovieEntity> getMovieByKeyWord(String mOrder, String keyName, String searchword, int pageNow,
			int pageSize, boolean isShowCloud) {
		List<LocalMovieEntity> localmovieList = new ArrayList<LocalMovieEntity>();
		int topNum = pageNow * pageSize;
		String limit = " " + String.valueOf(topNum) + "," + String.valueOf(pageSize);
		String where = null;
		String[] args = null;
		// keyName is placed into the SQL text rather than bound, so it must be a column of the
		// LocalMovieEntity table. Only searchword is bound, and it must equal the column value
		// exactly.
		if (isShowCloud) {
			where = keyName + " = ? ";
			args = new String[] { searchword };
		} else {
			where = keyName + " = ? " + " AND " + "cloud" + " = ? ";
			args = new String[] { searchword, String.valueOf(1) };
		}
		QueryBuilder querybuilder = new QueryBuilder(LocalMovieEntity.class).where(where, args).orderBy(mOrder)
				.limit(limit);
		localmovieList = dataBase.query(querybuilder);
		return getFromYCMovie(localmovieList);
	}

	/**
	 * 根据关键字查phone影片（例如：地区为中国  国内列表）
	 * @param searchword 查询的字符串
	 * @param mOrder 排序条件
	 * @param keyName 查询的关键字名称
	 * @param keyword 查询关键字匹配
	 * @param pageNow 当前页数
	 * @param pageSize 每页显示数量
	 * @param isShowCloud 是否显示云端
	 * @return
	 */
	public List<LocalMovieEntity> getSearchMovieByKeyWord(String searchword, String mOrder, String keyName,
			String keyword, int pageNow, int pageSize, boolean isShowCloud) {
		List<LocalMovieEntity> localmovieList = new ArrayList<LocalMovieEntity>();
		int topNum = pageNow * pageSize;
		String limit = " " + String.valueOf(topNum) + "," + String.valueOf(pageSize);
		String where;
		String[] args;
		// As in getMovieByKeyWord, keyName goes into the SQL text unbound. The exact key value is
		// bound before the movieChar prefix, matching the placeholder order.
		if (isShowCloud) {
			where = keyName + " = ? AND " + "movieChar" + " LIKE ? ";
			args = new String[] { keyword, searchword + "%" };
		} else {
			where = keyName + " = ? AND " + "movieChar" + " LIKE ? " + " AND "
					+ "cloud" + " = ? ";
			args = new String[] { keyword, searchword + "%", String.valueOf(1) };
		}
		QueryBuilder querybuilder = new QueryBuilder(LocalMovieEntity.class).where(where, args).orderBy(mOrder)
				.limit(limit);
		localmovieList = dataBase.query(querybuilder);
		return getFromYCMovie(localmovieList);
	}

	/**
	 * 根据分类查电影
	 * 
	 * @param mOrder
	 *            排序条件
	 * @param searchword
	 *            分类key
	 * @param pageNow
	 *            当前页
	 * @param pageSize
	 *            每页显示数量
	 * @param isShowCloud
	 *            是否显示云端
	 */
	public List<LocalMovieEntity> getMovieByClass(String mOrder, String searchword, int pageNow, int pageSize,
			boolean isShowCloud) {
		List<LocalMovieEntity> localmovieList = new ArrayList<LocalMovieEntity>();
		int topNum = pageNow * pageSize;
		String limit = " " + String.valueOf(topNum) + "," + String.valueOf(pageSize);
		String where = null;
		String[] args = null;
		// Without the cloud filter, the three ORs need no parentheses. In the other branch they
		// are grouped so that AND cloud = ? applies to the whole OR; since AND binds tighter than
		// OR, without the grouping it would apply only to genres3.
		if (isShowCloud) {
			where = "genres1 LIKE ? OR genres2 LIKE ? OR genres3 LIKE ? ";
			args = new String[] { "%" + searchword + "%", "%" + searchword + "%", "%" + searchword + "%" };
		} else {
			where = "(genres1 LIKE ? OR genres2 LIKE ? OR genres3 LIKE ?)  AND cloud = ? ";
			args = new String[] { "%" + searchword + "%", "%" + searchword + "%", "%" + searchword + "%",
					String.valueOf(1) };
		}
		QueryBuilder querybuilder = new QueryBuilder(LocalMovieEntity.class).where(where, args).orderBy(mOrder)
				.limit(limit);
		localmovieList = dataBase.query(querybuilder);
		return getFromYCMovie(localmovieList);
	}

	/**
	 * 根据分类查phone影片
	 * 
	 * @param searchword
	 *            查询的字符串
	 * @param mOrder
	 *            排序条件
	 * @param keyword
	 *            分类key
	 * @param pageNow
	 *            当前页
	 * @param pageSize
	 *            每页显示数量
	 * @param isShowCloud
	 *            是否显示云端
	 */
	public List<LocalMovieEntity> getSearchMovieByClass(String searchword, String mOrder, String keyword, int pageNow,
			int pageSize, boolean isShowCloud) {
		List<LocalMovieEntity> localmovieList = new ArrayList<LocalMovieEntity>();
		int topNum = pageNow * pageSize;
		String limit = " " + String.valueOf(topNum) + "," + String.valueOf(pageSize);
		String where = null;
		String[] args = null;
		if (isShowCloud) {
			where = "(genres1 LIKE ? OR genres2 LIKE ? OR genres3 LIKE ? ) AND movieChar LIKE ? ";
			args = new String[] { "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%", searchword + "%" };
		} else {
			where = "(genres1 LIKE ? OR genres2 LIKE ? OR genres3 LIKE ? ) AND cloud = ?  AND movieChar LIKE ? ";
			// Here the cloud value sits between the genre patterns and the movieChar prefix,
			// following the placeholder order in the clause above.
			args = new String[] { "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%", String.valueOf(1),
					searchword + "%" };
		}
		QueryBuilder querybuilder = new QueryBuilder(LocalMovieEntity.class).where(where, args).orderBy(mOrder)
				.limit(limit);
		localmovieList = dataBase.query(querybuilder);
		return getFromYCMovie(localmovieList);
	}

	/**
	 * 根据条件查找本地数据库的电影数据
	 * 
	 * @param where
	 * @return
	 */
	public List<LocalMovieEntity> GetLocalMovieListByWhere(String where) {
		List<LocalMovieEntity> localmovie_list = new ArrayList<LocalMovieEntity>();
		// The clause is used as given with no bound arguments, so it must contain no ?
		// placeholders and its values must already be written into it. Rows come back without
		// paging and without the ycMovie fill-in.
		QueryBuilder querybuilder = new QueryBuilder(LocalMovieEntity.class).where(where, null);
		localmovie_list = dataBase.query(querybuilder);
		return localmovie_list;
	}

	/**
	 * 获取本地数据库的所有电影数据
	 * 
	 */
	public List<LocalMovieEntity> GetAllLocalMovieList() {
		List<LocalMovieEntity> movie_list = new ArrayList<LocalMovieEntity>();
		// No condition, order or limit is set, so every row of the table is loaded at once.
		QueryBuilder querybuilder = new QueryBuilder(LocalMovieEntity.class);
		movie_list = dataBase.query(querybuilder);
		return movie_list;
	}

	/**
	 * 根据豆瓣ID返回一个本地数据库电影实体类
	 * 
	 * @param id
	 * @return
	 */
	public LocalMovieEntity GetLocalMovieListByID(String id) {
		QueryBuilder querybuilder = new QueryBuilder(LocalMovieEntity.class).where("douBanId = ?", new String[] { id });
		LocalMovieEntity localmovieNewEntity = null;
		List<LocalMovieEntity> templist = new ArrayList<LocalMovieEntity>();
		// A null handle leaves the list empty, so the method returns null, just as it does when no
		// row has this douBanId. If several rows match, only the first one returned is used.
		if (dataBase != null) {
			templist = dataBase.query(querybuilder);
		}
		if (templist.size() > 0) {
			localmovieNewEntity = templist.get(0);
		}
		return localmovieNewEntity;
	}

	/**
	 * 根据KoneID返回一个本地数据库电影实体类
	 */
	public LocalMovieEntity getLocalMovieListByMovieID(String movieId) {
		QueryBuilder querybuilder = new QueryBuilder(LocalMovieEntity.class).where("movieId = ?",
				new String[] { movieId });
		LocalMovieEntity localmovieEntity = null;
		List<LocalMovieEntity> templist = new ArrayList<LocalMovieEntity>();
		// Same null handling as the douBanId lookup, but keyed on movieId.
		if (dataBase != null) {
			templist = dataBase.query(querybuilder);
		}
		if (templist.size() > 0) {
			localmovieEntity = templist.get(0);
		}
		return localmovieEntity;
	}

	/**
	 * 其他年的影片
	 */
	public List<LocalMovieEntity> getMovieByOtherYear(String order, int pageNow, int pageSize) {
		int topNum = pageNow * pageSize;
		String limit = " " + String.valueOf(topNum) + "," + String.valueOf(pageSize);
		// Keeps rows whose year is none of the six listed values, which are bound as strings. In
		// SQL, a NULL year makes NOT IN yield NULL, so such rows are left out. These results skip
		// the ycMovie fill-in.
		String where = "year not in (?,?,?,?,?,?)";
		String[] args = new String[] { "2015", "2014", "2013", "2012", "2011", "2010" };
		QueryBuilder querybuilder = new QueryBuilder(LocalMovieEntity.class).where(where, args).orderBy(order)
				.limit(limit);
		return dataBase.query(querybuilder);
	}

	/**
	 * 根据地区查电影
	 * 
	 * @param mOrder
	 *            排序条件
	 * @param key
	 * @param searchword
	 *            关键字匹配
	 * @param pageNow
	 *            当前页
	 * @param pageSize
	 *            每页显示数量
	 */
	public List<LocalMovieEntity> getMovieByLikeKeyWord(String mOrder, String key, String searchword, int pageNow,
			int pageSize) {
		int topNum = pageNow * pageSize;
		String limit = " " + String.valueOf(topNum) + "," + String.valueOf(pageSize);
		// Substring match: searchword "x" is bound as "%x%". key is placed into the SQL as a
		// column name, and this method applies no cloud filter and no ycMovie fill-in.
		String[] args = new String[] { "%" + searchword + "%" };
		QueryBuilder querybuilder = new QueryBuilder(LocalMovieEntity.class).where(key + " LIKE ?", args)
				.orderBy(mOrder).limit(limit);
		return dataBase.query(querybuilder);
	}

	/**
	 * 其它地区的影片
	 */
	public List<LocalMovieEntity> getOtherMovieByLikeKeyWord(String mOrder, int pageNow, int pageSize) {
		int topNum = pageNow * pageSize;
		String limit = " " + String.valueOf(topNum) + "," + String.valueOf(pageSize);
		// Ten NOT LIKE conditions are joined by AND, one for each entry in args, so a row is kept
		// only if its country contains none of the ten substrings. A NULL country makes each NOT
		// LIKE yield NULL, so such rows are dropped. The clause and the array must stay the same
		// length.
		String where = "country NOT LIKE ? and country NOT LIKE ? and country NOT LIKE ? and country NOT LIKE ? and "
				+ "country NOT LIKE ? and country NOT LIKE ? and country NOT LIKE ? and country NOT LIKE ? and "
				+ "country NOT LIKE ? and country NOT LIKE ? ";
		String[] args = new String[] { "%美国%", "%香港%", "%大陆%", "%韩国%", "%俄罗斯%", "%泰国%", "%印度%", "%英国%", "%台湾%",
				"%日本%" };
		QueryBuilder querybuilder = new QueryBuilder(LocalMovieEntity.class).where(where, args).orderBy(mOrder)
				.limit(limit);
		return dataBase.query(querybuilder);
	}

	/**
	 * 根据分类查电影
	 * 
	 * @param mOrder
	 *            排序条件
	 * @param searchword
	 *            查询的字符串
	 * @param pageNow
	 *            当前页
	 * @param pageSize
	 *            每页显示数量
	 */
	public List<LocalMovieEntity> getClassMovieByLikeKeyWord(String mOrder, String searchword, int pageNow,
			int pageSize) {
		int topNum = pageNow * pageSize;
		String limit = " " + String.valueOf(topNum) + "," + String.valueOf(pageSize);
		// Same genre substring match as getMovieByClass, but with no cloud filter and no ycMovie
		// fill-in.
		String where = "(genres1 LIKE ? OR genres2 LIKE ? OR genres3 LIKE ?) ";
		String[] args = new String[] { "%" + searchword + "%", "%" + searchword + "%", "%" + searchword + "%" };
		QueryBuilder querybuilder = new QueryBuilder(LocalMovieEntity.class).where(where, args).orderBy(mOrder)
				.limit(limit);
		return dataBase.query(querybuilder);
	}

	/**
	 * 其它类别影片
	 */
	public List<LocalMovieEntity> getOtherClassMovieByLikeKeyWord(String mOrder, int pageNow, int pageSize) {
		int topNum = pageNow * pageSize;
		String limit = " " + String.valueOf(topNum) + "," + String.valueOf(pageSize);
		// Three NOT IN lists of nine placeholders each, 27 in total. args repeats the same nine
		// values three times so that each column is tested against the full set. A row is kept
		// only if none of its genre columns equals any of them exactly, unlike the LIKE matching
		// used elsewhere.
		String where = "genres1 not in (?,?,?,?,?,?,?,?,?)" + " and " + "genres2"
				+ " not in (?,?,?,?,?,?,?,?,?)" + " and " + "genres3" + " not in (?,?,?,?,?,?,?,?,?)";
		String[] args = new String[] { "爱情", "喜剧", "动作", "动画", "古装", "冒险", "悬疑", "科幻", "恐怖", "爱情", "喜剧", "动作",
				"动画", "古装", "冒险", "悬疑", "科幻", "恐怖", "爱情", "喜剧", "动作", "动画", "古装", "冒险", "悬疑", "科幻", "恐怖" };
		QueryBuilder querybuilder = new QueryBuilder(LocalMovieEntity.class).where(where, args).orderBy(mOrder)
				.limit(limit);
		return dataBase.query(querybuilder);
	}

	/**
	 * 根据movieIds列表查询电影列表
	 * 
	 * @param movieIds
	 *            movie1,movie2
	 */
	public List<LocalMovieEntity> getMovieByIdsNoOrder(String movieIds) {
		List<LocalMovieEntity> movieList = new ArrayList<LocalMovieEntity>();
		// Splits on commas, then trims and unquotes each piece: "'m1', \"m2\" ,m3" gives args m1,
		// m2, m3 and the clause movieId IN (?,?,?). An empty string still yields one empty id, and
		// a null string throws.
		String[] ids = movieIds.split(",");
		String[] args = new String[ids.length];
		StringBuilder placeholders = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			args[i] = unquoteId(ids[i].trim());
			// A comma goes before every placeholder except the first, so the number of ? marks
			// always equals args.length.
			if (i > 0) {
				placeholders.append(",");
			}
			placeholders.append("?");
		}
		String where = "movieId IN (" + placeholders.toString() + ")";
		QueryBuilder querybuilder = new QueryBuilder(LocalMovieEntity.class);
		querybuilder.where(where, args);
		// No ORDER BY is set, so rows come back in whatever order SQLite returns rather than the
		// order of the ids. An id listed twice still matches its row only once.
		movieList = dataBase.query(querybuilder);
		return movieList;
	}

	private static String unquoteId(String id) {
		// Strips one pair of matching single or double quotes around the id: "'a'" becomes a, "''"
		// becomes an empty string, and "'a\"" or a lone "'" stay as they are.
		if (id.length() >= 2) {
			char first = id.charAt(0);
			char last = id.charAt(id.length() - 1);
			if ((first == '\'' || first == '"') && first == last) {
				return id.substring(1, id.length() - 1);
			}
		}
		return id;
	}

	/**
	 * 获取表中的数据的个数
	 */
	public int getCountFromTable(Class tableClass) {
		// The long count is narrowed to int, so counts above Integer.MAX_VALUE would wrap.
		return (int) dataBase.queryCount(tableClass);
	}

	/**
	 * 获取表中的数据的个数
	 */
	public int getCountFromTableAndWhere(Class localmovieClass, String where) {
		// As with GetLocalMovieListByWhere, the clause is used with no bound arguments and must
		// carry its values inline.
		final QueryBuilder qb = new QueryBuilder(localmovieClass).where(where, null);
		return (int) dataBase.queryCount(qb);
	}

	/**
	 * 删除本地数据
	 */
	public void deletleAllLocalMovie() {
		dataBase.deleteAll(LocalMovieEntity.class);
	}

	/**
	 * 保存一组本地影片
	 * 
	 * @param localmovieEntitiesList
	 * @return
	 */
	public long saveLocalMovieFormList(List<LocalMovieEntity> localmovieEntitiesList) {
		return dataBase.save(localmovieEntitiesList);
	}

	/**
	 * 获取表中所有影片
	 */
	public List<LocalMovieEntity> getAllLocalMovieEntityList() {
		List<LocalMovieEntity> localmovieEntityList = new ArrayList<LocalMovieEntity>();
		// Loads every row with no paging, just like GetAllLocalMovieList.
		QueryBuilder querybuilder = new QueryBuilder(LocalMovieEntity.class);
		localmovieEntityList = dataBase.query(querybuilder);
		return localmovieEntityList;
	}
}
