/*
 * Single-method callback that delivers a path string to its implementer.
 */
package com.drametro.android.konepad.Listener;

public interface UDiskScanEndListener {
	void ScanEnd(String path);
}
