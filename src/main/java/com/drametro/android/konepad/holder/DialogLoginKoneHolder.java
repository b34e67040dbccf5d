/*
 * Collects an account name and password, sends them as a setKoneAccount setting command and closes
 * the dialog. When the socket reply contains OK, a background thread starts listening for UDP
 * datagrams on port 7002. It passes the first datagram containing setKoneAccount# to the
 * registered LoginKoneListener. That callback runs on the background thread, not on the UI thread,
 * and setLoginKoneListener has to be called before such a datagram arrives.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.socket.UniversalSocketThread;
import com.drametro.android.konepad.util.HideSoftUtil;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.view.BaseAlertDialog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class DialogLoginKoneHolder {
	private Context mContext;
	private String TAG = "DialogLoginKoneHolder";
	private Activity mActivity;

	private BaseAlertDialog mLoginKoneDialog;
	private EditText et_login_kone_zhanghao;
	private EditText et_login_kone_password;
	private TextView tv_kone_login_submit;
	private TextView tv_kone_login_cansel;

	private LoginKoneListener mLoginKoneListener;
	private UniversalSocketThread mSocketClient;

	// UDP 接收缓冲区
	private byte[] buffer = new byte[4096];

	public DialogLoginKoneHolder(Context mContext) {
		this.mContext = mContext;
		mActivity = (Activity) mContext;
		InitView();
	}

	private void InitView() {
		if (mLoginKoneDialog == null) {
			mLoginKoneDialog = new BaseAlertDialog(mContext);
		}
		mLoginKoneDialog.getWindow().setWindowAnimations(
				R.style.dialogWindowAnim);
		mLoginKoneDialog.setView(new EditText(mContext));
		mLoginKoneDialog.show();
		mLoginKoneDialog.setContentView(R.layout.dialog_loginkone_setting);
		mLoginKoneDialog.setCanceledOnTouchOutside(false);

		et_login_kone_zhanghao = (EditText) mLoginKoneDialog
				.findViewById(R.id.et_login_kone_zhanghao);
		et_login_kone_password = (EditText) mLoginKoneDialog
				.findViewById(R.id.et_login_kone_password);
		tv_kone_login_submit = (TextView) mLoginKoneDialog
				.findViewById(R.id.tv_kone_login_submit);
		tv_kone_login_cansel = (TextView) mLoginKoneDialog
				.findViewById(R.id.tv_kone_login_cansel);
		tv_kone_login_submit.setOnClickListener(new MyOnclock());
		tv_kone_login_cansel.setOnClickListener(new MyOnclock());
	}

	private class MyOnclock implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Empty input returns before the dialog is closed, so the user can correct it; only a
			// submit that passes both checks falls through into the cancel branch.
			switch (v.getId()) {
			case R.id.tv_kone_login_submit:
				String name = et_login_kone_zhanghao.getText().toString()
						.trim();
				// The value is trimmed first, so a name made only of spaces is rejected too.
				if ("".equals(name)) {
					ToastUtil.myToast(mContext, mContext
							.getString(R.string.toast_account_not_empty), 1000);
					return;
				}

				String password = et_login_kone_password.getText().toString()
						.trim();
				if ("".equals(password)) {
					ToastUtil.myToast(mContext, mContext
							.getString(R.string.toast_password_not_empty), 1000);
					return;
				}
				setOrder(name, password);
				// 提交后继续执行关闭对话框
			case R.id.tv_kone_login_cansel:
				HideSoftUtil.CloseHideSoftAboutView(mActivity,
						et_login_kone_zhanghao);
				if (mLoginKoneDialog != null && mLoginKoneDialog.isShowing()) {
					mLoginKoneDialog.dismiss();
				}
				break;
			}
		}
	}

	/**
	 * For name a and password b the message is AppConfig.MD5 followed by
	 * H5S#setting#setKoneAccount#a#b, with every field joined by #.
	 */
	private void setOrder(String name, String password) {
		String str_result = "";
		String str_order = "setKoneAccount";
		String str_name = "#" + name;
		String str_password = "#" + password;
		str_result = AppConfig.MD5 + "H5S#setting#" + str_order + str_name
				+ str_password;
		sendMessages(200012, str_result);
	}

	Handler OrderHandler = new Handler() {

		public void handleMessage(Message msg) {
			int opcode = msg.what;
			String result = (String) msg.obj;
			Log.e(TAG, result);
			switch (opcode) {
			case -200012:
				// iswaitfor is only ever cleared, never reset, so once a matching datagram has
				// been handled, a thread started by a later OK exits its loop at once.
				if (result.contains("OK")) {
					Thread mThread = new Thread(new MyRunnable());
					mThread.start();
				} else {
					ToastUtil.myToast(mContext, mContext
							.getString(R.string.toast_login_fail), 1000);
				}
				break;
			}

		};
	};
	/**
	 * Shared between the listener thread that clears it and any listener thread started later; it
	 * starts out true.
	 */
	private boolean iswaitfor = true;

	private class MyRunnable implements Runnable {

		@Override
		public void run() {
			// Every pass opens a new socket and binds port 7002 with address reuse. It then blocks
			// in receive until one datagram arrives and closes the socket in finally. An exception
			// is only logged, and the loop tries again.
			while (iswaitfor) {
				DatagramSocket dSocket = null;
				try {
					dSocket = new DatagramSocket(null);
					dSocket.setReuseAddress(true);
					dSocket.bind(new InetSocketAddress(7002));
					DatagramPacket recPacket = new DatagramPacket(buffer,
							buffer.length);
					dSocket.receive(recPacket);
					Log.e(TAG, "监听过程中");
					if (recPacket.getLength() > 0) {
						// Only the received length is decoded, as GB18030, so bytes left in the
						// shared buffer from a longer earlier datagram are ignored.
						String backinfo = new String(recPacket.getData(), 0,
								recPacket.getLength(), "gb18030");
						Log.e(TAG, "收到数据了" + backinfo);
						if (backinfo.contains("setKoneAccount#")) {
							// The flag is cleared before the callback so the loop ends after this
							// pass; the socket is closed again in finally, which has no effect on
							// an already closed DatagramSocket.
							iswaitfor = false;
							if (dSocket != null)
								dSocket.close();
							mLoginKoneListener.AsynInfo(backinfo);
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "：" + e.toString());

				} finally {
					if (dSocket != null)
						dSocket.close();
				}

			}
		}
	}

	private void sendMessages(int opcode, String msg) {
		mSocketClient = new UniversalSocketThread(OrderHandler, opcode, msg,
				true, false);
		mSocketClient.start();
	}

	// 接口
	public interface LoginKoneListener {
		/**
		 * Receives the whole decoded datagram text, including the setKoneAccount# part.
		 */
		public void AsynInfo(String backinfo);
	}

	public void setLoginKoneListener(LoginKoneListener mLoginKoneListener) {
		this.mLoginKoneListener = mLoginKoneListener;
	}

}
