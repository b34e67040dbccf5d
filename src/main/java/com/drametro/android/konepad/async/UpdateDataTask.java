/*
 * Replaces the local song, singer and movie tables with data from the bound box. It downloads the
 * data files over FTP into TEMP_DB_PATH, parses the song, singer and movie files, then clears each
 * table and saves its parsed list. The work runs under one static lock and returns false when no
 * box is bound or any step throws. A success or failure toast follows on the UI thread.
 */
package com.drametro.android.konepad.async;

import android.content.Context;
import android.os.AsyncTask;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.common.OrderMusicApplication;
import com.drametro.android.konepad.dao.moive.LocalMovieDao;
import com.drametro.android.konepad.dao.music.SingerMusicDao;
import com.drametro.android.konepad.dao.music.SongMusicDao;
import com.drametro.android.konepad.model.movie.LocalMovieEntity;
import com.drametro.android.konepad.model.music.SingerEntity;
import com.drametro.android.konepad.model.music.SongEntity;
import com.drametro.android.konepad.util.FTPHelper;
import com.drametro.android.konepad.util.FileUtil;
import com.drametro.android.konepad.util.KoneUtil;
import com.drametro.android.konepad.util.ToastUtil;

import java.util.List;

/**
 * 从绑定的盒子（AppConfig.SOCKET_IP）经 FTP 取歌曲、歌星、影片数据文件到 TEMP_DB_PATH，
 * 解析后替换本地歌曲库、歌星库和影片库，完成后提示成功或失败
 */
public class UpdateDataTask extends AsyncTask<String, Void, Boolean> {
	/**
	 * topsinger.dat is downloaded with the others but not parsed by this task.
	 */
	private static final String[] DATA_FILES = { "song.dat", "singer.dat", "topsinger.dat", "movie.dat" };
	/**
	 * Being static, it is shared by every instance, so a second task waits here until the first
	 * has finished its whole download and replace.
	 */
	private static final Object DATA_LOCK = new Object();
	private Context mContext;
	private OrderMusicApplication mOrderMusicApplication;

	public UpdateDataTask(Context context, OrderMusicApplication application) {
		mContext = context;
		mOrderMusicApplication = application;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// 不同页面各有一个任务，同一时间只替换一次
		synchronized (DATA_LOCK) {
			try {
				// An empty SOCKET_IP means no box is bound: nothing is downloaded, and the failure
				// toast appears.
				if ("".equals(AppConfig.SOCKET_IP)) {
					return false;
				}
				FileUtil.MakeDir(AppConfig.TEMP_DB_PATH);
				FTPHelper ftpHelper = new FTPHelper(AppConfig.SOCKET_IP,
						AppConfig.FTP_USERNAME, AppConfig.FTP_PASSWORD);
				for (String name : DATA_FILES) {
					ftpHelper.DownloadLogo(name, AppConfig.TEMP_DB_PATH, "");
				}
				// 全部解析成功后才清表
				List<SongEntity> songs = KoneUtil.analysesTextForSongData(AppConfig.TEMP_DB_PATH + "song.dat", true);
				List<SingerEntity> singers = KoneUtil.analysesTextForSingerData(AppConfig.TEMP_DB_PATH + "singer.dat");
				List<LocalMovieEntity> movies = KoneUtil.analysesTextForMovieData(AppConfig.TEMP_DB_PATH + "movie.dat");
				SongMusicDao songDao = new SongMusicDao(mOrderMusicApplication);
				// Each table is cleared and then refilled in turn: songs, then singers, then
				// movies.
				songDao.deleteAllSongs();
				songDao.saveSongsFromList(songs);
				SingerMusicDao singerDao = new SingerMusicDao(mOrderMusicApplication);
				singerDao.deletleAllSinger();
				singerDao.saveSingerFormList(singers);
				LocalMovieDao movieDao = new LocalMovieDao(mOrderMusicApplication);
				movieDao.deletleAllLocalMovie();
				movieDao.saveLocalMovieFormList(movies);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean success) {
		// Runs on the main thread after doInBackground and picks the success or failure string
		// from the result.
		ToastUtil.myToast(mContext, mContext.getString(success ? R.string.update_music_db_success
				: R.string.update_music_db_failure), 1000);
	}
}
