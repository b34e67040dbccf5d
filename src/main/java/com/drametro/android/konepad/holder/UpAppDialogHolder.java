/*
 * Shows an update dialog as soon as the object is built, and tracks a download's progress on it.
 * Confirm shows the progress bar and starts UpdateVersionService with the APK URL. A receiver for
 * "action_updata_apk_progress" moves the bar and closes the dialog at 100. Every dismissal, by
 * cancel or by completion, unregisters that receiver.
 */
package com.drametro.android.konepad.holder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.service.UpdateVersionService;
import com.drametro.android.konepad.view.BaseAlertDialog;

public class UpAppDialogHolder {
	private Context mContext;
	private BaseAlertDialog mPassWordDialog;
	private Button btn_commit_inputok,btn_commit_inputno;
	private ProgressBar pbUpdate;
	private String mApkUrl;
	private UpdataAppBroadcastReceiver mReceiver;
	
	/**
	 * @param context
	 * @param apkUrl
	 */
	public UpAppDialogHolder(Context context,String apkUrl){
		mContext = context;
		mApkUrl = apkUrl;
		// InitView must run first, because initBroadcast attaches its dismiss listener to the
		// dialog that InitView creates.
		InitView();
		initBroadcast();
	}
	
	/**
	 * 根据广播更新进度条
	 */
	private void initBroadcast() {
		mReceiver = new UpdataAppBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_updata_apk_progress");
		// The receiver is registered on mContext and is unregistered when the dialog is dismissed.
		mContext.registerReceiver(mReceiver, filter);
		mPassWordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Clearing the field means the receiver is unregistered at most once.
				if (mReceiver != null) {
					mContext.unregisterReceiver(mReceiver);
					mReceiver = null;
				}
			}
		});
	}
	
	/**
	 * 初始化View对象
	 */
	private void InitView() {
		if(mPassWordDialog==null){
			mPassWordDialog = new BaseAlertDialog(mContext);
		}
		mPassWordDialog.show();
		mPassWordDialog.setContentView(R.layout.dialog_updata_app);
		mPassWordDialog.setCanceledOnTouchOutside(false);
		pbUpdate = (ProgressBar)mPassWordDialog.findViewById(R.id.pb_update);
		btn_commit_inputok = (Button)mPassWordDialog.findViewById(R.id.btn_commit_inputok);
		btn_commit_inputno = (Button)mPassWordDialog.findViewById(R.id.btn_commit_inputno);
		// Each button gets its own Myonclick, and onClick tells the two apart by view id.
		btn_commit_inputok.setOnClickListener(new Myonclick());
		btn_commit_inputno.setOnClickListener(new Myonclick());
	}
	
	private class Myonclick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_commit_inputok://确定进行更新
				pbUpdate.setVisibility(View.VISIBLE);
				//开启新的服务进行下载
				Intent intent = new Intent(mContext, UpdateVersionService.class);
				// The URL passed to the constructor reaches the service under the "apkUrl" extra.
				intent.putExtra("apkUrl", mApkUrl);
				mContext.startService(intent);
				break;
			case R.id.btn_commit_inputno:
				if(mPassWordDialog!=null && mPassWordDialog.isShowing()){
					mPassWordDialog.dismiss();
				}
				break;
			}
		}
	}
	
	/**
	 * 描述:接受通知进行更新进度条
	 */
	private class UpdataAppBroadcastReceiver extends BroadcastReceiver{
		/**
		 * Keeps the last reported value and is the default when a broadcast lacks the extra. For
		 * example, after 40, a broadcast without the extra sets the bar to 40 again.
		 */
		private int mProgerss = 0;
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_updata_apk_progress")) {
				mProgerss = intent.getIntExtra("key_updata_apk_progress",mProgerss);
				pbUpdate.setProgress(mProgerss);
				// Only an exact 100 closes the dialog, which also unregisters this receiver
				// through the dismiss listener.
				if(mProgerss == 100){
					if(mPassWordDialog!=null && mPassWordDialog.isShowing()){
						mPassWordDialog.dismiss();
					}
				}
			}
		}
	}
}
