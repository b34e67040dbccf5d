/*
 * Asks for a shutdown password in a dialog, sends a power-off request over a socket, and reports
 * the result in a toast. Building the holder shows the dialog. Pressing OK reads the entry and the
 * shutdown preferences. HavePWDpowerOff then wraps a password through SocketOperateHolder, and
 * sendMessages starts a UniversalSocketThread that reports back to operateMusicControlHandler.
 * Both buttons close the keyboard and the dialog afterwards.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.socket.UniversalSocketThread;
import com.drametro.android.konepad.util.HideSoftUtil;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.view.BaseAlertDialog;

public class ShutdownHolder {

	private Context mContext;
	private Activity mActivity;
	private BaseAlertDialog mShutdownDialog;
	private EditText et_password;
	private Button btn_commit_inputok,btn_commit_inputno;
	
	private SocketOperateHolder socketOperateHolder;
	private UniversalSocketThread mSocketClient;
	
	/**
	 * socketOperateHolder is created before InitView so it exists before any button can be
	 * pressed, and the context must be an Activity because of the cast.
	 */
	public ShutdownHolder(Context context){
		mContext=context;
		socketOperateHolder = new SocketOperateHolder();
		mActivity=(Activity) mContext;
		InitView();
	}
	
	private void InitView() {
		if(mShutdownDialog==null){
			mShutdownDialog= new BaseAlertDialog(mContext);
		}
		mShutdownDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		mShutdownDialog.setView(new EditText(mContext));
		mShutdownDialog.show();
		mShutdownDialog.setContentView(R.layout.dialog_shutdown);
		mShutdownDialog.setCanceledOnTouchOutside(false);
		et_password=(EditText) mShutdownDialog.findViewById(R.id.et_password);
		btn_commit_inputok=(Button) mShutdownDialog.findViewById(R.id.btn_commit_inputok);
		btn_commit_inputno=(Button) mShutdownDialog.findViewById(R.id.btn_commit_inputno);
		btn_commit_inputok.setOnClickListener(new Myonclick());
		btn_commit_inputno.setOnClickListener(new Myonclick());
	}
	
	/**
	 * 关机（有密码）
	 */
	public void HavePWDpowerOff(String pwd){
		// Each call starts a new socket thread with opcode 10203; the outcome arrives later on the
		// handler and is not returned here.
		sendMessages(10203, socketOperateHolder.powerOffHavePWD(pwd));
	}
	
	
	/**
	 * 处理关机的逻辑
	 */
	
	private Handler operateMusicControlHandler = new Handler() {

		// The handler is built with the no-argument constructor, so it runs on the thread that
		// created the holder, and the toasts are shown there.
		public void handleMessage(Message msg) {
			int opcode = msg.what;
			// String.valueOf turns a null reply into "null", which holds no OK and is reported as
			// a failure. Any reply text containing OK counts as success.
			String result = String.valueOf(msg.obj);

			// Only -10203 is acted on; every other opcode is ignored.
			switch (opcode) {
			case -10203:
				if(!result.contains("OK")){
					ToastUtil.myToast(mContext, mContext.getString(R.string.toast_shutdown_fail), 1000);
				}else{
					ToastUtil.myToast(mContext, mContext.getString(R.string.toast_shutdowm_success), 1000);
				}
				break;
			default:
				break;
			}
		};
	};
	
	private class Myonclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_commit_inputok:
				String password=et_password.getText().toString().trim();
				boolean pwdShutDownState=AboutPreferences.getBooleanPreference("pwdShutDownState");
				String pwdShutDown=AboutPreferences.getStringPreference("pwdShutDown");
				String pwdWn=AboutPreferences.getStringPreference("pwdWn");
				
				// With the switch on, the entry must match pwdShutDown or pwdWn. With it off, the
				// stored pwdShutDown is sent and the typed text is ignored.
				if(pwdShutDownState){
					//开启了关机密码时需要对比密码，再进行关机
					if(pwdShutDown.equals(password) || pwdWn.equals(password)){
						//发起关机
						HavePWDpowerOff(password);
					}else{
						// A wrong password still breaks to the shared cleanup below, so the dialog
						// closes right after the toast.
						ToastUtil.myToast(mContext, mContext.getString(R.string.toast_password_error), 1000);
					}
				}else{
					//直接发起关机
					HavePWDpowerOff(pwdShutDown);
				}
				break;
			// Cancel only breaks so that the shared cleanup below closes the keyboard and the
			// dialog.
			case R.id.btn_commit_inputno:
				break;
			default:
				// Any other view returns early and skips that cleanup.
				return;
			}
			HideSoftUtil.CloseHideSoftAboutView(mActivity, et_password);
			if(mShutdownDialog!=null&&mShutdownDialog.isShowing()){
				mShutdownDialog.dismiss();
	        }
			
		}
		
	}
	
	private void sendMessages(int operateType, String msg) {
		// Each send replaces mSocketClient with a fresh thread; the earlier thread is not stopped
		// here.
		mSocketClient = new UniversalSocketThread(operateMusicControlHandler, operateType, msg,true,false);
		mSocketClient.start();
	}

	
}
