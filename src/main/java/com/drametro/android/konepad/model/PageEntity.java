/*
 * Describes one navigation tab: its image id, a title and an English name, a visibility flag, its
 * position, and the Fragment it shows. It has only plain getters and setters with no checks, so
 * position and visibility mean only what callers put in them.
 */
package com.drametro.android.konepad.model;

import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 *
 * 导航栏实体类
 *
 */
public class PageEntity implements Serializable {
	/**
	 * Fixed so that serialized instances keep a stable stream identity across compatible changes.
	 */
	private static final long serialVersionUID = -477024047724779010L;
	// image id
	private int imgid;
	// 页面名称
	private String titlename;
	// 页面名称ENG
	private String langname;
	// 是否显示
	private boolean isShow;
	// 显示的Fragment
	private Fragment pageFragment;
	// 当前位置
	private int position;

	public int getImgid() {
		return imgid;
	}

	public void setImgid(int imgid) {
		this.imgid = imgid;
	}

	public String getTitlename() {
		return titlename;
	}

	public void setTitlename(String titlename) {
		this.titlename = titlename;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public Fragment getPageFragment() {
		return pageFragment;
	}

	public void setPageFragment(Fragment pageFragment) {
		this.pageFragment = pageFragment;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getLangname() {
		return langname;
	}

	public void setLangname(String langname) {
		this.langname = langname;
	}

}
