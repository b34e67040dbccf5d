/*
 * Shows a dialog of lighting-mode buttons; each tap builds a command string from
 * SocketOperateHolder and sends it on a new socket thread. Soft, bright and the button labelled
 * popular use their own opcodes 10411, 10412 and 10413. Every other mode, plus the all-on and
 * all-off buttons, shares 20000. mContronlHandle expects the reply under the negated opcode and
 * shows a success or failure toast; it never changes the dialog. No button here dismisses the
 * dialog.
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

public class DialogLightingHolder {
	private BaseAlertDialog mlightDialog;
	private UniversalSocketThread mSocketClient;
	private Context mContext;
	private SocketOperateHolder socketOperateHolder;

	/**
	 * The dialog is shown from the constructor, so creating the holder is enough to open it.
	 */
	public DialogLightingHolder(Context mContext) {
		this.mContext = mContext;
		socketOperateHolder = new SocketOperateHolder();
		SetChangeControl();
	}

	/**
	 * show() comes before setContentView so the lookups below find the layout's views; an id
	 * missing from the layout would make findViewById return null and the following
	 * setOnClickListener call throw.
	 */
	private void SetChangeControl() {
		if (mlightDialog == null) {
			mlightDialog = new BaseAlertDialog(mContext);
		}
		mlightDialog.getWindow()
				.setWindowAnimations(R.style.dialogWindowAnim);
		mlightDialog.show();
		mlightDialog.setContentView(R.layout.dialog_control_lighting);
		TextView tv_lighting_light = (TextView) mlightDialog
				.findViewById(R.id.tv_lighting_light);
		// All eleven buttons use the same listener type, which dispatches on the view id, so a new
		// button needs both a lookup here and a case in onClick.
		tv_lighting_light.setOnClickListener(new changeControlOnclick());
		TextView tv_lighting_popular = (TextView) mlightDialog
				.findViewById(R.id.tv_lighting_popular);
		tv_lighting_popular.setOnClickListener(new changeControlOnclick());
		TextView tv_lighting_emotion = (TextView) mlightDialog
				.findViewById(R.id.tv_lighting_emotion);
		tv_lighting_emotion.setOnClickListener(new changeControlOnclick());
		TextView tv_liuxing = (TextView) mlightDialog
				.findViewById(R.id.tv_liuxing);
		tv_liuxing.setOnClickListener(new changeControlOnclick());
		TextView tv_lighting_Business = (TextView) mlightDialog
				.findViewById(R.id.tv_lighting_Business);
		tv_lighting_Business.setOnClickListener(new changeControlOnclick());
		TextView tv_lighting_draft = (TextView) mlightDialog
				.findViewById(R.id.tv_lighting_draft);
		tv_lighting_draft.setOnClickListener(new changeControlOnclick());
		TextView tv_lighting_Rock = (TextView) mlightDialog
				.findViewById(R.id.tv_lighting_Rock);
		tv_lighting_Rock.setOnClickListener(new changeControlOnclick());
		TextView tv_lighting_soft = (TextView) mlightDialog
				.findViewById(R.id.tv_lighting_soft);
		tv_lighting_soft.setOnClickListener(new changeControlOnclick());
		TextView tv_lighting_clean = (TextView) mlightDialog
				.findViewById(R.id.tv_lighting_clean);
		tv_lighting_clean.setOnClickListener(new changeControlOnclick());
		TextView tv_lighting_allcloose = (TextView) mlightDialog
				.findViewById(R.id.tv_lighting_allcloose);
		tv_lighting_allcloose.setOnClickListener(new changeControlOnclick());
		TextView tv_lighting_allopen = (TextView) mlightDialog
				.findViewById(R.id.tv_lighting_allopen);
		tv_lighting_allopen.setOnClickListener(new changeControlOnclick());

	}

	private class changeControlOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// An id without a case falls through the switch and sends no command.
			switch (v.getId()) {
			case R.id.tv_lighting_allopen:// 打开
				sendMessages(20000, socketOperateHolder.setLightAllopen());
				break;
			case R.id.tv_lighting_soft:// 柔和
				sendMessages(10411, socketOperateHolder.lightSoft());
				break;
			case R.id.tv_lighting_light:// 明亮
				sendMessages(10412, socketOperateHolder.lightBright());
				break;
			case R.id.tv_lighting_popular:// 炫彩
				sendMessages(10413, socketOperateHolder.lightHigh());
				break;
			case R.id.tv_lighting_emotion:// 涑情

				// Every mode sent with opcode 20000 lands in the same reply case, so the toast
				// cannot tell which mode answered.
				sendMessages(20000, socketOperateHolder.lightSuQing());
				break;
			case R.id.tv_lighting_Business:// 商务
				sendMessages(20000, socketOperateHolder.lightShangwu());
				break;
			case R.id.tv_lighting_draft:// 宣修
				sendMessages(20000, socketOperateHolder.lightXuanxiou());
				break;
			case R.id.tv_lighting_Rock:// 遥滚
				sendMessages(20000, socketOperateHolder.lightYaogun());
				break;
			case R.id.tv_liuxing:// 浪漫
				sendMessages(20000, socketOperateHolder.lightLangman());
				break;
			case R.id.tv_lighting_clean:// 清洁
				sendMessages(20000, socketOperateHolder.lightQingjie());
				break;
			case R.id.tv_lighting_allcloose:// 关闭
				sendMessages(20000, socketOperateHolder.setLightAllcloose());
				break;
			}
		}
	}

	/**
	 * Created with the no-argument Handler constructor, it is bound to the looper of the thread
	 * that builds this holder, and that is where the toasts run.
	 */
	Handler mContronlHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = msg.obj.toString();
			Log.e("KTVControlHolder", result);
			switch (msg.what) {
			case -20000:
				// The check is a substring test: any reply containing OK counts as success, and
				// everything else, including an empty reply, counts as failure.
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
			// Cases -10413, -10412 and -10411 act exactly like -20000; a reply under any other
			// opcode shows no toast at all.
			case -10413:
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
			case -10412:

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
			case -10411:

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
			}
		};
	};

	/**
	 * Each call starts a fresh thread, and mSocketClient keeps only the latest one, so earlier
	 * requests still run and still report to mContronlHandle.
	 */
	private void sendMessages(int opcode, String msg) {
		mSocketClient = new UniversalSocketThread(mContronlHandle, opcode, msg,
				true, false);
		mSocketClient.start();
	}

}
