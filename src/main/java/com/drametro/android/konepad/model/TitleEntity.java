/*
 * Immutable pair of a display name and an integer title id, both fixed at construction.
 */
package com.drametro.android.konepad.model;

/**
 *
 * 标题栏选项
 *
 */
public class TitleEntity {

	// 标题名
	private String name;
	// 标题ID
	private int titleId;

	public TitleEntity(String name, int titleId) {
		this.name = name;
		this.titleId = titleId;
	}

	public String getName() {
		return name;
	}

	public int getTitleId() {
		return titleId;
	}

}
