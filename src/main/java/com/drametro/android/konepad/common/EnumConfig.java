/*
 * Holds integer codes that mark which button, category tab, ranking list, setting or entry route a
 * screen is dealing with. Each group takes its own block of hundreds: 101-110, 201-210, 301-304,
 * 401-406, 501-505, 601-610, 701-704, 901-902, 1001-1003 and 1101-1109. Because of that, a value
 * mostly shows its group at a glance. The int fields are compile-time constants, so the compiler
 * copies their values into each class that reads them, and changing one means rebuilding those
 * classes as well. The class has no methods; its values matter only as ints compared with each
 * other.
 */
package com.drametro.android.konepad.common;

/**
 * 
 * @ClassName: EnumConfig
 * @Description: 全局枚举配置
 *
 */
public class EnumConfig {
	/**
	 * 901 and 902 form a 9xx block of their own, kept apart from the 10xx settings-button codes
	 * further down.
	 */
	public static final int SCAN_HARD_DISK_ACCESS = 901;
	public static final int CHANGE_CONTROL_INTO = 902;
	
	// -----------------第一页选择的按钮-------------------------
	public static final int MAIN_MUSIC = 701;
	/**
	 * Main-page button codes run from 701 to 704 with no gaps, one value per button; the next free
	 * value in this block is 705.
	 */
	public static final int MAIN_MOVIE = 702;
	public static final int MAIN_INTERACTION = 703;
	public static final int MAIN_MORE = 704;

	// -----------------设置fragment按钮-------------------------
	/**
	 * 关闭串口1
	 */
	public static final int SETTING_CLOOSE_SERIAL_PORT1 = 1001;
	/**
	 * 关闭串口2
	 */
	public static final int SETTING_CLOOSE_SERIAL_PORT2 = 1002;
	/**
	 * 关闭内置串口
	 */
	public static final int SETTING_CLOOSE_INSIDE_SERIAL_PORT = 1003;

	// ================================二点页面movie配置========================================================
	public static final int MOVIE_XINPIAN_SUDI = 601;
	/**
	 * Movie category codes run from 601 to 610 in steps of one. The block stays inside 6xx, so it
	 * never overlaps the 5xx variety codes or the 7xx main-page codes.
	 */
	public static final int MOVIE_BENDIAN_DIJIBANG = 602;
	public static final int MOVIE_DOUBAN_PINGFENBANG = 603;
	public static final int MOVIE_QUANBU_YINGPIAN = 604;
	public static final int MOVIE_SCIENCE_FICTION = 605;
	public static final int MOVIE_LOVE_STORY = 606;
	public static final int MOVIE_ACTION_MOVIE = 607;
	public static final int MOVIE_COMEDY = 608;
	public static final int MOVIE_HORROR = 609;
	/**
	 * 610 is the last movie code; a new category would take 611 and still stay inside the block.
	 */
	public static final int MOVIE_3D = 610;
	// ================================二点页面movie配置
	// ========================================================

	// ================================二点页面Ranking配置========================================================
	public static final int RANKING_ALL = 1101;
	/**
	 * Ranking codes run from 1101 to 1109. SINGER_SEX_ALL, SINGER_SEX_NV and SINGER_SEX_ZUHE
	 * further down reuse 1101, 1103 and 1104, so an int on its own can't tell which of the two
	 * groups it came from; the codes are only distinct within their own group.
	 */
	public static final int RANKING_HUAYU = 1102;
	public static final int RANKING_YUEYU = 1103;
	public static final int RANKING_HUJIAN = 1104;
	public static final int RANKING_YINGYU = 1105;
	public static final int RANKING_WUYU = 1106;
	public static final int RANKING_YINNI = 1107;
	public static final int RANKING_RIHAN = 1108;
	public static final int RANKING_YUENAN = 1109;
	// ================================二点页面Ranking配置
	// ========================================================

	// ================================二点页面newsong配置========================================================
	public static final int NEWSONG_INLAND = 301;
	/**
	 * New-song codes run from 301 to 304 in the 3xx block, between the 2xx singer codes and the
	 * 4xx entry-route codes.
	 */
	public static final int NEWSONG_WESTERNERS = 302;
	public static final int NEWSONG_HONGKONGANDTAIWAN = 303;
	public static final int NEWSONG_JAPANANDKOREA = 304;
	// ================================二点页面newsong配置
	// ========================================================

	// ================================二点页面song配置========================================================
	/**
	 * 所有歌手
	 */
	public static final int SINGE_ALL = 201;
	/**
	 * 华语男歌手
	 */
	public static final int SINGE_CHINESEMALE = 202;
	/**
	 * 华语女歌手
	 */
	public static final int SINGE_CHINESEFEMALE = 203;
	/**
	 * 华语组合歌手
	 */
	public static final int SINGE_CHINESECOMBINATION = 204;
	/**
	 * 日韩男歌手
	 */
	public static final int SINGE_JAPANANDSOUTHKOREAMALE = 205;
	/**
	 * 日韩女歌手
	 */
	public static final int SINGE_JAPANANDSOUTHKOREAFEMALE = 206;
	/**
	 * 日韩组合歌手
	 */
	public static final int SINGE_JAPANANDSOUTHKORCOMBINATION = 207;
	/**
	 * 欧美男歌手
	 */
	public static final int SINGE_WESTERNERSMALE = 208;
	/**
	 * 欧美女歌手
	 */
	public static final int SINGE_WESTERNERSFEMALE = 209;
	/**
	 * 欧美组合歌手
	 */
	public static final int SINGE_WESTERNERSCOMBINATION = 210;

	// ================================二点页面song配置
	// ========================================================

	// ================================到SongClassAdapter方式========================================================

	/**
	 * 从歌手列表页面进去
	 */
	public static final int TOCLASSSONG_FROM_SINGER_ADAPTER = 401;
	/**
	 * 从方言list页面跳转的方式
	 */
	public static final int TOCLASSSONG_FROM_YEAST = 402;
	/**
	 * 从首页专辑点击进去方式
	 */
	public static final int TOCLASSSONG_FROM_SPECIAL = 403;
	/**
	 * 从首页转盘点击进去的方式
	 */
	public static final int TOCLASSSONG_FROM_WHEEL = 404;

	/**
	 * 从点播页面去到点唱
	 */
	public static final int TOCLASSSONG_FROM_AUDITION = 405;
	/**
	 * 歌曲列表
	 */
	public static final int TOCLASSSONG_FROM_SONG_ADAPTER = 406;

	// ================================到SongClassAdapter方式
	// ========================================================

	// ==================新增配置、========================================
	/**
	 * 综艺、显示全部
	 * */
	public static final int VARIETY_BTN_ALL = 501;
	/**
	 * 综艺、开心一刻
	 * */
	public static final int VARIETY_BTN_FIRSH = 502;
	/**
	 * 综艺、综艺片段
	 * */
	public static final int VARIETY_BTN_SECOND = 503;
	/**
	 * 综艺、真人秀
	 * */
	public static final int VARIETY_BTN_THIRD = 504;
	/**
	 * 综艺、访谈节目
	 * */
	public static final int VARIETY_BTN_TOURTH = 505;
	// ==================新增配置========================================

	/**
	 * 歌手、性别、全部
	 */
	public static final int SINGER_SEX_ALL = 1101;
	/**
	 * 歌手、性别、男
	 */
	public static final int SINGER_SEX_NAN = 1202;
	/**
	 * 歌手、性别、女
	 */
	public static final int SINGER_SEX_NV = 1103;
	/**
	 * 歌手、性别、组合
	 */
	public static final int SINGER_SEX_ZUHE = 1104;

	/**
	 * 分类歌曲名称。全部
	 */
	public static final int SONG_NAME_CLASS_ALL = 101;
	/**
	 * 分类歌曲名称。国语
	 */
	public static final int SONG_NAME_CLASS_MANDARIN = 102;
	/**
	 * 分类歌曲名称。粤语
	 */
	public static final int SONG_NAME_CLASS_CANTONESE = 103;
	/**
	 * 分类歌曲名称。闽南语
	 */
	public static final int SONG_NAME_CLASS_MINNAN = 104;
	/**
	 * 分类歌曲名称。英语
	 */
	public static final int SONG_NAME_CLASS_ENGLISH = 105;
	/**
	 * 分类歌曲名称。韩语
	 */
	public static final int SONG_NAME_CLASS_KOREAN = 106;
	/**
	 * 分类歌曲名称。日语
	 */
	public static final int SONG_NAME_CLASS_JAPANESE = 107;
	/**
	 * 分类歌曲名称。方言
	 */
	public static final int SONG_NAME_CLASS_DIALECT = 108;
	/**
	 * 分类歌曲名称。其他
	 */
	public static final int SONG_NAME_CLASS_OTHER = 109;
	/**
	 * 分类歌曲名称。 其他
	 */
	public static final int SONG_NAME_CLASS_ANOTHER = 110;
	
	/**
	 *返回首页所在的位置
	 * */
	public static final int end_location[] = { 1918, 1356 };

}
