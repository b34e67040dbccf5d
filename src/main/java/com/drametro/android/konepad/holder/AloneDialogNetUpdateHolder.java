/*
 * Shows a modal dialog with update text and, when the user confirms, asks the device over a socket
 * to start an online system upgrade, then reports the outcome as a toast. Constructing the holder
 * does everything, because it shows the dialog at once, so the context must be an Activity.
 * Confirming builds a setSystemOnlineUpgradeStart request with SocketOperateHolder and sends it on
 * a new UniversalSocketThread with opcode 200012. The handler turns the -200012 reply into a
 * success or failure toast.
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
import com.drametro.android.konepad.socket.UniversalSocketThread;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.view.BaseAlertDialog;

public class AloneDialogNetUpdateHolder {

	private String TAG = "AloneNetUpdateDialogHolder";
	
	private String updateinfo;
	
	private Activity mActivity;
	private Context mContext;
	private BaseAlertDialog mSubtitleDialog;
	private TextView tv_update_info_text;
	private TextView tv_commit_inputok;//输入完成
	private TextView tv_commit_inputno;//输入取消	
	private SocketOperateHolder socketOperateHolder;
	private UniversalSocketThread mSocketClient;
	public AloneDialogNetUpdateHolder(Context context,String info) {
		mContext = context;
		updateinfo = info;
		socketOperateHolder=new SocketOperateHolder();
		// The cast throws ClassCastException for a context that is not an Activity, so callers
		// must pass an Activity.
		mActivity =(Activity) mContext;
		InitView();
	}
	
	private void InitView() {
		if(mSubtitleDialog==null){
			mSubtitleDialog = new BaseAlertDialog(mContext);
		}
		mSubtitleDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		mSubtitleDialog.setView(new EditText(mContext));
		mSubtitleDialog.show();
		// The custom layout is set after show(), and the findViewById lookups below depend on it,
		// so they must stay after this call.
		mSubtitleDialog.setContentView(R.layout.dialog_update_info);
		mSubtitleDialog.setCanceledOnTouchOutside(false);
		tv_update_info_text = (TextView) mSubtitleDialog.findViewById(R.id.tv_update_info_text);
		tv_commit_inputno = (TextView) mSubtitleDialog.findViewById(R.id.tv_commit_inputno);
		tv_commit_inputok = (TextView) mSubtitleDialog.findViewById(R.id.tv_commit_inputok);
		tv_commit_inputno.setOnClickListener(new Myonclick());
		tv_commit_inputok.setOnClickListener(new Myonclick());
		tv_update_info_text.setText(updateinfo);
		
	}
	
	
	
	private class Myonclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_commit_inputok:
				setSubtitleInfo();
			// There is no break after the confirm case: after the request is sent, control falls
			// through here, so confirming also closes the dialog, just as cancelling does.
			case R.id.tv_commit_inputno:
				if(mSubtitleDialog!=null&&mSubtitleDialog.isShowing()){
					mSubtitleDialog.dismiss();
				}
				break;
			}
		}
	}
	
	public void setSubtitleInfo(){
		String upAll=socketOperateHolder.SetHomeKTVInfo("setSystemOnlineUpgradeStart", "");
		sendMessages( 200012, upAll);
	}

	private Handler operateMusicControlHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int opcode = msg.what;
			// String.valueOf turns a null reply into the text "null", which contains no OK and so
			// produces the failure toast.
			String result = String.valueOf(msg.obj);
			Log.e(TAG, "更新确定返回：" + result);
			switch (opcode) {
				case -200012: {
					if(result.contains("OK")){
						ToastUtil.myToast(mContext, 
								mContext.getString(R.string.toast_operation_success), 
								1000);
					}else{
						ToastUtil.myToast(mContext, 
								mContext.getString(R.string.toast_operation_fail), 
								1000);
					}
				}
				break;
			}
	
		}
	};
	/**
	 * 发送Socket
	 * 
	 * @param opcode
	 * @param msg
	 */
	private void sendMessages(int opcode, String msg) {
		mSocketClient = new UniversalSocketThread(operateMusicControlHandler, opcode, msg, true,false);
		mSocketClient.start();
	}
}
