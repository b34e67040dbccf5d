/*
 * Shows a yes/cancel confirmation dialog as soon as it is constructed, titled with the music
 * cloud-download prompt. The constructor's song, position and layout are held untouched. When yes
 * is tapped they are passed back to DownloadMusicListener.onChoiceOk, so the caller gets back
 * exactly the values it supplied, and then the dialog closes. Cancel only closes it, and touches
 * outside the dialog are ignored.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.model.music.SongEntity;
import com.drametro.android.konepad.view.BaseAlertDialog;

public class DialogCloudMusicDownloadHolder {
	private BaseAlertDialog mPassWordDialog;
	private Context mContext;
	/**
	 * Must be registered via setDownloadMusicListener right after construction, because the dialog
	 * is already visible and a yes tap with no listener throws NullPointerException.
	 */
	private DownloadMusicListener mDownloadMusicListener;
	private SongEntity mEntity;
	private int mPosition;
	private RelativeLayout mLayoutView;
	
	private TextView tv_cloud_download_title,btn_choice_cancel,btn_choice_yes;
	
	/**
	 * Stores the three values before InitView shows the dialog, so they are in place for any tap.
	 */
	public DialogCloudMusicDownloadHolder(Context contxt,SongEntity paramSongEntity,int paramPosition,RelativeLayout paramRelativeLayout){
		this.mContext=contxt;
		mEntity=paramSongEntity;
		mPosition=paramPosition;
		mLayoutView=paramRelativeLayout;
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
		tv_cloud_download_title.setText(mContext.getString(R.string.textshow_music_need_cloud_download));
		
		btn_choice_cancel = (TextView) mPassWordDialog.findViewById(R.id.btn_choice_cancel);
		btn_choice_yes = (TextView) mPassWordDialog.findViewById(R.id.btn_choice_yes);
		
		btn_choice_cancel.setOnClickListener(new Myonclick());
		btn_choice_yes.setOnClickListener(new Myonclick());
	}
	
	private class Myonclick implements View.OnClickListener{

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_choice_yes:
				mDownloadMusicListener.onChoiceOk(mEntity, mPosition, mLayoutView);
				// falls through: the dialog is closed after confirming too
			case R.id.btn_choice_cancel:
				if(mPassWordDialog!=null && mPassWordDialog.isShowing()){
					mPassWordDialog.dismiss();
				}
				break;
			}
			
		}
	}
	
	public void setDownloadMusicListener(DownloadMusicListener paramDownloadListener){
		this.mDownloadMusicListener=paramDownloadListener;
	}

	public interface DownloadMusicListener {
		void onChoiceOk(SongEntity mEntity,int paramPosition,RelativeLayout paramRelativeLayout);
	}
}
