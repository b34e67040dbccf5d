/*
 * Wraps one Toast using the my_toast layout, so repeated show calls reuse the same toast and text
 * view, and hide can cancel it early.
 */
package com.drametro.android.konepad.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drametro.android.konepad.R;

/**
 * 自定义样式的提示（布局 my_toast），可提前隐藏
 */
public class CustomToast {
	private Toast mToast;
	private TextView mTextView;

	public CustomToast(Context context) {
		// Inflated with no parent, since the toast window hosts the view.
		View view = LayoutInflater.from(context).inflate(R.layout.my_toast, null);
		mTextView = (TextView) view.findViewById(R.id.TextViewInfo);
		mToast = new Toast(context);
		mToast.setView(view);
	}

	public void show(String text, int duration) {
		mTextView.setText(text);
		mToast.setDuration(duration);
		mToast.show();
	}

	public void hide() {
		// Cancel hides the toast if it is showing, or drops it if it has not been shown yet.
		mToast.cancel();
	}
}
