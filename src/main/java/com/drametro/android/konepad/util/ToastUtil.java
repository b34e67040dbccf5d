/*
 * Shows a CustomToast with a message and hides it after a caller-given delay in milliseconds.
 */
package com.drametro.android.konepad.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.drametro.android.konepad.view.CustomToast;

/**
 * 自定义显示toast工具类
 */
public class ToastUtil {
	public static final int showdelay = 1000;

	@SuppressLint("InflateParams")
	public static void myToast(final Context context, String str,
			int dulay) {
		final CustomToast toast = new CustomToast(context);
		toast.show(str, 0);
		// The Handler binds to the calling thread's Looper, so this must run on a thread that has
		// one, such as the main thread.
		Handler h = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				toast.hide();
			}
		};
		h.sendEmptyMessageDelayed(0, dulay);
	}
}
