/*
 * Base for fragments that can take the back key first: onCreate keeps the host activity as the
 * callback, and each onStart registers the fragment, so the last one started is asked first.
 */
package com.drametro.android.konepad;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 能处理返回键的页面：启动时告诉所在的 Activity 自己是当前页面，Activity 收到返回键时先问它
 */
public abstract class BackHandledFragment extends Fragment {

	protected BackHandledInterface mBackHandledInterface;

	/**
	 * @return 处理了返回键则为 true，否则由 Activity 处理
	 */
	protected abstract boolean onBackPressed();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This cast throws ClassCastException unless the host activity implements
		// BackHandledInterface.
		mBackHandledInterface = (BackHandledInterface) getActivity();
	}

	@Override
	public void onStart() {
		super.onStart();
		mBackHandledInterface.setSelectedFragment(this);
	}
}
