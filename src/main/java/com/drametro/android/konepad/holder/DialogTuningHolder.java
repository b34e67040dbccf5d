/*
 * Drives a tuning dialog that sends control commands to a remote playback box over sockets and
 * shows the replies. The constructor builds and shows the dialog. If a room id is stored, it
 * starts three self-repeating timers that poll movie length, movie progress and the currently
 * playing item. Every request runs on a new socket thread that reports back through
 * mContronlHandle, whose cases update the shared fields (mMovieLength, ismusic and the tuning
 * values) and the views. Polling continues until the dialog's dismiss listener sets isend, which
 * each timer checks before rescheduling itself.
 */
package com.drametro.android.konepad.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.OrderMusicApplication;
import com.drametro.android.konepad.model.room.AloneRoomEntiy;
import com.drametro.android.konepad.socket.UniversalSocketThread;
import com.drametro.android.konepad.socket.YidianSocketThread;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.util.ToolUtil;
import com.drametro.android.konepad.view.BaseAlertDialog;

/**
 * Description: 调音界面逻辑处理类
 * 
 */
public class DialogTuningHolder {
	/**
	 * Polling periods in milliseconds for the length, progress and playing-item timers: 8000,
	 * 11000 and 8000.
	 */
	private static final int GET_MOVIE_LENGTH_INYERVAL = 1000 * 8;// 每8秒一次
	private static final int GET_MOVIE_PROGRESS_INYERVAL = 1000 * 11;// 每11秒一次
	private static final int GET_PLAY_WHO = 1000 * 8;
	/**
	 * Bounds used only to seed the starting microphone and volume values; button clicks do not
	 * clamp against them.
	 */
	private static final int MICROPHONE_MAX = 100;
	private static final int MICROPHONE_MIN = 0;
	private Context mContext;
	private Activity mActivity;
	private OrderMusicApplication mOrderMusicApplication;
	private BaseAlertDialog mTuningDialog;
	// 播放进度条
	private SeekBar sbr_movie_playprogress;
	// socket连接辅助操作类
	private SocketOperateHolder socketOperateHolder;
	/**
	 * Starts at 1 rather than 0, so a progress reply that arrives before any length reply still
	 * maps to a whole number of seconds (fraction times 1).
	 */
	private int mMovieLength = 1;// 获取的储存电影的长度
	private YidianSocketThread mYidianSocketThread;
	/**
	 * Last progress position, in the same unit as mMovieLength, as shown on the seek bar.
	 */
	private int mMovieProgress = 1;// 获取的电影进度条长度
	private TextView tv_movie_lift_progress, tv_movie_length;
	// 获取的播放进度比例
	private double tempProgress = 0;
	// 当前播放的是否为歌曲
	private boolean ismusic = true;
	// 调音对话框是否已关闭
	private boolean isend = false;
	// 调音界面
	private LinearLayout layout_K_song_tuning, layout_movie_tuning;
	//卡拉OK调音，电影调音，HDMI调音，模拟开关
	private TextView tv_k_song_tuning, tv_movie_tuning, tv_HDMI_tuning,
	tv_analog_switching_tuning;
	// 麦克风，变调,混响的初值
	private int mMicrophone = (MICROPHONE_MAX + MICROPHONE_MIN)/ 2;
	private int mTransfer = 0;
	private int mVolume = (MICROPHONE_MAX + MICROPHONE_MIN)/2;
	// 麦克风值，变调值，混响值
	private TextView tv_microphone_value, tv_transfer_value, tv_volume_value;
	
	/**
	 * Read from the application only when a seek finishes in app_mode 1.
	 */
	private AloneRoomEntiy mAloneRoomEntiy;
	
	/**
	 * Receives every socket reply; msg.what selects the case and msg.obj holds the reply text.
	 * Each case matches a request number of the same magnitude sent elsewhere in this class, for
	 * example 200021 with -200021, and opcode 999999 falls through to default. The handler touches
	 * views directly, so replies are expected on the thread that created it.
	 */
	Handler mContronlHandle = new Handler() {
		public void handleMessage(Message msg) {
			String opret = msg.obj.toString();
			Log.e("KTVControlHolder", opret);
			switch (msg.what) {
			case -200021:
				showTuningValue(opret);
				break;
			case -200005:
				// A reply carrying the tag with exactly one '#' splits into two parts, and the
				// second part fills the "switched to" text. Any other shape with the tag shows
				// nothing, and a reply without the tag shows the failure toast.
				if (opret.contains("EXC_SUBTITLES#")) {
					String s[] = opret.split("#");
					if (s.length == 2) {
						String sw = mContext.getResources().getString(
								R.string.toast_switch_to);
						String switchinfo = String.format(sw, s[1]);
						ToastUtil.myToast(mContext, switchinfo,
								1000);
					}
				} else {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.toast_subtitle_switch_failed),
							1000);
				}
				break;
			case -200006:
				if (opret.contains("EXC_SOUNDTRACKS#")) {
					String s[] = opret.split("#");
					if (s.length == 2) {
						String sw = mContext.getResources().getString(
								R.string.toast_switch_to);
						String switchinfo = String.format(sw, s[1]);
						ToastUtil.myToast(mContext, switchinfo,
								1000);
					}
				} else {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.toast_track_switch_failed),
							1000);
				}
				break;
			case -200007:
				if (opret.contains("EXC_3D#")) {
					String s[] = opret.split("#");
					if (s.length == 2) {
						String sw = mContext.getResources().getString(
								R.string.toast_switch_to);
						// Only "0" to "3" map to a label (2D, 3D1, 3D2, 3D3); any other value
						// gives no toast at all.
						if ("0".equals(s[1])) {
							String switchinfo = String.format(sw, "2D");
							ToastUtil.myToast(mContext, switchinfo,
									1000);
						} else if ("1".equals(s[1])) {
							String switchinfo = String.format(sw, "3D1");
							ToastUtil.myToast(mContext, switchinfo,
									1000);
						} else if ("2".equals(s[1])) {
							String switchinfo = String.format(sw, "3D2");
							ToastUtil.myToast(mContext, switchinfo,
									1000);
						} else if ("3".equals(s[1])) {
							String switchinfo = String.format(sw, "3D3");
							ToastUtil.myToast(mContext, switchinfo,
									1000);
						}
					}
				} else {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.toast_2d3d_switch_failed),
							1000);
				}
				break;
			case -200008:
				manualPlayingResult(opret);
				break;
			case -10419:
				if (opret.contains("MOVIE_LENGTH")) {
					// getMovielength returns -1 when nothing lies between '#' and the last '_', so
					// the seek bar and length label keep their old values in that case.
					mMovieLength = getMovielength(opret);
					if (mMovieLength != -1) {
						sbr_movie_playprogress.setMax(mMovieLength);
						tv_movie_length.setText(ToolUtil.secToTime(mMovieLength));
					}
				}
				break;
			case -10420:
				if (opret.contains("MOVIE_PROGRESS")) {
					// The reply holds a fraction of the whole length. For example 0.25 with a
					// length of 5400 gives 1350, which then sets both the bar and the elapsed-time
					// label.
					tempProgress = getMovieProgress(opret);
					if (tempProgress != -1) {
						mMovieProgress = (int) (tempProgress * mMovieLength);
						sbr_movie_playprogress.setProgress(mMovieProgress);
						tv_movie_lift_progress.setText(ToolUtil.secToTime(mMovieProgress));
					}
				}
				break;
			case -20000:
				// Shared by the seek, tone and preset commands; any reply without "OK" counts as a
				// failure.
				if (!opret.contains("OK")) {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.get_server_failed),
							1000);
				} else {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.get_server_success),
							1000);
				}
				break;
				
			case -10109:
				if (!opret.contains("OK")) {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.control_musicminus_failed),
							1000);
				} else {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.control_musicminus_success),
							1000);
				}
				break;
				
			case -10110:
				if (!opret.contains("OK")) {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.control_musicplus_failed),
							1000);
				} else {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.control_musicplus_success),
							1000);
				}
				break;
				
			case -10111:
				if (!opret.contains("OK")) {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.control_micminus_failed),
							1000);
				} else {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.control_micminus_success),
							1000);
				}
				break;
				
			case -10112:
				if (!opret.contains("OK")) {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.control_micplus_failed),
							1000);
				} else {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.control_micplus_success),
							1000);
				}
				break;
			default:
				break;
			}
		}
	};
	private UniversalSocketThread mSocketClient;

	/**
	 * The context must be an Activity whose application is an OrderMusicApplication, or the casts
	 * throw. The dialog is built first, because the reply handler writes into its views.
	 */
	public DialogTuningHolder(Context contxt) {
		mContext = contxt;
		mActivity = (Activity) mContext;
		mOrderMusicApplication = (OrderMusicApplication) mActivity
				.getApplication();
		socketOperateHolder = new SocketOperateHolder();
		
		SetChangeControl();
		String roomid = AboutPreferences
				.getStringPreference("choose_roomid");
		// Polling is scheduled only when a room has been chosen, and one length, progress and
		// playing-item request each goes out at once so the first values don't wait a full
		// interval.
		if (roomid != null && !"".equals(roomid)) {
			mHandlerlength.postDelayed(mRunnlength, GET_MOVIE_LENGTH_INYERVAL);
			mHandlerprogress.postDelayed(mRunnprogress,
					GET_MOVIE_PROGRESS_INYERVAL);
			getplayprorgess(10419,
					socketOperateHolder.getMovieLengthMsg());
			getplayprorgess(10420,
					socketOperateHolder.getMovieProgressMsg());
			mHandlerwho.postDelayed(mRunnwho, GET_PLAY_WHO);
			sendMessages(200008,
					socketOperateHolder.getPlayingMovie());
			
		}
		// The tuning values are requested even without a room, so the three labels are always
		// filled from a reply.
		sendMessages(200021,
				socketOperateHolder.getTuningValue());
	}
	/**
	 * 方法说明：初始化调音对话框的界面及监听
	 */
	private void SetChangeControl() {
		// show() comes before setContentView, and every findViewById below depends on the content
		// already being set.
		if (mTuningDialog == null) {
			mTuningDialog = new BaseAlertDialog(mContext);
		}
		mTuningDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim); 
		mTuningDialog.show();
		mTuningDialog.setContentView(R.layout.dialog_control_tuning);
		// isend is the only stop signal for the three polling runnables; without it they keep
		// rescheduling after the dialog closes.
		mTuningDialog.setDismissListener(new BaseAlertDialog.DismissListener() {
			@Override
			public void onEnd() {
				isend = true;
			}
		});
		/*---------------------------------------调音-----------------------*/
		TextView tv_microphone_reduce = (TextView) mTuningDialog.findViewById(R.id.tv_microphone_reduce);
		tv_microphone_reduce.setOnClickListener(new changeControlOnclick());
		TextView tv_microphone_add = (TextView) mTuningDialog.findViewById(R.id.tv_microphone_add);
		tv_microphone_add.setOnClickListener(new changeControlOnclick());
		TextView tv_transfer_reduce = (TextView) mTuningDialog.findViewById(R.id.tv_transfer_reduce);
		tv_transfer_reduce.setOnClickListener(new changeControlOnclick());
		TextView tv_transfer_add = (TextView) mTuningDialog.findViewById(R.id.tv_transfer_add);
		tv_transfer_add.setOnClickListener(new changeControlOnclick());
		TextView tv_volume_reduce = (TextView) mTuningDialog.findViewById(R.id.tv_volume_reduce);
		tv_volume_reduce.setOnClickListener(new changeControlOnclick());
		TextView tv_volume_add = (TextView) mTuningDialog.findViewById(R.id.tv_volume_add);
		tv_volume_add.setOnClickListener(new changeControlOnclick());
		/*---------------------------------------调音显示-----------------------*/
		tv_microphone_value = (TextView) mTuningDialog.findViewById(R.id.tv_microphone_value);
		tv_transfer_value = (TextView) mTuningDialog.findViewById(R.id.tv_transfer_value);
		tv_volume_value = (TextView) mTuningDialog.findViewById(R.id.tv_volume_value);
		/*---------------------------------------调音-----------------------*/		
		TextView tv_tuning_major = (TextView) mTuningDialog.findViewById(R.id.tv_tuning_major);
		tv_tuning_major.setOnClickListener(new changeControlOnclick());
		TextView tv_tuning_popular = (TextView) mTuningDialog.findViewById(R.id.tv_tuning_popular);
		tv_tuning_popular.setOnClickListener(new changeControlOnclick());
		TextView tv_tuning_lyric = (TextView) mTuningDialog.findViewById(R.id.tv_tuning_lyric);
		tv_tuning_lyric.setOnClickListener(new changeControlOnclick());
		TextView tv_tuning_rock = (TextView) mTuningDialog.findViewById(R.id.tv_tuning_rock);
		tv_tuning_rock.setOnClickListener(new changeControlOnclick());
		TextView tv_tuning_sir = (TextView) mTuningDialog.findViewById(R.id.tv_tuning_sir);
		tv_tuning_sir.setOnClickListener(new changeControlOnclick());
		TextView tv_tuning_meeting = (TextView) mTuningDialog.findViewById(R.id.tv_tuning_meeting);
		tv_tuning_meeting.setOnClickListener(new changeControlOnclick());
		/*---------------------------------------电影View-----------------------*/
		// 电影的进度条
		sbr_movie_playprogress = (SeekBar) mTuningDialog
				.findViewById(R.id.sbr_movie_playprogress);
		sbr_movie_playprogress.setOnSeekBarChangeListener(myProgressListener);
		tv_movie_lift_progress = (TextView) mTuningDialog
				.findViewById(R.id.tv_movie_lift_progress);
		tv_movie_length = (TextView) mTuningDialog
				.findViewById(R.id.tv_movie_length);
		// 调音当前界面
		layout_K_song_tuning = (LinearLayout) mTuningDialog
				.findViewById(R.id.layout_K_song_tuning);
		layout_movie_tuning = (LinearLayout) mTuningDialog
				.findViewById(R.id.layout_movie_tuning);
		// 调音设置的不同模式的选择
		tv_k_song_tuning = (TextView) mTuningDialog
				.findViewById(R.id.tv_k_song_tuning);
		tv_movie_tuning = (TextView) mTuningDialog
				.findViewById(R.id.tv_movie_tuning);
		tv_HDMI_tuning = (TextView) mTuningDialog
				.findViewById(R.id.tv_HDMI_tuning);
		tv_analog_switching_tuning = (TextView) mTuningDialog
				.findViewById(R.id.tv_analog_switching_tuning);
		tv_k_song_tuning.setOnClickListener(new Myonclick());
		tv_movie_tuning.setOnClickListener(new Myonclick());
		tv_HDMI_tuning.setOnClickListener(new Myonclick());
		tv_analog_switching_tuning.setOnClickListener(new Myonclick());
		/*---------------------------------------切字幕切音轨等-----------------------*/
		TextView tv_change_subtitle = (TextView) mTuningDialog
				.findViewById(R.id.tv_change_subtitle);
		tv_change_subtitle.setOnClickListener(new changeControlOnclick());
		TextView tv_change_Track = (TextView) mTuningDialog
				.findViewById(R.id.tv_change_Track);
		tv_change_Track.setOnClickListener(new changeControlOnclick());
		TextView tv_change_2D3D = (TextView) mTuningDialog
				.findViewById(R.id.tv_change_2D3D);
		tv_change_2D3D.setOnClickListener(new changeControlOnclick());
	}
	/**
	 * Sets ismusic from the third '#'-separated field of a playing-item reply. For example
	 * "a#b#Y3D1" sets it to false, and "a#b#S1" sets it to true. Empty, null, "false"-containing
	 * or '#'-less replies, and those with fewer than three fields, leave the flag as it was.
	 */
	public void manualPlayingResult(String string) {

		if (string == null || "".equals(string) || string.contains("false")) {
			return;
		}
		if (!string.trim().contains("#")) {
			return;
		}
		String[] songs = string.split("#");
		if (songs.length > 2) {
			String idstr = songs[2];
			if (idstr.contains("YHD") || idstr.contains("Y3D")) {
				ismusic = false;
			} else {
				ismusic = true;
			}
		}
	}

	/**
	 * 
	 * Description:得到进度的长度
	 * 
	 * @param movielength
	 * @return
	 */
	@SuppressLint("UseValueOf")
	private int getMovielength(String movielength) {
		// Takes the text between the first '#' and the last '_' and truncates it to an int, so
		// "MOVIE_LENGTH#5400.7_x" gives 5400. The last '_' must come after the '#', or substring
		// throws. Text that does not parse as a number throws NumberFormatException.
		int startindex = movielength.indexOf("#");
		int endindex = movielength.lastIndexOf("_");
		String movietime = movielength.substring(startindex + 1, endindex);
		int time = -1;
		if(!"".equals(movietime)){
			double temptime = Double.valueOf(movietime.trim());
			time = new Double(temptime).intValue();			
		}
		return time;
	}

	/**
	 * 
	 * Description:得到进度的里程
	 * 
	 * @param movielength
	 * @return
	 */
	@SuppressLint("UseValueOf")
	private double getMovieProgress(String movielength) {
		// Uses the same slicing as getMovielength but keeps the fraction, so "...#0.25_x" yields
		// 0.25. An empty slice yields the -1 sentinel.
		int startindex = movielength.indexOf("#");
		int endindex = movielength.lastIndexOf("_");
		String movietime = movielength.substring(startindex + 1, endindex);
		double temptime = -1;
		if(!"".equals(movietime)){
			temptime = Double.valueOf(movietime.trim());
		}
		return temptime;
	}
	/**
	 * 返回调音数值
	 * 
	 * @param msg
	 */
	private void showTuningValue(String msg) {
		// A GET_TUNING_VOL reply must carry at least three '#'-separated numbers after the tag, in
		// microphone, transfer, volume order, or indexing or parsing throws. Without the tag, the
		// cached values are redrawn as they are, including any local ±5 or ±1 changes made by a
		// click.
		if (msg.contains("GET_TUNING_VOL")) {
			String[] tuningval = msg.split("#");
			mMicrophone = Integer.parseInt(tuningval[1]);
			mTransfer = Integer.parseInt(tuningval[2]);
			mVolume = Integer.parseInt(tuningval[3]);
		}
		tv_microphone_value.setText(mMicrophone+"");
		// Positive key shifts get an explicit sign, so 3 shows "+3", while 0 and -2 show as is.
		if (mTransfer <= 0) {
			tv_transfer_value.setText(mTransfer+"");
		} else if (mTransfer > 0) {
			tv_transfer_value.setText("+" + mTransfer);
		}
		tv_volume_value.setText(mVolume+"");
	}

	/**
	 * 发送消息
	 * 
	 * @param requestNum 操作号码
	 * @param msg 具体的协议
	 */
	private void sendMessages(int requestNum, String msg) {
		// Each call starts a new thread and overwrites mSocketClient, so the field only refers to
		// the most recent request. Replies come back through mContronlHandle tagged with
		// requestNum.
		mSocketClient = new UniversalSocketThread(mContronlHandle, requestNum,
				msg, true, false);
		mSocketClient.start();
	}
	/**
	 *  Description:获取movie的进度或总时间
	 * @param opcode
	 * @param msg
	 */
	private void getplayprorgess(int opcode, String msg){
		// Uses the second socket thread type, used here only for the movie length and progress
		// queries; its replies also land in mContronlHandle.
		mYidianSocketThread = new YidianSocketThread(mContronlHandle, opcode,
				msg, "", true, false);
		mYidianSocketThread.start();
	}

	// Handler获取movie进度及总时间各种控制
	private Handler mHandlerlength = new Handler() {
	};
	/**
	 * Reschedules itself before sending, so one tick runs every 8 seconds until isend is set. A
	 * failed request does not stop the loop.
	 */
	Runnable mRunnlength = new Runnable() {
		public void run() {
			if (!isend) {
				mHandlerlength.postDelayed(mRunnlength, GET_MOVIE_LENGTH_INYERVAL);
				getplayprorgess(10419,
						socketOperateHolder.getMovieLengthMsg());
			}
		}
	};
	// 获得播放进度
	private Handler mHandlerprogress = new Handler() {
	};
	/**
	 * The same pattern as the length poll on an 11-second period. Its replies are scaled by the
	 * latest known length.
	 */
	Runnable mRunnprogress = new Runnable() {
		public void run() {
			if (!isend) {
				mHandlerprogress.postDelayed(mRunnprogress, GET_MOVIE_PROGRESS_INYERVAL);
				getplayprorgess(10420,
						socketOperateHolder.getMovieProgressMsg());
			}
		}
	};
	/**
	 * A seek is sent only when the finger lifts. In app_mode 1 the bound box must have an IP, and
	 * in app_mode 2 a room id must be stored. Otherwise the bar resets to 0 with a toast. Any
	 * other mode sends with no check.
	 */
	private SeekBar.OnSeekBarChangeListener myProgressListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
				int  mode = AboutPreferences
						.getIntPreference("app_mode");
			    if (mode == 1) {
			    	mAloneRoomEntiy = mOrderMusicApplication.getmAloneRoomEntiy();
					if (mAloneRoomEntiy.getRoomIP() == null) {
						sbr_movie_playprogress.setProgress(0);							
						ToastUtil.myToast(mContext,
								mContext.getString(R.string.toast_binding_box),1000);
						return ;
					}
					
				} else if (mode == 2) {
					String roomid = AboutPreferences.getStringPreference("choose_roomid");
					if (roomid == null || "".equals(roomid)) {
						sbr_movie_playprogress.setProgress(0);							
						ToastUtil.myToast(mContext,
								mContext.getString(R.string.toast_binding_room),1000);
						return ;
					}
				}
				// The bar's position goes out as a decimal string in the same unit as the length
				// that set its max, and the reply is handled as opcode 20000.
				sendMessages(
						20000,
						socketOperateHolder.getSeekMovieMsg(Integer
								.toString(seekBar.getProgress())));
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}
	};
	private Handler mHandlerwho = new Handler() {
	};
	/**
	 * Keeps ismusic current every 8 seconds, so the subtitle, track and 2D/3D buttons reflect what
	 * is now playing.
	 */
	Runnable mRunnwho = new Runnable() {
		public void run() {
			if (!isend) {
				mHandlerwho.postDelayed(mRunnwho, GET_PLAY_WHO);
				sendMessages(200008,
						socketOperateHolder.getPlayingMovie());
			}
		}
	};
	/**
	 * 
	 * 内部类：Myonclick 
	 * Description:调音界面监听
	 * 
	 */
	private class Myonclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.tv_k_song_tuning:
				tv_k_song_tuning.setBackgroundResource(R.drawable.dialog_atmosphere_default_seletor);
				tv_movie_tuning.setBackgroundResource(R.drawable.dialog_atmosphere_default);
				tv_HDMI_tuning.setBackgroundResource(R.drawable.dialog_atmosphere_default);
				tv_analog_switching_tuning.setBackgroundResource(R.drawable.dialog_atmosphere_default);
				layout_K_song_tuning.setVisibility(View.VISIBLE);
				layout_movie_tuning.setVisibility(View.GONE);
				sendMessages(999999,
						socketOperateHolder.TuningKSong());
				break;
			case R.id.tv_movie_tuning:
				tv_k_song_tuning.setBackgroundResource(R.drawable.dialog_atmosphere_default);
				tv_movie_tuning.setBackgroundResource(R.drawable.dialog_atmosphere_default_seletor);
				tv_HDMI_tuning.setBackgroundResource(R.drawable.dialog_atmosphere_default);
				tv_analog_switching_tuning.setBackgroundResource(R.drawable.dialog_atmosphere_default);
				layout_K_song_tuning.setVisibility(View.GONE);
				layout_movie_tuning.setVisibility(View.VISIBLE);
				sendMessages(999999,
						socketOperateHolder.TuningFilm());
				break;
			case R.id.tv_HDMI_tuning:
				tv_k_song_tuning.setBackgroundResource(R.drawable.dialog_atmosphere_default);
				tv_movie_tuning.setBackgroundResource(R.drawable.dialog_atmosphere_default);
				tv_HDMI_tuning.setBackgroundResource(R.drawable.dialog_atmosphere_default_seletor);
				tv_analog_switching_tuning.setBackgroundResource(R.drawable.dialog_atmosphere_default);
				layout_K_song_tuning.setVisibility(View.VISIBLE);
				layout_movie_tuning.setVisibility(View.GONE);
				sendMessages(999999,
						socketOperateHolder.TuningBluetoothMusic());
				break;
			case R.id.tv_analog_switching_tuning:
				tv_k_song_tuning.setBackgroundResource(R.drawable.dialog_atmosphere_default);
				tv_movie_tuning.setBackgroundResource(R.drawable.dialog_atmosphere_default);
				tv_HDMI_tuning.setBackgroundResource(R.drawable.dialog_atmosphere_default);
				tv_analog_switching_tuning.setBackgroundResource(R.drawable.dialog_atmosphere_default_seletor);
				layout_K_song_tuning.setVisibility(View.VISIBLE);
				layout_movie_tuning.setVisibility(View.GONE);
				sendMessages(999999,
						socketOperateHolder.TuningGame());
				break;
				default:
					break;
			}
		}
	}
	/**
	 * Handles the step buttons, the sound presets and the movie-only switches. Each step changes
	 * the local value first (±5 for microphone and volume, ±1 for transfer). It then sends the
	 * command and a fresh tuning-value request, so the labels end up showing the box's own numbers
	 * when that reply carries them.
	 */
	private class changeControlOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.tv_microphone_reduce:
				mMicrophone = mMicrophone - 5;
				sendMessages(10111,
						socketOperateHolder.decreaseMicVolume());
				sendMessages(200021,
						socketOperateHolder.getTuningValue());
				break;
			case R.id.tv_microphone_add:
				mMicrophone = mMicrophone + 5;
				sendMessages(10112,
						socketOperateHolder.increaseMicVolume());
				sendMessages(200021,
						socketOperateHolder.getTuningValue());
				break;
			case R.id.tv_transfer_reduce:
				mTransfer = mTransfer - 1;
				sendMessages(20000,
						socketOperateHolder.setToneDown());
				sendMessages(200021,
						socketOperateHolder.getTuningValue());
				break;
			case R.id.tv_transfer_add:
				mTransfer = mTransfer + 1;
				sendMessages(20000,
						socketOperateHolder.setToneUp());
				sendMessages(200021,
						socketOperateHolder.getTuningValue());
				break;
			case R.id.tv_volume_reduce:
				mVolume = mVolume - 5;
				sendMessages(10109,
						socketOperateHolder.decreaseVerberationVolume());
				sendMessages(200021,
						socketOperateHolder.getTuningValue());
				break;
			case R.id.tv_volume_add:
				mVolume = mVolume + 5;
				sendMessages(10110,
						socketOperateHolder.increasereVerberationVolume());
				sendMessages(200021,
						socketOperateHolder.getTuningValue());

				break;
			// Preset commands send no tuning refresh; only the 20000 success or failure toast
			// follows.
			case R.id.tv_tuning_major:
				sendMessages(20000,
						socketOperateHolder.setControlMajor());
				break;
			case R.id.tv_tuning_popular:
				sendMessages(20000,
						socketOperateHolder.setControlPopular());
				break;
			case R.id.tv_tuning_lyric:
				sendMessages(20000,
						socketOperateHolder.setControlLyric());
				break;
			case R.id.tv_tuning_rock:
				sendMessages(20000,
						socketOperateHolder.setControlRock());
				break;
			case R.id.tv_tuning_sir:
				sendMessages(20000,
						socketOperateHolder.setControlSir());
				break;
			case R.id.tv_tuning_meeting:
				sendMessages(20000,
						socketOperateHolder.setControlMeeting());
				break;
			// Subtitle, track and 2D/3D switches are sent only while the last playing-item reply
			// marked a non-song; during a song only a toast is shown.
			case R.id.tv_change_Track:
				if (!ismusic)
					sendMessages(200006,
							socketOperateHolder.changeTrack());
				else
					ToastUtil.myToast(
							mContext,
							mContext.getString(R.string.toast_play_song_cannot_switched),
							1000);
				break;
			case R.id.tv_change_subtitle:
				if (!ismusic)
					sendMessages(200005,
							socketOperateHolder.changeSubtitle());
				else
					ToastUtil.myToast(
							mContext,
							mContext.getString(R.string.toast_play_song_cannot_switched),
							1000);
				break;
			case R.id.tv_change_2D3D:
				if (!ismusic)
					sendMessages(200007,
							socketOperateHolder.change2D3D());
				else
					ToastUtil.myToast(
							mContext,
							mContext.getString(R.string.toast_play_song_cannot_switched),
							1000);
				break;
			default:
				break;
			}
		}
	}
}
