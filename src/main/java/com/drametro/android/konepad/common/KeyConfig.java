/*
 * Holds string keys that name values handed along when a movie or song-list view is opened. The
 * code storing a value and the code reading it must use the same constant, since lookup is by
 * exact string.
 */
package com.drametro.android.konepad.common;

/**
 * 
 * @ClassName: KeyConfig
 * @Description: 参数key配置类
 *
 */
public class KeyConfig {
	/**
	 * 电影详情
	 * */
	public static final String KEY_MOVIE_DETAIL = "key_movie_detail_LocalMovieEntity";
	/**
	 * Its string differs from KEY_TOCLASSSONG_FROM_WHERE, so the movie origin and the song-list
	 * origin are kept under separate keys.
	 */
	public static final String KEY_MOVIE_FROM_WHERE = "key_movie_from_where";
	
	/**
	 * 跳转到歌名列引用
	 * */
	public static final String KEY_TOCLASSSONG_SONGNTITY = "key_toclasssong_songEntity";
	/**
	 * 跳转到歌名列引用
	 * */
	public static final String KEY_TOCLASSSONG_TOPENTITY = "key_toclasssong_topEntity";
	/**
	 * 跳转到歌名列引用
	 * */
	public static final String KEY_TOCLASSSONG_CLASSENTITY = "key_toclasssong_classEntity";
	/**
	 * 跳转到歌名列引用
	 * */
	public static final String KEY_TOCLASSSONG_SINGERENTITY = "key_toclasssong_singerentity";
	/**
	 * 从哪里跳转到点歌界面
	 * */
	public static final String KEY_TOCLASSSONG_FROM_WHERE = "key_toclasssong_from_where";

	/**
	 * 数字界面搜索
	 * */
	public static final String KEY_NUMBER_SEARCH_SONG = "key_number_order_search_song";
}
