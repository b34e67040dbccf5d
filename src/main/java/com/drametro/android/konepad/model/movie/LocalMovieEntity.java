/*
 * Row of the localmovie table, built by the movie data parser and saved in bulk by UpdateDataTask
 * through LiteOrm, with movieId as the assigned key. Fields marked @Ignore carry detail filled in
 * later for display and are never written to the table, so rows loaded back have them null. Many
 * stored columns have setters only here, because they are written for storage and queries rather
 * than read through this class.
 */
package com.drametro.android.konepad.model.movie;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

/**
 *
 * 本地影片Model
 *
 */
@Table("localmovie")
public class LocalMovieEntity implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable after field changes; change it only when old
	 * copies must be rejected.
	 */
	private static final long serialVersionUID = 3620417995385301536L;

	// 影片编号
	@PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
	private String movieId;
	// 影片名
	private String movieName;
	// 类别
	private int kind;
	// 类型
	private String genres1;
	private String genres2;
	private String genres3;
	// 标签
	private int label1;
	private int label2;
	// 评分
	private int score;
	// 年份
	private int year;
	// 国家地区
	private String country;
	// 豆瓣ID
	private String douBanId;
	// 影片名首字母
	private String movieChar;
	// 点播次数
	private int playCount;
	// 点播指令，即数据文件中的整行
	private String instruction;
	// 站内1/站外0
	private int cloud;

	// 以下为豆瓣信息，不入库
	@Ignore
	private String summary;
	/**
	 * These ignored fields are left out of the table but still travel with Java serialization,
	 * since none of them is transient.
	 */
	@Ignore
	private String movieImg;
	@Ignore
	private String average;
	@Ignore
	private String castsStr;
	@Ignore
	private String directorStr;
	/**
	 * Separate from genres1 to genres3: this array is for display only and is not derived from
	 * them here.
	 */
	@Ignore
	private String[] genres;

	/**
	 * The ORM needs this empty constructor; movieId must be set before saving, since BY_MYSELF
	 * means the key is never generated.
	 */
	public LocalMovieEntity() {
	}

	public String getMovieId() {
		return movieId;
	}

	public void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setGenres1(String genres1) {
		this.genres1 = genres1;
	}

	public void setGenres2(String genres2) {
		this.genres2 = genres2;
	}

	public void setGenres3(String genres3) {
		this.genres3 = genres3;
	}

	public int getLabel1() {
		return label1;
	}

	public void setLabel1(int label1) {
		this.label1 = label1;
	}

	public void setLabel2(int label2) {
		this.label2 = label2;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getDouBanId() {
		return douBanId;
	}

	public void setDouBanId(String douBanId) {
		this.douBanId = douBanId;
	}

	public void setMovieChar(String movieChar) {
		this.movieChar = movieChar;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public int getCloud() {
		return cloud;
	}

	public void setCloud(int cloud) {
		this.cloud = cloud;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getMovieImg() {
		return movieImg;
	}

	public void setMovieImg(String movieImg) {
		this.movieImg = movieImg;
	}

	public String getAverage() {
		return average;
	}

	public void setAverage(String average) {
		this.average = average;
	}

	public String getCastsStr() {
		return castsStr;
	}

	public void setCastsStr(String castsStr) {
		this.castsStr = castsStr;
	}

	public String getDirectorStr() {
		return directorStr;
	}

	public void setDirectorStr(String directorStr) {
		this.directorStr = directorStr;
	}

	public String[] getGenres() {
		return genres;
	}

	public void setGenres(String[] genres) {
		this.genres = genres;
	}

}
