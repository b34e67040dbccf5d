/*
 * Shows the visible page fragments from the application's page list in a ViewPager and reports
 * which page the user selects. onCreate calls InitData, which keeps the fragment of each page
 * entry whose isShow() is true. onCreateView inflates the layout only once, and InitView attaches
 * the adapter, the page-change listener and the stored page index. setOrderPage can be called
 * before or after the view exists. ChangeMode rebuilds both the list and the adapter. Each page
 * selection is forwarded to mHelpListener as an index into the filtered list.
 */
package com.drametro.android.konepad.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drametro.android.konepad.Listener.ViewpagerHelperListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.main.FragmentViewPagerAdapter;
import com.drametro.android.konepad.common.OrderMusicApplication;
import com.drametro.android.konepad.log.Logger;
import com.drametro.android.konepad.model.PageEntity;

import java.util.ArrayList;
import java.util.List;

public class ViewpagerFragment extends Fragment {

	private ViewPager vp_tab_fragment;// 显示歌曲的VIEWPAGER

	/**
	 * Kept across onCreateView calls so the layout is inflated once and reused when the fragment's
	 * view is recreated.
	 */
	private View mView;

	private FragmentViewPagerAdapter mFragmentViewPagerAdapter;

	// 滑动页面跳转到上一页面时，滑动到想要的位置,要注意到所在页面
	private int ChangPage = 0;

	private List<Fragment> FragmentList = new ArrayList<Fragment>();

	private List<PageEntity> mPageEntityList = new ArrayList<PageEntity>();// 配置界面数据

	private OrderMusicApplication mOrderMusicApplication;

	// 切换标题接口
	private ViewpagerHelperListener mHelpListener;

	private String Tag = "fViewpagerFragment11111";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InitData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (mView != null) {
			// A reused view still attached to its old parent cannot be added to a new container,
			// so it is detached first.
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		} else {
			mView = inflater.inflate(R.layout.fragment_viewpager, container,
					false);

			InitView();
		}

		return mView;
	}

	// 初始化configdata数据
	private void InitData() {
		// getActivity() is non-null here because InitData runs from onCreate, when the fragment is
		// attached.
		mOrderMusicApplication = (OrderMusicApplication) getActivity()
				.getApplication();
		mPageEntityList = mOrderMusicApplication.getmPageEntityList();

		// A fresh list on each call lets ChangeMode pick up changed isShow flags. Pager positions
		// index this filtered list: with entries 0, 1 and 2 and entry 1 hidden, position 1 is
		// entry 2.
		FragmentList = new ArrayList<Fragment>();

		// 这样写可能会让所有listview都重新刷新一遍，数据很多的情况下应该要断点续传的。
		for (int i = 0; i < mPageEntityList.size(); i++) {

			if (mPageEntityList.get(i).isShow()) {
				FragmentList.add(mPageEntityList.get(i).getPageFragment());
			}
		}
	}

	private void InitView() {

		vp_tab_fragment = (ViewPager) mView.findViewById(R.id.vp_tab_fragment);
		mFragmentViewPagerAdapter = new FragmentViewPagerAdapter(
				getFragmentManager(), vp_tab_fragment,  
				FragmentList);
		vp_tab_fragment.setAdapter(mFragmentViewPagerAdapter);
		vp_tab_fragment.setOnPageChangeListener(new MyOnPageChange());
		vp_tab_fragment.setCurrentItem(ChangPage, false);
		// With state saving off, the pager does not restore a previous page on its own, so
		// ChangPage decides the page shown.
		vp_tab_fragment.setSaveEnabled(false);
		Logger.e(Tag, "初始化View，页面个数" + FragmentList.size());
	}

	public void setViewpagerHelpListener(ViewpagerHelperListener ViewpagerHelpListener) {
		
		this.mHelpListener=ViewpagerHelpListener;
	}

	public void setOrderPage(int page) {

		ChangPage = page;

		// Before onCreateView the pager is not yet found, so InitView applies the stored page.
		if (vp_tab_fragment != null) {
			vp_tab_fragment.setCurrentItem(ChangPage, false);
		}
	}

	/**
	 * Needs onCreateView to have run, since InitView looks the pager up in mView.
	 */
	public void ChangeMode(){
		
		
		InitData();
		InitView();
		mFragmentViewPagerAdapter.notifyDataSetChanged();
	}
	
	
	
	class MyOnPageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// mHelpListener has to be set through setViewpagerHelpListener before the first page
			// is selected.
			mHelpListener.ChangeOrderTitle(position);
		}
	}

}
