/*
 * An AlertDialog subclass that reports its own dismissal to an optional listener, and can also
 * lazily build and cache a second, separate AlertDialog.
 */
package com.drametro.android.konepad.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Class name : BaseAlertDialog
 * Class description : 自定义alertdialog对话框
 */
public class BaseAlertDialog extends AlertDialog {
	private AlertDialog dialog;
	private Context context;
	private DismissListener mDismissListener;

	public BaseAlertDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The returned dialog is a different object from this one, is created once, and is reused on
	 * later calls.
	 */
	public AlertDialog newInstance() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context).create();
		}
		return dialog;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	public void dismiss() {
		// The listener runs only after the superclass dismiss has returned.
		super.dismiss();
		if (mDismissListener != null) {
			mDismissListener.onEnd();
		}
	}

	public void setDismissListener(DismissListener dismissListener) {
		this.mDismissListener = dismissListener;
	}

	public interface DismissListener {
		void onEnd();
	}

}
