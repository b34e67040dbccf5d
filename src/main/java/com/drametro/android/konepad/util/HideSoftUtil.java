/*
 * Hides the on-screen keyboard through InputMethodManager, either for whichever view has focus in
 * an activity or for a given view.
 */
package com.drametro.android.konepad.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏软键盘
 */
public class HideSoftUtil {

	/** 隐藏当前焦点的软键盘 */
	public static void hideSoftInputView(Activity activity) {
		// With no focused view nothing owns the keyboard, so nothing is done.
		View view = activity.getCurrentFocus();
		if (view != null) {
			CloseHideSoftAboutView(activity, view);
		}
	}

	/** 隐藏 view 弹出的软键盘 */
	public static void CloseHideSoftAboutView(Activity activity, View view) {
		InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any view's window token identifies its window. Flags 0 adds no HIDE_IMPLICIT_ONLY
		// restriction.
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
