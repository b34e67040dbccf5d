/*
 * Constructing the holder starts a background thread that builds the default song library. It
 * parses song.dat and singer.dat from the temporary database path and builds fixed lists of
 * language, singer and song classes. Through DefaultMusicDao it then clears the five backup
 * tables, refills them and closes the backup database. Any exception is printed and swallowed. If
 * parsing throws, the tables are left as they were. If a later step throws after the deletes, the
 * tables can be left partly empty.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;

import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.dao.music.DefaultMusicDao;
import com.drametro.android.konepad.log.Logger;
import com.drametro.android.konepad.model.music.LanguageClassEntity;
import com.drametro.android.konepad.model.music.SingerClassEntity;
import com.drametro.android.konepad.model.music.SingerEntity;
import com.drametro.android.konepad.model.music.SongClassEntity;
import com.drametro.android.konepad.model.music.SongEntity;
import com.drametro.android.konepad.util.KoneUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 生成默认歌曲库
 * 
 * 解析临时目录中的 dat 文件，写入相关的 backup_ 表
 * 在子线程中执行
 * */
public class DbDefaultMusicHolder {

	private Context mContext;

	public DbDefaultMusicHolder(Context context)
	{
		mContext = context;
		
		Thread mThread = new Thread(new MyRunnable());
		mThread.start();
	}
	
	private class MyRunnable implements Runnable
	{

		@Override
		public void run() {
			generateDb();
		}
	}
	/**
	 * 生成默认 数据库文件
	 * */
	private void generateDb()
	{
		// Both .dat files are parsed before any table is touched, so a parse failure jumps to the
		// catch with the old backup data still in place.
		try{
		
		List<SongEntity> songEntities = KoneUtil.analysesTextForSongData(AppConfig.TEMP_DB_PATH + "song.dat",true);
		// The parsed counts are logged so that an empty or short parse shows up in the log before
		// the tables are wiped.
		Logger.e("DefaultDbHolder", "默认db:解析歌曲的数量是" + songEntities.size());
		List<SingerEntity> singerEntities = KoneUtil.analysesTextForSingerData(AppConfig.TEMP_DB_PATH + "singer.dat");
		Logger.e("DefaultDbHolder", "默认db:解析歌手的数量是" + singerEntities.size());
		
		// Language ids are not contiguous: 7 and 8 are skipped, dialect is 9, and 0 is used for
		// "other languages".
		List<LanguageClassEntity> mLanguageClassEntityList= new ArrayList<LanguageClassEntity>();
		mLanguageClassEntityList.add(new LanguageClassEntity(1L,"国语"));
		mLanguageClassEntityList.add(new LanguageClassEntity(2L,"粤语"));
		mLanguageClassEntityList.add(new LanguageClassEntity(3L,"英语"));
		mLanguageClassEntityList.add(new LanguageClassEntity(4L,"日语"));
		mLanguageClassEntityList.add(new LanguageClassEntity(5L,"韩语"));
		mLanguageClassEntityList.add(new LanguageClassEntity(6L,"闽南语"));
		mLanguageClassEntityList.add(new LanguageClassEntity(9L,"方言"));
		mLanguageClassEntityList.add(new LanguageClassEntity(0L,"其它语言"));
		
		// Each singer class has an id, a name and two string codes. For the six regional entries
		// the first code groups by region (1 mainland, 2 Hong Kong/Taiwan, 3 foreign) and the
		// second by gender (1 male, 2 female). Bands use -1 and 3, and the "all singers" entry
		// uses 88 and 8.
		List<SingerClassEntity> mSingerClassEntityList = new ArrayList<SingerClassEntity>();
		mSingerClassEntityList.add(new SingerClassEntity(1L,"大陆男星","1", "1"));
		mSingerClassEntityList.add(new SingerClassEntity(2L,"大陆女星","1", "2"));
		mSingerClassEntityList.add(new SingerClassEntity(3L,"港台男星","2", "1"));
		mSingerClassEntityList.add(new SingerClassEntity(4L,"港台女星","2", "2"));
		mSingerClassEntityList.add(new SingerClassEntity(5L,"国外男星","3", "1"));
		mSingerClassEntityList.add(new SingerClassEntity(6L,"国外女星","3", "2"));
		mSingerClassEntityList.add(new SingerClassEntity(7L,"乐对组合","-1","3"));
		mSingerClassEntityList.add(new SingerClassEntity(8L,"全部歌星","88","8"));
		
		// Song classes take an id, a type code and a name. Type "0" entries are song categories,
		// and the type "1" entries below are video categories such as sketches, cartoons and
		// films.
		List<SongClassEntity> mSongClassEntityList= new ArrayList<SongClassEntity>();
		mSongClassEntityList.add(new SongClassEntity(22L,"0","喜庆歌"));
		mSongClassEntityList.add(new SongClassEntity(18L,"0", "儿童"));
		mSongClassEntityList.add(new SongClassEntity(13L,"0", "戏曲"));
		mSongClassEntityList.add(new SongClassEntity(23L,"0", "舞曲"));
		mSongClassEntityList.add(new SongClassEntity(8L,"0", "合唱"));
		mSongClassEntityList.add(new SongClassEntity(12L,"0", "革命歌曲"));
		mSongClassEntityList.add(new SongClassEntity(29L,"0", "高清歌曲"));
		mSongClassEntityList.add(new SongClassEntity(11L,"0", "DISCO"));
		
		mSongClassEntityList.add(new SongClassEntity(37L,"1", "相声小品"));
		mSongClassEntityList.add(new SongClassEntity(33L,"1", "卡通片"));
		mSongClassEntityList.add(new SongClassEntity(39L,"1", "港台电影"));
		mSongClassEntityList.add(new SongClassEntity(38L,"1", "大陆电影"));
		mSongClassEntityList.add(new SongClassEntity(30L,"1","欧美大片"));
		
		
		DefaultMusicDao mDefaultMusicDao = new  DefaultMusicDao(mContext);
		
		// Clearing every backup table before saving makes each run replace the previous default
		// data instead of adding to it.
		mDefaultMusicDao.deleteAllBackupSongs();
		mDefaultMusicDao.deletleAllBackupSinger();
		mDefaultMusicDao.deleteAllBackupLanguageClass();
		mDefaultMusicDao.deleteAllBackupSingerClass();
		mDefaultMusicDao.deleteAllBackupSongClass();
		
		mDefaultMusicDao.saveBackupSingerFormList(singerEntities);
		mDefaultMusicDao.saveBackupSongsFromList(songEntities);
		mDefaultMusicDao.saveBackupLanguageClass(mLanguageClassEntityList);
		mDefaultMusicDao.saveBackupSingerClass(mSingerClassEntityList);
		mDefaultMusicDao.saveBackupSongClass(mSongClassEntityList);
		
		mDefaultMusicDao.closeBackupDB();
		
		Logger.e("DefaultDbHolder", "默认歌曲db: 生成完成");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
}
