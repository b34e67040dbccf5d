/*
 * Row of the singer table keyed by the caller-assigned singer number, built by the singer data
 * parser and saved in bulk by UpdateDataTask. gender, address and topid are ints with setters
 * only. sortLetters has neither a getter nor a setter here, so it is stored as null unless filled
 * by reflection.
 */
package com.drametro.android.konepad.model.music;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

/**
 *
 * 歌手Model
 *
 */
@Table("singer")
public class SingerEntity implements Serializable {

	private static final long serialVersionUID = -4520791370183447725L;

	// 歌手名首字母
	private String firstName;
	// 歌手编号
	@PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
	private String number;
	// 歌手名
	private String name;
	// 性别：1男 2女 3组合
	private int gender;
	// 地区
	private int address;
	// 排行
	private int topid;
	// 排序字母
	private String sortLetters;

	public SingerEntity() {
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setAddress(int address) {
		this.address = address;
	}

	public void setTopid(int topid) {
		this.topid = topid;
	}

}
