/*
 * Mutable pair of a singer name and a rank number; topid stays 0 and the name stays null until
 * they are set.
 */
package com.drametro.android.konepad.model.music;

/**
 *
 * 排行歌手
 *
 */
public class TopSinger {

	// 歌手名
	private String singername;
	// 排行
	private int topid;

	public String getSingername() {
		return singername;
	}

	public void setSingername(String singername) {
		this.singername = singername;
	}

	public int getTopid() {
		return topid;
	}

	public void setTopid(int topid) {
		this.topid = topid;
	}

}
