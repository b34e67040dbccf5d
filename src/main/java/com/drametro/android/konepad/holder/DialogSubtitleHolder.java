/*
 * Shows a dialog for editing the scrolling subtitle text and sends the new text through a socket
 * thread. The constructor shows the dialog at once and needs an Activity context, which is also
 * used to hide the keyboard. On confirm, a non-empty trimmed text is wrapped by
 * SocketOperateHolder into a setScrollText request and sent with opcode 200012. The reply then
 * appears as a success or failure toast.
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
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.socket.UniversalSocketThread;
import com.drametro.android.konepad.util.HideSoftUtil;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.view.BaseAlertDialog;

/**
 * 
 * @类描述：
 * @功能描述: 字幕设置
 */
public class DialogSubtitleHolder {

	private Context mContext;

	private Activity mActivity;

	/**
	 * 对话框控件
	 */

	private BaseAlertDialog mSubtitleDialog;
	private EditText et_subtitle_text;
	private TextView tv_commit_inputok;
	private TextView tv_commit_inputno;

	/**
	 * socket操作
	 */

	private UniversalSocketThread mSocketClient;

	private SocketOperateHolder socketOperateHolder;

	public DialogSubtitleHolder(Context contxt) {

		this.mContext = contxt;

		this.socketOperateHolder = new SocketOperateHolder();

		// The cast fails at construction if the context is not an Activity.
		mActivity = (Activity) mContext;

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
		mSubtitleDialog.setContentView(R.layout.dialog_subtitle_set);
		mSubtitleDialog.setCanceledOnTouchOutside(false);

		et_subtitle_text = (EditText) mSubtitleDialog.findViewById(R.id.et_subtitle_text);
		tv_commit_inputno = (TextView) mSubtitleDialog.findViewById(R.id.tv_commit_inputno);
		tv_commit_inputok = (TextView) mSubtitleDialog.findViewById(R.id.tv_commit_inputok);

		tv_commit_inputno.setOnClickListener(new Myonclick());
		tv_commit_inputok.setOnClickListener(new Myonclick());

		// Prefills the field from the scrollText preference. This class reads that preference but
		// never saves it, even after a send.
		String scrolltext = AboutPreferences.getStringPreference("scrollText");
		et_subtitle_text.setText(scrolltext);
	}

	/**
	 * 
	 * @方法名： setSubtitleInfo
	 * @返回类型 void
	 * @功能描述 : 设置字幕
	 */
	public void setSubtitleInfo(String message) {

		// setSubtitleInfo does no empty check of its own; only the click handler rejects blank
		// text before calling it.
		String msg = socketOperateHolder.SetHomeKTVInfo("setScrollText", message);

		sendMessages(200012, msg);
	}

	/**
	 * @方法名： sendMessages
	 * @返回类型 void
	 * @功能描述 : 发送socket消息
	 */

	private void sendMessages(int opcode, String msg) {

		// Each send starts a new thread and overwrites mSocketClient, so only the latest thread
		// stays referenced.
		mSocketClient = new UniversalSocketThread(operateMusicControlHandler, opcode, msg, true, false);
		mSocketClient.start();
	}

	/**
	 * 
	 * @功能描述: 字幕设置返回的消息
	 */
	private Handler operateMusicControlHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int opcode = msg.what;
			// String.valueOf turns a null obj into the text "null". That text contains no OK, so
			// it counts as a failure.
			String result = String.valueOf(msg.obj);

			switch (opcode) {
			// Only -200012, the negative of the opcode sent, is handled; other codes are ignored.
			case -200012:

				if (result.contains("OK")) {

					ToastUtil.myToast(mContext, mContext.getString(R.string.toast_operation_success), 1000);

				} else {

					ToastUtil.myToast(mContext, mContext.getString(R.string.toast_operation_fail), 1000);
				}

				break;
			}
		}
	};

	private class Myonclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.tv_commit_inputok:

				String SubtitleInfo = et_subtitle_text.getText().toString().trim();
				// Blank input, such as three spaces that trim to nothing, shows a toast and breaks
				// out of the switch with the dialog still open.
				if ("".equals(SubtitleInfo)) {
					ToastUtil.myToast(mContext, mContext.getString(R.string.toast_fill_in_content), 1000);
					break;
				} else {
					setSubtitleInfo(SubtitleInfo);
				}

			// There is no break after a send, so confirm falls into this case. The keyboard is
			// hidden and the dialog closes without waiting for the reply.
			case R.id.tv_commit_inputno:

				HideSoftUtil.CloseHideSoftAboutView(mActivity, et_subtitle_text);

				if (mSubtitleDialog != null && mSubtitleDialog.isShowing()) {
					mSubtitleDialog.dismiss();
				}

				break;
			}
		}
	}

}
