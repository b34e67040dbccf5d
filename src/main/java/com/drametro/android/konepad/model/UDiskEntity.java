/*
 * Mutable file entry whose pressed flag starts false until a caller sets it through setIsPressed.
 */
package com.drametro.android.konepad.model;

/**
 *
 * U盘文件
 *
 */
public class UDiskEntity {

	// 文件名
	private String name;
	// 是否已点击
	private boolean isPressed;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getIsPressed() {
		return isPressed;
	}

	public void setIsPressed(boolean isPressed) {
		this.isPressed = isPressed;
	}

}
