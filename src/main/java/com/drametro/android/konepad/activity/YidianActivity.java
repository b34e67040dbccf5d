/*
 * Shows either the queue of ordered songs and movies or the list of already-sung ones, fetched
 * from a remote player over a socket, and lets each row be prioritised, deleted or played. Every
 * request goes through sendMessages, which starts a new YidianSocketThread, and replies come back
 * to operateMusicControlHandler under the request code with a minus sign. A list reply is a
 * '#'-separated id string that LoadDataTask resolves against the local song and movie tables
 * before refreshing the adapter. Row buttons report through mHandle, and a self-rescheduling
 * runnable polls what is playing every eight seconds until onDestroy.
 */
package com.drametro.android.konepad.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.YidianListviewAdapter;
import com.drametro.android.konepad.async.ThreadPoolFactory;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.dao.moive.LocalMovieDao;
import com.drametro.android.konepad.dao.music.SongMusicDao;
import com.drametro.android.konepad.holder.SocketOperateHolder;
import com.drametro.android.konepad.log.Logger;
import com.drametro.android.konepad.model.movie.LocalMovieEntity;
import com.drametro.android.konepad.model.music.SongEntity;
import com.drametro.android.konepad.socket.YidianSocketThread;
import com.drametro.android.konepad.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:点的界面
 */
public class YidianActivity extends LanguageBaseActivity {

	/**
	 * Holds the activity itself; the background task uses it to build its DAOs, and it is also
	 * used for strings and toasts.
	 */
	private Context mContext;

	private ListView lst_yidian_yichang;
	/**
	 * Backing list shared with the adapter; it is only rewritten in onPostExecute, on the UI
	 * thread.
	 */
	private List<SongEntity> YidanSongList = new ArrayList<SongEntity>();

	private YidianListviewAdapter mYidianListviewAdapter;

	private TextView tv_yidian_button;
	private TextView tv_yichang_button;

	private SongMusicDao mSongMusicDao;
	private LocalMovieDao mLocalMovieDao;

	private RelativeLayout layout_yidian;// 大布局

	// 添加歌曲用
	private SocketOperateHolder mSocketOperateHolder;
	private YidianSocketThread mSocketClient;

	private LoadDataTask loadDataTask;
	/**
	 * 1 selects the ordered list and 2 the already-sung list; getYidianList sends nothing for any
	 * other value.
	 */
	private int yidianORyichang = 1;

	// 当前播放的是谁
	private LinearLayout layout_bofang_who;
	private GifView gv_dangqian_bofang_who;
	private TextView tv_bofang_name;
	private TextView tv_bofang_singer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_yidian);

		mContext = this;

		mSocketOperateHolder = new SocketOperateHolder();

		layout_yidian = (RelativeLayout) findViewById(R.id.layout_yidian);
		layout_yidian.setOnClickListener(new Myonclick());

		tv_yidian_button = (TextView) findViewById(R.id.tv_yidian_button);
		tv_yichang_button = (TextView) findViewById(R.id.tv_yichang_button);

		lst_yidian_yichang = (ListView) findViewById(R.id.lst_yidian_yichang);

		mYidianListviewAdapter = new YidianListviewAdapter(this, YidanSongList,
				mHandle);
		lst_yidian_yichang.setAdapter(mYidianListviewAdapter);

		tv_yidian_button.setOnClickListener(new Myonclick());
		tv_yichang_button.setOnClickListener(new Myonclick());

		// 当前播放的是谁
		layout_bofang_who = (LinearLayout) findViewById(R.id.layout_bofang_who);
		gv_dangqian_bofang_who = (GifView) findViewById(R.id.gv_dangqian_bofang_who);
		tv_bofang_name = (TextView) findViewById(R.id.tv_bofang_name);
		tv_bofang_singer = (TextView) findViewById(R.id.tv_bofang_singer);

		gv_dangqian_bofang_who
				.setGifImageType(GifView.GifImageType.SYNC_DECODER);
		gv_dangqian_bofang_who.setGifImage(R.drawable.gifbg_bofang);

		getYidianList();

		// The first poll tick fires after 8000 ms, so the request on the next line fills the
		// now-playing banner straight away.
		mHandlerlength.postDelayed(mRunnlength, 8000);// 打开定时器，8秒后执行mRunnlength
		sendMessages(200008, mSocketOperateHolder.getPlayingMovie());
		tv_yidian_button
				.setBackgroundResource(R.drawable.yidian_title_button_pressed);
	}

	/**
	 * Tapping the outer layout closes the screen; each tab sets the mode, resets both tab
	 * backgrounds, highlights itself and reloads the list.
	 */
	private class Myonclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 退出按钮
			case R.id.layout_yidian:
				finish();
				break;

			case R.id.tv_yidian_button:
				yidianORyichang = 1;
				CleanColor();
				tv_yidian_button
						.setBackgroundResource(R.drawable.yidian_title_button_pressed);
				getYidianList();
				break;
			case R.id.tv_yichang_button:
				yidianORyichang = 2;
				CleanColor();
				tv_yichang_button
						.setBackgroundResource(R.drawable.yidian_title_button_pressed);
				getYidianList();
				break;
			}
		}
	}

	private void CleanColor() {
		tv_yidian_button
				.setBackgroundResource(R.drawable.yidian_title_button_default);
		tv_yichang_button
				.setBackgroundResource(R.drawable.yidian_title_button_default);
	}

	/**
	 * Receives row-button events from the adapter; these only trigger socket requests, and the
	 * list is reloaded once the matching OK reply arrives.
	 */
	Handler mHandle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HandleWhatConfig.HANDLE_WHAT_YIDIAN_PRIOR:// listview条目的单个按钮
				SongEntity mSongEntity = (SongEntity) msg.obj;

				String name = mSongEntity.getSinger();

				// The singer "电影" is the marker LoadDataTask puts on movie rows, so movie rows are
				// added with the movie command. Each send starts its own thread, so the add and
				// the priority request run independently.
				if ("电影".equals(name)) {
					AddMovieToOrderList(mSongEntity);
				} else {
					AddSongToOrderList(mSongEntity);
				}
				prioritySongAtOrderList(mSongEntity);
				// 根据传回来的数据，然后点给服务器。
				break;

			case HandleWhatConfig.HANDLE_WHAT_YIDIAN_DELETE:// listview条目的单个按钮

				// 删除该条目，并更新UI，需要接口
				String values = (String) msg.obj;
				deleteOrderSong(values);
				break;
			case HandleWhatConfig.HANDLE_WHAT_YIDIAN_UPSET:// listview条目的单个按钮

				// 播放已点列表里的歌曲需要接口
				sendMessages(20000, mSocketOperateHolder.setSongUpset());
				break;
			default:
				break;
			}
		};
	};

	/**
	 * A null or empty reply does nothing and leaves the current list shown. An AsyncTask can run
	 * only once, so a running or finished task is cancelled and replaced; a freshly built task is
	 * PENDING and therefore always executed.
	 */
	private void showOrderList(String values) {
		if (values != null && !"".equals(values)) {
			if (loadDataTask != null
					&& (AsyncTask.Status.RUNNING.name().equals(
							loadDataTask.getStatus().name()) || AsyncTask.Status.FINISHED
							.name().equals(loadDataTask.getStatus().name()))) {
				loadDataTask.cancel(true);
				loadDataTask = null;
			}

			if (loadDataTask == null) {
				loadDataTask = new LoadDataTask(values);
			}

			if (!AsyncTask.Status.RUNNING.name().equals(loadDataTask.getStatus().name())) {
				loadDataTask.executeOnExecutor(
						ThreadPoolFactory.getPriorInstance(),
						new String[] {});
			}

		}
	}

	class LoadDataTask extends AsyncTask<String, Integer, List<SongEntity>> {
		String values;

		public LoadDataTask(String values) {
			this.values = values;
		}

		@Override
		protected List<SongEntity> doInBackground(String... params) {

			List<SongEntity> result = new ArrayList<SongEntity>();
			try {
				// Drops the last character, expecting a trailing separator: "12#34#" becomes
				// "12#34", giving ids ["12","34"] and the quoted list '12','34' after the trailing
				// comma is cut below.
				values = values.substring(0, values.length() - 1);

				// With no '#' left, for example "12#" trimmed to "12", the result is null and
				// onPostExecute clears the list; fewer than two ids returns an empty list.
				if (!values.contains("#")) {
					result = null;
				} else {
					String[] ids = values.split("#");
					if (ids.length >= 2) {
						String sqlId = "";
						for (String id : ids) {
							// 单引号转义，防止拼接进SQL时出错
							sqlId += "'" + id.replace("'", "''") + "',";
							Logger.e("YidianActivity", "ID是：" + sqlId);
						}
						sqlId = sqlId.substring(0, sqlId.lastIndexOf(","));

						mSongMusicDao = new SongMusicDao(mContext);
						mLocalMovieDao = new LocalMovieDao(mContext);

						List<SongEntity> musictemp = mSongMusicDao
								.getSongByIds(sqlId);
						List<LocalMovieEntity> movietemp = mLocalMovieDao
								.getMovieByIdsNoOrder(sqlId);

						// Rows follow the order of ids in the reply, not the order of the query
						// results. Each id is matched first against song numbers and then against
						// movie ids, and an id matching neither is skipped.
						if (ids != null) {
							for (String id : ids) {
								boolean ismusic = false;
								for (SongEntity song : musictemp) {
									if (id.equals(song.getNumber())) {
										SongEntity tempEntity = new SongEntity(
												song.getId(), song.getNumber(),
												song.getOriginalAccompany(),
												song.getName(),
												song.getVolume(),
												song.getLanguage(),
												song.getMusicClass(),
												song.getWordCount(),
												song.getSinger(),
												song.getFirstName(),
												song.getHit(),
												song.getSongClass(),
												song.isSelect());
										result.add(tempEntity);
										ismusic = true;
										break;
									}
								}
								if (!ismusic) {
									for (LocalMovieEntity movie : movietemp) {
										if (id.equals(movie.getMovieId())) {
											// A movie is wrapped as a SongEntity with filler
											// values of 100, the singer "电影" that mHandle routes
											// on, and its instruction in the slot songs fill with
											// their first name.
											SongEntity tempEntity = new SongEntity(
													100, movie.getMovieId(),
													100, movie.getMovieName(),
													100, 100, 100, 100, "电影",
													movie.getInstruction(), 100,
													100, false);
											result.add(tempEntity);
											break;
										}

									}

								}

							}
						}
					}
				}
			} catch (Exception e) {
			}
			// Any exception during parsing or lookup ends the loop and returns whatever rows were
			// collected so far.
			return result;
		}

		@Override
		protected void onPostExecute(List<SongEntity> result) {
			// Clears before adding, so a null result empties the displayed list.
			YidanSongList.clear();
			if (result != null) {
				YidanSongList.addAll(result);
			}
			mYidianListviewAdapter.updateListView(YidanSongList);
		}

	}

	/**
	 * Ignores null, empty or "false"-containing replies. A reply without '#' hides the banner. For
	 * "a#b#123" the third field "123" is looked up first as a song number and then as a movie id;
	 * fewer than three fields leaves the banner as it was.
	 */
	public void manualPlayingResult(String values) {
		if (values != null && !"".equals(values) && !values.contains("false")) {
			if (values.trim().contains("#")) {
				String[] param = values.split("#");

				mSongMusicDao = new SongMusicDao(mContext);
				mLocalMovieDao = new LocalMovieDao(mContext);

				if (param.length > 2) {
					SongEntity mSongEntity = mSongMusicDao
							.getSongEntityById(param[2]);
					if (mSongEntity != null) {
						layout_bofang_who.setVisibility(View.VISIBLE);
						tv_bofang_name.setText(mSongEntity.getName());
						tv_bofang_singer.setText(mSongEntity.getSinger());
					} else {
						LocalMovieEntity mLocalMovieEntity = mLocalMovieDao
								.getLocalMovieListByMovieID(param[2]);
						if (mLocalMovieEntity != null) {
							layout_bofang_who.setVisibility(View.VISIBLE);
							tv_bofang_name.setText(mLocalMovieEntity
									.getMovieName());
							tv_bofang_singer
									.setText(mContext
											.getString(R.string.textshow_movie_title));
						} else {
							layout_bofang_who.setVisibility(View.GONE);
						}
					}
				}
			} else {
				layout_bofang_who.setVisibility(View.GONE);
			}
		}
	}

	private Handler mHandlerlength = new Handler() {};
	private static final int GET_PLAY_WHO = 8000;
	private boolean ispalying = true;
	/**
	 * Reschedules itself before sending, giving one now-playing request every 8000 ms while
	 * ispalying is true.
	 */
	Runnable mRunnlength = new Runnable() {
		public void run() {
			if (ispalying) {
				mHandlerlength.postDelayed(mRunnlength, GET_PLAY_WHO);
				sendMessages(200008, mSocketOperateHolder.getPlayingMovie());
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag ends the poll chain: the pending tick still runs once but neither
		// sends nor reschedules.
		ispalying = false;
	}
	/**
	 * Success is detected by an "OK" substring in the reply; after a successful delete, priority
	 * or play request the current list is fetched again.
	 */
	private Handler operateMusicControlHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			final int opcode = msg.what;
			// String.valueOf turns a null reply into the text "null", which contains no "OK" and
			// so counts as a failure.
			String result = String.valueOf(msg.obj);
			switch (opcode) {

			case -200008:// 获取当前播放的是电影
				manualPlayingResult(msg.obj.toString());
				break;

			case -200001:// 获取点列表
				showOrderList(msg.obj.toString());
				Logger.e("YidianActivity", "获取到数据");
				break;
			case -20000:// 播放与否
				if (result.contains("OK")) {
					getYidianList();
				}
				break;
			case -10305:// 删除条目
				// 更新界面
				if (!result.contains("OK")) {
					ToastUtil.myToast(
							mContext,
							mContext.getString(R.string.control_delete_order_song_failed),
							1000);
				} else {
					ToastUtil.myToast(
							mContext,
							mContext.getString(R.string.control_delete_order_song_success),
							1000);
					getYidianList();
				}
				break;
			case -10303:// 优先播放
				if (!result.contains("OK")) {
					ToastUtil
							.myToast(mContext,
									mContext.getString(R.string.control_priority_song_failed),
									1000);
				} else {
					ToastUtil
							.myToast(mContext,
									mContext.getString(R.string.control_priority_song_success),
									1000);
					getYidianList();
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Sets the adapter's mode before requesting; both lists share request code 200001, so either
	 * reply is passed to showOrderList.
	 */
	public void getYidianList() {
		if (yidianORyichang == 1) {
			mYidianListviewAdapter.SetIsYichang(false);
			sendMessages(200001, mSocketOperateHolder.getOrderedSongs());
		} else if (yidianORyichang == 2) {
			mYidianListviewAdapter.SetIsYichang(true);
			sendMessages(200001, mSocketOperateHolder.getBeenSinging());
		}
	}

	private void deleteOrderSong(String songNumber) {

		// The reply arrives as -10305, which shows a toast and reloads the list on success.
		sendMessages(10305,
				mSocketOperateHolder.deleteSongFromDemandsList(songNumber));
	}

	/**
	 * 优先播放
	 * 
	 * @param songEntity
	 *            point
	 */
	private void prioritySongAtOrderList(SongEntity songEntity) {

		String msg = mSocketOperateHolder.PriortySongToOrderList(songEntity);
		sendMessages(10303, msg);
	}

	/**
	 * 播放歌曲
	 * 
	 * @param songEntity
	 *            point
	 */
	private void AddSongToOrderList(SongEntity songEntity) {
		String msg = mSocketOperateHolder.AddSongToOrderList(songEntity);
		// The handler has no case for the -200003 reply, so add results fall through to default
		// and nothing is shown.
		sendMessages(200003, msg);
	}

	/**
	 * 播放电影
	 * 
	 * @param songEntity
	 *            point
	 */
	private void AddMovieToOrderList(SongEntity songEntity) {
		String msg = mSocketOperateHolder.AddMovieToOrderList(songEntity);
		sendMessages(200003, msg);
	}

	public void sendMessages(int opcode, String msg) {
		// Each call starts a new thread, and the field keeps only the latest one; replies are
		// posted to operateMusicControlHandler with the given opcode.
		mSocketClient = new YidianSocketThread(operateMusicControlHandler,
				opcode, msg, "", true, false);
		mSocketClient.start();
	}
}
