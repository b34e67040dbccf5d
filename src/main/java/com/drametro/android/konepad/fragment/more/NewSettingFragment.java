/*
 * Settings screen with three tabs: room, base and skin. Each tab is a TextView paired with a
 * LinearLayout panel. A click resets all three tab backgrounds and hides all three panels, then
 * highlights the clicked tab and shows its panel, so exactly one panel is visible. The panel
 * contents are driven by holder objects built on the same inflated root. A broadcast receiver
 * registered in onCreate and unregistered in onDestroy restyles the back button when a skin action
 * arrives.
 */
package com.drametro.android.konepad.fragment.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametro.android.konepad.BackHandledFragment;
import com.drametro.android.konepad.Listener.BackListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.OrderMusicApplication;
import com.drametro.android.konepad.holder.AlonePageSetSkinHolder;
import com.drametro.android.konepad.holder.BackBtnHolder;
import com.drametro.android.konepad.holder.NewBaseSettingHolder;
import com.drametro.android.konepad.holder.NewRoomSettingHolder;

/**
 * @Description: 系统新设置界面
 */
public class NewSettingFragment extends BackHandledFragment {
	/**
	 * Tabs and panels correspond in order: room, base, skin.
	 */
	private TextView tv_new_room_setting, tv_new_base_setting, tv_new_skin_setting;
	private LinearLayout layout_new_room_setting, layout_new_base_setting, layout_alone_skin_setting;
	
	private View mView;
	private Context mContext;
	private BackBtnHolder mBackBtnHolder;
	/**
	 * Registered on the activity context for the fragment's whole lifetime, from onCreate to
	 * onDestroy, not only while the view exists.
	 */
	private SkinBroadcastReceiver mSkinBroadcastReceiver;				//皮肤广播接收者
	
	private OrderMusicApplication mOrderMusicApplication;
	
	private NewRoomSettingHolder mNewRoomSettingHolder;
	private NewBaseSettingHolder mNewBaseSettingHolder;
	private AlonePageSetSkinHolder mAloneSetSkinHolder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// The application object is cast to OrderMusicApplication and later passed to the
		// base-settings holder.
		mOrderMusicApplication = (OrderMusicApplication) getActivity().getApplication();
		// Registration happens once per fragment instance here and is paired with
		// unregisterReceiver in onDestroy.
		initBroadcastReceiver();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_new_setting, container, false);
		InitView();
		return mView;
	}
	
	private void InitView(){
		tv_new_room_setting = (TextView) mView.findViewById(R.id.tv_new_room_setting);
		tv_new_base_setting = (TextView) mView.findViewById(R.id.tv_new_base_setting);
		tv_new_skin_setting = (TextView) mView.findViewById(R.id.tv_new_skin_setting);
		tv_new_room_setting.setOnClickListener(new MyOnclick());
		tv_new_base_setting.setOnClickListener(new MyOnclick());
		tv_new_skin_setting.setOnClickListener(new MyOnclick());
		layout_new_room_setting = (LinearLayout) mView.findViewById(R.id.layout_new_room_setting);
		layout_new_base_setting = (LinearLayout) mView.findViewById(R.id.layout_new_base_setting);
		layout_alone_skin_setting = (LinearLayout) mView.findViewById(R.id.layout_alone_skin_setting);
		
		mBackBtnHolder = new BackBtnHolder(mContext, mView);
		mBackBtnHolder.setBackListener(new mBackListener());
		
		//房号设置
		mNewRoomSettingHolder = new NewRoomSettingHolder(mContext, mView);
		
		//基础设置
		mNewBaseSettingHolder = new NewBaseSettingHolder(mContext, mOrderMusicApplication, mView);
		
		//皮肤设置
		mAloneSetSkinHolder = new AlonePageSetSkinHolder(mContext);
		// The skin holder is built with only the context and gets the root view through this
		// separate InitView call.
		mAloneSetSkinHolder.InitView(mView);
		
		// Same reset-then-select sequence as a click, so the screen always opens on the room
		// settings tab.
		clearTextveiw();
		ClearView();
		tv_new_room_setting.setBackgroundResource(R.drawable.dialog_atmosphere_default_seletor);
		layout_new_room_setting.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 清除TextView
	 */
	private void clearTextveiw(){
		tv_new_room_setting.setBackgroundResource(R.drawable.alone_button_default_bg);
		tv_new_base_setting.setBackgroundResource(R.drawable.alone_button_default_bg);
		tv_new_skin_setting.setBackgroundResource(R.drawable.alone_button_default_bg);
	}
	
	/**
	 * 清除View
	 */
	private void ClearView(){
		layout_new_room_setting.setVisibility(View.GONE);
		layout_new_base_setting.setVisibility(View.GONE);
		layout_alone_skin_setting.setVisibility(View.GONE);
	}
	
	private class MyOnclick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Resetting first clears whichever tab and panel were selected before the new one is
			// marked.
			clearTextveiw();
			ClearView();
			switch (v.getId()) {
			case R.id.tv_new_room_setting:
				tv_new_room_setting.setBackgroundResource(R.drawable.dialog_atmosphere_default_seletor);
				layout_new_room_setting.setVisibility(View.VISIBLE);
				break;
			case R.id.tv_new_base_setting:
				tv_new_base_setting.setBackgroundResource(R.drawable.dialog_atmosphere_default_seletor);
				layout_new_base_setting.setVisibility(View.VISIBLE);
				// Base settings refresh their room info every time that tab is opened, not only
				// when it is built.
				mNewBaseSettingHolder.UpdateRoomInfo();
				break;
			case R.id.tv_new_skin_setting:
				tv_new_skin_setting.setBackgroundResource(R.drawable.dialog_atmosphere_default_seletor);
				layout_alone_skin_setting.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}
	
	private class mBackListener implements BackListener {
		@Override
		public void onBack() {
			getFragmentManager().popBackStack();
		}
	}

	@Override
	protected boolean onBackPressed() {
		
		return false;
	}
	
	//=======================================广播更换皮肤设置==============================
	/**
	 * 广播接收者
	 */
	private class SkinBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The action strings must match the ones added to the filter in initBroadcastReceiver
			// exactly; any other action is ignored.
			if ("broadcaset_action_change_skin".equals(action)) {
				mBackBtnHolder.ChangBackSkin();
			} else if ("broadcaset_action_default_skin".equals(action)) {
				mBackBtnHolder.defaultSkin();
			}
		}
	}
	
	private void initBroadcastReceiver() {
		mSkinBroadcastReceiver = new SkinBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broadcaset_action_change_skin");
		intentFilter.addAction("broadcaset_action_default_skin");
		// Registered on the activity context; onDestroy removes it through the same context.
		mContext.registerReceiver(mSkinBroadcastReceiver, intentFilter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the single registration in onCreate. Unregistering a receiver that is not
		// registered throws, so the two calls must stay matched.
		mContext.unregisterReceiver(mSkinBroadcastReceiver);
	}
}
