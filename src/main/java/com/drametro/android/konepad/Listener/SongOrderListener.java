/*
 * Callbacks through which a song list row asks its host to act on a SongEntity. The pin-to-top
 * action also passes the row's position and its layout.
 */
package com.drametro.android.konepad.Listener;

import android.widget.RelativeLayout;

import com.drametro.android.konepad.model.music.SongEntity;

public interface SongOrderListener {
	void TofirstSong(SongEntity song, int position, RelativeLayout layout);	//置顶歌曲
	void DeleteSong(SongEntity song); //删除歌曲
	void CollectionSong(SongEntity song);	//收藏歌曲
}
