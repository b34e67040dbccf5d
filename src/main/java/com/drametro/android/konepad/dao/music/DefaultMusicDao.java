/*
 * Builds default.db inside the app's temporary database folder and fills it in bulk. Five entity
 * kinds are covered (songs, singers, and language, singer and song classes), each with a deleteAll
 * method and a list save method. To replace a table's contents, a caller clears it and then saves
 * the new list. Every method works on the one DataBase handle kept by the constructor, which also
 * opens a writable SQLiteDatabase from it.
 */
package com.drametro.android.konepad.dao.music;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.TableManager;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.dao.DaoFactory;
import com.drametro.android.konepad.model.music.LanguageClassEntity;
import com.drametro.android.konepad.model.music.SingerClassEntity;
import com.drametro.android.konepad.model.music.SingerEntity;
import com.drametro.android.konepad.model.music.SongClassEntity;
import com.drametro.android.konepad.model.music.SongEntity;
import com.drametro.android.konepad.util.FileUtil;

import java.util.List;

public class DefaultMusicDao{
	public Context mContext;

	public DataBase dataBase= null;
	public TableManager tableManager;
	public final String dbName= "default.db";// 数据库名称
	public final int dbVersion= 1;// 数据库版本号
	public SQLiteDatabase db;


	/**
	 * 为了便于使用，使用构造函数
	 */
	public DefaultMusicDao(Context context){
		mContext = context;
		// This handle is replaced by the createDatabase call two lines down, so the methods below
		// work only on the copy under TEMP_DB_PATH.
		dataBase=DaoFactory.createDatabase(mContext,dbName,dbVersion,null);
		// The folder has to exist before the database file inside it is opened.
		FileUtil.MakeDir(AppConfig.TEMP_DB_PATH);
		// The path is TEMP_DB_PATH with "default.db" appended directly and no separator added, so
		// TEMP_DB_PATH must already end with one.
		dataBase=DaoFactory.createDatabase(mContext,new StringBuilder(String.valueOf(AppConfig.TEMP_DB_PATH)).append(dbName).toString(),dbVersion,null);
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
		// Each save method writes its whole list in one ORM call and returns the ORM's long result
		// unchanged.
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
	 * 删除所有备份语种分类信息
	 */
	public void deleteAllBackupLanguageClass() {
		dataBase.deleteAll(LanguageClassEntity.class);
	}

	/**
	 * 保存备份语种分类信息
	 */
	public long saveBackupLanguageClass(List<LanguageClassEntity> LanguageClassEntitys){
		return dataBase.save(LanguageClassEntitys);
	}

	/***
	 * 删除所有备份歌手分类信息
	 */
	public void deleteAllBackupSingerClass() {
		dataBase.deleteAll(SingerClassEntity.class);
	}

	/***
	 * 保存备份歌手分类信息
	 */
	public long saveBackupSingerClass(List<SingerClassEntity> SingerClassEntitys){
		return dataBase.save(SingerClassEntitys);
	}


	/***
	 * 删除所有备份歌曲分类信息
	 */
	public void deleteAllBackupSongClass() {
		dataBase.deleteAll(SongClassEntity.class);
	}

	/***
	 * 保存备份歌曲分类信息
	 */
	public long saveBackupSongClass(List<SongClassEntity> SongClassEntitys){
		return dataBase.save(SongClassEntitys);
	}




	/**
	 * 关闭数据库
	 */
	public void closeBackupDB() {
		// Passes the bare name default.db to DaoFactory, not the full path used when opening.
		DaoFactory.Close(dbName);
	}
}
