/*
 * Mutable config entry that keeps all three parts as strings, so callers must convert value
 * according to type themselves; every field is null until set.
 */
package com.drametro.android.konepad.model;

/**
 *
 * XML配置项
 *
 */
public class XMLConfig {

	// 类型：boolean/int/long/string
	private String type;
	// 键
	private String key;
	// 值
	private String value;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
