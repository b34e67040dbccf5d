/*
 * Read-only skin record; with no setters and only a no-argument constructor, its fields are filled
 * by reflection, as a JSON mapper does, and stay null otherwise.
 */
package com.drametro.android.konepad.model;

/**
 *
 * 皮肤信息，由皮肤列表JSON填充
 *
 */
public class SkinEntity {

	// 皮肤包名
	private String name;
	// 描述
	private String description;
	// 缩略图
	private String thumb;
	// 皮肤包下载地址
	private String andriozip;
	// 解压密码，"0"为无密码
	private String keywords;

	public SkinEntity() {
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getThumb() {
		return thumb;
	}

	public String getAndriozip() {
		return andriozip;
	}

	public String getKeywords() {
		return keywords;
	}

}
