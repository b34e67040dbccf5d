/*
 * A row of LiteOrm's "alone" table, keyed by a room IP that the application assigns. It stores
 * four feature switches (music, movie, interaction and more), each false until its setter is
 * called.
 */
package com.drametro.android.konepad.model.room;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

/**
 *
 * 房间详细信息实体类
 *
 */
@Table("alone")
public class AloneRoomEntiy implements Serializable {

	private static final long serialVersionUID = -9125668875502608277L;
	// 房间IP
	@PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
	private String roomIP;
	// 音乐功能开关
	private boolean showMusic;
	// 电影功能开关
	private boolean showMovie;
	// 互动功能开关
	private boolean showHudong;
	// 更多功能开关
	private boolean showMore;

	public String getRoomIP() {
		return roomIP;
	}

	/**
	 * As the primary key with BY_MYSELF assignment, this must be set by the caller before the
	 * entity is saved.
	 */
	public void setRoomIP(String roomIP) {
		this.roomIP = roomIP;
	}

	public boolean isShowMusic() {
		return showMusic;
	}

	public void setShowMusic(boolean showMusic) {
		this.showMusic = showMusic;
	}

	public boolean isShowMovie() {
		return showMovie;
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
