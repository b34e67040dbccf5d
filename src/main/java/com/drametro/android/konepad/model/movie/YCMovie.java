/*
 * Row of the ycmovie table keyed by an assigned douBanId, holding detail filled from a
 * movie-detail JSON and linked to a local movie through movieId. Unlike LocalMovieEntity, year and
 * average are text here and genres and countries are arrays, while cast and director stay raw JSON
 * text for callers to parse.
 */
package com.drametro.android.konepad.model.movie;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

/**
 *
 * 豆瓣影片信息Model，由影片详情JSON填充；genres、countries、summary、year 与JSON同名
 *
 */
@Table("ycmovie")
public class YCMovie {

	// 豆瓣ID
	@PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
	private String douBanId;
	// 本地影片编号
	private String movieId;
	// 影片名
	private String movieName;
	// 海报地址
	private String movieImg;
	// 简介
	private String summary;
	// 年份
	private String year;
	// 评分
	private String average;
	// 类型
	private String[] genres;
	// 国家地区
	private String[] countries;
	// 演员，JSON数组文本
	private String castsStr;
	// 导演，JSON数组文本
	private String directorStr;

	/**
	 * Leaves every field null, including the key douBanId, which must be set before saving.
	 */
	public YCMovie() {
	}

	/**
	 * setDouBanId, setMovieId, setMovieName, setYear and setCountries have no getters here, so
	 * those values are written for storage only.
	 */
	public void setDouBanId(String douBanId) {
		this.douBanId = douBanId;
	}

	public void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public String getMovieImg() {
		return movieImg;
	}

	public void setMovieImg(String movieImg) {
		this.movieImg = movieImg;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getAverage() {
		return average;
	}

	public void setAverage(String average) {
		this.average = average;
	}

	public String[] getGenres() {
		return genres;
	}

	public void setGenres(String[] genres) {
		this.genres = genres;
	}

	public void setCountries(String[] countries) {
		this.countries = countries;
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

}
