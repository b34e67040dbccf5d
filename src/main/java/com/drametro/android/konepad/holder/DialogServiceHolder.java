/*
 * Opens a service dialog with four buttons, sends the matching service request through a socket
 * thread and reports the reply in a toast. The constructor creates the SocketOperateHolder that
 * builds each request string, then shows the dialog right away. Each click starts a new
 * UniversalSocketThread with opcode 20000 and the shared handler. Nothing dismisses the dialog
 * after a request, so several requests can be sent in turn.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.socket.UniversalSocketThread;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.view.BaseAlertDialog;

/**
 * 
 * @类描述：
 * @功能描述: 服务
 */
public class DialogServiceHolder {

	private Context mContext;

	private BaseAlertDialog mServerDialog;
	private SocketOperateHolder socketOperateHolder;
	private UniversalSocketThread mSocketClient;

	public DialogServiceHolder(Context contxt) {

		this.mContext = contxt;

		socketOperateHolder = new SocketOperateHolder();
		SetChangeControl();

	}

	/**
	 * 
	 * @方法名： SetChangeControl
	 * @返回类型 void
	 * @功能描述 : 显示服务对话框
	 */

	private void SetChangeControl() {

		if (mServerDialog == null) {
			mServerDialog = new BaseAlertDialog(mContext);
		}
		mServerDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		mServerDialog.show();
		mServerDialog.setContentView(R.layout.dialog_control_server);

		TextView tv_server_clean = (TextView) mServerDialog.findViewById(R.id.tv_server_clean);
		tv_server_clean.setOnClickListener(new changeControlOnclick());
		TextView tv_server_checkout = (TextView) mServerDialog.findViewById(R.id.tv_server_checkout);
		tv_server_checkout.setOnClickListener(new changeControlOnclick());
		TextView tv_server_tuner = (TextView) mServerDialog.findViewById(R.id.tv_server_tuner);
		tv_server_tuner.setOnClickListener(new changeControlOnclick());
		TextView tv_server_other = (TextView) mServerDialog.findViewById(R.id.tv_server_other);
		tv_server_other.setOnClickListener(new changeControlOnclick());

	}

	/**
	 * 
	 * @功能描述: 服务请求返回的消息
	 */
	Handler mContronlHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = msg.obj.toString();
			// Every reply is logged at error level under a fixed tag, whatever its code.
			Log.e("KTVControlHolder", result);
			// Only what == -20000, the negative of the opcode every click sends, is acted on. A
			// reply containing OK anywhere in its text counts as success, and anything else as
			// failure.
			switch (msg.what) {
			case -20000:
				if (!result.contains("OK")) {

					ToastUtil.myToast(mContext, mContext.getString(R.string.get_server_failed), 1000);

				} else {
					ToastUtil.myToast(mContext, mContext.getString(R.string.get_server_success), 1000);
				}

				break;

			}
		}
	};

	/**
	 * 
	 * @功能描述: 服务按钮点击
	 */
	private class changeControlOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_server_clean:
				// All four buttons use opcode 20000 and differ only in the request string taken
				// from socketOperateHolder.
				sendMessages(20000, socketOperateHolder.setControlClean());
				break;
			case R.id.tv_server_checkout:
				sendMessages(20000, socketOperateHolder.setControlCheckout());

				break;
			case R.id.tv_server_tuner:
				sendMessages(20000, socketOperateHolder.setControlTuner());
				break;
			case R.id.tv_server_other:
				sendMessages(20000, socketOperateHolder.setControlOther());
				break;
			}

		}

	}

	private void sendMessages(int opcode, String msg) {
		// Each send makes a fresh thread and overwrites mSocketClient, so only the latest thread
		// stays referenced here.
		mSocketClient = new UniversalSocketThread(mContronlHandle, opcode, msg, true, false);
		mSocketClient.start();
	}

}
