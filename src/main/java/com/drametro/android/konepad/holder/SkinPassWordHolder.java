/*
 * Prompts for the password of a skin archive and unpacks the archive with it into
 * AppConfig.TEMP_SKIN_PATH. The constructor stores the archive path and shows the dialog. OK with
 * a non-empty entry hands the file, password and Ziphandler to ZipUtil, and Ziphandler later
 * forwards COMPLETED or ERROR to the ZipListener. setZipListener has to be called before the unzip
 * reports, because the handler calls the listener without a null check.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drametro.android.konepad.Listener.ZipListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.util.CompressStatus;
import com.drametro.android.konepad.util.HideSoftUtil;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.util.ZipUtil;
import com.drametro.android.konepad.view.BaseAlertDialog;

import java.io.File;

import net.lingala.zip4j.exception.ZipException;

public class SkinPassWordHolder {

	private Context mContext;
	private ZipListener mZipListener;
	private String zipFilePath;
	private Activity mActivity;
	private BaseAlertDialog mPassWordDialog;
	private EditText et_password;
	private Button btn_commit_inputok,btn_commit_inputno;
	public SkinPassWordHolder(Context context,String filepath){
		mContext=context;
		zipFilePath=filepath;
		mActivity=(Activity) mContext;
		InitView();
	}
	
	/**
	 * Stores the callback that Ziphandler invokes; only reports handled after this call reach the
	 * new listener.
	 */
	public void setZipListener(ZipListener listener){
		mZipListener = listener;
	}

	
	private void InitView() {
		if(mPassWordDialog==null){
			mPassWordDialog= new BaseAlertDialog(mContext);
		}
		mPassWordDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		mPassWordDialog.setView(new EditText(mContext));
		mPassWordDialog.show();
		mPassWordDialog.setContentView(R.layout.dialog_password);
		mPassWordDialog.setCanceledOnTouchOutside(false);
		et_password=(EditText) mPassWordDialog.findViewById(R.id.et_password);
		// The shared password layout is reused, so the hint alone tells the user that a skin
		// password is wanted.
		et_password.setHint(mContext.getString(R.string.input_skin_password));
		btn_commit_inputok=(Button) mPassWordDialog.findViewById(R.id.btn_commit_inputok);
		btn_commit_inputno=(Button) mPassWordDialog.findViewById(R.id.btn_commit_inputno);
		btn_commit_inputok.setOnClickListener(new Myonclick());
		btn_commit_inputno.setOnClickListener(new Myonclick());
		
	}
	
	private class Myonclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_commit_inputok:
				String pwd=et_password.getText().toString().trim();
				// Blank or space-only input trims to empty and is rejected with a toast, leaving
				// the dialog open.
				if(!"".equals(pwd)){
					HideSoftUtil.CloseHideSoftAboutView(mActivity, et_password);
					File zipFile = new File(zipFilePath);
					// A ZipException is only printed, and the dialog is still dismissed below
					// either way.
					try {
						ZipUtil.unZipFileWithProgress(zipFile, AppConfig.TEMP_SKIN_PATH, pwd,Ziphandler,false);
					} catch (ZipException e) {
						e.printStackTrace();
					}
					if(mPassWordDialog!=null&&mPassWordDialog.isShowing()){
						mPassWordDialog.dismiss();
			        }
				}else{
					ToastUtil.myToast(mContext, mContext.getString(R.string.toast_please_input_password), 1000);
				}
				break;
				
			case R.id.btn_commit_inputno:
				HideSoftUtil.CloseHideSoftAboutView(mActivity, et_password);
				if(mPassWordDialog!=null&&mPassWordDialog.isShowing()){
					mPassWordDialog.dismiss();
		        }
				break;
			default:
				break;
			}
			
		}
		
	}
	
	/**
	 * The handler runs on the thread that built the holder. Any status other than COMPLETED or
	 * ERROR is ignored.
	 */
	private 	Handler Ziphandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CompressStatus.COMPLETED:
				//如果是解压完毕
				mZipListener.onCompleted();
				break;
			case CompressStatus.ERROR:
				mZipListener.onError();
				break;
			}
		};
	};
	
	
}
