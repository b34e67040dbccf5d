/*
 * Shows the password dialog layout with a song-number hint. OK opens NumberSearchSongFragment with
 * the entered text and then falls through to the cancel branch, which hides the keyboard and
 * dismisses the dialog.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.fragment.more.NumberSearchSongFragment;
import com.drametro.android.konepad.util.HideSoftUtil;
import com.drametro.android.konepad.view.BaseAlertDialog;

public class DialogNumberOrderHolder {
	private BaseAlertDialog mPassWordDialog;
	private Context mContext;
	private Activity mActivity;
	private EditText et_password;
	private Button btn_commit_inputok;
	private Button btn_commit_inputno;
	private Fragment thisFragment;

	/**
	 * The given fragment is kept and handed to FragmentHolder together with the new search
	 * fragment when OK is pressed.
	 */
	public DialogNumberOrderHolder(Context mContext, Fragment This) {
		this.mContext = mContext;
		this.thisFragment = This;
		mActivity = (Activity) mContext;
		InitView();
	}

	private void InitView() {
		if (mPassWordDialog == null) {
			mPassWordDialog = new BaseAlertDialog(mContext);
		}
		mPassWordDialog.getWindow().setWindowAnimations(
				R.style.dialogWindowAnim);
		mPassWordDialog.setView(new EditText(mContext));
		mPassWordDialog.show();
		mPassWordDialog.setContentView(R.layout.dialog_password);
		mPassWordDialog.setCanceledOnTouchOutside(false);
		et_password = (EditText) mPassWordDialog
				.findViewById(R.id.et_password);
		et_password.setHint(mContext
				.getString(R.string.input_song_munber_password));
		btn_commit_inputok = (Button) mPassWordDialog
				.findViewById(R.id.btn_commit_inputok);
		btn_commit_inputno = (Button) mPassWordDialog
				.findViewById(R.id.btn_commit_inputno);
		btn_commit_inputok.setOnClickListener(new Myonclick());
		btn_commit_inputno.setOnClickListener(new Myonclick());

	}

	private class Myonclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_commit_inputok:
				// The text is only trimmed; an empty value is still passed on to the search
				// fragment.
				String numberorderpassword = et_password.getText().toString()
						.trim();
				NumberSearchSongFragment mNumberSearchSongFragment = new NumberSearchSongFragment();
				Bundle bundle = new Bundle();
				// The number travels as a fragment argument under this key, so whatever reads it
				// must use the same key.
				bundle.putString("key_number_order_search_song",
						numberorderpassword);
				mNumberSearchSongFragment.setArguments(bundle);
				// There is no break after this call, so execution continues into the
				// btn_commit_inputno case and the dialog closes after navigating.
				FragmentHolder.MusicAddToBackReplaceFragment(thisFragment,
						mNumberSearchSongFragment);

			case R.id.btn_commit_inputno:
				// Both buttons end here: the keyboard is hidden for et_password, then the dialog
				// is dismissed if it is still showing.
				HideSoftUtil.CloseHideSoftAboutView(mActivity, et_password);
				if (mPassWordDialog != null && mPassWordDialog.isShowing()) {
					mPassWordDialog.dismiss();
				}
				break;
			}
		}
	}
}
