/*
 * Shows a confirmation dialog for restarting the program and, on confirm, sends a restart command
 * through a socket thread. The constructor builds and shows the dialog at once, so creating the
 * holder is what opens it, and the context passed in must be an Activity because it is cast. The
 * prompt texts depend on the dialog type. Confirming sends the command and then dismisses, and
 * cancelling only dismisses. The reply handler does nothing with any message it gets.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.socket.SendMSGSocketThread;
import com.drametro.android.konepad.view.BaseAlertDialog;

/**
 * 
 * @类描述：关于操作
 * @功能描述: 重启程序确认（扫描歌曲、串口）
 */
public class DialogScanDiskHolder {

	private Context mContext;

	private Activity mActivity;
	/**
	 * Picks the prompt texts in InitView: 901 gives the song scan prompt, 902 the serial port
	 * prompt, and any other value leaves both labels as the layout sets them.
	 */
	private int dialogtype;
	private BaseAlertDialog mSubtitleDialog;
	private TextView tv_restart_tishi;
	private TextView tv_restart_sub_tishi;
	private TextView tv_commit_inputok;
	private TextView tv_commit_inputno;

	/**
	 * socket操作
	 */

	private SendMSGSocketThread sendThread;

	public DialogScanDiskHolder(Context contxt, int dialogtype) {

		this.mContext = contxt;
		this.dialogtype = dialogtype;
		this.mActivity = (Activity) mContext;

		InitView();

	}

	private void InitView() {

		if (mSubtitleDialog == null) {
			mSubtitleDialog = new BaseAlertDialog(mContext);
		}

		mSubtitleDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		EditText mEditText = new EditText(mContext);
		mSubtitleDialog.setView(mEditText);
		mSubtitleDialog.show();
		// The layout is set after show(), and the lookups below must come after it, since the
		// labels and buttons exist only once this content is in place.
		mSubtitleDialog.setContentView(R.layout.dialog_scan_disk);
		mSubtitleDialog.setCanceledOnTouchOutside(false);

		tv_restart_tishi = (TextView) mSubtitleDialog.findViewById(R.id.tv_restart_tishi);
		tv_restart_sub_tishi = (TextView) mSubtitleDialog.findViewById(R.id.tv_restart_sub_tishi);
		tv_commit_inputno = (TextView) mSubtitleDialog.findViewById(R.id.tv_commit_inputno);
		tv_commit_inputok = (TextView) mSubtitleDialog.findViewById(R.id.tv_commit_inputok);

		switch (dialogtype) {
		case 901:

			tv_restart_tishi.setText(mContext.getString(R.string.textshow_scan_song_tishi));
			tv_restart_sub_tishi.setText(mContext.getString(R.string.textshow_scan_song_sub));

			break;
		case 902:

			tv_restart_tishi.setText(mContext.getString(R.string.textshow_chuankou_tishi));
			tv_restart_sub_tishi.setText(mContext.getString(R.string.textshow_chuankou_sub));

			break;

		}
		tv_commit_inputno.setOnClickListener(new Myonclick());
		tv_commit_inputok.setOnClickListener(new Myonclick());
	}

	/**
	 * 发送重启程序指令
	 */
	public void setScanInfo() {
		// The message is the AppConfig.MD5 value with the restart command text appended. The
		// thread is given the empty handler, so the user never sees whether the command went
		// through.
		String scan_dirs = AppConfig.MD5;
		String msg = scan_dirs + "H5S#rebootApp#";
		sendThread = new SendMSGSocketThread(operateMusicControlHandler, msg, 1000);
		sendThread.start();
	}

	/**
	 * 
	 * @功能描述: 返回的消息（不处理）
	 */
	private Handler operateMusicControlHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	private class Myonclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.tv_commit_inputok:

				setScanInfo();

			// There is no break after sending, so the confirm case falls into this one. The dialog
			// then closes at once, without waiting for any reply.
			case R.id.tv_commit_inputno:

				if (mSubtitleDialog != null && mSubtitleDialog.isShowing()) {
					mSubtitleDialog.dismiss();
				}

				break;
			}
		}
	}

}
