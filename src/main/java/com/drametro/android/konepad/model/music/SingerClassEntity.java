/*
 * Row of the singerclass table keyed by a caller-assigned id, with name, address and gender all
 * stored as text; the four-argument constructor fills every field, and the empty one serves the
 * ORM.
 */
package com.drametro.android.konepad.model.music;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

/**
 *
 * 歌手分类
 *
 */
@Table("singerclass")
public class SingerClassEntity {

	// 分类ID
	@PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
	private long id;
	// 分类名
	private String name;
	// 地区
	private String address;
	// 性别
	private String gender;

	public SingerClassEntity() {
	}

	public SingerClassEntity(long id, String name, String address, String gender) {
		this.id = id;
		this.name = name;
		this.address = address;
		this.gender = gender;
	}

}
