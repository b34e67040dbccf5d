/*
 * Immutable holder for one preset barrage text, read by BarrageAdapter.
 */
package com.drametro.android.konepad.model;

/**
 *
 * 弹幕
 *
 */
public class BarrageEntiy {

	// 弹幕内容
	private String content;

	public BarrageEntiy(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

}
