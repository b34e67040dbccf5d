/*
 * Serializable topic filled from content-list JSON; WheelPictureAdapter shows its thumb, and
 * content holds several song numbers in one string for callers to split.
 */
package com.drametro.android.konepad.model.music;

import java.io.Serializable;

/**
 *
 * 专题/轮播图，由内容列表JSON填充
 *
 */
public class TopEntity implements Serializable {

	private static final long serialVersionUID = -6971254803396781140L;

	// 标题
	private String title;
	// 歌曲编号，以"<br />"分隔
	private String content;
	// 图片地址
	private String thumb;

	public TopEntity() {
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getThumb() {
		return thumb;
	}

}
