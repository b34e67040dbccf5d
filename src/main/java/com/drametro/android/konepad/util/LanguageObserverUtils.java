/*
 * A process-wide Observable that passes language changes to registered observers; because of the
 * override, every notifyObservers call reaches them.
 */
package com.drametro.android.konepad.util;

import java.util.Observable;

/**
 * 语言切换的被观察者（单例）
 */
public class LanguageObserverUtils extends Observable {
	/**
	 * Created eagerly, so getInstance needs no locking.
	 */
	private static final LanguageObserverUtils INSTANCE = new LanguageObserverUtils();

	public static LanguageObserverUtils getInstance() {
		return INSTANCE;
	}

	/** Observable 只通知标记过变化的数据，所以先 setChanged */
	@Override
	public void notifyObservers(Object data) {
		setChanged();
		super.notifyObservers(data);
	}
}
