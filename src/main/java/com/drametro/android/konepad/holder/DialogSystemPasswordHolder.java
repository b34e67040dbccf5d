/*
 * Shows a dialog for changing one of three passwords, chosen by the type passed in, and saves the
 * new one after checking the old password and the confirmation. The constructor shows the dialog
 * at once and needs an Activity context. A confirm click puts the new password into a field, and
 * setModifyPassword saves that field to both the XML settings holder and the preferences. Any
 * failed check returns and leaves the dialog open. A successful save falls through to the cancel
 * path, which hides the keyboard and dismisses.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.util.HideSoftUtil;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.view.BaseAlertDialog;

/**
 * 
 * @功能描述: 系统密码修改
 */
public class DialogSystemPasswordHolder {

	private Context mContext;

	private Activity mActivity;
	/**
	 * Type 1 writes pwdDelete, 2 writes pwdSet and 3 writes pwdShutDown.
	 */
	private int mType;
	private BaseAlertDialog mSubtitleDialog;
	private EditText et_original_password;
	private EditText et_new_password;
	private EditText et_confirm_new_password;
	private TextView tv_commit_inputok;
	private TextView tv_commit_inputno;
	/**
	 * Set by the confirm click just before setModifyPassword runs. setModifyPassword reads only
	 * this field, so a direct call saves whatever the last click stored, or null before any click.
	 */
	private String newpassword;

	// 用于保存密码设置

	private AloneOrderSettingXmlHolder mAloneSettingXmlHolder;

	public DialogSystemPasswordHolder(Context contxt, int type) {

		this.mContext = contxt;
		this.mType = type;
		mAloneSettingXmlHolder = new AloneOrderSettingXmlHolder(mContext);
		this.mActivity = (Activity) mContext;

		InitView();

	}

	private void InitView() {

		if (mSubtitleDialog == null) {
			mSubtitleDialog = new BaseAlertDialog(mContext);
		}

		mSubtitleDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		EditText mEditText = new EditText(mContext);
		mSubtitleDialog.setView(mEditText);
		mSubtitleDialog.show();
		mSubtitleDialog.setContentView(R.layout.dialog_system_password_modify);
		mSubtitleDialog.setCanceledOnTouchOutside(false);

		et_original_password = (EditText) mSubtitleDialog.findViewById(R.id.et_original_password);
		et_new_password = (EditText) mSubtitleDialog.findViewById(R.id.et_new_password);
		et_confirm_new_password = (EditText) mSubtitleDialog.findViewById(R.id.et_confirm_new_password);
		tv_commit_inputno = (TextView) mSubtitleDialog.findViewById(R.id.tv_commit_inputno);
		tv_commit_inputok = (TextView) mSubtitleDialog.findViewById(R.id.tv_commit_inputok);

		tv_commit_inputno.setOnClickListener(new Myonclick());
		tv_commit_inputok.setOnClickListener(new Myonclick());

	}

	/**
	 * 
	 * @方法名： setModifyPassword
	 * @返回类型 void
	 * @功能描述 : 修改密码
	 */

	public void setModifyPassword() {

		// A type other than 1, 2 or 3 saves nothing. The stored copy takes the new password too.
		if (mType == 1) {

			mAloneSettingXmlHolder.SettingXmlOrder("setModifyDeleteSongPSW", newpassword);
			AboutPreferences.saveStringPreference("pwdDelete", newpassword);
		} else if (mType == 2) {
			mAloneSettingXmlHolder.SettingXmlOrder("setModifySysSettingPSW", newpassword);
			AboutPreferences.saveStringPreference("pwdSet", newpassword);

		} else if (mType == 3) {
			mAloneSettingXmlHolder.SettingXmlOrder("setModifyShutDownPSW", newpassword);
			AboutPreferences.saveStringPreference("pwdShutDown", newpassword);

		}

	}

	private class Myonclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.tv_commit_inputok:

				String oldpassword = et_original_password.getText().toString().trim();
				newpassword = et_new_password.getText().toString().trim();
				String confirmpassword = et_confirm_new_password.getText().toString().trim();

				// If any of the three fields is empty after trimming, the method returns here and
				// the dialog stays open.
				if ("".equals(oldpassword) || "".equals(newpassword) || "".equals(confirmpassword)) {
					ToastUtil.myToast(mContext, mContext.getString(R.string.toast_fill_in_content), 1000);
					return;

				} else {

					// The original password must be the stored one of this type, or the universal one.
					String storedpassword = AboutPreferences.getStringPreference(mType == 1 ? "pwdDelete" : mType == 2 ? "pwdSet" : "pwdShutDown");
					// The check reads pwdShutDown for any type other than 1 or 2. With type 4, for
					// example, an old shutdown password passes, yet nothing is then saved.
					if (!oldpassword.equals(storedpassword) && !oldpassword.equals(AboutPreferences.getStringPreference("pwdWn"))) {
						ToastUtil.myToast(mContext, mContext.getString(R.string.toast_password_error), 1000);
						return;
					}

					// The old password is checked before the new and confirm fields are compared,
					// so a wrong old password is reported first even when the two new fields
					// differ.
					if (!newpassword.equals(confirmpassword)) {
						ToastUtil.myToast(mContext, mContext.getString(R.string.toast_new_old_password_not_same), 1000);
						return;

					} else {
						setModifyPassword();
					}

				}

			// Reached by fall-through after a successful save as well as by the cancel button. In
			// both cases the keyboard is hidden through the original password field.
			case R.id.tv_commit_inputno:

				HideSoftUtil.CloseHideSoftAboutView(mActivity, et_original_password);

				if (mSubtitleDialog != null && mSubtitleDialog.isShowing()) {
					mSubtitleDialog.dismiss();
				}

				break;
			}
		}
	}

}
