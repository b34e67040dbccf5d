/*
 * Swaps fragments inside the main_tab_content container, with or without a back-stack entry and
 * animation, and finds which fragment there is currently showing.
 */
package com.drametro.android.konepad.holder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.drametro.android.konepad.R;

public class FragmentHolder {

	// Fragment切换工具
	// 点歌视频转换Fragment方法
	public static void MusicReplaceFragment(Fragment mfrom, Fragment mto) {
		// Uses the manager of the outgoing fragment, so mfrom must still be attached when this is
		// called.
		FragmentManager fm = mfrom.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.replace(R.id.main_tab_content, mto);
		ft.commit();
	}

	/**
	 * 加入回退栈MusicReplaceFragment方法
	 */
	public static void MusicAddToBackReplaceFragment(Fragment mfrom,
			Fragment mto) {
		FragmentManager fm = mfrom.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction(); // 开始事务

		// 滑动越过效果
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

		// A null name adds an unnamed entry, so the back key pops this replace and restores the
		// previous fragment.
		ft.addToBackStack(null); // 退后的时候

		// 加入了动画效果
		ft.setCustomAnimations(R.anim.fragment_push_left_in,
				R.anim.fragment_push_left_out, R.anim.fragment_back_left_in,
				R.anim.fragment_back_right_out);
		ft.replace(R.id.main_tab_content, mto);
		ft.commit();

	}

	/**
	 * 获得main_tab_content中正在显示的Fragment
	 * 
	 * @param mFragmentActivity
	 *            当前Activity
	 * @return 正在显示的Fragment
	 * */
	public static Fragment getVisibleFragment(FragmentActivity mFragmentActivity) {
		Fragment fragment = mFragmentActivity.getSupportFragmentManager()
				.findFragmentById(R.id.main_tab_content);
		// Returns null both when the container is empty and when its fragment exists but is
		// hidden.
		if (fragment != null && fragment.isVisible()) {
			return fragment;
		}
		return null;
	}

}
