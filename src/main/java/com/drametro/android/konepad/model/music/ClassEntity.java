/*
 * Immutable, serializable song category that holds a display name, an integer id and zhname, all
 * fixed at construction.
 */
package com.drametro.android.konepad.model.music;

import java.io.Serializable;

/**
 *
 * 歌曲分类
 *
 */
public class ClassEntity implements Serializable {

	/**
	 * Fixed version id for Java serialization of this class.
	 */
	private static final long serialVersionUID = 5204918340675113212L;

	// 显示名
	private String name;
	// 分类ID
	private int id;
	// 中文名，综艺节目名
	private String zhname;

	public ClassEntity(String name, int id, String zhname) {
		this.name = name;
		this.id = id;
		this.zhname = zhname;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public String getZhname() {
		return zhname;
	}

}
