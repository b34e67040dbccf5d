/*
 * Mutable holder for one network name, null until setWifiName is called.
 */
package com.drametro.android.konepad.model;

/**
 *
 * WIFI信息
 *
 */
public class WifiEntity {

	// WIFI名
	private String wifiName;

	public String getWifiName() {
		return wifiName;
	}

	public void setWifiName(String wifiName) {
		this.wifiName = wifiName;
	}

}
