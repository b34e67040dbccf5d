/*
 * Base FragmentActivity that applies the configured app language when it is created and rebuilds
 * itself when a language change is broadcast. It registers with the shared LanguageObserverUtils
 * observable in onCreate and unregisters in onDestroy, so only live instances receive
 * notifications.
 */
package com.drametro.android.konepad;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.drametro.android.konepad.common.LanguageConfig;
import com.drametro.android.konepad.util.LanguageObserverUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 
 * 类描述：处理语言切换
 */
public class MainBaseActivity extends FragmentActivity implements Observer {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LanguageConfig.changeAppLanguage(this);
		LanguageObserverUtils.getInstance().addObserver(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops the shared observable from keeping a reference to the destroyed
		// activity and calling recreate on it.
		LanguageObserverUtils.getInstance().deleteObserver(this);
	}
	@Override
	public void update(Observable observable, Object data) {
		// Only Integer payloads trigger a reload, and other notifications are ignored. recreate()
		// runs onCreate again, which reapplies the language.
		if (data instanceof Integer) {
			LanguageConfig.changeAppLanguage(this);
			recreate();
		}
	}
}
