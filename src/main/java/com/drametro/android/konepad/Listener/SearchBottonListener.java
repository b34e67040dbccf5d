/*
 * Callback contract through which a search control reports keyword text, a count and state changes
 * to its host.
 */
package com.drametro.android.konepad.Listener;

public interface SearchBottonListener {
	void ShowSearchViewStatus();
	void SendKeyWord(String keyword);
	void QingchuKeyword();
	void WordNumber(int num);
	void EndKeyword();
}
