/*
 * Drives the room control panel. InitView finds fourteen buttons, gives each an orderbtnonclick
 * listener, and shows either the phone or the service button depending on the stored app mode. A
 * click first checks that a box or room is bound. It then opens a fragment, a dialog or an
 * activity, or sends a command through a new UniversalSocketThread; the reply reaches
 * operateMusicControlHandler and shows as a success or failure toast. The constructor registers a
 * receiver for the broadcast that CartAnimHolder sends when its fly animations finish, which
 * pulses the ordered-songs button; InitView must run before that pulse, and onDestroy must be
 * called to unregister the receiver.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.activity.AloneYidianActivity;
import com.drametro.android.konepad.activity.YidianActivity;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.OrderMusicApplication;
import com.drametro.android.konepad.fragment.music.PhoneFragment;
import com.drametro.android.konepad.model.room.AloneRoomEntiy;
import com.drametro.android.konepad.socket.UniversalSocketThread;
import com.drametro.android.konepad.util.ToastUtil;

/**
 * 控制Holder
 * 
 */
public class ControlHolder {

	/**
	 * Peak and rest scale factors for the heartbeat: the button grows to 1.3x, then returns to
	 * 1.0x.
	 */
	private static final float ZOOM_MAX = 1.3f;// 心跳动画，放大
	private static final float ZOOM_MIN = 1.0f;// 初始化大小
	private Activity mActivity;
	private Context mContext;
	private FragmentActivity mFragmentActivity;
	private Fragment thisFragment;
	private String TAG = "ControlHolder";
	private OrderMusicApplication mOrderMusicApplication;
	private UniversalSocketThread mSocketClient;
	private AloneRoomEntiy mAloneRoomEntiy;
	private XuanzhongBroadcastReceiver mXuanzhongBroadcast;
	private SocketOperateHolder socketOperateHolder;

	/* 手机，服务，评分，灯效，氛围，调音 */
	private RelativeLayout layout_btn_phone, layout_btn_service,
			layout_btn_score, layout_btn_lighting, layout_btn_atmosphere,
			layout_btn_tuning;
	/* 减音，静音，加音，原唱，暂停，重唱 ，切歌，已点歌曲*/
	private RelativeLayout layout_btn_volreduce, layout_btn_mute,
			layout_btn_volplus, layout_btn_originalsong, layout_btn_suspend,
			layout_btn_duet, layout_btn_song, layout_btn_alreadyorder;

	/**
	 * The context is cast to Activity and its Application to OrderMusicApplication, so it must be
	 * an activity of this app; the receiver is registered here, before any view is looked up.
	 */
	public ControlHolder(Context context, FragmentActivity mFragmentActivity,
			Fragment thisFragment) {
		this.mContext = context;
		this.mFragmentActivity = mFragmentActivity;
		this.thisFragment = thisFragment;
		this.mActivity = (Activity) mContext;
		this.mOrderMusicApplication = (OrderMusicApplication) mActivity
				.getApplication();
		this.socketOperateHolder = new SocketOperateHolder();
		this.initBroadcastReceiver();
	}

	public void InitView(Activity mactivity) {

		layout_btn_phone = (RelativeLayout) mactivity
				.findViewById(R.id.layout_btn_phone);
		layout_btn_service = (RelativeLayout) mactivity
				.findViewById(R.id.layout_btn_service);
		layout_btn_score = (RelativeLayout) mactivity
				.findViewById(R.id.layout_btn_score);
		layout_btn_lighting = (RelativeLayout) mactivity
				.findViewById(R.id.layout_btn_lighting);
		layout_btn_atmosphere = (RelativeLayout) mactivity
				.findViewById(R.id.layout_btn_atmosphere);
		layout_btn_tuning = (RelativeLayout) mactivity
				.findViewById(R.id.layout_btn_tuning);
		layout_btn_volreduce = (RelativeLayout) mactivity
				.findViewById(R.id.layout_btn_volreduce);
		layout_btn_mute = (RelativeLayout) mactivity
				.findViewById(R.id.layout_btn_mute);
		layout_btn_volplus = (RelativeLayout) mactivity
				.findViewById(R.id.layout_btn_volplus);
		layout_btn_originalsong = (RelativeLayout) mactivity
				.findViewById(R.id.layout_btn_originalsong);
		layout_btn_suspend = (RelativeLayout) mactivity
				.findViewById(R.id.layout_btn_suspend);
		layout_btn_duet = (RelativeLayout) mactivity
				.findViewById(R.id.layout_btn_duet);
		layout_btn_song = (RelativeLayout) mactivity
				.findViewById(R.id.layout_btn_song);
		layout_btn_alreadyorder = (RelativeLayout) mactivity
				.findViewById(R.id.layout_btn_alreadyorder);

		// Each button gets its own listener instance, but they share no state: onClick reads the
		// mode and the bound room afresh on every click.
		layout_btn_phone.setOnClickListener(new orderbtnonclick());
		layout_btn_service.setOnClickListener(new orderbtnonclick());
		layout_btn_score.setOnClickListener(new orderbtnonclick());
		layout_btn_lighting.setOnClickListener(new orderbtnonclick());
		layout_btn_atmosphere.setOnClickListener(new orderbtnonclick());
		layout_btn_tuning.setOnClickListener(new orderbtnonclick());
		layout_btn_volreduce.setOnClickListener(new orderbtnonclick());
		layout_btn_mute.setOnClickListener(new orderbtnonclick());
		layout_btn_volplus.setOnClickListener(new orderbtnonclick());
		layout_btn_originalsong.setOnClickListener(new orderbtnonclick());
		layout_btn_suspend.setOnClickListener(new orderbtnonclick());
		layout_btn_duet.setOnClickListener(new orderbtnonclick());
		layout_btn_song.setOnClickListener(new orderbtnonclick());
		layout_btn_alreadyorder.setOnClickListener(new orderbtnonclick());

		/* 是独立模式还是包房模式，1：独立模式，2：包房模式 */
		int alone = AboutPreferences.getIntPreference("app_mode");

		// Mode 1 shows the phone button and hides service, mode 2 the reverse; any other stored
		// value leaves both as laid out.
		if (alone == 1) {
			layout_btn_phone.setVisibility(View.VISIBLE);
			layout_btn_service.setVisibility(View.GONE);
		} else if (alone == 2) {
			layout_btn_phone.setVisibility(View.GONE);
			layout_btn_service.setVisibility(View.VISIBLE);
		}

	}

	private class orderbtnonclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			/* 是独立模式还是包房模式，1：独立模式，2：包房模式 */
			int alone = AboutPreferences.getIntPreference("app_mode");

			// Guard before any action: in mode 1 the application's room entity must carry a room
			// IP, and in mode 2 a non-empty "choose_roomid" preference must exist; otherwise a
			// toast is shown and nothing else happens. Other modes skip the check.
			if (alone == 1) {
				mAloneRoomEntiy = mOrderMusicApplication.getmAloneRoomEntiy();
				if (mAloneRoomEntiy.getRoomIP() == null) {
					ToastUtil.myToast(mContext, mContext
							.getString(R.string.toast_binding_box),
							1000);
					return;

				}
			} else if (alone == 2) {
				String roomid = AboutPreferences
						.getStringPreference("choose_roomid");
				if (roomid == null || "".equals(roomid)) {
					ToastUtil.myToast(mContext, mContext
							.getString(R.string.toast_binding_room),
							1000);
					return;

				}
			}

			switch (v.getId()) {
			case R.id.layout_btn_phone:
				// The phone fragment is swapped in only when the visible fragment is not already a
				// PhoneFragment, so repeated taps don't replace it with a new copy.
				Fragment mFragment = FragmentHolder
						.getVisibleFragment(mFragmentActivity);
				if (!(mFragment instanceof PhoneFragment)) {
					PhoneFragment mPhoneFragment = new PhoneFragment();
					FragmentHolder.MusicAddToBackReplaceFragment(thisFragment,
							mPhoneFragment);
				}

				break;
			case R.id.layout_btn_service:
				// The holder is built and not stored; this class keeps no reference to it.
				new DialogServiceHolder(mContext);
				break;
			case R.id.layout_btn_score:
				// Each command pairs a request opcode with the payload string built by
				// SocketOperateHolder; operateMusicControlHandler handles the reply under the
				// negated opcode, e.g. 200027 as -200027.
				sendMessages(200027,
						socketOperateHolder.changeSoreEnable());
				break;
			case R.id.layout_btn_lighting:
				new DialogLightingHolder(mContext);
				break;
			case R.id.layout_btn_atmosphere:
				new DialogAtmosphereHolder(mContext);
				break;
			case R.id.layout_btn_tuning:
				new DialogTuningHolder(mContext);
				break;
			case R.id.layout_btn_volreduce:

				sendMessages(10109,
						socketOperateHolder.decreaseMusicVolume());
				break;
			case R.id.layout_btn_mute:
				sendMessages(20000,
						socketOperateHolder.setControlMute());
				break;
			case R.id.layout_btn_volplus:
				sendMessages(10110,
						socketOperateHolder.increaseMusicVolume());
				break;
			case R.id.layout_btn_originalsong:
				sendMessages(10106,
						socketOperateHolder.changeAccompanyOriginalSate());
				break;
			case R.id.layout_btn_suspend:

				sendMessages(1010511,
						socketOperateHolder.playPause());

				break;
			case R.id.layout_btn_duet:
				sendMessages(10101, socketOperateHolder.replay());
				break;
			case R.id.layout_btn_song:
				sendMessages(10102, socketOperateHolder.next());
				break;
			case R.id.layout_btn_alreadyorder:
				
				// The mode is read again to choose between the stand-alone and room versions of
				// the ordered-songs screen; other modes open nothing.
				int aloneyidian = AboutPreferences.getIntPreference("app_mode");
				if (aloneyidian == 1) {
					Intent toyidian = new Intent(mContext,
							AloneYidianActivity.class);
					mContext.startActivity(toyidian);
				} else if (aloneyidian == 2) {
					Intent toyidian = new Intent(mContext, YidianActivity.class);
					mContext.startActivity(toyidian);
				}
				
				int[] start_location = new int[2];//放一个位置数组，用来存一个点的x,y坐标
				// Fills start_location with the button's window coordinates, which here are only
				// logged.
				layout_btn_alreadyorder.getLocationInWindow(start_location);//获取该点的位置，放在数组中
				Log.e("sdsdsds", "已点的位置"+start_location[0]+"："+start_location[1]);
				
				break;
			}
		}
	}

	private void sendMessages(int opcode, String msg) {
		// Every command starts a fresh thread and overwrites mSocketClient, so only the latest
		// thread stays referenced; all of them are given the same handler.
		mSocketClient = new UniversalSocketThread(operateMusicControlHandler,
				opcode, msg, true, false);
		mSocketClient.start();
	}

	private Handler operateMusicControlHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int opcode = msg.what;
			// String.valueOf turns a null obj into "null", which lacks "OK" and so shows the
			// failure toast instead of throwing.
			String result = String.valueOf(msg.obj);
			Log.e(TAG, "返回值是：" + result);
			switch (opcode) {
			// Answers the 1010511 play/pause request sent by the suspend button.
			case -1010511: // 播放 暂停
				// A reply counts as success if it contains "OK" anywhere; any other text,
				// including an empty reply, shows the failure message.
				if (!result.contains("OK")) {
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.control_play_pause_failed),
									1000);
				} else {
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.control_play_pause_success),
									1000);
				}
				break;
			// Score toggling, like mute at -20000 below, reports only the generic server success
			// or failure strings.
			case -200027:// 评分
				if (!result.contains("OK")) {
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.get_server_failed),
									1000);
				} else {
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.get_server_success),
									1000);

				}
				break;
			case -10106:// 伴奏 原唱
				if (!result.contains("OK")) {
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.control_accompany_original_failed),
									1000);
				} else {
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.control_accompany_original_success),
									1000);

				}
				break;
			// Next-song and replay replies (-10102, -10101) each have their own success and
			// failure strings.
			case -10102:
				if (!result.contains("OK")) {
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.control_next_failed),
									1000);
				} else {
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.control_next_success),
									1000);
				}
				break;
			case -10101:
				if (!result.contains("OK")) {
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.control_replay_failed),
									1000);
				} else {
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.control_replay_success),
									1000);
				}
				break;
			case -10110:// 音量加
				if (!result.contains("OK")) {
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.control_musicplus_failed),
									1000);

				} else {
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.control_musicplus_success),
									1000);
				}
				break;
			case -10109:

				if (!result.contains("OK")) {
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.control_musicminus_failed),
									1000);
				} else {
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.control_musicminus_success),
									1000);
				}

				break;
			case -20000:
				if (!result.contains("OK")) {
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.get_server_failed),
									1000);
				} else {
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.get_server_success),
									1000);

				}
				break;

			default:
				break;
			}
		}

	};

	private class XuanzhongBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Reacts only to the action CartAnimHolder broadcasts after clearing its fly images.
			if ("broadcaset_action_song_xuanzhong_end".equals(action)) {
				playHeartbeatAnimation();
			}
		}
	}

	private void initBroadcastReceiver() {
		// 创建IntentFilter
		mXuanzhongBroadcast = new XuanzhongBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broadcaset_action_song_xuanzhong_end");
		// Registered against mContext when the holder is built; onDestroy must unregister it
		// exactly once, since Android throws IllegalArgumentException for a receiver that is not
		// registered.
		mContext.registerReceiver(mXuanzhongBroadcast, intentFilter);
	}

	/**
	 * 
	 * 心跳动画
	 */
	public void playHeartbeatAnimation() {
		// Two phases. First, 500 ms growing to 1.3x while fading to 80% opacity on an accelerating
		// curve, held at the peak by fill-after. Then the end listener runs 600 ms back to 1.0x
		// and full opacity on a decelerating curve without fill-after, so the button rests at its
		// normal look. Both phases scale around the button's centre.
		AnimationSet animationSet = new AnimationSet(true);
		// 创建放大动画
		ScaleAnimation scaleAnim = new ScaleAnimation(ZOOM_MIN, ZOOM_MAX,
				ZOOM_MIN, ZOOM_MAX, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animationSet.addAnimation(scaleAnim);// 缩放动画
		AlphaAnimation aa = new AlphaAnimation(1.0f, 0.8f);
		animationSet.addAnimation(aa);
		animationSet.setDuration(500);
		animationSet.setInterpolator(new AccelerateInterpolator());
		animationSet.setFillAfter(true);
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				AnimationSet animationSet = new AnimationSet(true);
				// 创建缩小动画
				ScaleAnimation scaleAnim = new ScaleAnimation(ZOOM_MAX,
						ZOOM_MIN, ZOOM_MAX, ZOOM_MIN,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				animationSet.addAnimation(scaleAnim);
				AlphaAnimation aa = new AlphaAnimation(0.8f, 1.0f);
				animationSet.addAnimation(aa);
				animationSet.setDuration(600);
				animationSet.setInterpolator(new DecelerateInterpolator());
				animationSet.setFillAfter(false);
				// Fill-after on the first phase keeps the button at its peak until this set
				// replaces it, so there is no jump between the two phases.
				layout_btn_alreadyorder.startAnimation(animationSet);
			}
		});
		// Requires InitView to have run, since layout_btn_alreadyorder is null before then.
		layout_btn_alreadyorder.startAnimation(animationSet);
	}

	public void onDestroy() {
		mContext.unregisterReceiver(mXuanzhongBroadcast);
	}

}
