/*
 * Completion callback whose only method passes the implementer a song name.
 */
package com.drametro.android.konepad.Listener;

public interface DeleteSongListener {
	void onEnd(String songname);
}
