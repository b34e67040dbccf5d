/*
 * Connects the four entries of a "more" page to actions. InitView finds each RelativeLayout by id
 * and attaches a MyOnclick, whose onClick switches on the view id. The live and drinks entries
 * push a new fragment through FragmentHolder with thisFragment, and the settings entry constructs
 * SetPassWordHolder.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.fragment.more.DrinkFragment;
import com.drametro.android.konepad.fragment.more.LiveZBFragment;

public class PageMoreHolder {
	private Context mContext;
	private Fragment thisFragment;
	private RelativeLayout layout_more_relay, layout_more_wine,
			layout_more_feedback, layout_more_setting;

	public PageMoreHolder(Context context, Fragment thisFragment) {
		mContext=context;
		this.thisFragment=thisFragment;
	}
	
	/**
	 * The root view must contain all four ids; a missing one leaves its field null, and the
	 * matching setOnClickListener call then throws.
	 */
	public void InitView(View rootView) {
		layout_more_relay = (RelativeLayout) rootView
				.findViewById(R.id.layout_more_relay);
		layout_more_wine = (RelativeLayout) rootView
				.findViewById(R.id.layout_more_wine);
		
		layout_more_feedback = (RelativeLayout) rootView
				.findViewById(R.id.layout_more_feedback);
		layout_more_setting = (RelativeLayout) rootView
				.findViewById(R.id.layout_more_setting);
		
		layout_more_relay.setOnClickListener(new MyOnclick());
		layout_more_wine.setOnClickListener(new MyOnclick());
		layout_more_feedback.setOnClickListener(new MyOnclick());
		layout_more_setting.setOnClickListener(new MyOnclick());
	}

	/**
	 * One instance is made per entry, but they all act only through the shared switch on the
	 * clicked view's id.
	 */
	private class MyOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_more_relay:// 直播
				LiveZBFragment mLiveZBFragment = new LiveZBFragment();
				FragmentHolder.MusicAddToBackReplaceFragment(thisFragment,
						mLiveZBFragment);
				break;
			case R.id.layout_more_wine:// 酒水饮料
				DrinkFragment mDrinkFragment = new DrinkFragment();
				FragmentHolder.MusicAddToBackReplaceFragment(thisFragment,
						mDrinkFragment);
				break;
			case R.id.layout_more_setting:// 设置
				// Always goes through SetPassWordHolder with mode 1, unlike the settings entry on
				// PageAloneMoreHolder, which checks the pwdSetState preference first.
				new SetPassWordHolder(mContext, thisFragment, 1);
				break;
			}
		}
	}
}
