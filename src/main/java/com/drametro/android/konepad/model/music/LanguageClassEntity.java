/*
 * Row of the languageclass table with a caller-assigned id; the empty constructor is for the ORM,
 * and no getters are declared here.
 */
package com.drametro.android.konepad.model.music;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

/**
 *
 * 语种分类
 *
 */
@Table("languageclass")
public class LanguageClassEntity {

	// 语种ID
	@PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
	private long id;
	// 语种名
	private String name;

	public LanguageClassEntity() {
	}

	public LanguageClassEntity(long id, String name) {
		this.id = id;
		this.name = name;
	}

}
