/*
 * Holds the string keys under which settings values are stored and looked up again. A key is
 * matched by its exact, case-sensitive string, not by the field name. Renaming a field is
 * harmless, but changing its string leaves values saved under the old string out of reach. The
 * fields are compile-time constants, so classes that read them carry copies of the strings and
 * must be rebuilt when a string changes. The class has no methods and holds no state beyond these
 * constants.
 */
package com.drametro.android.konepad.common;

/**
 * 
 * @ClassName: HomeSettingValueConfig
 * @Description: 设置SharePreference对应的key
 *
 */
public class HomeSettingValueConfig {
	
	/**
	 *当前主题
	 * */
	public static final String CURRENT_SKIN = "currentSkin";
	
	/**
	 *显示屏亮度 
	 * */
	public static final String HDMI_BRIGHTNESS = "HDMIBrightness";
	
	/**
	 * hdmi输出分辨率
	 * */
	public static final String HDMI_RESOLUTION = "hdmiResolution";
	
	/**
	 *是否打开氛围灯
	 * */
	public static final String IS_OPEN_ATOMIC_LIGHY = "isOpenAtomicLight";
	
	/**
	 *上次的音量
	 * */
	public static final String LAST_VOLUMN = "lastVolumn";
	
	/**
	 *音量 
	 * */
	public static final String SYSTEM_VOLUME = "systemVolume";
	/**
	 *宣传片id
	 * */
	public static final String S_PROPAGANDA_ID = "sPropagandaId";
	/**
	 *文本字号
	 * */
	public static final String TEXT_SIZE = "textSize";
	
	/**
	 *HDMI声音类型
	 * */
	public static final String HDMI_SOUND_TYPE = "hdmiSoundType";
	/**
	 *SPDIF声音类型
	 * */
	public static final String SPDIF_SOUND_TYPE = "spdifSoundType";
	/**
	 *是否打开HDMI声音
	 * */
	public static final String IS_OPEN_HDMI_VOICE = "isOpenHDMIVoice";
	/**
	 *是否打开同轴声音
	 * */
	public static final String IS_OPEN_SPDIF_VOICE = "isOpenSPDIFVoice";
	/**
	 *是否记录上次点歌信息 
	 * */
	public static final String IS_REMEMBERSTATUS = "isRememberStatus";
	/**
	 *是否记录上次音量信息 
	 * */
	public static final String IS_REMEMBER_VOICE = "isRememberVoice";
	/**
	 *是否打开以太网 
	 * */
	public static final String IS_OPEN_ETHERNET = "isOpenEthernet";
	/**
	 *是否打开云下载密码
	 * */
	public static final String IS_OPEN_CLOD_DOWN_LOAD_PSW = "isOpenClodDownLoadPSW";
	/**
	 *是否打开录音
	 * */
	public static final String IS_OPEN_RECORD = "isOpenRecord";
	/**
	 *是否打开无线网 
	 * */
	public static final String IS_OPEN_WIFI = "isOpenWifi";
	/**
	 *录音音量增益
	 * */
	public static final String REC_VOLUME_INC = "recVolumeInc";
	/**
	 *服务器选择
	 * */
	public static final String N_SERVER_SELECT = "nServerSelect";
	/**
	 *歌曲是否按热度排序
	 * */
	public static final String IS_ORDER_BY_HOT = "isOrderByHot";
	/**
	 *歌手是否按热度排序
	 * */
	public static final String IS_SINGER_OR_BY_HOT = "isSingerOrderByHot";
	
	/**
	 *以太网是不是自动获取IP
	 * */
	public static final String IS_ETHERNET_AUTO_GETIP = "isEthernetAutoGetIP";
	/**
	 *wifi是不是自动获取IP
	 * */
	public static final String IS_WIFI_AUTO_GETIP = "isWifiAutoGetIP";
	
	/**
	 *点歌界面播放时候的声音模式
	 * */
	public static final String COMMON_PLAYMODE = "commonPlayMode";
	/**
	 *点歌界面播放的默认音量
	 * */
	public static final String COMMON_PLAY_DEFAULT_VOICE = "commonPlayDefaultVoice";
	/**
	 *检测重复
	 * */
	public static final String CHECK_DUPLICATE = "checkDuplicate";
	/**
	 *禁用语音
	 * */
	public static final String DISABLE_SPEECH = "disableSpeech";
	/**
	 *固定字符串
	 * */
	public static final String FIX_WORD = "fixWord";
	/**
	 *上一APK是否就绪
	 * */
	public static final String    LS_LAST_APK_READY = "lsLastAPKReady";
	/**
	 *上一ROM是否就绪
	 * */
	public static final String LS_LASTROM_READY = "lsLastROMReady";
	/**
	 * 启用宝泰
	 * */
	public static final String ENABLE_BAO_TAI = "enableBaoTai";
	/**
	 * 扫描时间戳
	 * */
	public static final String SCAN_TIME_STAMP = "scanTimeStamp";
	/**
	 * 上一次是否原唱
	 * */
	public static final String IS_LASTYC = "isLastYC";
	/**
	 * The stored string is spelled curNewMovieVerison. It must keep exactly that spelling, or a
	 * value saved earlier under it would no longer be found.
	 */
	public static final String CUR_NEW_MOVIE_VERISON = "curNewMovieVerison";
	/**
	 * curTopicVersion and curTopVersion differ only by the letters "ic". They are two separate
	 * keys, so each value must be read and written through its own field.
	 */
	public static final String CUR_TOPIC_VERSION = "curTopicVersion";
	public static final String CUR_TOP_VERSION = "curTopVersion";
	/**
	 * The string isMovieMoudleOn is matched exactly as written, like every other key here.
	 */
	public static final String IS_MOVIE_MOUDLE_ON = "isMovieMoudleOn";
	public static final String IS_SHOW_CLOUD_SONGS = "isShowCloudSongs";
	public static final String IS_SCANHD = "isScanHD";
	public static final String IS_OPEN_AUTO_CHECK_UPGRADE = "isOpenAutoCheckUpgrade";
	
	/**
	 * Pairs with IS_TOUCH_SCREEN_REVERSEX below. The two flags sit under separate keys, so the Y
	 * and X settings are stored and read independently.
	 */
	public static final String IS_TOUCHSCREEN_REVERSEY = "isTouchScreenReverseY";
	/**
	 *触屏横向翻转
	 * */
	public static final String IS_TOUCH_SCREEN_REVERSEX = "isTouchScreenReverseX";
	/**
	 *设置密码开关
	 * */
	public static final String PWD_SET_STATE = "pwdSetState";
	/**
	 *删除密码
	 * */
	public static final String PWD_DELETE = "pwdDelete";
	/**
	 *删除密码开关
	 * */
	public static final String PWD_DELETE_STATE = "pwdDeleteState";
	/**
	 *设置密码
	 * */
	public static final String PWD_SET = "pwdSet";
	/**
	 *关机密码
	 * */
	public static final String PWD_SHUT_DOWN = "pwdShutDown";
	/**
	 *关机密码开关
	 * */
	public static final String PWD_SHUT_DOWN_STATE = "pwdShutDownState";
	/**
	 * pwdWn sits beside the other pwd* keys but is a separate entry; nothing links its value to
	 * theirs.
	 */
	public static final String PWD_WN = "pwdWn";
	public static final String IS_UPDATE_DB = "isUpdateDB";
	/**
	 * isUpdateDB and isEnableGJ are plain keys with no comment; their stored strings are exactly
	 * the ones shown.
	 */
	public static final String IS_ENABLE_GJ = "isEnableGJ";
	/**
	 * 滚动文字
	 * */
	public static final String SCROLL_TEXT = "scrollText";
	/**
	 * 自动关屏的时间间隔
	 * */
	public static final String AUTO_DARKEN_SCREEN_INTERVAL = "autoDarkenScreenInterval";
	/**
	 * 默认点播音量
	 * */
	public static final String POINT_DEFAULT_VOICE = "pointDefaultVoice";
	/**
	 * 切屏时间
	 * */
	public static final String SWITCH_SCREEN_TIME = "switchScreenTime";
	/**
	 * 是否  自动切屏
	 * */
	public static final String IS_AUTO_SWITCH_SCREEN = "isAutoSwitchScreen";
	/**
	 * 是否  自动关屏
	 * */
	public static final String IS_OPEN_AUTO_DARKEN_SCREEN = "isOpenAutoDarkenScreen";
	/**
	 * 字体颜色
	 * */
	public static final String TEXT_COLOR = "textColor";
	/**
	 * 是否开启关机密码
	 * */
	public static final String IS_OPEN_POWER_OFF_PASSWORD = "isOpenPowerOffPassword";
	/**
	 * 設定密碼 显示
	 * */
	public static final String IS_OPEN_SETTING_PASSWORD = "isOpenSettingPassword";
	/**
	 * 删除.上传密碼 显示
	 * */
	public static final String IS_OPEN_DELETE_SONG_PASSWORD = "isOpenDeleteSongPassword";
	
	/**
	 *中控串口
	 * */
	public static final String ZK_SERIALPORT = "zkSerialPort";
	/**
	 *中控类型
	 * */
	public static final String ZK_TYPE = "zkType";
	
	/**
	 *是否开启自动删除
	 * */
	public static final String IS_OPEN_AUTO_DELETE = "isOpenAutoDelete";
	
	
	/**
	 * vgaMode and vgaTouchInterface below are separate keys, so each can be stored without
	 * touching the other.
	 */
	public static final String VGA_MODE = "vgaMode";
	/**
	 * 触摸模式
	 */
	public static final String VGA_TOUCH_INTERFACE = "vgaTouchInterface";
	/**
	 * The N_ fields store under strings starting with a lowercase n, such as nRecordPort and
	 * nMicVoice; the lookup must use that exact casing.
	 */
	public static final String N_RECORD_PORT = "nRecordPort";
	
	/**
	 *麦克风音量
	 * */
	public static final String N_MIC_VOICE = "nMicVoice";
	/**
	 *音乐音量
	 * */
	public static final String N_MUSIC_VOICE = "nMusicVoice";
	/**
	 *效果音量
	 * */
	public static final String N_EFFECT_VOICE = "nEffectVoice";
	/**
	 *调音器类型
	 * */
	public static final String N_TUNER_TYPE = "nTunerType";
	
}
