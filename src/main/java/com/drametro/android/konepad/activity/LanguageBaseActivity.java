/*
 * Base activity that applies the saved app language before subclasses build their views. It
 * registers itself with the shared LanguageObserverUtils for language changes and unregisters in
 * onDestroy. When notified with an Integer, it applies the language again and recreates itself.
 */
package com.drametro.android.konepad.activity;

import android.app.Activity;
import android.os.Bundle;

import com.drametro.android.konepad.common.LanguageConfig;
import com.drametro.android.konepad.util.LanguageObserverUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 顾名思义，作为语言传感器的基类，所有需要语言相关的Activity需继承于此
 */
public class LanguageBaseActivity extends Activity implements Observer {

	/**
	 * onCreate时就改变国际化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Subclasses call super.onCreate before setContentView, so their layouts load in the
		// chosen language.
		LanguageConfig.changeAppLanguage(this);

		// Paired with deleteObserver in onDestroy so a destroyed activity is not notified again.
		LanguageObserverUtils.getInstance().addObserver(this);
	}

	/**
	 * 退出就删除自己这个观察对象
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LanguageObserverUtils.getInstance().deleteObserver(this);
	}

	/**
	 * 重新设置国际化，适用于Activity
	 */
	@Override
	public void update(Observable observable, Object data) {
		// Only Integer payloads cause a reload; any other notification is ignored.
		if (data instanceof Integer) {
			LanguageConfig.changeAppLanguage(this);
			// Recreating rebuilds the views so that strings already on screen switch to the new
			// language.
			recreate();
		}
	}
}
