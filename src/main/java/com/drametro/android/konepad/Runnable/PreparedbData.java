/*
 * One-time setup task that copies the bundled music and movie databases through DBCopy, each
 * guarded by its own preference flag. A flag is saved only after its copy returns without
 * throwing, so a failed copy is tried again on the next run. Exceptions are swallowed, so a
 * failure in the music copy does not stop the movie copy.
 */
package com.drametro.android.konepad.Runnable;

import android.content.Context;

import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.dao.DBCopy;

public class PreparedbData implements Runnable {
	private Context mContext;

	public PreparedbData(Context context) {
		mContext = context;
	}

	@Override
	public void run() {
		DBCopy mDbCopy = new DBCopy(mContext);
		boolean musicdb = AboutPreferences
				.getBooleanPreference("IS_HAVE_COPY_MUSIC_DB");
		if (!musicdb) {
			try {
				mDbCopy.createMusicDataBase();
				AboutPreferences
						.saveBooleanPreference("IS_HAVE_COPY_MUSIC_DB", true);
			} catch (Exception e) {
			}
		}

		boolean movie = AboutPreferences
				.getBooleanPreference("IS_HAVE_COPY_MOVIE_DB");
		if (!movie) {
			try {
				mDbCopy.createYcMovieDataBase();
				AboutPreferences
						.saveBooleanPreference("IS_HAVE_COPY_MOVIE_DB", true);
			} catch (Exception e) {
			}
		}
	}

}
