/*
 * Shows a non-cancelable-by-outside-touch password dialog as soon as it is constructed. The OK
 * button trims the typed text and compares it with two stored passwords; a match on either hides
 * the keyboard, passes the song number to the listener's onEnd and dismisses the dialog. A
 * mismatch shows a toast and leaves the dialog open, while cancel hides the keyboard and dismisses
 * it.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drametro.android.konepad.Listener.DeleteSongListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.util.HideSoftUtil;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.view.BaseAlertDialog;

public class DeleteSongHolder {
	private Context mContext; // 其实是Activity
	private DeleteSongListener mDeleteSongListener;
	private BaseAlertDialog mPassWordDialog;
	private Activity mActivity;
	private EditText et_password;
	private Button btn_commit_inputok;
	private Button btn_commit_inputno;
	private String mNumber;
	public DeleteSongHolder(Context context,String number) {
		mContext = context;
		mNumber = number;
		// The context is cast here, so passing anything other than an Activity throws
		// ClassCastException in the constructor.
		mActivity = (Activity) mContext;
		InitView();
	}
	
	private void InitView() {
		if (mPassWordDialog == null) {
			mPassWordDialog = new BaseAlertDialog(mContext);
		}

		mPassWordDialog.getWindow().setWindowAnimations(

		R.style.dialogWindowAnim); // 添加动画
		mPassWordDialog.setView(new EditText(mContext));

		mPassWordDialog.show();
		mPassWordDialog.setContentView(R.layout.dialog_password);
		mPassWordDialog.setCanceledOnTouchOutside(false);
		// The buttons and field are looked up only after setContentView, since before it the
		// dialog holds none of these views.
		et_password = (EditText) mPassWordDialog
				.findViewById(R.id.et_password);

		btn_commit_inputok = (Button) mPassWordDialog
				.findViewById(R.id.btn_commit_inputok);
		btn_commit_inputno = (Button) mPassWordDialog
				.findViewById(R.id.btn_commit_inputno);
		btn_commit_inputok.setOnClickListener(new Myonclick());
		btn_commit_inputno.setOnClickListener(new Myonclick());

	}
	
	/**
	 * The dialog is already showing when the constructor returns, so set the listener straight
	 * after construction. A correct password calls onEnd on it without a null check.
	 */
	public void setDeleteSongListener(DeleteSongListener listener)
	{
		mDeleteSongListener = listener;
	}
	
	private class Myonclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_commit_inputok:
				String password = et_password.getText().toString().trim();
				// Both stored passwords are read on every press, so a preference change takes
				// effect while the dialog stays open.
				String pwdDelete = AboutPreferences.getStringPreference("pwdDelete");
				String pwdWn = AboutPreferences.getStringPreference("pwdWn");
				
				if (pwdDelete.equals(password) || pwdWn.equals(password)) {
					HideSoftUtil.CloseHideSoftAboutView(mActivity, et_password);
					mDeleteSongListener.onEnd(mNumber);
					if (mPassWordDialog != null && mPassWordDialog.isShowing()) {
						mPassWordDialog.dismiss();
					}
				} else
				{
				  ToastUtil.myToast(mContext, mContext.getString(R.string.toast_password_error),1000);
				}
				break;
			case R.id.btn_commit_inputno:
				HideSoftUtil.CloseHideSoftAboutView(mActivity, et_password);
				if (mPassWordDialog != null && mPassWordDialog.isShowing()) {
					mPassWordDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}

	}
}
