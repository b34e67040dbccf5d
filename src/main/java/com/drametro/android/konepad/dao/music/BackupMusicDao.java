/*
 * Opens the music database padmusic_newdb.db through DaoFactory and offers bulk helpers for song
 * and singer rows, each a deleteAll or a list save on one shared DataBase handle. The constructor
 * also takes a writable SQLiteDatabase from that handle, so the file is opened as soon as the
 * object is built, and closeBackupDB releases it by name.
 */
package com.drametro.android.konepad.dao.music;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.TableManager;
import com.drametro.android.konepad.dao.DaoFactory;
import com.drametro.android.konepad.model.music.SingerEntity;
import com.drametro.android.konepad.model.music.SongEntity;

import java.util.List;

public class BackupMusicDao {
	private String fileName;// 数据库文件
	private final int SINGER_CLASS = 0; // 歌手分类id
	private final int SONG_CLASS = 1;// 歌曲分类id
	private final int LANGUAGE_CLASS = 2;// 语言分类id
	private String sqlFilePath;// 文件路径
	public Context mContext;

	public DataBase dataBase = null;// 数据库操作

	public TableManager tableManager;// 表管理
	public final String dbName = "padmusic_newdb.db";// 数据库名称
	public final int dbVersion = 1;// 数据库版本号
	public SQLiteDatabase db;

	/**
	 * 为了便于使用，使用构造函数
	 * 
	 * @param context
	 */
	public BackupMusicDao(Context context) {
		mContext = context;
		// No upgrade listener is passed, so nothing runs in this class when the stored version
		// differs from dbVersion.
		dataBase=DaoFactory.createDatabase(mContext,dbName,dbVersion,null);
		db = dataBase.getWritableDatabase();
	}

	/**
	 * 删除备份歌曲表
	 */
	public void deleteAllBackupSongs() {
		dataBase.deleteAll(SongEntity.class);
	}

	/**
	 * 保存备份的歌曲数据
	 * 
	 * @param songs
	 * @return
	 */
	public long saveBackupSongsFromList(List<SongEntity> songs) {
		// The whole list goes to the ORM in one call, and its long result is returned unchanged.
		return dataBase.save(songs);
	}

	/**
	 * 删除所有备份歌手信息
	 */
	public void deletleAllBackupSinger() {
		dataBase.deleteAll(SingerEntity.class);
	}

	/**
	 * 保存备份歌手信息
	 * 
	 * @param singers
	 * @return
	 */
	public long saveBackupSingerFormList(List<SingerEntity> singers) {
		return dataBase.save(singers);
	}



	/**
	 * 关闭数据库
	 */
	public void closeBackupDB() {
		// Closes by the same name the constructor opened with, so DaoFactory can find that entry.
		DaoFactory.Close(dbName);
	}
}
