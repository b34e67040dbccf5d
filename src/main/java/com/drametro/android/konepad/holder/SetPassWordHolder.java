/*
 * Shows a password dialog as soon as it is built and, on a correct entry, replaces the given
 * fragment with a settings screen chosen by the type passed in. One click listener class serves
 * both buttons. Type 1 checks the entry against a built-in code and opens NewSettingFragment. Type
 * 2 accepts either the "pwdSet" or the "pwdWn" preference and opens AloneSettingFragment.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.fragment.more.AloneSettingFragment;
import com.drametro.android.konepad.fragment.more.NewSettingFragment;
import com.drametro.android.konepad.util.HideSoftUtil;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.view.BaseAlertDialog;

public class SetPassWordHolder {

	private Context mContext;
	private Activity mActivity;
	private Fragment thisFragment;
	
	private BaseAlertDialog mPassWordDialog;
	//标识打开哪一个界面
	private int mtype;
	private EditText et_password;
	private Button btn_commit_inputok,btn_commit_inputno;
	/**
	 * The context must be an Activity because it is cast here, and the dialog is already on screen
	 * when the constructor returns.
	 */
	public SetPassWordHolder(Context context,Fragment fragment,int Type){
		mContext=context;
		thisFragment=fragment;
		mActivity=(Activity) mContext;
		mtype=Type;
		InitView();
	}
	
	private void InitView() {
		if(mPassWordDialog==null){
			mPassWordDialog= new BaseAlertDialog(mContext);
		}
		mPassWordDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		// The real layout is set only after show, and the field and button lookups below must
		// follow setContentView or they would not find dialog_password's views.
		mPassWordDialog.setView(new EditText(mContext));
		mPassWordDialog.show();
		mPassWordDialog.setContentView(R.layout.dialog_password);
		mPassWordDialog.setCanceledOnTouchOutside(false);
		et_password=(EditText) mPassWordDialog.findViewById(R.id.et_password);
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
				// The input is trimmed, so leading or trailing spaces never count toward a match.
				String password=et_password.getText().toString().trim();
				// Any mtype other than 1 or 2 falls through with no toast and no dismissal,
				// leaving the dialog open.
				if(mtype==1){
					if("888888".equals(password)){
						//进入高级设置界面
						HideSoftUtil.CloseHideSoftAboutView(mActivity, et_password);
						if(mPassWordDialog!=null&&mPassWordDialog.isShowing()){
							mPassWordDialog.dismiss();
				        }
						//跳转新的Fragment
						NewSettingFragment mNewSettingFragment = new NewSettingFragment();
						FragmentHolder.MusicAddToBackReplaceFragment(thisFragment, mNewSettingFragment);
					}else{
						// A wrong entry only shows a toast and keeps the dialog open for another
						// try.
						ToastUtil.myToast(mContext, mContext.getString(R.string.toast_password_error), 1000);
					}
				}else if(mtype==2){
					String pwdSet=AboutPreferences.getStringPreference("pwdSet");
					String pwdWn=AboutPreferences.getStringPreference("pwdWn");
					// Either stored value unlocks the screen. For example, with pwdSet "1234" and
					// pwdWn "0000", typing " 0000 " trims to "0000" and succeeds.
					if(pwdSet.equals(password) || pwdWn.equals(password)){
						HideSoftUtil.CloseHideSoftAboutView(mActivity, et_password);
						if(mPassWordDialog!=null&&mPassWordDialog.isShowing()){
							mPassWordDialog.dismiss();
				        }
						//进入单独设置界面
						AloneSettingFragment mAloneSettingFragment = new AloneSettingFragment();
						FragmentHolder.MusicAddToBackReplaceFragment(thisFragment, mAloneSettingFragment);
					}else{
						ToastUtil.myToast(mContext, mContext.getString(R.string.toast_password_error), 1000);
					}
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
	
	
	
}
