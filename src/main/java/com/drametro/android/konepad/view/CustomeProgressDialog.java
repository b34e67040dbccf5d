/*
 * A dialog showing a spinning loading image. It is built only through createDialog, which applies
 * the style, sets the layout and starts the rotation animation.
 */
package com.drametro.android.konepad.view;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;

import com.drametro.android.konepad.R;

/**
 * 加载中的转圈对话框
 */
public class CustomeProgressDialog extends Dialog {

	/**
	 * Private so callers cannot skip the layout and animation setup in createDialog.
	 */
	private CustomeProgressDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
	}

	public static CustomeProgressDialog createDialog(Context context) {
		CustomeProgressDialog dialog = new CustomeProgressDialog(context);
		dialog.setContentView(R.layout.customprogressdialog);
		// The animation starts when the dialog is created, before it is shown.
		dialog.findViewById(R.id.loadingImageView).startAnimation(
				AnimationUtils.loadAnimation(context, R.anim.progress_round));
		return dialog;
	}
}
