/*
 * One-method callback with no arguments that signals completion through onEnd.
 */
package com.drametro.android.konepad.Listener;

public interface DeleteCollectionSongEndListener {
	void onEnd();		//歌单删除
}
