/*
 * Single-method callback with no arguments or result, for a back action.
 */
package com.drametro.android.konepad.Listener;

public interface BackListener {
	void onBack();	//点击返回的接口
}
