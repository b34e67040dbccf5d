/*
 * Holds mutable statics that other classes write at run time, plus fixed paths built once when the
 * class loads; UpdateDataTask treats an empty SOCKET_IP as no box bound.
 */
package com.drametro.android.konepad.common;

import android.os.Environment;

/**
 * 全局配置：盒子地址、命令令牌、SD 卡目录（以 "/" 结尾）、FTP 账号
 */
public class AppConfig {
	/** 命令前缀令牌，BindHolder 设置 */
	public static String MD5 = "";
	/** 绑定的盒子 IP，BindHolder 设置 */
	public static String SOCKET_IP = "";
	/** 盒子返回的优先歌曲编号 */
	public static String UP_SONG_ID = "";

	/**
	 * Read from external storage when the class loads; every derived path ends in "/", so a name
	 * can be appended directly, e.g. TEMP_DB_PATH + "song.dat" gives .../konepad/db/song.dat.
	 */
	private static final String SD_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/konepad/";
	public static final String TEMP_DB_PATH = SD_PATH + "db/";
	public static final String TEMP_SET_PATH = SD_PATH + "set/";
	public static final String TEMP_SKIN_PATH = SD_PATH + "skin/";
	public static final String TEMP_YCMOVE_PATH = SD_PATH + "ycmovie/";
	public static final String TEMP_DOUBAN_PATH = SD_PATH + "douban/";
	public static final String PATH_OF_APK_FILE_DOWNLOADED_DIR = SD_PATH + "apk/";
	/** 图片缓存目录，相对 SD 卡根目录（UIL getOwnCacheDirectory） */
	public static final String PATH_OF_CACHE_IMAGE_DIR = "konepad/cache/images";

	public static final String FTP_URL = "box-ftp.example";
	public static final String FTP_USERNAME = "FTP_USERNAME";
	public static final String FTP_PASSWORD = "FTP_PASSWORD";
}
