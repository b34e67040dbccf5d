/*
 * Shows the device's queued-song list or its failed-download list, and the title now playing, all
 * fetched over a socket. Every request goes through sendMessages, which starts a new
 * YidianSocketThread for an opcode and text command. operateMusicControlHandler takes each reply
 * under the negative of the opcode that was sent. List replies are parsed off the main thread by
 * LoadDataTask into YidanSongList, which the adapter shares. Row actions come back from the
 * adapter through mHandle. A self-rescheduling runnable polls the playing title every 8 s until
 * onDestroy.
 */
package com.drametro.android.konepad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.AloneYidianListAdapter;
import com.drametro.android.konepad.async.ThreadPoolFactory;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.dao.moive.LocalMovieDao;
import com.drametro.android.konepad.dao.music.SongMusicDao;
import com.drametro.android.konepad.holder.SocketOperateHolder;
import com.drametro.android.konepad.log.Logger;
import com.drametro.android.konepad.model.movie.LocalMovieEntity;
import com.drametro.android.konepad.model.music.AloneYidianEntity;
import com.drametro.android.konepad.model.music.SongEntity;
import com.drametro.android.konepad.socket.YidianSocketThread;
import com.drametro.android.konepad.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点歌台接收的已点列表界面<br>
 */
public class AloneYidianActivity extends LanguageBaseActivity {

	private ListView lst_yidian_yichang;
	/**
	 * Shares YidanSongList and reports row actions to mHandle, so it must be built after both
	 * exist.
	 */
	private AloneYidianListAdapter mAloneYidianListAdapter;

	private TextView tv_yidian_button;
	private TextView tv_yichang_button;

	private GifView gv_dangqian_bofang_who;

	private LinearLayout layout_bofang_who;

	private TextView tv_bofang_name;
	private TextView tv_bofang_singer;

	private RelativeLayout layout_yidian;

	// 存放 已点 数据
	private List<AloneYidianEntity> YidanSongList = new ArrayList<AloneYidianEntity>();

	// 是点点歌台已点 / 异常
	private int yidianORyichang = 1; // 1是已点，2是异常

	private Context mContext;

	private LocalMovieDao mLocalMovieDao;
	private SongMusicDao mSongMusicDao;
	/**
	 * Replaced on every send, so it only ever refers to the most recently started thread.
	 */
	private YidianSocketThread mSocketClient;

	private SocketOperateHolder mSocketOperateHolder;

	private DownLoadBroadcastReceiver downloadend;
	/**
	 * At most one parse task is kept; showOrderList replaces it for each new reply.
	 */
	private LoadDataTask loadDataTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_alone_yidian);
		mContext = this;
		mSocketOperateHolder = new SocketOperateHolder();

		layout_yidian = (RelativeLayout) this.findViewById(R.id.layout_yidian);
		layout_yidian.setOnClickListener(new Myonclick());

		tv_yidian_button = (TextView) this.findViewById(R.id.tv_yidian_button);
		tv_yichang_button = (TextView) this
				.findViewById(R.id.tv_yichang_button);

		lst_yidian_yichang = (ListView) this
				.findViewById(R.id.lst_yidian_yichang);
		// The adapter gets the same list instance that onPostExecute clears and refills, so the
		// list object must never be reassigned.
		mAloneYidianListAdapter = new AloneYidianListAdapter(
				AloneYidianActivity.this, YidanSongList, mHandle);
		lst_yidian_yichang.setAdapter(mAloneYidianListAdapter);

		tv_yidian_button.setOnClickListener(new Myonclick());
		tv_yichang_button.setOnClickListener(new Myonclick());

		layout_bofang_who = (LinearLayout) this
				.findViewById(R.id.layout_bofang_who);
		gv_dangqian_bofang_who = (GifView) this
				.findViewById(R.id.gv_dangqian_bofang_who);
		tv_bofang_name = (TextView) this.findViewById(R.id.tv_bofang_name);
		tv_bofang_singer = (TextView) this.findViewById(R.id.tv_bofang_singer);

		// 设置Gif解码方式并加载播放动画
		gv_dangqian_bofang_who
				.setGifImageType(GifView.GifImageType.SYNC_DECODER);
		gv_dangqian_bofang_who.setGifImage(R.drawable.gifbg_bofang);

		// yidianORyichang starts at 1, so the first fetch is the queued list, matching the pressed
		// button set below.
		getYidianList();

		// 启动timer

		mHandlerlength.postDelayed(mRunnlength, 8 * 1000);

		// Asks for the playing title at once; the timer's first run only comes 8 s later.
		sendMessages(200008,
				mSocketOperateHolder.getPlayingMovie());

		tv_yidian_button
				.setBackgroundResource(R.drawable.yidian_title_button_pressed);
		// Paired with unregisterReceiver in onDestroy.
		initBroadcastReceiver();
	}

	private class Myonclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Tapping the outer layout closes the screen.
			case R.id.layout_yidian:
				finish();
				break;
			case R.id.tv_yidian_button:
				// The mode must be set before getYidianList, which picks the request from it.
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

	private void initBroadcastReceiver() {
		downloadend = new DownLoadBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		// Only broadcasts with exactly this action string trigger a refresh.
		intentFilter.addAction("key_cloud_downloadend");
		registerReceiver(downloadend, intentFilter);
	}

	private void CleanColor() {
		tv_yidian_button
				.setBackgroundResource(R.drawable.yidian_title_button_default);
		tv_yichang_button
				.setBackgroundResource(R.drawable.yidian_title_button_default);
	}

	/**
	 * Null or empty replies are ignored and the shown list stays as it was. An AsyncTask can be
	 * executed only once, so a running or finished task is cancelled and replaced by a new one
	 * that carries the new reply.
	 */
	private void showOrderList(String values) {
		if (values != null && !"".equals(values)) {
			// 获取到数据
			if (this.loadDataTask != null
					&& ((AsyncTask.Status.RUNNING.name().equals(this.loadDataTask
							.getStatus().name())) || (AsyncTask.Status.FINISHED
							.name().equals(this.loadDataTask.getStatus()
							.name())))) {
				this.loadDataTask.cancel(true);
				this.loadDataTask = null;
			}
			if (this.loadDataTask == null) {
				this.loadDataTask = new LoadDataTask(values);
			}
			if (!AsyncTask.Status.RUNNING.name().equals(
					this.loadDataTask.getStatus().name())) {
				// Runs on the pool from ThreadPoolFactory rather than on AsyncTask's default
				// serial executor.
				this.loadDataTask.executeOnExecutor(
						ThreadPoolFactory.getPriorInstance(), new String[0]);
			}
		}
	}

	/**
	 * 解析正在播放资源的字符串。
	 * 
	 * @param values
	 */
	public void manualPlayingResult(String values) {
		// A reply containing "false" leaves the playing panel as it was.
		if (values == null || "".equals(values) || values.contains("false")) {
			return;
		}
		// Example: "a#b#123" splits into three parts and "123" is looked up. A reply with fewer
		// than three parts leaves the panel as it is, and a reply with no "#" hides it.
		if (values.trim().contains("#")) {
			String[] param = values.split("#");
			mSongMusicDao = new SongMusicDao(mContext);
			mLocalMovieDao = new LocalMovieDao(mContext);
			if (param.length > 2) {
				// The song table is checked first, so an id found there is never looked up as a
				// movie.
				SongEntity mSongEntity = mSongMusicDao.getSongEntityById(param[2]);
				if (mSongEntity != null) {
					layout_bofang_who.setVisibility(View.VISIBLE);
					tv_bofang_name.setText(mSongEntity.getName());
					tv_bofang_singer.setText(mSongEntity.getSinger());
				} else {
					LocalMovieEntity mLocalMovieEntity = mLocalMovieDao
							.getLocalMovieListByMovieID(param[2]);
					if (mLocalMovieEntity != null) {
						layout_bofang_who.setVisibility(View.VISIBLE);
						tv_bofang_name.setText(mLocalMovieEntity.getMovieName());
						// A movie has no singer, so a fixed title string fills that slot.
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

	/**
	 * Both modes send opcode 200001, so either reply reaches the same -200001 case. The adapter
	 * flag is set first so rows draw for the chosen mode. Any mode other than 1 or 2 sends
	 * nothing.
	 */
	public void getYidianList() {
		if (yidianORyichang == 1) {
			mAloneYidianListAdapter.SetIsYichang(false);
			sendMessages(
					200001,
					mSocketOperateHolder.getAloneYidianPlayingList());
		} else if (yidianORyichang == 2) {
			mAloneYidianListAdapter.SetIsYichang(true);
			sendMessages(
					200001,
					mSocketOperateHolder.getAloneYichangPlayingList());
		}
	}

	/**
	 * 删除已点表中的歌曲
	 * 
	 * @param songNumber
	 */
	private void deleteOrderSong(String songNumber) {
		// The reply arrives as -10305, which shows a toast and refreshes the list on "OK".
		sendMessages(10305, AppConfig.MD5
				+ "DELETE==>" + songNumber);
	}

	/**
	 * 该歌曲在已点列表中置顶
	 * 
	 * @param mAloneYidianEntity
	 */
	private void prioritySongAtOrderList(AloneYidianEntity mAloneYidianEntity) {
		// The text is AppConfig.MD5, then "PRIORTY==>", then the song id. Its reply arrives as
		// -10303.
		StringBuffer msg = new StringBuffer();
		msg.append(AppConfig.MD5);
		msg.append("PRIORTY==>");
		msg.append(mAloneYidianEntity.getSongId());
		sendMessages(10303, msg.toString());
	}

	/**
	 * 把歌曲加入到下载或者已点列表。
	 */
	private void AddSongToOrderList(AloneYidianEntity mAloneYidianEntity) {
		String songid = mAloneYidianEntity.getSongId();
		mSongMusicDao = new SongMusicDao(mContext);
		// The song is looked up locally by id, and the holder builds the add command from that
		// entity.
		SongEntity mSongEntity = mSongMusicDao.getSongEntityById(songid);
		String msg = mSocketOperateHolder.AddSongToOrderList(mSongEntity);
		sendMessages(200003, msg);
	}

	/**
	 * 加入电影到已点列表。
	 * 
	 * @param mAloneYidianEntity
	 */
	private void AddMovieToOrderList(AloneYidianEntity mAloneYidianEntity) {
		// For movie rows the song id field holds the movie id.
		String songid = mAloneYidianEntity.getSongId();
		mLocalMovieDao = new LocalMovieDao(mContext);
		LocalMovieEntity mLocalMovieEntity = mLocalMovieDao
				.getLocalMovieListByMovieID(songid);
		// A movie not found locally sends nothing.
		if (mLocalMovieEntity == null) {
			return;
		}

		StringBuffer msg = new StringBuffer();
		msg.append(AppConfig.MD5);
		msg.append("ADD==>");
		msg.append(mLocalMovieEntity.getInstruction());
		// The command ends with a newline, unlike the delete and priority commands.
		msg.append("\n");
		sendMessages(200003, msg.toString());
	}

	/**
	 * Receives row actions that the adapter posts, with the entity or id in msg.obj.
	 */
	Handler mHandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HandleWhatConfig.HANDLE_WHAT_YIDIAN_PRIOR:
				// 重点歌曲。
				AloneYidianEntity mAddEntity = (AloneYidianEntity) msg.obj;
				// Rows whose singer is "电影" are movies and take the movie add path.
				if ("电影".equals(mAddEntity.getSinger())) {
					// 重点电影。
					AddMovieToOrderList(mAddEntity);
				} else {
					AddSongToOrderList(mAddEntity);
				}
				// The add and the priority commands go out on two separate threads.
				prioritySongAtOrderList(mAddEntity);
				break;

			case HandleWhatConfig.HANDLE_WHAT_YIDIAN_DELETE:
				deleteOrderSong((String) msg.obj);
				break;

			case HandleWhatConfig.HANDLE_WHAT_YIDIAN_UPSET:
				// A reply containing "OK" under -20000 reloads the current list.
				sendMessages(20000,
						mSocketOperateHolder.setSongUpset());
				break;

			case HandleWhatConfig.HANDLE_WHAT_YIDIAN_ALONE_REDOWNLOAD:
				String songid = (String) msg.obj;
				sendMessages(200009,
						mSocketOperateHolder.ReDownload(songid));
				break;
			case HandleWhatConfig.HANDLE_WHAT_YIDIAN_ALONE_DElETE_REDOWNLOAD: // 删除下载歌曲
				// This uses the same opcode 10305 as deleting a queued song, so its reply shows
				// the same delete toast and refresh.
				sendMessages(10305,
						mSocketOperateHolder.DeleteDownload((String) msg.obj));
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Has no message handling; it only runs mRunnlength on the main thread after a delay.
	 */
	private Handler mHandlerlength = new Handler() {

	};

	/**
	 * Poll interval in ms, equal to the 8 * 1000 first delay in onCreate.
	 */
	private final static int GET_PLAY_WHO = 8000;

	/**
	 * Cleared in onDestroy so the poll stops rescheduling itself.
	 */
	private boolean ispalying = true;

	Runnable mRunnlength = new Runnable() {

		public void run() {
			// handler自带方法实现定时器
			if (ispalying) {
				// Reschedules before sending, so polling goes on every 8 s while the flag is true
				// and stops at the first tick after it turns false.
				mHandlerlength.postDelayed(this, GET_PLAY_WHO);
				sendMessages(200008,
						mSocketOperateHolder.getPlayingMovie());
			}
		}
	};

	private Handler operateMusicControlHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int opcode = msg.what;
			// Used for the "OK" checks; any reply containing "OK" counts as success.
			String result = String.valueOf(msg.obj);
			switch (opcode) {
			case -200001:
				showOrderList(msg.obj.toString());
				Logger.e("YidianActivity", "获取到数据");
				break;

			case -200008:
				manualPlayingResult(msg.obj.toString());
				break;

			case -200009:
				// Only success shows a toast here; other replies are silent.
				if (result.contains("OK")) {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.toast_start_re_download),
							1000);
				}
				break;

			case -20000:
				if (result.contains("OK")) {
					// 设置成功
					getYidianList();
				}
				break;

			case -10305: // 该歌曲在已点列表中删除
				if (result.contains("OK")) {
					// 设置成功
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.control_delete_order_song_success),
									1000);
					getYidianList();
				} else {
					// 设置失败
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.control_delete_order_song_failed),
									1000);
				}
				break;

			case -10303:// 该歌曲在已点列表中置顶
				if (result.contains("OK")) {
					// 设置成功
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.control_priority_song_success),
									1000);
					getYidianList();
				} else {
					// 设置失败
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.control_priority_song_failed),
									1000);
				}
				break;
			}

		}

	};

	/**
	 * Each call creates and starts a new thread, so commands may run at the same time. The empty
	 * string and the two flags are the same on every call.
	 */
	public void sendMessages(int opcode, String msg) {
		mSocketClient = new YidianSocketThread(operateMusicControlHandler,
				opcode, msg, "", true, false);
		mSocketClient.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the 8 s poll at its next tick.
		ispalying = false;
		unregisterReceiver(downloadend);
	}

	private class DownLoadBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("key_cloud_downloadend".equals(action)) {
				getYidianList();
			}
		}
	}

	/**
	 * Turns one raw list reply into entities in the background and then fills the shared list on
	 * the main thread.
	 */
	class LoadDataTask extends AsyncTask<String, Integer, List<AloneYidianEntity>> {
		String values;

		public LoadDataTask(String values) {
			this.values = values;
		}

		@Override
		protected List<AloneYidianEntity> doInBackground(String... params) {
			List<AloneYidianEntity> result = new ArrayList<AloneYidianEntity>();
			try {
				// Drops the reply's last character before the JSON is cut out.
				values = values.substring(0, values.length() - 1);
				JSONArray dataArray = null;
				if (values.contains("getPlayingList")) {
					// 15 is the length of "getPlayingList#", so the substring starts just after
					// the "#". "getYiChangList#" is also 15 characters long.
					String yidianinfo = values.substring(values.indexOf("getPlayingList#") + 15);
					dataArray = (new JSONObject(yidianinfo))
							.getJSONArray("yiDianList");
				} else if (values.contains("getYiChangList")) {
					String yidianinfo = values.substring(values.indexOf("getYiChangList#") + 15);
					dataArray = (new JSONObject(yidianinfo))
							.getJSONArray("yiChangList");
				}
				Gson gson = new Gson();
				if (dataArray != null) {
					// Gson maps each array element to an AloneYidianEntity.
					result = gson.fromJson(dataArray.toString(),
							new TypeToken<ArrayList<AloneYidianEntity>>() {
							}.getType());
				}
			} catch (Exception e) {
			}
			// If parsing fails, or the reply has neither keyword, an empty list is returned and
			// the view is cleared.
			return result;
		}

		@Override
		protected void onPostExecute(List<AloneYidianEntity> result) {
			// The list is cleared before it is refilled, so an empty result also empties the view.
			YidanSongList.clear();
			if (result != null) {
				YidanSongList.addAll(result);
			}
			mAloneYidianListAdapter.updateListView(YidanSongList);
		}

	}
}
