/*
 * Pager adapter for the main tabs that keeps every page fragment alive: a fragment is added to the
 * FragmentManager with no container the first time its page is needed, and after that only its
 * root view moves in and out of the pager.
 */
package com.drametro.android.konepad.adapter.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 主页签的 ViewPager 适配器：页面 Fragment 加到 FragmentManager 里（不放容器、不销毁），
 * 它们的 View 放进 ViewPager
 */
public class FragmentViewPagerAdapter extends PagerAdapter {
	private FragmentManager mFragmentManager;
	private List<Fragment> mFragments;

	public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
		this.mFragmentManager = fragmentManager;
		this.mFragments = fragments;
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = mFragments.get(position);
		if (!fragment.isAdded()) {
			// executePendingTransactions runs the add at once, so the fragment's view exists
			// before getView is read below.
			mFragmentManager.beginTransaction().add(fragment, null).commit();
			mFragmentManager.executePendingTransactions();
		}
		View view = fragment.getView();
		// A view that still has a parent is not added again, because addView would throw.
		if (view.getParent() == null) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is detached; the fragment stays added, so the next instantiateItem reuses
		// the same view.
		container.removeView((View) object);
	}
}
