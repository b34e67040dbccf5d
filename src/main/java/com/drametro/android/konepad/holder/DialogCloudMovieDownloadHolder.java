/*
 * Shows a yes/cancel confirmation dialog as soon as it is constructed, titled with a fixed movie
 * cloud-download prompt. Tapping yes calls the registered DownloadMovieListener and then closes
 * the dialog. Tapping cancel only closes it, and touches outside the dialog do not dismiss it.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.view.BaseAlertDialog;

public class DialogCloudMovieDownloadHolder {
	private BaseAlertDialog mPassWordDialog;
	private Context mContext;
	/**
	 * Must be set through setDownloadMovieListener before the user taps yes, or onChoiceOk throws
	 * NullPointerException. The dialog is already showing after construction, so set it right
	 * away.
	 */
	private DownloadMovieListener mDownloadMovieListener;
	
	private TextView tv_cloud_download_title,btn_choice_cancel,btn_choice_yes;
	
	public DialogCloudMovieDownloadHolder(Context contxt){
		this.mContext=contxt;
		
	    InitView();
	    
	}
	
	private void InitView(){
		if (mPassWordDialog == null) {
			mPassWordDialog = new BaseAlertDialog(mContext);
		}
		mPassWordDialog.getWindow().setWindowAnimations(
				R.style.dialogWindowAnim);
		mPassWordDialog.setView(new EditText(mContext));
		mPassWordDialog.show();
		mPassWordDialog.setContentView(R.layout.dialog_cloud_download);
		mPassWordDialog.setCanceledOnTouchOutside(false);
		
		tv_cloud_download_title = (TextView) mPassWordDialog.findViewById(R.id.tv_cloud_download_title);
		tv_cloud_download_title.setText(mContext.getString(R.string.textshow_movie_need_cloud_download));
		
		btn_choice_cancel = (TextView) mPassWordDialog.findViewById(R.id.btn_choice_cancel);
		btn_choice_yes = (TextView) mPassWordDialog.findViewById(R.id.btn_choice_yes);
		
		btn_choice_cancel.setOnClickListener(new Myonclick());
		btn_choice_yes.setOnClickListener(new Myonclick());
	}
	
	private class Myonclick implements View.OnClickListener{

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_choice_yes:
				mDownloadMovieListener.onChoiceOk();
				// falls through: the dialog is closed after confirming too
			case R.id.btn_choice_cancel:
				// The isShowing check turns a second tap, or a tap after the dialog was closed
				// elsewhere, into a no-op.
				if(mPassWordDialog!=null && mPassWordDialog.isShowing()){
					mPassWordDialog.dismiss();
				}
				break;
			}
			
		}
	}
	
	public void setDownloadMovieListener(DownloadMovieListener paramDownloadListener){
		this.mDownloadMovieListener=paramDownloadListener;
	}

	public interface DownloadMovieListener {
		void onChoiceOk();
	}
}
