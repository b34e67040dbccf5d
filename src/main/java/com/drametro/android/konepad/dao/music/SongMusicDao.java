/*
 * Builds read queries over the song table: paged lists, keyword and word-count searches, language,
 * class and singer filters, id lookups and hot or new charts, plus bulk delete, save and update.
 * The paged finders turn pageIndex times pageSize into an offset-count LIMIT string. Each finder
 * builds a where clause with positional ? arguments and chains it with an order into a
 * QueryBuilder for SongEntity, which it passes to the inherited dataBase query. The search methods
 * share one convention: isShowCloud false restricts rows to cloud 1; wordnumber 0 means no
 * word-count filter, 99 means word counts outside 1 to 5, and any other value means that exact
 * count. One method instead runs raw SQL through the writable SQLiteDatabase and maps cursor
 * columns by hand.
 */
package com.drametro.android.konepad.dao.music;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.drametro.android.konepad.model.music.SongEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * All queries target SongEntity through the dataBase handle from BaseMusicDao; apart from two
 * static constants, instances hold no fields of their own.
 */
public class SongMusicDao extends BaseMusicDao {

    public static final byte[] DATA_LOCK = new byte[0];
	public static final String TAG = "SongDal";

    public SongMusicDao(Context context) {
        super(context);
    }

    /**
     * Returns one page of all songs in the caller's order. The order text is also inspected: when
     * it mentions firstName, the page skips rows with wordCount 20. With isShowCloud false, every
     * variant also requires cloud = 1.
     */
    public List<SongEntity> getSongListBypage(String order, int pageIndex,int pageSize,boolean isShowCloud){
    	List<SongEntity> list=new ArrayList<SongEntity>();
    	QueryBuilder qb = null;
    	
		// Pages are zero-based: pageIndex 2 with pageSize 20 gives offset 40 and the string "
		// 40,20", which limit reads as offset, then count. The product is plain int arithmetic, so
		// very large arguments wrap around.
		int topNum = pageIndex * pageSize;
		String limit=" "+String.valueOf(topNum)+","+String.valueOf(pageSize);
		String where = "";
		String[] args = null;
		if(isShowCloud){
			
			// Unfiltered builder; it is kept only when order does not contain firstName, and
			// otherwise replaced below.
			qb = new QueryBuilder(SongEntity.class).orderBy(order).limit(limit);
			
			// contains is a plain substring test, so any order text with firstName in it,
			// ascending or descending, triggers the wordCount 20 exclusion.
			if(order.contains("firstName")){
				where="wordCount  not in (?)";
		 		args = new String[] {"20"};
		 		
		    	qb = new QueryBuilder(SongEntity.class).where(where, args).orderBy(order).limit(limit);
			}
		}else{
			where="cloud = ? ";
	    	// String.valueOf("1") is just "1"; the cloud value is bound as a text argument, like
	    	// every other argument here.
	    	args = new String[] {String.valueOf("1")};
	    	
	    	qb = new QueryBuilder(SongEntity.class).where(where, args).orderBy(order).limit(limit);
	    	
	    	if(order.contains("firstName")){
	    		where="wordCount  not in (?)  AND cloud = ? ";
		 		args = new String[] {"20",String.valueOf("1")};
		 		
		    	// This builder replaces the one built above, so the final query carries both the
		    	// cloud condition and the wordCount 20 condition.
		    	qb = new QueryBuilder(SongEntity.class).where(where, args).orderBy(order).limit(limit);
			}
		}	
    	
    	// Whichever builder was assigned last decides the query that runs.
    	List<SongEntity> songList = dataBase.query(qb);	
    	return songList;
    }
    
    /**
     * Searches all songs by first-name prefix, word count, or both, one page at a time. keyword
     * gets a trailing %, so it acts as a prefix. wordnumber 0 drops the count filter, 99 keeps
     * counts other than 1 to 5, and other values require that exact count. When keyword is empty
     * and wordnumber is 0, no branch matches and where stays the empty string.
     */
    public List<SongEntity> getSearchSongListBypage(String keyword,int wordnumber,String order, int pageIndex,int pageSize,boolean isShowCloud){
    	List<SongEntity> list=new ArrayList<SongEntity>();
    	
		int topNum = pageIndex * pageSize;
		String limit=" "+String.valueOf(topNum)+","+String.valueOf(pageSize);
		String where = "";
		String[] args = null;
		if (isShowCloud) {
			// Example: keyword "ab" with wordnumber 0 binds "ab%", so firstName values starting
			// with ab match.
			if (!"".equals(keyword) && wordnumber == 0) {

				where = "firstName LIKE ? ";
				args = new String[] { keyword + "%" };

			} else if ("".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "wordCount = ? ";
				// wordnumber 3 binds "3", selecting songs whose wordCount is 3.
				args = new String[] { String.valueOf(wordnumber) };

			} else if ("".equals(keyword) && wordnumber == 99) {

				where = "wordCount  not in (?,?,?,?,?)";
				// 99 works as a catch-all bucket: the five placeholders get 1 through 5, so only
				// songs with counts above 5 or below 1 remain.
				args = new String[] { "1", "2", "3", "4", "5" };

			} else if (!"".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "firstName LIKE ?  AND wordCount = ? ";
				// Both filters combine with AND, and the arguments follow placeholder order:
				// prefix first, then count.
				args = new String[] { keyword + "%",String.valueOf(wordnumber) };

			} else if (!"".equals(keyword) && wordnumber == 99) {

				where = "firstName LIKE ?  AND wordCount  not in (?,?,?,?,?)";
				args = new String[] { keyword + "%","1","2","3","4","5"};

			}
		} else {
			// Same five cases as above, each with cloud = ? appended as the last placeholder, so
			// "1" is the last argument in every array.
			if (!"".equals(keyword) && wordnumber == 0) {

				where = "firstName LIKE ?  AND cloud = ? ";
				args = new String[] { keyword + "%",String.valueOf("1") };

			} else if ("".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "wordCount = ?  AND cloud = ? ";
				args = new String[] { String.valueOf(wordnumber),String.valueOf("1") };

			} else if ("".equals(keyword) && wordnumber == 99) {

				where = "wordCount  not in (?,?,?,?,? )  AND cloud = ? ";
				args = new String[] { "1", "2", "3", "4", "5",String.valueOf("1") };

			} else if (!"".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "firstName LIKE ?  AND wordCount = ?  AND cloud = ? ";
				args = new String[] { keyword + "%",String.valueOf(wordnumber),String.valueOf("1") };

			} else if (!"".equals(keyword) && wordnumber == 99) {

				where = "firstName LIKE ?  AND wordCount  not in (?,?,?,?,?)  AND cloud = ? ";
				args = new String[] { keyword + "%", "1", "2", "3", "4", "5",String.valueOf("1") };

			}
		}
		
    	// where and args come from the same branch, so the placeholder count and the argument
    	// count agree; the order comes straight from the caller.
    	QueryBuilder qb = new QueryBuilder(SongEntity.class).where(where, args).orderBy(order).limit(limit);
    	List<SongEntity> songList = dataBase.query(qb);	
    	return songList;
    }
    
    /**
     * Returns a page of songs whose language column equals languageId, in the caller's orderStr;
     * isShowCloud false also requires cloud = 1.
     */
    public List<SongEntity> getSongsByLanguage(int languageId,int pageIndex,int pageSize,String orderStr,boolean isShowCloud){
    	List<SongEntity> list=new ArrayList<SongEntity>();
    	
		int topNum = pageIndex * pageSize;
		String limit=" "+String.valueOf(topNum)+","+String.valueOf(pageSize);
		
		String where = "";
        String[] args = null;
        if(isShowCloud){
        	where = "language = ? ";
        	args = new String[] { String.valueOf(languageId) };
        }else{
        	where = "language = ?  AND cloud = ? ";
        	args = new String[] { String.valueOf(languageId) ,String.valueOf("1")};
        }
        
        QueryBuilder qb = new QueryBuilder(SongEntity.class).where(where, args).orderBy(orderStr).limit(limit);
                
        List<SongEntity> songList = dataBase.query(qb);
        return songList;
    }
    
    /**
     * Like getSongsByLanguage, but for languages 4 and 5 together; both values are fixed in the
     * code rather than passed in.
     */
    public List<SongEntity> getRIHanSongsByLanguage(int pageIndex,int pageSize,String orderStr,boolean isShowCloud){
    	List<SongEntity> list=new ArrayList<SongEntity>();
    	
		int topNum = pageIndex * pageSize;
		String limit=" "+String.valueOf(topNum)+","+String.valueOf(pageSize);
		
		String where = "";
        String[] args = null;
        if(isShowCloud){
        	where = "language = ?  OR language = ? ";
        	args = new String[] { String.valueOf(4) ,String.valueOf(5)};
        }else{
        	where = " ( language = ?  OR language = ? ) AND cloud = ? ";
            // The parentheses around the two language tests are needed because AND binds tighter
            // than OR; without them, the cloud filter would apply only to language 5 rows.
            args = new String[] { String.valueOf(4) ,String.valueOf(5),String.valueOf("1")};
        }
        
        QueryBuilder qb = new QueryBuilder(SongEntity.class).where(where, args).orderBy(orderStr).limit(limit);
                
        List<SongEntity> songList = dataBase.query(qb);
        return songList;
    }
    
    /**
     * Searches inside one language, sorted by hit descending. Unlike getSearchSongListBypage, it
     * has a final else branch, reached when keyword is empty and wordnumber is 0, that falls back
     * to the plain language filter, so where is never left null.
     */
    public List<SongEntity> getSearchSongsByLanguage(String keyword,int wordnumber,int languageId,int pageIndex,int pageSize,boolean isShowCloud){
    	List<SongEntity> list=new ArrayList<SongEntity>();
    	
    	
		int topNum = pageIndex * pageSize;
		String limit=" "+String.valueOf(topNum)+","+String.valueOf(pageSize);
		String where = null;
		String[] args = null;
		if (isShowCloud) {
			if (!"".equals(keyword) && wordnumber == 0) {

				where = "firstName LIKE ? AND language = ? ";
				args = new String[] { keyword + "%", String.valueOf(languageId)};

			} else if ("".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "wordCount = ? AND language = ? ";
				args = new String[] { String.valueOf(wordnumber),String.valueOf(languageId) };

			} else if ("".equals(keyword) && wordnumber == 99) {

				where = "wordCount  not in (?,?,?,?,?)  AND language = ? ";
				// Placeholders are filled left to right: the five excluded counts come first, then
				// languageId.
				args = new String[] { "1", "2", "3", "4", "5",String.valueOf(languageId)};

			} else if (!"".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "firstName LIKE ?  AND wordCount = ?  AND language = ? ";
				args = new String[] { keyword + "%",String.valueOf(wordnumber),String.valueOf(languageId)};

			} else if (!"".equals(keyword) && wordnumber == 99) {

				where = "firstName LIKE ?  AND wordCount  not in (?,?,?,?,?) AND language = ? ";
				args = new String[] { keyword + "%","1","2","3","4","5",String.valueOf(languageId)};

			} else {

				where = "language = ? ";
				args = new String[] { String.valueOf(languageId) };

			}
		} else {
			if (!"".equals(keyword) && wordnumber == 0) {

				where = "firstName LIKE ? AND language = ?  AND cloud = ? ";
				args = new String[] { keyword + "%", String.valueOf(languageId),String.valueOf("1")};

			} else if ("".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "wordCount = ? AND language = ?  AND cloud = ? ";
				args = new String[] { String.valueOf(wordnumber),String.valueOf(languageId),String.valueOf("1") };

			} else if ("".equals(keyword) && wordnumber == 99) {

				where = "wordCount  not in (?,?,?,?,?)  AND language = ?  AND cloud = ? ";
				args = new String[] { "1", "2", "3", "4", "5",String.valueOf(languageId),String.valueOf("1")};

			} else if (!"".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "firstName LIKE ?  AND wordCount = ?  AND language = ?  AND cloud = ? ";
				args = new String[] { keyword + "%",String.valueOf(wordnumber),String.valueOf(languageId),String.valueOf("1")};

			} else if (!"".equals(keyword) && wordnumber == 99) {

				where = "firstName LIKE ?  AND wordCount  not in (?,?,?,?,?) AND language = ?  AND cloud = ? ";
				args = new String[] { keyword + "%","1","2","3","4","5",String.valueOf(languageId),String.valueOf("1")};

			} else {

				where = "language = ?  AND cloud = ? ";
				args = new String[] { String.valueOf(languageId),String.valueOf("1") };

			}
		}
    	
		// The sort is fixed here; callers of this search cannot choose an order.
		String order = "hit DESC";
		QueryBuilder qb = new QueryBuilder(SongEntity.class).where(where, args).orderBy(order).limit(limit);
		List<SongEntity> songList = dataBase.query(qb);
		return songList;
    }
    
    /**
     * Returns a page of songs with musicClass equal to classId, most hit first; isShowCloud false
     * adds cloud = 1.
     */
    public List<SongEntity> getSongsByClass(int classId,int pageIndex,int pageSize,boolean isShowCloud){
    	
		int topNum = pageIndex * pageSize;
		String limit=" "+String.valueOf(topNum)+","+String.valueOf(pageSize);
		
		String where = "";
        String[] args = null;
        String order = "hit DESC";
        if(isShowCloud){
        	where = "musicClass = ?";
        	args = new String[] { String.valueOf(classId)};
		}else{
			where = "musicClass = ?  AND cloud = ? ";
	        args = new String[] { String.valueOf(classId) ,String.valueOf("1")};
		}
        
        QueryBuilder qb = new QueryBuilder(SongEntity.class).where(where, args).orderBy(order).limit(limit);
        
        List<SongEntity> songList = dataBase.query(qb);
        return songList;
    }
    
    
    /**
     * Same keyword and wordnumber cases as getSearchSongsByLanguage, with musicClass in place of
     * language. The final else keeps just the class filter, plus the cloud filter when isShowCloud
     * is false.
     */
    public List<SongEntity> getSearchSongsByClass(int classId,int pageIndex,int pageSize,String keyword,int wordnumber,boolean isShowCloud){
    	
		int topNum = pageIndex * pageSize;
		String limit=" "+String.valueOf(topNum)+","+String.valueOf(pageSize);
		String order = "hit DESC";
		String where = null;
		String[] args = null;
		if(isShowCloud){
			if (!"".equals(keyword) && wordnumber == 0) {

				where = "firstName LIKE ? AND musicClass = ?";
				args = new String[] { keyword + "%",String.valueOf(classId) };

			} else if ("".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "wordCount = ?  AND musicClass = ?";
				args = new String[] { String.valueOf(wordnumber),String.valueOf(classId)  };

			} else if ("".equals(keyword) && wordnumber == 99) {

				where = "wordCount  not in (?,?,?,?,?)  AND musicClass = ? ";
				args = new String[] { "1", "2", "3", "4", "5",String.valueOf(classId) };

			} else if (!"".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "firstName LIKE ?  AND wordCount = ? AND musicClass = ?";
				args = new String[] { keyword + "%",String.valueOf(wordnumber),String.valueOf(classId)  };

			} else if (!"".equals(keyword) && wordnumber == 99) {

				where = "firstName LIKE ?  AND wordCount  not in (?,?,?,?,?) AND musicClass = ? ";
				args = new String[] { keyword + "%","1","2","3","4","5",String.valueOf(classId) };

			} else {

				where = "musicClass = ?";
				args = new String[] { String.valueOf(classId) };

			}
		}else{
			if (!"".equals(keyword) && wordnumber == 0) {

				where = "firstName LIKE ? AND musicClass = ?  AND cloud = ? ";
				args = new String[] { keyword + "%",String.valueOf(classId) ,String.valueOf("1")};

			} else if ("".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "wordCount = ?  AND musicClass = ?  AND cloud = ? ";
				args = new String[] { String.valueOf(wordnumber),String.valueOf(classId),String.valueOf("1")  };

			} else if ("".equals(keyword) && wordnumber == 99) {

				where = "wordCount  not in (?,?,?,?,?)  AND musicClass = ?  AND cloud = ? ";
				args = new String[] { "1", "2", "3", "4", "5",String.valueOf(classId),String.valueOf("1") };

			} else if (!"".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "firstName LIKE ?  AND wordCount = ? AND musicClass = ?  AND cloud = ? ";
				args = new String[] { keyword + "%",String.valueOf(wordnumber),String.valueOf(classId),String.valueOf("1") };

			} else if (!"".equals(keyword) && wordnumber == 99) {

				where = "firstName LIKE ?  AND wordCount  not in (?,?,?,?,?) AND musicClass = ?  AND cloud = ? ";
				args = new String[] { keyword + "%","1","2","3","4","5",String.valueOf(classId),String.valueOf("1") };

			} else {

				where = "musicClass = ?  AND cloud = ? ";
				args = new String[] { String.valueOf(classId),String.valueOf("1") };

			}
		}
		
		// The order is fixed to hit DESC, and the LIMIT string uses the same zero-based offset as
		// the other paged methods.
		QueryBuilder qb = new QueryBuilder(SongEntity.class).where(where, args).orderBy(order).limit(limit);
		List<SongEntity> songList = dataBase.query(qb);
		return songList;
    	
    }
    
    /**
     * Returns every song for one singer, unpaged, most hit first. The five arguments let a name
     * match on its own or as one part of a combined singer field: equal to the name, the name
     * followed by @, preceded by @, preceded by /, or followed by /.
     */
    public List<SongEntity> getSongBySingerName(String singerName,boolean isShowCloud){
    	
    	List<SongEntity> list=new ArrayList<SongEntity>();
    	
    	String order = "hit DESC";
    	String where = "";
    	
    	
    	if(isShowCloud){
    		where = "singer = ? OR singer LIKE ? OR singer LIKE ? OR singer LIKE ? OR singer LIKE ?";
    	}else{
    		where = "(singer = ? OR singer LIKE ? OR singer LIKE ? OR singer LIKE ? OR singer LIKE ?) AND cloud IN (1)";
    	}
    	// Example with singerName "Lin": the arguments are "Lin", "%Lin@%", "%@Lin%", "%/Lin%" and
    	// "%Lin/%", so "Lin", "Lin@Wu", "Wu@Lin" and "Wu/Lin" all match. The argument list is the
    	// same in both branches; only the cloud clause differs, and there the 1 is written into
    	// the SQL instead of bound.
    	String[] args = new String[] { String.valueOf(singerName), "%" + singerName + "@%", "%@" + singerName + "%", "%/" + singerName + "%", "%" + singerName + "/%" };
    	
    	QueryBuilder qb = new QueryBuilder(SongEntity.class).where(where, args).orderBy(order);
    	
    	
    	List<SongEntity> songList = dataBase.query(qb);
    	return songList;
    }
    
    /**
     * Searches one singer's songs by prefix and word count, with no paging. The singer test here
     * is a plain substring match on "%name%" rather than the five patterns of getSongBySingerName.
     * There is no fallback branch: with an empty keyword and wordnumber 0, where and args both
     * stay null.
     */
    public List<SongEntity> getSearchSongBySingerName(String singerName,String keyword,int wordnumber,boolean isShowCloud){
    	List<SongEntity> list=new ArrayList<SongEntity>();
    	
    	String order = "hit DESC";
    	
    	String where = null;
		String[] args = null;
		if(isShowCloud){
			if (!"".equals(keyword) && wordnumber == 0) {

				where = "firstName LIKE ? AND singer LIKE ?";
				args = new String[] { keyword + "%", "%"+singerName+"%"};

			} else if ("".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "wordCount = ? AND singer LIKE ?";
				args = new String[] { String.valueOf(wordnumber), "%"+singerName+"%" };

			} else if ("".equals(keyword) && wordnumber == 99) {

				where = "wordCount  not in (?,?,?,?,?) AND singer LIKE ?";
				args = new String[] { "1", "2", "3", "4", "5",  "%"+singerName+"%"};

			} else if (!"".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "firstName LIKE ? AND wordCount = ?  AND singer LIKE ?";
				args = new String[] { keyword + "%",String.valueOf(wordnumber),"%"+singerName+"%" };

			} else if (!"".equals(keyword) && wordnumber == 99) {

				where = "firstName LIKE ?  AND wordCount  not in (?,?,?,?,?) AND singer LIKE ?";
				args = new String[] { keyword + "%","1","2","3","4","5","%"+singerName+"%"};

			}
		}else{
			if (!"".equals(keyword) && wordnumber == 0) {

				where = "firstName LIKE ? AND singer LIKE ?  AND cloud = ? ";
				args = new String[] { keyword + "%", "%"+singerName+"%" ,String.valueOf("1")};

			} else if ("".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "wordCount = ? AND singer LIKE ?  AND cloud = ? ";
				args = new String[] { String.valueOf(wordnumber),"%"+singerName+"%" ,String.valueOf("1") };

			} else if ("".equals(keyword) && wordnumber == 99) {

				where = "wordCount  not in (?,?,?,?,?) AND singer LIKE ?  AND cloud = ? ";
				args = new String[] { "1", "2", "3", "4", "5", "%"+singerName+"%" ,String.valueOf("1") };

			} else if (!"".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "firstName LIKE ? AND wordCount = ?  AND singer LIKE ?  AND cloud = ? ";
				args = new String[] { keyword + "%",String.valueOf(wordnumber),"%"+singerName+"%",String.valueOf("1")};

			} else if (!"".equals(keyword) && wordnumber == 99) {

				where = "firstName LIKE ?  AND wordCount  not in (?,?,?,?,?) AND singer LIKE ?  AND cloud = ? ";
				args = new String[] { keyword + "%","1","2","3","4","5","%"+singerName+"%" ,String.valueOf("1")};

			}
		}
    	
    	// No limit is applied, so the full matching set comes back in hit order.
    	QueryBuilder qb = new QueryBuilder(SongEntity.class).where(where, args).orderBy(order);
    	
    	List<SongEntity> songList = dataBase.query(qb);
    	return songList;
    }
    
    /**
     * 获得奇风异韵歌曲
     */
    public List<SongEntity> getVarietySong(String singerName,int pageIndex,int pageSize,boolean isShowCloud){
    	List<SongEntity> list=new ArrayList<SongEntity>();
    	
		// Matches only singer fields with a slash directly before singerName: "%/" + singerName +
		// "%" matches "X/Name" but not a bare "Name".
		String where = "";
        String[] args = null;
        if(isShowCloud){
        	where = "singer LIKE ?";
        	args = new String[] { "%/" + singerName + "%" };
		}else{
			where = "singer LIKE ?  AND cloud = ? ";
	        args = new String[] { "%/" + singerName + "%",String.valueOf("1") };
		}
		
		int topNum = pageIndex * pageSize;
		String limit=" "+String.valueOf(topNum)+","+String.valueOf(pageSize);
		String order = "hit DESC";
        
        QueryBuilder qb = new QueryBuilder(SongEntity.class).where(where, args).orderBy(order).limit(limit);
                
        List<SongEntity> songList = dataBase.query(qb);
        return songList;
    }
    
    /**
     * Combines the keyword and wordnumber cases with the slash-prefixed singer pattern of
     * getVarietySong. The final else reduces to that singer pattern alone, plus cloud = 1 when
     * isShowCloud is false.
     */
    public List<SongEntity> getVarietySearchSong(String singerName,String keyword,int wordnumber,int pageIndex,int pageSize,boolean isShowCloud){
    	List<SongEntity> list=new ArrayList<SongEntity>();
    	
		String where = null;
		String[] args = null;
		
		if(isShowCloud){
			if (!"".equals(keyword) && wordnumber == 0) {

				where = "firstName LIKE ? AND singer LIKE ?";
				args = new String[] { keyword + "%", "%/"+singerName+"%" };

			} else if ("".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "wordCount = ? AND singer LIKE ?";
				args = new String[] { String.valueOf(wordnumber), "%/"+singerName+"%" };

			} else if ("".equals(keyword) && wordnumber == 99) {

				where = "wordCount  not in (?,?,?,?,?) AND singer LIKE ?";
				args = new String[] { "1", "2", "3", "4", "5",  "%/"+singerName+"%"};

			} else if (!"".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "firstName LIKE ? AND wordCount = ?  AND singer LIKE ?";
				args = new String[] { keyword + "%",String.valueOf(wordnumber),"%/"+singerName+"%" };

			} else if (!"".equals(keyword) && wordnumber == 99) {

				where = "firstName LIKE ?  AND wordCount  not in (?,?,?,?,?) AND singer LIKE ?";
				args = new String[] { keyword + "%","1","2","3","4","5","%/"+singerName+"%"};

			} else {

				where = "singer LIKE ?";
				args = new String[] { "%/"+singerName+"%" };

			}
		}else{
			if (!"".equals(keyword) && wordnumber == 0) {

				where = "firstName LIKE ? AND singer LIKE ?  AND cloud = ? ";
				args = new String[] { keyword + "%", "%/"+singerName+"%" ,String.valueOf("1")};

			} else if ("".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "wordCount = ? AND singer LIKE ?  AND cloud = ? ";
				args = new String[] { String.valueOf(wordnumber),"%/"+singerName+"%" ,String.valueOf("1") };

			} else if ("".equals(keyword) && wordnumber == 99) {

				where = "wordCount  not in (?,?,?,?,?) AND singer LIKE ?  AND cloud = ? ";
				args = new String[] { "1", "2", "3", "4", "5", "%/"+singerName+"%" ,String.valueOf("1") };

			} else if (!"".equals(keyword) && wordnumber != 0
					&& wordnumber != 99) {

				where = "firstName LIKE ? AND wordCount = ?  AND singer LIKE ?  AND cloud = ? ";
				args = new String[] { keyword + "%",String.valueOf(wordnumber),"%/"+singerName+"%",String.valueOf("1")};

			} else if (!"".equals(keyword) && wordnumber == 99) {

				where = "firstName LIKE ?  AND wordCount  not in (?,?,?,?,?) AND singer LIKE ?  AND cloud = ? ";
				args = new String[] { keyword + "%","1","2","3","4","5","%/"+singerName+"%" ,String.valueOf("1")};

			} else {

				where = "singer LIKE ?  AND cloud = ? ";
				args = new String[] { "%/"+singerName+"%" ,String.valueOf("1") };

			}
		}
		
		int topNum = pageIndex * pageSize;
		String limit=" "+String.valueOf(topNum)+","+String.valueOf(pageSize);
		String order = "hit DESC";
        
        QueryBuilder qb = new QueryBuilder(SongEntity.class).where(where, args).orderBy(order).limit(limit);
                
        List<SongEntity> songList = dataBase.query(qb);
        return songList;
    }
    
    
    // 通过歌曲编号查询歌曲信息
    public SongEntity getSongEntityById(String songId) {

        // Stays null when nothing matches, and null is what the caller then receives.
        SongEntity tempEntity = null;

        List<SongEntity> songList = new ArrayList<SongEntity>();
        List<SongEntity> list = new ArrayList<SongEntity>();

        // 单引号转义，防止拼接出错
        String where = "number = '" + String.valueOf(songId).replace("'", "''") + "'";

        // Where  条件
        
        QueryBuilder queryBuilder = new QueryBuilder<SongEntity>(SongEntity.class);
        // The id is already quoted inside where, so no arguments are bound. String.valueOf turns a
        // null songId into the text null, which is then searched for literally.
        queryBuilder.where(where, null);
        songList = dataBase.query(queryBuilder);

        // The same where runs a second time, through GetSongListByWhere with no order. The entity
        // returned comes from this second list, while songList only decides whether one is
        // returned.
        list = GetSongListByWhere(where, null);

        if (songList != null && songList.size() > 0) {
            tempEntity = list.get(0);
        }

        return tempEntity;
    }

    // 通过多个歌曲编号查询歌曲信息
    public List<SongEntity> getSongByIdsNoOrder(String songIds, boolean isShowCloud) {

        // Returns songs whose number is one of the comma-separated ids. No orderBy is set, so rows
        // come back in whatever order the database yields.
        List<SongEntity> songList = new ArrayList<SongEntity>();
        QueryBuilder queryBuilder = new QueryBuilder(SongEntity.class);
        // Each id becomes its own bound argument, so the ? count from placeholders matches
        // args.length.
        String[] args = splitSongIds(songIds);
        String where = "";
        // With isShowCloud false, the cloud value 1 is concatenated into the SQL rather than
        // bound.
        if (isShowCloud) {
            where = "number IN (" + placeholders(args.length) + ")";
        } else {
            where = "number IN (" + placeholders(args.length) + ") AND cloud IN (" + 1 + ")";
        }
        queryBuilder.where(where, args);
        songList = dataBase.query(queryBuilder);
        return songList;
    }

    /**
     * Turns a comma list into plain ids. Whitespace is trimmed around each item, and an item
     * wrapped in matching single or double quotes loses them, with doubled inner quotes collapsed.
     * Example: " '12', 'O''K' ,34" becomes "12", "O'K" and "34". Blank input gives an empty array,
     * and String.valueOf reads null as the text null.
     */
    private static String[] splitSongIds(String songIds) {
        String trimmed = String.valueOf(songIds).trim();
        if (trimmed.length() == 0) {
            return new String[0];
        }
        // split drops trailing empty strings, so "1,2," yields two items, while an inner empty
        // item, as in "1,,2", stays as an empty id.
        String[] parts = trimmed.split(",");
        for (int i = 0; i < parts.length; i++) {
            String p = parts[i].trim();
            // The length check stops a lone quote character from passing both startsWith and
            // endsWith.
            if (p.length() >= 2 && p.startsWith("'") && p.endsWith("'")) {
                p = p.substring(1, p.length() - 1).replace("''", "'");
            } else if (p.length() >= 2 && p.startsWith("\"") && p.endsWith("\"")) {
                p = p.substring(1, p.length() - 1).replace("\"\"", "\"");
            }
            parts[i] = p;
        }
        return parts;
    }

    /**
     * Builds a comma-separated run of question marks: count 3 gives "?,?,?", and count 0 gives an
     * empty string.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // The comma goes before every mark except the first, so there is no trailing
            // separator.
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.toString();
    }

    // 通过多个歌曲编号查询歌曲信息
    public List<SongEntity> getSongByIds(String songIds) {

        // Returns the listed songs sorted by firstName ascending, or null if the query throws,
        // because list is set to null before the try and replaced only on success.
        List<SongEntity> list = new ArrayList<SongEntity>();
        String[] args = splitSongIds(songIds);
        String where = "number in (" + placeholders(args.length) + ")";
        String order = " firstName ASC";
        QueryBuilder queryBuilder = new QueryBuilder<SongEntity>(SongEntity.class);
        queryBuilder.where(where, args).orderBy(order);
        list = null;
        try {
            list = dataBase.query(queryBuilder);
        } catch (Exception e) {
            // The exception is logged and swallowed, so callers must handle a null list.
            Log.e("-----------------------", e.toString());
        }
        return list;
    }
    
    // 获得点播热门歌曲
    public List<SongEntity> getKTVHotTopSong(int count){
    	
    	// Returns the count most-hit songs across all rows, with no cloud filter in this method;
    	// count is used directly as the LIMIT count, starting at offset 0.
    	List<SongEntity> songList = new ArrayList<SongEntity>();
    	
    	String limit = " 0,"+String.valueOf(count);
    	QueryBuilder qb = new QueryBuilder(SongEntity.class).orderBy("hit DESC").limit(limit);
    	songList = dataBase.query(qb);
    	return songList;
    }
    
    // 获得点播新歌曲
    public List<SongEntity> getKTVNewTopSong(int count,boolean isShowCloud){
    	
    	// Newest means largest number here, since the sort is number DESC.
    	List<SongEntity> songList = new ArrayList<SongEntity>();
    	
    	String order = "number DESC";
    	String limit = " 0,"+String.valueOf(count);
    	String where = "cloud = ? ";
        String[] args = new String[] { String.valueOf("1") };
    	
    	QueryBuilder qb = null;
    	// isShowCloud true skips the where clause entirely; false binds "1" for cloud.
    	if(isShowCloud){
    		qb = new QueryBuilder(SongEntity.class).orderBy(order).limit(limit);
		}else{
			qb = new QueryBuilder(SongEntity.class).where(where, args).orderBy(order).limit(limit);
		}
    	
    	
    	songList = dataBase.query(qb);
    	return songList;
    }
    
    /**
     * Paged variant of getKTVNewTopSong: the same number DESC order and cloud rule, but the offset
     * is pageIndex times pageSize instead of 0.
     */
    public List<SongEntity> getKTVNewTopSong(int pageIndex,int pageSize,boolean isShowCloud){
    	
    	List<SongEntity> songList = new ArrayList<SongEntity>();
    	
    	String order = "number DESC";
    	int topNum = pageIndex * pageSize;
		String limit=" "+String.valueOf(topNum)+","+String.valueOf(pageSize);
        String where = "cloud = ? ";
        String[] args = new String[] { String.valueOf("1") };
        
        QueryBuilder qb = null;
    	if(isShowCloud){
    		qb = new QueryBuilder(SongEntity.class).limit(limit).orderBy(order);
		}else{
			qb = new QueryBuilder(SongEntity.class).where(where, args).limit(limit).orderBy(order);
		}
    	
    	songList = dataBase.query(qb);
    	return songList;
    }
    

    // 根据条件查询并排序
    public List<SongEntity> getSongListByWhereAndOrder(String where, String[] whereArgs, String orderField, boolean isAsc) {

        // Runs a caller-built where with its own arguments and sorts by one field, ascending or
        // descending according to isAsc.
        List<SongEntity> songList = new ArrayList<SongEntity>();

        QueryBuilder queryBuilder =
                new QueryBuilder<SongEntity>(SongEntity.class).where(where, whereArgs);
        // The direction is chosen by the builder method itself, so orderField is passed without
        // ASC or DESC.
        if (isAsc) {
            queryBuilder.appendOrderAscBy(orderField);
        } else {
            queryBuilder.appendOrderDescBy(orderField);
        }
        songList = dataBase.query(queryBuilder);

        return songList;
    }

    // 根据条件查询歌曲
    public List<SongEntity> GetSongListByWhere(String where, String order) {

        // Executes a raw where with no bound arguments, so any values must already be inlined and
        // escaped by the caller, as getSongEntityById does. Only the ordered path catches
        // exceptions and returns null on failure; the unordered path lets them propagate.
        List<SongEntity> songList = null;

        QueryBuilder queryBuilder = new QueryBuilder<SongEntity>(SongEntity.class);

        if (order == null) {
            queryBuilder.where(where, null);
            songList = dataBase.query(queryBuilder);
        } else {
            queryBuilder.where(where, null).orderBy(order);

            try {
                songList = dataBase.query(queryBuilder);
            } catch (Exception e) {
                Log.e("-----------------------", e.toString());
            }
        }

        return songList;
    }

    // 得到热门歌曲
    public List<SongEntity> getHotSongs(int hotSongSize) {

    	// Top hotSongSize songs by hit, with ties broken alphabetically by firstName.
    	String limit = " 0 ,"+ String.valueOf(hotSongSize);
		String order = "hit DESC, firstName ASC ";
		QueryBuilder qb = new QueryBuilder(SongEntity.class).orderBy(order).limit(limit);
    	List<SongEntity> songEntities = dataBase.query(qb);
    	return songEntities;
    }
    
    public List<SongEntity> getNewSongSudi(int count){
    	// Returns the count newest songs by number, leaving out any whose number contains DHD
    	// anywhere, since the pattern has % on both sides.
    	String limit = " 0 ,"+ String.valueOf(count);
		String order = "number DESC ";
		
		String key = "DHD";
		String where="number NOT LIKE ?";
 		String[] args = new String[] {"%"+key+"%"};
 		 
		QueryBuilder qb = new QueryBuilder(SongEntity.class).where(where, args).orderBy(order).limit(limit);
    	List<SongEntity> songEntities = dataBase.query(qb);
    	return songEntities;
    };

    // 根据关键字查询歌曲（分页）
    public List<SongEntity> getSongsByKeyword(String keywords, int pageIndex, int pageSize) {

        // Paged substring search on the song name, lowest wordCount first. keywords "love" binds
        // "%love%", matching love anywhere in name.
        List<SongEntity> songList = new ArrayList<SongEntity>();

        // Where 条件,Order By

        int topNum = pageIndex * pageSize;
        String limit = " " + String.valueOf(topNum) + "," + String.valueOf(pageSize);
        String where = "name LIKE ?";
        String[] args = new String[] {"%"+ keywords+ "%"};
        
        String order = "wordCount ASC";
        // Query 查询
        QueryBuilder dataqb = new QueryBuilder<SongEntity>(SongEntity.class);
        dataqb.where(where, args);
        dataqb.orderBy(order).limit(limit);
        songList = dataBase.query(dataqb);

        return songList;
    }

    // 根据关键字查询全部歌曲
    public List<SongEntity> getAllSongsByKeyword(String keywords) {

        // Same name search as getSongsByKeyword, but without LIMIT, so every match is returned.
        List<SongEntity> songList = new ArrayList<SongEntity>();

        // Where 条件,Order By

        String where = "name LIKE ?";
        String[] args = new String[] {"%"+ keywords+ "%"};
        String order = "wordCount ASC";

        // Query 查询
        QueryBuilder dataqb = new QueryBuilder<SongEntity>(SongEntity.class);
        dataqb.where(where, args);
        dataqb.orderBy(order);
        songList = dataBase.query(dataqb);
        

        return songList;
    }

    // 根据歌曲编号前缀查询歌曲
    public List<SongEntity> getSongsByKeywordThanSongid(String keywords, int pageIndex, int pageSize) {

        // Matches song numbers that start with keywords, since only a trailing % is added: "12"
        // matches "123" but not "312". Results are ordered by wordCount ascending and paged like
        // the name search.
        List<SongEntity> songList = new ArrayList<SongEntity>();

        int topNum = pageIndex * pageSize;
        String limit = " " + String.valueOf(topNum) + "," + String.valueOf(pageSize);
        String where = "number LIKE ?";
        String[] args = new String[] {keywords+ "%"};
        String order = "wordCount ASC";

        QueryBuilder dataqb = new QueryBuilder<SongEntity>(SongEntity.class);
        dataqb.where(where, args);
        dataqb.orderBy(order).limit(limit);
        songList = dataBase.query(dataqb);

        return songList;
    }
    
    

    // sqlString 以 limit 结尾，后面拼接 start,pagesize
    public List<SongEntity> getSongBySingerOnSql(String sqlString,int start, int pagesize) {
    	
    	// Runs a caller-supplied SQL statement whose text ends where the LIMIT values go; start 40
    	// and pagesize 20 append "40,20". Returns a fresh list on success and null on any failure.
    	SQLiteDatabase db = null;
    	Cursor cursor = null;
    	try{
    		List<SongEntity> list=new ArrayList<SongEntity>();
            // The shared database handle gets one extra reference here, and the close in finally
            // releases only that reference.
            db=dataBase.getWritableDatabase();
            db.acquireReference();
            // No separator is added, so sqlString must already end with LIMIT followed by a space.
            String tempSql=sqlString+""+start+","+pagesize;
            cursor = db.rawQuery(tempSql, null);
            // Column names mapped onto SongEntity. The result set must contain each one, because
            // getColumnIndex returns -1 for a missing column, the getter that follows then throws,
            // and the method returns null.
            final String ID = "id";
            final String NUMBER = "number";
            final String ORIGINALACCOMPANY = "originalAccompany"; //伴奏原唱
            final String NAME = "name";
            final String VOLUME = "volume";
            final String LANGUAGE = "language";
            final String MUSICCLASS = "musicClass";
            final String WORDCOUNT = "wordCount";
            final String SINGER = "singer";
            final String FIRSTNAME = "firstName";
            final String HIT = "hit";
            final String SONGCLASS = "songClass";
            final String CLOUD = "cloud";
             
            // Each row builds a fresh SongEntity filled from all thirteen named columns.
            while (cursor.moveToNext()) {
            	SongEntity mr = new SongEntity();
                mr.setId(cursor.getLong(cursor.getColumnIndex(ID)));
                mr.setNumber(cursor.getString(cursor.getColumnIndex(NUMBER)));
                mr.setOriginalAccompany(cursor.getInt(cursor.getColumnIndex(ORIGINALACCOMPANY)));
                mr.setName(cursor.getString(cursor.getColumnIndex(NAME)));
                mr.setVolume(cursor.getInt(cursor.getColumnIndex(VOLUME)));
                mr.setLanguage(cursor.getInt(cursor.getColumnIndex(LANGUAGE)));
                mr.setMusicClass(cursor.getInt(cursor.getColumnIndex(MUSICCLASS)));
                mr.setWordCount(cursor.getInt(cursor.getColumnIndex(WORDCOUNT)));
                mr.setSinger(cursor.getString(cursor.getColumnIndex(SINGER)));
                mr.setFirstName(cursor.getString(cursor.getColumnIndex(FIRSTNAME)));
                mr.setHit(cursor.getInt(cursor.getColumnIndex(HIT)));
                mr.setSongClass(cursor.getInt(cursor.getColumnIndex(SONGCLASS)));
                mr.setCloud(cursor.getInt(cursor.getColumnIndex(CLOUD)));
                list.add(mr);
            }
            return list;    	
    	}catch (Exception e) {
    		// Any exception, whether from the SQL or from the column mapping, becomes null rather
    		// than a partial list.
    		return null;
		}finally{
			try{
				// Cleanup runs after both success and failure, and errors during close are
				// ignored, so they cannot replace the returned value.
				if(cursor != null && !cursor.isClosed()){
					cursor.close();
				}
				if(db != null && db.isOpen()){
					db.close();
				}
			}catch (Exception e) {};
		}
    }

    // 清空歌曲表
    public void deleteAllSongs() {

        // Removes every SongEntity row through the ORM in one call.
        dataBase.deleteAll(SongEntity.class);
    }

    // 将歌曲列表保存到数据库中
    public long saveSongsFromList(List<SongEntity> songEntities) {

        // Saves the whole list in one ORM call and passes back the long it returns.
        return dataBase.save(songEntities);
    }

    // 更新单个记录
    public void UpdataSong(SongEntity mSongEntity) {

        // Writes the entity's fields back through the ORM update.
        dataBase.update(mSongEntity);
    }

}
