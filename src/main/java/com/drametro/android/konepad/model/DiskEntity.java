/*
 * Serializable holder for a disk's name, path, total size and remaining size. Each value is kept
 * as a String, with no parsing or unit handling.
 */
package com.drametro.android.konepad.model;

import java.io.Serializable;

/**
 *
 * 磁盘空间信息实体类
 *
 */
public class DiskEntity implements Serializable {

	/**
	 * Fixed so that instances serialized before a compatible change to the fields still
	 * deserialize.
	 */
	private static final long serialVersionUID = -1723334895067608354L;

	// 磁盘总大小
	private String diskFullCap;
	// 磁盘名称
	private String diskName;
	// 磁盘剩余大小
	private String diskRemainCap;
	// 磁盘路径
	private String diskPath;

	public String getDiskFullCap() {
		return diskFullCap;
	}

	public void setDiskFullCap(String diskFullCap) {
		this.diskFullCap = diskFullCap;
	}

	public String getDiskName() {
		return diskName;
	}

	public void setDiskName(String diskName) {
		this.diskName = diskName;
	}

	public String getDiskRemainCap() {
		return diskRemainCap;
	}

	public void setDiskRemainCap(String diskRemainCap) {
		this.diskRemainCap = diskRemainCap;
	}

	public String getDiskPath() {
		return diskPath;
	}

	public void setDiskPath(String diskPath) {
		this.diskPath = diskPath;
	}

}
