/*
 * Record of one ordered or sung item as the box reports it in JSON; the reported fields have no
 * setters, and only isSelect, which starts false, is changed on the device to mark items the user
 * picks.
 */
package com.drametro.android.konepad.model.music;

/**
 *
 * 单机版已点/已唱歌曲，由设备返回的JSON填充
 *
 */
public class AloneYidianEntity {

	// 歌曲编号
	private String songId;
	// 歌曲名
	private String name;
	// 歌手，影片为"电影"
	private String singer;
	// 下载状态：0已下载 1下载中 2下载失败
	private String downloadStatus;
	// 是否已选择，本地状态
	private boolean isSelect = false;

	public AloneYidianEntity() {
	}

	public String getSongId() {
		return songId;
	}

	public String getName() {
		return name;
	}

	public String getSinger() {
		return singer;
	}

	public String getDownloadStatus() {
		return downloadStatus;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
