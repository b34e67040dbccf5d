/*
 * Shows a list of recorded songs fetched over a socket, and lets the user delete, share or replay
 * an entry and switch recording on or off. Each request goes through sendMessages with a numeric
 * opcode and a command string from SocketOperateHolder. Replies arrive in
 * operateMusicControlHandler under the negated opcode; for example, the 10406 list request is
 * handled under -10406. The list adapter posts row actions to mHandle, which builds the matching
 * command and sends it. After a delete the list is fetched again.
 */
package com.drametro.android.konepad.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.VODRecordListAdapter;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.dao.moive.LocalMovieDao;
import com.drametro.android.konepad.dao.music.SongMusicDao;
import com.drametro.android.konepad.holder.DialogShareRecordHolder;
import com.drametro.android.konepad.holder.SocketOperateHolder;
import com.drametro.android.konepad.holder.socket.ShareRecordHolder;
import com.drametro.android.konepad.model.music.VODRecordEntity;
import com.drametro.android.konepad.socket.YidianSocketThread;
import com.drametro.android.konepad.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AloneRecordActivity extends LanguageBaseActivity {
	private Context mContext;
	private String TAG = "AloneRecordActivity";
	private ToggleButton tb_record_state;
	private RelativeLayout layout_record_videotape;
	private TextView tv_record_button;
	private TextView tv_videotape_button;
	private SongMusicDao mSongMusicDao;
	private ListView lst_record_videotape;
	private VODRecordListAdapter mVODRecordListAdapter;
	/**
	 * This list object is shared with the adapter. showOrderList clears and refills this same
	 * instance rather than replacing it.
	 */
	private List<VODRecordEntity> mVODRecordEntityList = new ArrayList<VODRecordEntity>();
	private TextView tv_all_number_record;
	/**
	 * Only the value 1 makes getYidianList request anything. Both onCreate and the record tab
	 * leave it at 1.
	 */
	private int recordORvideotape = 1;
	private LocalMovieDao mLocalMovieDao;
	private SocketOperateHolder mSocketOperateHolder;
	/**
	 * Holds only the most recently started request thread, because each sendMessages call creates
	 * a new one.
	 */
	private YidianSocketThread mSocketClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_alone_record);
		mContext = this;
		mSocketOperateHolder = new SocketOperateHolder();
		layout_record_videotape = (RelativeLayout) findViewById(R.id.layout_record_videotape);
		layout_record_videotape.setOnClickListener(new Myonclick());
		tv_record_button = (TextView) findViewById(R.id.tv_record_button);
		tv_videotape_button = (TextView) findViewById(R.id.tv_videotape_button);
		tb_record_state = (ToggleButton) findViewById(R.id.tb_record_state);
		lst_record_videotape = (ListView) findViewById(R.id.lst_record_videotape);
		mVODRecordListAdapter = new VODRecordListAdapter(this,
				mVODRecordEntityList, mHandle);
		mVODRecordListAdapter.setListView(lst_record_videotape);
		lst_record_videotape.setAdapter(mVODRecordListAdapter);
		tv_record_button.setOnClickListener(new Myonclick());
		tv_videotape_button.setOnClickListener(new Myonclick());
		RelativeLayout layout_record_state = (RelativeLayout) findViewById(R.id.layout_record_state);
		layout_record_state.setOnClickListener(new Myonclick());
		tv_all_number_record = (TextView) findViewById(R.id.tv_all_number_record);
		// Asks for the current recording state first. The -200022 reply sets the toggle and only
		// then attaches its listener.
		sendMessages(200022,
				mSocketOperateHolder.getRecordStatus());
		getYidianList();
		tv_record_button
				.setBackgroundResource(R.drawable.yidian_title_button_pressed);
	}

	/**
	 * One instance is created per view. The back layout closes the screen and the record tab
	 * reloads the list; other view ids fall through the switch with no action.
	 */
	private class Myonclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_record_videotape:
				finish();
				break;
			case R.id.tv_record_button:
				// Selecting the record tab resets both tab backgrounds, highlights this one and
				// refetches, so the list is always reloaded even when it is already shown.
				recordORvideotape = 1;
				CleanColor();
				tv_record_button
						.setBackgroundResource(R.drawable.yidian_title_button_pressed);
				getYidianList();
				break;
			}
		}

	}

	// 清除颜色
	private void CleanColor() {
		tv_record_button
				.setBackgroundResource(R.drawable.yidian_title_button_default);
		tv_videotape_button
				.setBackgroundResource(R.drawable.yidian_title_button_default);
	}

	/**
	 * Receives row actions from VODRecordListAdapter with the row's data in msg.obj. Delete
	 * carries a String, while share and replay carry a VODRecordEntity.
	 */
	private Handler mHandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HandleWhatConfig.HANDLE_WHAT_RECORD_DETELE: {
				String deletewho = (String) msg.obj;
				String deletemsg = mSocketOperateHolder
						.getDeleteRecord(deletewho);
				sendMessages(200024, deletemsg);
			}
				break;
			case HandleWhatConfig.HANDLE_WHAT_RECORD_SHARE: {
				VODRecordEntity mVODRecordEntity = (VODRecordEntity) msg.obj;
				String sharemsg = mSocketOperateHolder
						.getShareRecord(mVODRecordEntity);
				Log.e(TAG, "分享：" + sharemsg);
				sendMessages(200025, sharemsg);
			}
				break;
			case HandleWhatConfig.HANDLE_WHAT_RECORD_TOREPLAY: {
				VODRecordEntity mVODRecordEntity = (VODRecordEntity) msg.obj;
				String toreplaymsg = mSocketOperateHolder
						.replayRecordedSong(mVODRecordEntity);
				// A null command from replayRecordedSong means nothing is sent, and no replay
				// toast appears.
				if (toreplaymsg != null) {
					sendMessages(200026, toreplaymsg);
				}
			}
			default:
				break;
			}
		}

	};
	private Handler operateMusicControlHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int opcode = msg.what;
			// String.valueOf turns a null obj into the text "null", so the contains checks below
			// see a failure instead of throwing.
			String result = String.valueOf(msg.obj);
			switch (opcode) {

			case -10406:
				showOrderList(msg.obj.toString());
				break;
			// 列表view删除
			case -200024:
				// Any reply without "OK" counts as a failed delete. The list is refetched either
				// way.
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
				}
				getYidianList();
				break;
			case -200025:
				if (result.contains("OK")) {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.toast_share_success),
							1000);
					@SuppressWarnings("unused")
					ShareRecordHolder mShareRecordInstructsHolder = new ShareRecordHolder(
							mContext, AloneRecordActivity.this);
				} else {
					if (result.contains("RECORD_SHARE==>")) {
						// The marker "RECORD_SHARE==>" is 15 characters long, so this keeps only
						// the text after it. For example, "xRECORD_SHARE==>abc" gives "abc", which
						// is passed to the share dialog.
						String mInfo = result.substring(
								result.indexOf("RECORD_SHARE==>") + 15,
								result.length());
						@SuppressWarnings("unused")
						DialogShareRecordHolder mSharewhoInstructsHolder = new DialogShareRecordHolder(
								mContext, mInfo, AloneRecordActivity.this);
					} else {
						ToastUtil.myToast(mContext,
								mContext.getString(R.string.toast_share_fail),
								1000);
					}
				}
				break;
			//获得录像是否能分享状态
			case -200022:
				Log.e(TAG, "状态返回：" + result);
				if (result.contains("GET_RECORD_STATE")) {
					// "1" is tested before "0", so a reply containing both digits checks the
					// toggle.
					if (result.contains("1")) {
						tb_record_state.setChecked(true);
					} else if (result.contains("0")) {
						tb_record_state.setChecked(false);
					}
					// The listener is attached after setChecked. Setting the initial state
					// therefore does not send a 200023 enable or disable command back to the
					// server.
					tb_record_state
							.setOnCheckedChangeListener(new MyOnCheckedChange());
				}
				break;
			//点击作品开始重唱
			case -200026:
				if (!result.contains("OK")) {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.toast_replay_fail),
							1000);
				} else {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.toast_replay_success),
							1000);
				}
				break;
			default:
				break;
			}
		}

	};

	/*
	 * 获得iD列表
	 */
	public void getYidianList() {
		// Sends the record-list request. Its reply is parsed by showOrderList through the -10406
		// case.
		if (recordORvideotape == 1) {
			sendMessages(10406,
					mSocketOperateHolder.getRecordSongs());
		}
	}
	/**
	 * Turning the toggle on sends "1" and turning it off sends "0", both under opcode 200023.
	 */
	private class MyOnCheckedChange implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				sendMessages(200023,
						mSocketOperateHolder.getRecordEnableDisability("1"));
			} else {
				sendMessages(200023,
						mSocketOperateHolder.getRecordEnableDisability("0"));
			}
		}

	}

	// 显示录像/点播列表
	private void showOrderList(String values) {
		// Null or empty input returns at once, so the old list and count stay on screen.
		if (values == null || "".equals(values)) {
			return;
		}
		// Drops the reply's last character before splitting. For example, "a\tb\n" becomes "a\tb".
		String info = values.substring(0, values.length() - 1);
		mVODRecordEntityList.clear();
		String string[] = info.split("\n");
		for (int i = 0; i < string.length; i++) {
			// Rows are separated by newlines and fields by tabs. Rows with fewer fields are
			// skipped silently.
			String aaa[] = string[i].split("\t");
			// 每行需要 11 个字段
			if (aaa.length >= 11) {
				// Fields 1, 3 to 6, 9 and 10 go through Integer.parseInt after trim. A non-numeric
				// value there throws NumberFormatException out of the handler.
				VODRecordEntity tempRecord = new VODRecordEntity(aaa[0],
						Integer.parseInt(aaa[1].trim()), aaa[2],
						Integer.parseInt(aaa[3].trim()),
						Integer.parseInt(aaa[4].trim()),
						Integer.parseInt(aaa[5].trim()),
						Integer.parseInt(aaa[6].trim()), aaa[7], aaa[8],
						Integer.parseInt(aaa[9].trim()),
						Integer.parseInt(aaa[10].trim()),
						null, "", false);
				mVODRecordEntityList.add(tempRecord);
			}
		}
		// The adapter is refreshed before the count check, so an empty reply also empties the
		// visible list.
		mVODRecordListAdapter.updateListView(mVODRecordEntityList);
		if (mVODRecordEntityList.size() == 0) {
			tv_all_number_record.setText(mContext
					.getString(R.string.textshow_no_sound_file));
			return;
		}
		String record = getResources().getString(
				R.string.textshow_how_many_bars);
		// The count is passed as a String into the textshow_how_many_bars format. For example,
		// three parsed rows format with "3".
		String recordsize = String.format(record, mVODRecordEntityList.size()
				+ "");
		tv_all_number_record.setText(recordsize);
	}

	public void sendMessages(int mMessage, String msg) {
		// Each request runs on a new YidianSocketThread. It is given operateMusicControlHandler,
		// whose cases match the negated opcodes.
		mSocketClient = new YidianSocketThread(
				operateMusicControlHandler, mMessage, msg, "", true, false);
		mSocketClient.start();
	}

}
