/*
 * Single-method callback that passes its implementer an integer position.
 */
package com.drametro.android.konepad.Listener;

public interface ViewpagerHelperListener {

	void ChangeOrderTitle(int posotion);
}
