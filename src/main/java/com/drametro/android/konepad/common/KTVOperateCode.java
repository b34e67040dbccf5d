/*
 * Holds integer operation codes in numbered blocks: 101xx for playback control, 102xx for device
 * operations, 103xx plus 10418-10420 for ordering, 104xx for atmosphere, light and server actions,
 * and 200001-200027 for the later additions. A few codes fall outside those blocks: 20000, 999999,
 * and CONTROL_PLAY_PAUSE at 1010511, which is not a 101xx value despite its group. The fields are
 * compile-time constants, so readers carry copies of the numbers and must be rebuilt if a number
 * changes. Within this class, no two codes share a value.
 */
package com.drametro.android.konepad.common;

/**
 * 
 * @ClassName: KTVOperateCode
 * @Description: 服务器和客户端之间收发的操作码
 * 
 */
public class KTVOperateCode {

	/**
	 * The 2000xx block is declared out of numeric order, but 200001 through 200027 are each used
	 * exactly once; the next free value is 200028.
	 */
	public static final int GET_RECORD_STATUS = 200022;
	public static final int GET_TUNING_VALUE = 200021;
	/**
	 * 999999 belongs to none of the numbered blocks; only CONTROL_PLAY_PAUSE at 1010511 is larger.
	 */
	public static final int NO_SHOW_INDO = 999999;
	public static final int RECORDING_ENABLE_DISABILITY = 200023;
	/**
	 * 20000 has five digits, like the 10xxx codes, yet falls in none of their blocks. It is also
	 * not part of the six-digit 2000xx block.
	 */
	public static final int WHAT_HANDLE_CONTROL = 20000;
	public static final int RECORD_OPERATION_DELETE = 200024;
	public static final int RECORD_OPERATION_SHARE = 200025;
	public static final int RECORD_OPERATION_TOREPLAY = 200026;
	/**
	 * 200012 fills the gap between ADD_COLLECTION_SONG at 200011 and DIALOG_DISK_UPDATA_GET_DATA
	 * at 200013.
	 */
	public static final int ALONE_SETTING_XML_INFO = 200012;
	/*****************************
	 * 推送新增点歌以点列表
	 *************************************************************/

	/**
	 * 服务器推送以点列表信息给手机
	 */
	public static final int NEW_YIDIAN_ORDER_LIST = 200001;
	/**
	 * 服务器推送已唱列表信息给手机
	 */
	public static final int NEW_YICHANG_ORDER_LIST = 200002;

	/**
	 * 添加电影到音乐
	 */
	public static final int ADD_MOVE_TO_MUSIC = 200003;

	/**
	 * 直播
	 */
	public static final int LIVE_ZB = 200004;

	/**
	 * 切换内外挂字幕
	 */
	public static final int CHANGE_SUBTITLE = 200005;

	/**
	 * 切换音轨 HDMI和同轴
	 */
	public static final int CHANGE_TRACK = 200006;

	/**
	 * 2D、3D切换
	 */
	public static final int CHANGE_2D3D = 200007;
	/**
	 * 获取设置xml文件地址
	 * */
	public static final int GET_SETTING_XML_FILE_INFO = 200010;
	/**
	 * 云歌曲重新下载
	 */
	public static final int CLOUD_SONG_RE_DOWN_LODE = 200009;	
	/**
	 * 获取正在播放的信息
	 */
	public static final int GET_PLAYING = 200008;
	/**
	 * 更新指令
	 * */
	public static final int DIALOG_DISK_UPDATA_GET_DATA = 200013;
	/**
	 * 更新指令
	 * */
	public static final int DIALOG_DISK_UPDATA_ORDER = 200014;
	/**
	 * 获取所有的密码
	 * */
	public static final int GET_ALL_PASSWORD = 200015;
	
	/**
	 * 删除常点中的歌曲
	 */
	public static final int DELETE_COMMONLY_SONG = 200016;
	/**
	 * 删除收藏中的歌曲
	 */
	public static final int DELETE_COLLECTION_SONG = 200017;
	/**
	 * 获取到所有的收藏信息
	 */
	public static final int GET_COLLECTION_DATA = 200018;
	/**
	 * 播放优盘中的数据
	 */
	public static final int PALY_TO_U_DISK_SONG = 200020;
	/**
	 * 添加到收藏夹
	 */
	public static final int ADD_COLLECTION_SONG = 200011;
	
	
	/**
	 * 获取到所有的U盘信息
	 */
	public static final int GET_U_DISK_DATA = 200019;

	/**
	 * 200027 is the highest code in the 2000xx block.
	 */
	public static final int SOURE_ENABLE = 200027;
	
	
	/**
	 * 播放控制
	 ***************************************/
	/**
	 * 重唱
	 */
	public static final int CONTROL_REPLAY = 10101;
	/**
	 * 下一曲
	 */
	public static final int CONTROL_NEXT = 10102;

	/**
	 * 获取播放状态
	 */
	public static final int CONTROL_PLAY_STATE = 10103;

	/**
	 * 播放
	 */
	public static final int CONTROL_PLAY = 10104;

	/**
	 * 暂停
	 */
	public static final int CONTROL_PAUSE = 10105;
	/**
	 * 播放/暂停
	 */
	public static final int CONTROL_PLAY_PAUSE = 1010511;

	/**
	 * 退出
	 */
	public static final int EXIT = 10417;
	
	/**
	 * 原唱/伴唱切换
	 */
	public static final int CONTROL_YCBC = 10106;

	/**
	 * 原唱
	 */
	public static final int CONTROL_ORIGINAL = 10107;

	/**
	 * 伴唱
	 */
	public static final int CONTROL_ACCOMPANY = 10108;

	/**
	 * 背景音乐减
	 */
	public static final int CONTROL_MUSIC_MINUS = 10109;
	/**
	 * 背景音乐加
	 */
	public static final int CONTROL_MUSIC_PLUS = 10110;
	/**
	 * 麦克风减
	 */
	public static final int CONTROL_MIC_MINUS = 10111;

	/**
	 * 麦克风加
	 */
	public static final int CONTROL_MIC_PLUS = 10112;

	/*****************************
	 * 气氛模块 *
	 ***********************************/
	/**
	 * 获取服务器状态
	 */
	public static final int GET_SERVER_SUATUS = 10410;
	/**
	 * 服务器操作
	 */
	public static final int SERVER_OPERATION = 10408;
	/**
	 * 刷新数据库
	 */
	public static final int REFRESH_DATABASE = 10416;
	
	/**
	 * 版本
	 */
	public static final int SERVER_VERSION = 10415;
	/**
	 * 录音列表查询
	 */
	public static final int RECORD_LIST = 10406;
	/**
	 * 录音重播
	 */
	public static final int RECORD_REPLAY = 10407;
	
	/**
	 * 灯光柔和
	 */
	public static final int LIGHT_SOFT = 10411;

	/**
	 * 灯光变亮
	 */
	public static final int LIGHT_BRIGHT = 10412;

	/**
	 * 灯光高亮
	 */
	public static final int LIGHT_HIGH = 10413;

	/**
	 * 灯光运动
	 */
	public static final int LIGHT_MOTION = 10414;

	/**
	 * 气氛、掌声
	 */
	public static final int ATMOSPHERE_CLAP = 10401;
	/**
	 * 气氛、口哨
	 */
	public static final int ATMOSPHERE_WHISTLE = 10402;
	/**
	 * 气氛、赞
	 */
	public static final int ATMOSPHERE_LIKE = 10403;
	/**
	 * 气氛、踩
	 */
	public static final int ATMOSPHERE_DISLIKE = 10404;
	/**
	 * 气氛、留言
	 */
	public static final int ATMOSPHERE_MESSAGE = 10405;

	/*****************************
	 * 设备操作
	 ************************************/
	/**
	 * 连接WIFI
	 */
	public static final int SETTING_WIFI_BIND = 10202;
	/**
	 * 关机
	 */
	public static final int SETTING_POWER_OFF = 10203;
	/**
	 * 获取Rockey6信息
	 */
	public static final int SETTING_GET_ROCKEY6_INFO = 10204;
	/**
	 * 获取本机Uniqueid
	 */
	public static final int SETTING_GET_KONE_CODE = 10205;

	/**
	 * 获取KTV信息
	 */
	public static final int SETTING_GET_KTV_INFO = 10206;

	/**
	 * 绑定
	 */
	public static final int SETTING_BIND = 10201;

	/*****************************
	 * 点播操作
	 ************************************/
	/**
	 * 点播内置所有列表
	 */
	public static final int ORDER_FAVORIT_ALL_ORDER = 10301;
	/**
	 * 查询已点列表
	 */
	public static final int ORDER_LIST = 10302;
	/**
	 * 点歌
	 */
	public static final int ORDER_SONG = 10303;
	/**
	 * 优先
	 */
	public static final int PRIORITY_SONG = 10304;
	/**
	 * 删除
	 */
	public static final int ORDER_DELETE = 10305;
	/**
	 * 点播电影
	 */
	public static final int ORDER_MOVIE = 10418;
	/**
	 * 获取影片时间总长度
	 */
	public static final int ORDER_GET_MOVIE_LENGTH = 10419;
	/**
	 * 获取影片已播放进度
	 */
	public static final int ORDER_GET_MOVIE_PROGRESS = 10420;

}
