package com.drametro.android.konepad.holder;

import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.model.music.SongEntity;
import com.drametro.android.konepad.model.music.VODRecordEntity;

import java.util.List;

/**
 * Socket操作的构建器
 * 
 */
public class SocketOperateHolder {

	/**
	 * 得到 已点列表 MD5 + GET_VODLIST==>
	 * @return
	 */
	public String getOrderedSongs() {
		// Every command string is AppConfig.MD5 followed by a command keyword and, for some
		// commands, "==>" and a payload; the receiving side matches the exact keyword text, so
		// spelling and suffixes must stay as written.
		String msg = AppConfig.MD5 + "GET_VODLIST==>";
		return msg;
	}
	
	/**
	 * 已录列表  MD5 + GET_RECLIST==>
	 * @return
	 */
	public String getRecordSongs() {
		String msg = AppConfig.MD5 + "GET_RECLIST==>";
		return msg;
	}
	
	/**
	 * Unlike getOrderedSongs and getRecordSongs, this keyword carries no "==>" suffix.
	 */
	public String getBeenSinging() {
		return AppConfig.MD5 + "GET_PLAYEDLIST";
	}
	
	/**
	 * 队员已点播放界面
	 * @return
	 */
	public String getAloneYidianPlayingList(){
		// Commands of the H5S family use '#' as the separator, not "==>", and end with a trailing
		// '#' even when no argument follows.
		return AppConfig.MD5+"H5S#getPlayingList#";
	}
	/**
	 * 队员异常操作列表
	 * @return
	 */
	public String getAloneYichangPlayingList(){
		return AppConfig.MD5+"H5S#getYiChangList#";
	}

	/**
	 * 重唱 MD5 + REPEAT
	 * @return
	 */
	public String replay() {
		String msg = AppConfig.MD5 + "REPEAT";
		return msg;
	}

	/**
	 * 切歌 MD5 + NEXT==>
	 * @return
	 */
	public String next() {
		String msg = AppConfig.MD5 + "NEXT==>";
		return msg;
	}

	/**
	 * 暂停
	 * 
	 * @return
	 */
	public String pause() {
		String msg = AppConfig.MD5 + "PAUSE";
		return msg;
	}

	/**
	 * 播放
	 * 
	 * @return
	 */
	public String play() {
		String msg = AppConfig.MD5 + "PLAY";
		return msg;
	}

	/**
	 * 原唱 MD5 + BC
	 * @return
	 */
	public String original() {
		String msg = AppConfig.MD5 + "BC";
		return msg;
	}

	/**
	 * 伴唱 MD5 + YC
	 * @return
	 */
	public String accompany() {
		String msg = AppConfig.MD5 + "YC";
		return msg;
	}

	/**
	 * 点歌音量增加 MD5 + VOL+
	 * @return
	 */
	public String increaseMusicVolume() {
		String msg = AppConfig.MD5 + "VOL+";
		return msg;
	}

	/**
	 * 点歌音量减少 MD5 + VOL-
	 * @return
	 */
	public String decreaseMusicVolume() {
		String msg = AppConfig.MD5 + "VOL-";
		return msg;
	}

	/**
	 * 混响音量增加  MD5 + V5_ECHO_ADD
	 * @return
	 */
	public String increasereVerberationVolume() {
		String msg = AppConfig.MD5 + "V5_ECHO_ADD";
		return msg;
	}

	/**
	 * 混响音量减少  MD5 + V5_ECHO_SUB
	 * @return
	 */
	public String decreaseVerberationVolume() {
		String msg = AppConfig.MD5 + "V5_ECHO_SUB";
		return msg;
	}

	/**
	 * 增加话筒音量 MD5 + MIC+
	 * @return 
	 */
	public String increaseMicVolume() {
		String msg = AppConfig.MD5 + "MIC+";
		return msg;
	}

	/**
	 * 减小话筒音量 MD5 + MIC-
	 * @return
	 */
	public String decreaseMicVolume() {
		String msg = AppConfig.MD5 + "MIC-";
		return msg;
	}
	/**
	 * 获取kong码
	 * @return
	 */
	public String getKongCode(){
		String msg = AppConfig.MD5 + "GET_KONE_CODE";
		return msg;
	}
	
	/**
	 * 得到WIFI密码
	 * @return
	 */
	public String getWifiCode(String code){
		// This command carries no MD5 prefix; the code is appended after '#' as given.
		String msg = "GET_WIFI_CODE#" + code;
		return msg;
	}

	/**
	 * 关机：MD5 + HALT==> + message
	 * @return
	 */
	public String powerOffHavePWD(String message) {
		// Produces MD5 + "HALT==>" + message; with a null message, StringBuffer appends the text
		// "null".
		StringBuffer msg = new StringBuffer();
		msg.append(AppConfig.MD5);
		msg.append("HALT");
		msg.append("==>");
		msg.append(message);
		return msg.toString();
	}
	/**
	 * 关机，不需要密码
	 * @return
	 */
	public String powerOffNoPWD(){
		// Sends only "HALT" with no "==>" marker, which is what tells it apart from
		// powerOffHavePWD.
		String msg = AppConfig.MD5+"HALT";
		return msg.toString();
	}

	/**
	 * 添加到已点列表 MD5 + ADD==> + 歌曲信息 + “\n”
	 * @param song
	 * @return
	 */
	public String AddSongToOrderList(SongEntity song) {
		StringBuffer msg = new StringBuffer();
		String result = null;
		try {
			msg.append(AppConfig.MD5);//token
			msg.append("ADD==>"); // 命令
			msg.append(song.getNumber()); // 歌曲编号
			msg.append("\t");
			msg.append(song.getOriginalAccompany());// 原唱伴唱
			msg.append("\t");
			msg.append(song.getName());// 歌曲名称
			msg.append("\t");
			msg.append(song.getVolume());// 音量系数
			msg.append("\t");
			msg.append(song.getLanguage());// 语种
			msg.append("\t");
			msg.append(song.getMusicClass());// 艺术形式
			msg.append("\t");
			msg.append(song.getWordCount());// 笔画
			msg.append("\t");
			msg.append(song.getSinger());// 歌手
			msg.append("\t");
			msg.append(song.getFirstName());// 歌名首字头
			msg.append("\t");
			msg.append(song.getHit());// 歌曲热度
			msg.append("\t");
			msg.append(song.getSongClass());// 歌曲流行分类
			msg.append("\n");
			result = msg.toString();
		}catch (Exception e) {
			
		}
		return result;
	}
	/**
	 * 插入到已点列表 MD5 + INSERT==> + 歌曲信息 + “\n”
	 * @param song
	 * @return
	 */
	public String InsertSongToOrderList(SongEntity song) {
		StringBuffer msg = new StringBuffer();
		String result = null;
		try {
			msg.append(AppConfig.MD5); //token
			msg.append("INSERT==>"); //命令
			msg.append(song.getNumber()); //歌曲编号
			msg.append("\t");
			msg.append(song.getOriginalAccompany()); //原唱伴唱
			msg.append("\t");
			msg.append(song.getName()); //歌曲名
			msg.append("\t");
			msg.append(song.getVolume()); //音量系数
			msg.append("\t");
			msg.append(song.getLanguage()); //语种
			msg.append("\t");
			msg.append(song.getMusicClass()); //艺术形式
			msg.append("\t");
			msg.append(song.getWordCount()); //笔画
			msg.append("\t");
			msg.append(song.getSinger()); //歌手
			msg.append("\t");
			msg.append(song.getFirstName()); //歌名首字头
			msg.append("\t");
			msg.append(song.getHit()); //歌曲热度
			msg.append("\t");
			msg.append(song.getSongClass()); //歌曲流行分类
			msg.append("\n");
			result = msg.toString();
		}catch (Exception e) {
			
		}
		return result;
	
	}
	
	/**
	 * 优先  MD5 + "PRIORTY==>" + 歌曲编号
	 * 
	 * @param song
	 * @return
	 */
	public String PriortySongToOrderList(SongEntity song) {
		StringBuffer msg = new StringBuffer();
		msg.append(AppConfig.MD5);
		msg.append("PRIORTY==>");
		msg.append(song.getNumber());
		return msg.toString();
	}

	
	/**
	 * 添加影片到已点列表 MD5 + ADD==> + 视频名称 + “\n”
	 * @param song
	 * @return
	 */
	public String AddMovieToOrderList(SongEntity song) {
		StringBuffer msg = new StringBuffer();
		String result = null;
		try {
			msg.append(AppConfig.MD5);// token
			msg.append("ADD==>");
			msg.append(song.getFirstName());// 视频名称
			msg.append("\n");
			result = msg.toString();
		}catch (Exception e) {
			
		}
	
		return result;
	}
	
	/**
	 * 添加到收藏
	 * 
	 * @param songid
	 */
	public String addCollection(String songid) {
		StringBuffer msg = new StringBuffer();
		msg.append(AppConfig.MD5);
		msg.append("H5S#addCollectSong#");
		msg.append(songid);
		return msg.toString();
	}

	/**
	 * 删除收藏
	 * @param songid
	 */
	public String deleteCollection(String songid) {
		StringBuffer msg = new StringBuffer();
		msg.append(AppConfig.MD5);
		msg.append("H5S#deleteCollectSong#");
		msg.append(songid);
		return msg.toString();
	}

	/**
	 * 得到收藏的列表
	 */
	public String getCollectionList() {
		StringBuffer msg = new StringBuffer();
		msg.append(AppConfig.MD5);
		msg.append("H5S#getCollectList#");
		return msg.toString();
	}

	/**
	 * 得到U盘列表
	 */
	public String getUDiskList() {
		StringBuffer msg = new StringBuffer();
		msg.append(AppConfig.MD5);
		msg.append("H5S#usbPlaySongScanUsb#");
		return msg.toString();
	}
	
	/**
	 * 重新演绎
	 * 
	 * @param song
	 * @return
	 */
	public String replayRecordedSong(VODRecordEntity song) {
		StringBuffer msg = new StringBuffer();
		String result = null;
		try {
			msg.append(AppConfig.MD5);// token
			msg.append("INSERT==>");// 命令
			msg.append(song.getNumber());// 歌曲编号
			msg.append("\t");
			msg.append(song.getOriginalAccompany());// 原唱伴唱
			msg.append("\t");
			msg.append(song.getName());// 歌曲名称
			msg.append("\t");
			msg.append(song.getVolume());// 音量系数
			msg.append("\t");
			msg.append(song.getLanguage());// 语种
			msg.append("\t");
			msg.append(song.getMusicClass());// 艺术形式
			msg.append("\t");
			msg.append(song.getWordCount());// 笔画
			msg.append("\t");
			msg.append(song.getSinger());// 歌手
			msg.append("\t");
			msg.append(song.getFirstName());// 歌名首字头
			msg.append("\t");
			msg.append(song.getHit());// 歌曲热度
			msg.append("\t");
			msg.append(song.getSongClass());// 歌曲流行分类
			msg.append("\n");
			result = msg.toString();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 播放我的最爱
	 * 
	 * @param dataList
	 */
	public String syncFavoriteToOrdered(List<SongEntity> dataList) {
		StringBuffer msg = new StringBuffer();
		msg.append(AppConfig.MD5);
		msg.append("ADD==>");
		for (SongEntity song : dataList) {
			msg.append(song.getNumber()); // 歌曲编号 
			msg.append("\t");
			msg.append(song.getOriginalAccompany());// 原唱伴唱 
			msg.append("\t");
			msg.append(song.getName()); // 歌曲名 
			msg.append("\t");
			msg.append(song.getVolume());// 音量系数
			msg.append("\t");
			msg.append(song.getLanguage());// 语种 
			msg.append("\t");
			msg.append(song.getMusicClass());// 艺术形式 
			msg.append("\t");
			msg.append(song.getWordCount());// 笔画 
			msg.append("\t");
			msg.append(song.getSinger());// 歌手 
			msg.append("\t");
			msg.append(song.getFirstName());// 歌名首字头
			msg.append("\t");
			msg.append(song.getHit());// 歌曲热度 
			msg.append("\t");
			msg.append(song.getSongClass());// 歌曲流行分类
			msg.append("\n");
		}
		return msg.toString();
	}

	/**
	 * 置顶
	 * 
	 * @param number
	 */
	public String makeSongToTop(int number) {
		// Uses the same PRIORTY keyword as PriortySongToOrderList, but takes the number directly
		// as an int.
		String msg = AppConfig.MD5 + "PRIORTY==>" + number;
		return msg;
	}

	/**
	 * 删除歌曲
	 * 
	 * @param number
	 */
	public String deleteSongFromDemandsList(String number) {
		String msg = AppConfig.MD5 + "DELETE==>" + number;
		return msg;
	}

	/**
	 * 当前播放的信息 MD5 + GET_PLAYING==>
	 *  
	 */
	public String getPlaying() {
		// The trailing "==>" sets this apart from getPlayingMovie, which sends GET_PLAYING without
		// it.
		return AppConfig.MD5 + "GET_PLAYING==>";
	}

	/**
	 * 暂停/播放 MD5 + ZT
	 * 
	 * @return
	 */
	public String playPause() {
		return AppConfig.MD5 + "ZT";
	}

	/**
	 * 光盘的伴奏状态和调音值：MD5 + GET_ACCOMPANY==>
	 * 
	 * @return
	 */
	public String getAccompanySate() {
		return AppConfig.MD5 + "GET_ACCOMPANY==>";
	}

	/**
	 * 原唱/伴唱
	 * 
	 * @return
	 */
	public String changeAccompanyOriginalSate() {
		return AppConfig.MD5 + "YCBC";
	}

	/**
	 * 评分开关 MD5 + ENABLE_SCORE
	 * 
	 * @return
	 */
	public String changeSoreEnable() {
		return AppConfig.MD5 + "ENABLE_SCORE";
	}

	/**
	 * 故障（V5_GZ）： MD5 + “GZ”。
	 * @return
	 */
	public String Guzhang() {
		return AppConfig.MD5 + "GZ";
	}

	/**
	 * 欢呼（V5_HH）： MD5 + “HH”。
	 * @return
	 */
	public String Huanhu() {
		return AppConfig.MD5 + "HH";
	}

	/**
	 * 倒彩（V5_DC）： MD5 + “DC”。
	 * @return
	 */
	public String Daocai() {
		return AppConfig.MD5 + "DC";
	}

	/**
	 * 口哨（V5_KS）： MD5 + “KS”。
	 * @return
	 */
	public String Koushao() {
		return AppConfig.MD5 + "KS";
	}

	/**
	 * 点赞（V5_DZ）： MD5 + “V5_DZ”。
	 * @return
	 */
	public String Dianzan() {
		return AppConfig.MD5 + "V5_DZ";
	}

	/**
	 * 太累了（V5_TLRL）： MD5 + “V5_TLRL”
	 * @return
	 */
	public String Taileirenliao() {
		return AppConfig.MD5 + "V5_TLRL";
	}

	/**
	 * YOYOYO（V5_YYY）： MD5 + “V5_YYY”。
	 * @return
	 */
	public String Yoyoyo() {
		return AppConfig.MD5 + "V5_YYY";
	}

	/**
	 * 生日快乐（V5_SRKL）： MD5 + “V5_SRKL”。
	 * @return
	 */
	public String Shengrikuaile() {
		return AppConfig.MD5 + "V5_SRKL";
	}

	/**
	 * 显示消息（0013）： MD5 + “0013#” + message。
	 * @param message
	 * @return
	 */
	public String message(String message) {
		return AppConfig.MD5 + "0013#" + message;
	}

	/**
	 * 获取密码
	 * 
	 * @param koneCode
	 * @return
	 */
	public String getRockey6Info(String koneCode) {
		// The kone code goes first and no MD5 prefix is used, unlike most commands here.
		return koneCode + "#" + "GET_ROCKEY6_INFO";
	}

	/**
	 * 获取KTV的信息 如：名字，城市，类型
	 * 
	 * @param koneCode
	 * @return
	 */
	public String getKtvInfo(String koneCode) {
		return koneCode + "#" + "GET_KTV_INFO";
	}

	/**
	 * Sends the bare keyword with no MD5 prefix; getKongCode sends the same keyword with the
	 * prefix.
	 */
	public String getKoneCode() {
		StringBuilder msg = new StringBuilder();
		msg.append("GET_KONE_CODE");
		return msg.toString();
	}

	/**
	 * 刷新数据库：MD5 + “REFRESH_DATABASE”。
	 * 
	 * @return
	 */
	public String refreshDatabase() {
		return AppConfig.MD5 + "REFRESH_DATABASE";
	}

	/**
	 * 退出点歌器：MD5 + “TOM_EXIT”。
	 * 
	 * @return
	 */
	public String exit() {
		return AppConfig.MD5 + "TOM_EXIT";
	}

	/**
	 * 呼叫服务员（V5_FWY_ON）： MD5 + "SERVICE_ON"
	 * 
	 * @return
	 */
	public String callServer() {
		return AppConfig.MD5 + "SERVICE_ON";
	}

	/**
	 * 解除呼叫服务员（V5_FWY_OFF）： MD5 + "SERVICE_OFF"
	 * 
	 * @return
	 */
	public String closeServer() {
		return AppConfig.MD5 + "SERVICE_OFF";
	}

	/**
	 * 当前服务员的状态（ V5_FWY_STATUS）： MD5 + "GET_SERVICE_STATUS"
	 * 
	 * @return
	 */
	public String getServerStatus() {
		return AppConfig.MD5 + "GET_SERVICE_STATUS";
	}

	/**
	 * 柔和灯光（ V5_LIGHT_RH）： MD5 + "NET_RH"
	 * 
	 * @return
	 */
	public String lightSoft() {
		return AppConfig.MD5 + "NET_RH";
	}

	/**
	 * 明亮灯光（ V5_LIGHT_ML）： MD5 + "NET_ML"
	 * 
	 * @return
	 */
	public String lightBright() {
		return AppConfig.MD5 + "NET_ML";
	}

	/**
	 * 迪高灯光（ V5_LIGHT_DG）： MD5 + "NET_DG"
	 * 
	 * @return
	 */
	public String lightHigh() {
		return AppConfig.MD5 + "NET_DG";
	}

	/**
	 * 热情灯光（ V5_LIGHT_HQ）： MD5 + "NET_RQ"
	 * 
	 * @return
	 */
	public String lightMotion() {
		return AppConfig.MD5 + "NET_RQ";
	}

	/**
	 * 温情灯光（ V5_LIGHT_SQ）： MD5 + "NET_SQ"
	 * 
	 * @return
	 */
	public String lightSuQing() {
		return AppConfig.MD5 + "NET_SQ";
	}

	/**
	 * 商务灯光（ V5_LIGHT_SW）： MD5 + "V5_NET_SW"
	 * 
	 * @return
	 */
	public String lightShangwu() {
		return AppConfig.MD5 + "V5_NET_SW";
	}

	/**
	 * 轩秀灯光（ V5_LIGHT_XX）： MD5 + "V5_NET_XX"
	 * 
	 * @return
	 */
	public String lightXuanxiou() {
		return AppConfig.MD5 + "V5_NET_XX";
	}

	/**
	 * 摇滚灯光（ V5_LIGHT_YG）： MD5 + "V5_NET_YG"
	 * 
	 * @return
	 */
	public String lightYaogun() {
		return AppConfig.MD5 + "V5_NET_YG";
	}

	/**
	 * 浪漫灯光（ V5_LIGHT_LM）： MD5 + "V5_NET_LM"
	 * 
	 * @return
	 */
	public String lightLangman() {
		return AppConfig.MD5 + "V5_NET_LM";
	}

	/**
	 * 清洁灯光（ V5_LIGHT_QJ）： MD5 + "V5_NET_QJ"
	 * 
	 * @return
	 */
	public String lightQingjie() {
		return AppConfig.MD5 + "V5_NET_QJ";
	}

	/**
	 * 得到服务器版本 MD5+GET_VERSION
	 * 
	 * @return
	 */
	public String getServerVersion() {
		return AppConfig.MD5 + "GET_VERSION";
	}

	/**
	 * 播放影片 MD5+ADD
	 * 
	 * @param msgstr
	 * @return
	 */
	public String getPalyMovieMsg(String msgstr) {
		// msgstr is inserted as given and must already be in whatever form the receiver expects;
		// the "\n" ends the record.
		return AppConfig.MD5 + "ADD==>" + msgstr + "\n";
	}

	/**
	 * 插入影片 MD5+INSERT
	 * 
	 * @param msgstr
	 * @return
	 */
	public String getPalyInssertMovieMsg(String msgstr) {
		return AppConfig.MD5 + "INSERT==>" + msgstr + "\n";
	}
	
	/**
	 * 影片长度 MD5+GET_MOVIE_LENGTH
	 * @return
	 */
	public String getMovieLengthMsg() { 
		return AppConfig.MD5 + "GET_MOVIE_LENGTH";
	}
	/**
	 * 影片进度 MD5+GET_MOVIE_PROGRESS
	 * 
	 *
	 */
	public String getMovieProgressMsg() { 
		return AppConfig.MD5 + "GET_MOVIE_PROGRESS";
	}
	
	/**
	 * 影片进度调节 MD5+SEEK_ + Value
	 * @return
	 * 
	 */
	public String getSeekMovieMsg(String msgstr) { 
		// The seek value is appended directly after "SEEK_" with no separator.
		return AppConfig.MD5 + "SEEK_"+msgstr;
	}
	
	/**
	 * 主持已控制 MD5+V5_YX_PRO
	 * @return
	 */
	public String setControlMajor(){
		return AppConfig.MD5+"V5_YX_PRO";
	}
	/**
	 * 流行已控制 MD5+V5_YX_POP
	 * @return
	 */
	public String setControlPopular(){
		return AppConfig.MD5+"V5_YX_POP";
	}
	/**
	 * 轻音已控制 MD5+V5_YX_SOFT
	 * @return
	 */
	public String setControlLyric() {
		return AppConfig.MD5 + "V5_YX_SOFT";
	}
	/**
	 * 摇滚已控制 MD5+V5_YX_ROCK
	 * @return
	 */
	public String setControlRock() {
		return AppConfig.MD5 + "V5_YX_ROCK";
	}
	/**
	 * 静音已控制 MD5+V5_YX_JZ
	 * @return
	 */
	public String setControlSir() {
		return AppConfig.MD5 + "V5_YX_JZ";
	}
	/**
	 * 会议已控制 MD5+V5_YX_MEET
	 * @return
	 */
	public String setControlMeeting(){
		return AppConfig.MD5+"V5_YX_MEET";
	}
	/**
	 * 服务员清洁 MD5+V5_SERVER_CLEAN
	 * @return
	 */
	public String setControlClean(){
		return AppConfig.MD5+"V5_SERVER_CLEAN";
	}
	/**
	 * 服务员结账 MD5+V5_SERVER_PAY
	 * @return
	 */
	public String setControlCheckout(){
		return AppConfig.MD5+"V5_SERVER_PAY";
	}
	/**
	 * 服务员调音 MD5+V5_SERVER_TY
	 * @return
	 */
	public String setControlTuner(){
		return AppConfig.MD5+"V5_SERVER_TY";
	}
	/**
	 * 服务员其他 MD5+V5_SERVER_OTHER
	 * @return
	 */
	public String setControlOther(){
		return AppConfig.MD5+"V5_SERVER_OTHER";
	}
	/**
	 * 静音 MD5+V5_SOUND_S_MUTE
	 * @return
	 */
	public String setControlMute(){
		return AppConfig.MD5+"V5_SOUND_S_MUTE";
	}
	/**
	 * 后退 MD5+V5_SEEK_BACK
	 * @return
	 */
	public String setPlayBack(){
		return AppConfig.MD5+"V5_SEEK_BACK";
	}
	/**
	 * 前进 MD5+V5_SEEK_FORWD
	 * @return
	 */
	public String setPlayForwd(){
		return AppConfig.MD5+"V5_SEEK_FORWD";
	}
	/**
	 * 立刻删除已点歌曲 MD5+V5_YD_LIST_DL
	 * @return
	 */
	public String setSongUpset(){
		return AppConfig.MD5+"V5_YD_LIST_DL";
	}
	/**
	 * 升调 MD5+V5_KEY_ADD
	 * @return
	 */
	public String setToneUp(){
		return AppConfig.MD5+"V5_KEY_ADD";
	}
	/**
	 * 降调 MD5+V5_KEY_SUB
	 * @return
	 */
	public String setToneDown(){
		return AppConfig.MD5+"V5_KEY_SUB";
	}
	/**
	 * 全部开灯 MD5+V5_LIGHT_ON
	 * @return
	 */
	public String setLightAllopen(){
		return AppConfig.MD5+"V5_LIGHT_ON";
	}
	/**
	 * 全部关灯 MD5+V5_LIGHT_OFF
	 * @return
	 */
	public String setLightAllcloose(){
		return AppConfig.MD5+"V5_LIGHT_OFF";
	}
	/**
	 * 直播 MD5+LIVE_0
	 *
	 */
	public String getLiveZB(){
		return AppConfig.MD5+"LIVE_0";
	}
	/**
	 * CCTV1 MD5+LIVE_1
	 *
	 */
	public String getLiveCCTV1(){
		return AppConfig.MD5+"LIVE_1";
	}
	/**
	 * CCTV2 MD5+LIVE_2
	 *
	 */
	public String getLiveCCTV2(){
		return AppConfig.MD5+"LIVE_2";
	}
	/**
	 * CCTV3 MD5+LIVE_3
	 *
	 */
	public String getLiveCCTV3(){
		return AppConfig.MD5+"LIVE_3";
	}
	/**
	 * CCTV4 MD5+LIVE_4
	 *
	 */
	public String getLiveCCTV4(){
		return AppConfig.MD5+"LIVE_4";
	}
	/**
	 * CCTV5 MD5+LIVE_5
	 *
	 */
	public String getLiveCCTV5(){
		return AppConfig.MD5+"LIVE_5";
	}
	/**
	 * 转换字幕 MD5+EXC_SUBTITLES
	 *
	 */
	public String changeSubtitle(){
		return AppConfig.MD5+"EXC_SUBTITLES";
	}
	/**
	 * 转换音轨 MD5+EXC_SOUNDTRACKS
	 *
	 */
	public String changeTrack(){
		return AppConfig.MD5+"EXC_SOUNDTRACKS";
	}
	/**
	 * 2D/3D MD5+EXC_3D
	 *
	 */
	public String change2D3D(){
		return AppConfig.MD5+"EXC_3D";
	}
	/**
	 * 当前信息 MD5 + GET_PLAYING
	 * 
	 */
	public String getPlayingMovie() {
		return AppConfig.MD5 +"GET_PLAYING";
	}
	/**
	 * 设置不同项的状态
	 * @param order
	 * @param Value
	 * @return
	 */
	public String SetHomeKTVInfo(String order,String Value){
		// Produces MD5 + "H5S#setting#" + order + "#" + Value. A '#' inside order or Value would
		// add extra fields.
		return AppConfig.MD5+"H5S#setting#"+order+"#"+Value;
	}
	
	/**
	 * 重新下载 MD5+ H5S#START_RE_DOWNLOAD#+ MV_ID
	 * @param songid
	 * @return
	 */
	public String ReDownload(String songid){
		return AppConfig.MD5+"H5S#START_RE_DOWNLOAD#"+songid;
	}
	/**
	 * 删除下载 MD5+ H5S#DELETE_DOWNLOADING_SONG#+ MV_ID
	 * @param songid
	 * @return
	 */
	public String DeleteDownload(String songid){
		return AppConfig.MD5+"H5S#DELETE_DOWNLOADING_SONG#"+songid;
	}
	/**
	 * 调音点歌功能
	 * @return
	 *
	 */
	public String TuningKSong(){
		return AppConfig.MD5+"V5_TY_KSONG";
	}
	/**
	 * 调音影视功能
	 * @return
	 *
	 */
	public String TuningFilm(){
		return AppConfig.MD5+"V5_TY_FILM";
	}
	/**
	 * 调音蓝牙音乐
	 * @return
	 *
	 */
	public String TuningBluetoothMusic(){
		return AppConfig.MD5+"V5_TY_BTOOTH";
	}
	/**
	 * 调音游戏
	 * @return
	 *
	 */
	public String TuningGame(){
		return AppConfig.MD5+"V5_TY_GAME";
	}
	/**
	 * 主页主页信息
	 * @return
	 *
	 */
	public String getSetting() {
		return AppConfig.MD5 + "H5S#getSetting#";
	}
	/**
	 * 调音数值
	 * @return
	 */
	public String getTuningValue(){
		return AppConfig.MD5+"GET_TUNING_VOL";
	}
	/**
	 * 得到录音状态
	 * @return
	 */
	public String getRecordStatus(){
		return AppConfig.MD5+"GET_RECORD_STATE==>";
	}
	/**
	 * 重新演绎录歌状态
	 * @return
	 */
	public String getRecordEnableDisability(String able){
		return AppConfig.MD5+"RECORD_ENABLE==>"+able;
	}
	/**
	 * 删除录歌
	 * @return
	 *
	 */
	public String getDeleteRecord(String able){
		return AppConfig.MD5+"DELETE_RECSONG==>"+able;
	}
	/**
	 * 分享录音
	 * @return
	 *
	 */
	public String getShareRecord(VODRecordEntity mVODRecordEntity){
		// This is the same eleven-field layout as the ADD and INSERT records, sent under
		// RECORD_SHARE. A null entity throws here because there is no try block.
		return AppConfig.MD5+"RECORD_SHARE==>"+mVODRecordEntity.getNumber()+"\t" +
				mVODRecordEntity.getOriginalAccompany() + "\t"+
				mVODRecordEntity.getName()+"\t"+
				mVODRecordEntity.getVolume() + "\t"+
				mVODRecordEntity.getLanguage()+"\t"+
				mVODRecordEntity.getMusicClass() + "\t"+
				mVODRecordEntity.getWordCount()+"\t"+
				mVODRecordEntity.getSinger() + "\t"+
				mVODRecordEntity.getFirstName() +"\t"+
				mVODRecordEntity.getHit() + "\t"+
				mVODRecordEntity.getSongClass()+"\n" ;
	}

}
