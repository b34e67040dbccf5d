/*
 * A room record that LiteOrm maps to the "roomlist" table, keyed by roomsID, which the application
 * assigns. COL_ROOM_ID names that key column for queries. Each record holds the room's IP, name
 * and MAC, the ID, IP and password for drinks goods, the karaoke type, the a61a70 value, four
 * feature switches, and the Soundway flag. Everything is plain getters and setters with no checks
 * or derived values.
 */
package com.drametro.android.konepad.model.room;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

/**
 *
 * 房间详细信息实体类
 *
 */
@Table("roomlist")
public class RoomEntiy implements Serializable {

	@Ignore
	private static final long serialVersionUID = -1274156686632635940L;
	// 房间ID
	@Ignore
	public static final String COL_ROOM_ID  = "roomsID";

	// 房间ID
	@PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
	private String roomsID;

	// 房间IP
	private String roomsIP;

	// 房间名
	private String roomsName;

	// 酒水商品ID
	private String drinksID;

	// 酒水商品IP
	private String drinksIP;

	// 酒水商品密码
	private String drinksPSW;

	private String a61a70;

	// K 歌类型，离线OR中央
	private String Ktype;

	private String mac;

	private boolean showMovie;

	private boolean showMusic;

	private boolean showHudong;

	private boolean showMore;

	/**
	 * Stores as a boolean the 0/1 value described on isSoundway: false stands for 0 (left/right
	 * channels) and true for 1 (stereo).
	 */
	private boolean Soundway;

	/**
	 * 0 代表左右通道 ( 即音箱分左右 ) 。 1 代表立体声
	 *
	 * @return
     */
	public boolean isSoundway() {
		return Soundway;
	}

	public void setSoundway(boolean soundway) {
		// The field name starts with a capital letter, so it differs from the parameter and is
		// assigned without this.
		Soundway = soundway;
	}

	public String getRoomsID() {
		return roomsID;
	}

	/**
	 * As the primary key with BY_MYSELF assignment, this must be set before the room is saved.
	 */
	public void setRoomsID(String roomsID) {
		this.roomsID = roomsID;
	}

	public String getRoomsIP() {
		return roomsIP;
	}

	public void setRoomsIP(String roomsIP) {
		this.roomsIP = roomsIP;
	}

	public String getRoomsName() {
		return roomsName;
	}

	public void setRoomsName(String roomsName) {
		this.roomsName = roomsName;
	}

	public String getDrinksID() {
		return drinksID;
	}

	public void setDrinksID(String drinksID) {
		this.drinksID = drinksID;
	}

	public String getDrinksIP() {
		return drinksIP;
	}

	public void setDrinksIP(String drinksIP) {
		this.drinksIP = drinksIP;
	}

	public String getDrinksPSW() {
		return drinksPSW;
	}

	public void setDrinksPSW(String drinksPSW) {
		this.drinksPSW = drinksPSW;
	}

	public String getA61a70() {
		return a61a70;
	}

	public void setA61a70(String a61a70) {
		this.a61a70 = a61a70;
	}

	public String getKtype() {
		return Ktype;
	}

	public void setKtype(String ktype) {
		// Same case as Soundway: the capitalized field Ktype differs from the parameter ktype.
		Ktype = ktype;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public boolean isShowMovie() {
		return showMovie;
	}

	public boolean isShowMusic() {
		return showMusic;
	}

	public void setShowMusic(boolean showMusic) {
		this.showMusic = showMusic;
	}

	public void setShowMovie(boolean showMovie) {
		this.showMovie = showMovie;
	}

	public boolean isShowHudong() {
		return showHudong;
	}

	public void setShowHudong(boolean showHudong) {
		this.showHudong = showHudong;
	}

	public boolean isShowMore() {
		return showMore;
	}

	public void setShowMore(boolean showMore) {
		this.showMore = showMore;
	}
}
