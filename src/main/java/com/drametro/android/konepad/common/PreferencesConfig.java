/*
 * Key names under which the app saves values in Android SharedPreferences. They cover the last
 * login address and ID, song machine binding data and model, skin choice, cached carousel data,
 * database copy flags, language, hot-ranking update status and first-launch markers. The class
 * holds only string constants. Readers and writers must use the same constant, and changing a
 * value means data already saved under the old key is no longer found. Every value must stay
 * distinct from the others, or two settings would overwrite each other in the same preferences
 * file.
 */
package com.drametro.android.konepad.common;

/**
 * 安卓SharedPreferences数据保存的键值
 *
 */
public class PreferencesConfig {

	//上次登录后保存的IP地址
	public static final String PREFERENCE_ABOUT_ROOMSIP = "roomsIP";
	//上次登录后保存的ID号
	public static final String PREFERENCE_ABOUT_ROOMSID = "roomsID";
	//绑定点歌机需要传的编号
	public static final String PREFERENCE_ABOUT_DRINKSID = "drinksID";
	//绑定点歌机需要传的IP地址
	public static final String PREFERENCE_ABOUT_DRINKSIP = "drinksIP";
	//房间MAC地址
	public static final String PREFERENCE_ABPUT_ROOMMAC = "roommac";
	//房间最近的登录方式
	public static final String PREFERENCE_ABOUT_ROOM_MODDE = "room_mode";
	//房间最近的登录ID
	public static final String PREFERENCE_ABOUT_CHOOSE_ROOMID = "choose_roomid";
	//保存点歌机机型
	public static final String PREFERENCE_MODDE_A61_A70 = "mode_a61_a70";
	//记住登录密码哪个点击了
	public static final String PREFERENCE_ABOUT_DRINKSPSW = "drinksPSW";
	//保存当前应用的皮肤名
	public static final String PREFERENCE_SKIN_PATH = "skin_path";
	//保存已经加载过的轮播图
	public static final String PREFERENCE_LUNBOTU_DATA = "lunbotu_data";
	//保存已经加载过的电影界面轮播图
	public static final String PREFERENCE_MOVIE_LUNBOTU_DATA = "lunbotu_movie_data";
	//上传注册码上次绑定的时间
	public static final String BINDING_IP_DOWNLOAD_DATABASE_TIME = "binding_ip_download_database_time";
	//本地数据库表抽取出来的重要信息，含表名Version等信息
	public static final String SYSTEM_PAGE_INFO_ABOUT_SYSTEM = "systempag_infoabout_system";
	//网络数据库表抽取出来的重要信息，含表名Version等信息
	public static final String DB_PAGE_INFO_ABOUT_DISK_CLOUD = "dbpag_infoabout_disk_cloud";
	//语言设置值，自定义一套数据，跟手机本身的配置无关
	public static final String LANGUAGE_SETTING = "language_setting_type";
	//点歌机的机型是不是国际版
	public static final String IS_INTERNATIONAL_EDITION = "is_international_edition";						
	//记录歌手热度更新状态
	public static final String SINGER_HOT_STATUS = "singer_hot_status";						
	//记录歌曲热度更新状态
	public static final String SONG_HOT_STATUS = "song_hot_status";
	
	//点歌界面轮播图大图还是展示云预览
	public static final String IS_SHOW_CLOUD_SONG = "is_show_cloud_song";
	
	//点歌界面使用圆角皮肤还是平角皮肤
	public static final String PREFERENCE_IS_PEELER_SKIN = "is_peeler_skin";
	
	//从assets拷贝大数据库到手机内指定位置去的标识
	public static final String HAVE_COPY_MUSIC_DB = "IS_HAVE_COPY_MUSIC_DB";
	
	/**
	 * Flag for the movie database copy, the counterpart of HAVE_COPY_MUSIC_DB for the movie
	 * database.
	 */
	public static final String HAVE_COPY_MOVIE_DB = "IS_HAVE_COPY_MOVIE_DB";
	
	//检测应用是否第一次加载
	public static final String APP_FIRST_LOAD="app_first_load";
	
	//PC端模式优越模式标识
	public static final String APP_MODE = "app_mode";
	
}
