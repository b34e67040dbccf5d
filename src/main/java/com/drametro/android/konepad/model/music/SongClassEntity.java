/*
 * Row of the songclass table keyed by a caller-assigned id; type is kept as text rather than a
 * number, and no getters are declared here.
 */
package com.drametro.android.konepad.model.music;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

/**
 *
 * 歌曲分类
 *
 */
@Table("songclass")
public class SongClassEntity {

	// 分类ID，即song.musicClass
	@PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
	private long id;
	// 0歌曲类 1影视类
	private String type;
	// 分类名
	private String name;

	public SongClassEntity() {
	}

	public SongClassEntity(long id, String type, String name) {
		this.id = id;
		this.type = type;
		this.name = name;
	}

}
