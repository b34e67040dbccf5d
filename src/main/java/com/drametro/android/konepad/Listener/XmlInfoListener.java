/*
 * Single-method callback with no arguments, used only to signal the implementer.
 */
package com.drametro.android.konepad.Listener;

public interface XmlInfoListener {
	void getxmlinfoend();
}
