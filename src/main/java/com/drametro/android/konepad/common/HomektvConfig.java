/*
 * Holds string keys for stored app state. Most of them begin with prefes_, but app_crashed, the
 * four password keys and isAuthed do not, so a search or cleanup by that prefix misses those six.
 */
package com.drametro.android.konepad.common;

/**
 * 
 * @ClassName: HomektvConfig
 * @Description: sharepreference的key值
 * 
 */
public class HomektvConfig {
	/**
	 * 数据库导入状态
	 */
	public static final String DB_IMPORT_STATUS = "prefes_defautl_db_import_status";
	/**
	 * 数据库最后修改时间
	 */
	public static final String DB_CHANGED_TIME = "prefes_db_changed_time";
	/**
	 * 默认排行和专题导入状态
	 */
	public static final String TOP_TOPIC_IMPORT_STATUS = "prefes_default_top_topic_import_status";

	/**
	 * Follows the same prefes_default_..._status pattern as the import and copy status keys around
	 * it.
	 */
	public static final String SINGER_IMAGE_COPY_STATUS = "prefes_default_singer_image_copy_status";
	/**
	 * 第三方软件拷贝状态
	 */
	public static final String THIRD_APK_COPY_STATUS = "prefes_default_third_apk_copy_status";
	/**
	 * APP版本号
	 */
	public static final String APP_VERSION_CODE = "prefes_app_version_code";
	/**
	 * 应用崩溃
	 */
	public static final String APP_CRASHED = "app_crashed";
	/**
	 * 收藏歌曲
	 */
	public static final String FAVORITE_SONGS = "prefes_favorite_songs";
	/**
	 * The strings prefes_stat_last_flag and prefes_sata_last_partition_name (next line) are
	 * matched exactly as spelled, stat and sata included.
	 */
	public static final String STAT_LAST_FLAG = "prefes_stat_last_flag";
	
	public static final String SATA_LAST_PARTITION_NAME = "prefes_sata_last_partition_name";
	/**
	 * 开关机密码
	 * */
	public static final String POWER_OFF_PASSWORD = "power_off_password";
	/**
	 * 删除、上传密码
	 * */
	public static final String DELETE_SONG_PASSWORD = "delete_song_password";
	/**
	 * 系统设置密码
	 * */
	public static final String SYSTEM_SETTING_PASSWORD = "system_setting_password";
	/**
	 * 万能密码
	 * */
	public static final String UNIVERSAL_PASSWORD = "universal_password";
	/**
	 * 是否已授权
	 * */
	public static final String ISAUTHED = "isAuthed";
}
