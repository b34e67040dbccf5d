/*
 * Serializable pair of a device's IP and MAC strings, stored with no format checks.
 */
package com.drametro.android.konepad.model.room;

import java.io.Serializable;

/**
 *
 * IP实体类
 *
 */
public class AloneIpEntity implements Serializable {

	private static final long serialVersionUID = -9156895228984710719L;
	// 设备IP
	private String boxip;
	// 设备MAC
	private String boxmac;

	public String getBoxip() {
		return boxip;
	}

	public void setBoxip(String boxip) {
		this.boxip = boxip;
	}

	public String getBoxmac() {
		return boxmac;
	}

	public void setBoxmac(String boxmac) {
		this.boxmac = boxmac;
	}

}
