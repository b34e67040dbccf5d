/*
 * Fixed server base addresses and API endpoints used for images, content lists, skins, JSON data
 * and movie details. Most image and skin bases end with "/" so a file name can be appended
 * directly.
 */
package com.drametro.android.konepad.common;

/**
 * 总服务器相关静态数据
 */
public class UrlConfig {
	//排行榜图标总服务器
	public  static final String  RANKING_TUBIAO="http://media-server.example/kone/padtop/";
	
	//歌手头像总服务器
	public  static final String  SINGER_AVATAR_SEVER="http://media-server.example/kone/singerpad/";
	//获取内容列表
	public static final String URL_CONTENT_LIST = "http://media-server.example/api/get_content_list";
	//七牛云存储所有图片空间地址
	public static final String URL_QINIU_IMAGE_SPACE="http://image-bucket.example/";
	//七牛云存储JSON空间地址
	public static final String URL_QINIU_JSON_SPACE="http://json-bucket.example/";
	//换肤接口
	public final static String URL_CHANG_SKIN = "http://skin-server.example/ApiIndex/Index";
	//下载皮肤
	public final static String URL_DOWNLOAD_SKIN="http://skin-server.example/Public/";
	
	/**
	 * Base host without a trailing slash, so callers add their own path starting with "/".
	 */
	public final static String URL_ADDRESS="http://media-server.example";
	
	public final static String OLD_URL_ADDRESS="http://legacy-server.example";
	
	/**
	 * Begins with "?" so it can be placed directly after a full request URL as its query string.
	 */
	public final static String DOUBAN_KEY_ID = "?DOUBAN_API_KEY_PLACEHOLDER";
	
	/**
	 * A movie subject ID is appended after the trailing slash.
	 */
	public final static String GET_BY_DOUBAN_ID = "https://api.douban.com/v2/movie/subject/";
}
