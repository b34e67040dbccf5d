/*
 * Settings screen with seven tabs, each pairing a TextView button with a LinearLayout section; a
 * click highlights one tab and shows only its section. onCreateView builds holder objects around
 * the inflated view to run the sections. It also builds an XmlHolder whose callback fills five of
 * those holders from XML. A skin broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, restyles the back button. The login and online-upgrade flows start from callbacks on
 * the system holder and send their replies as Messages to mHandler. mHandler then shows a toast or
 * an update dialog.
 */
package com.drametro.android.konepad.fragment.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametro.android.konepad.BackHandledFragment;
import com.drametro.android.konepad.Listener.BackListener;
import com.drametro.android.konepad.Listener.XmlInfoListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.holder.AloneDialogNetUpdateHolder;
import com.drametro.android.konepad.holder.AlonePageBaseSettingHolder;
import com.drametro.android.konepad.holder.AlonePageDbHolder;
import com.drametro.android.konepad.holder.AlonePageSetSkinHolder;
import com.drametro.android.konepad.holder.AlonePageShowHolder;
import com.drametro.android.konepad.holder.AlonePageSoftwareHolder;
import com.drametro.android.konepad.holder.AlonePageSystemHolder;
import com.drametro.android.konepad.holder.AlonePageWifiHolder;
import com.drametro.android.konepad.holder.BackBtnHolder;
import com.drametro.android.konepad.holder.DialogLoginKoneHolder;
import com.drametro.android.konepad.holder.XmlHolder;
import com.drametro.android.konepad.holder.socket.AloneNetUpdateXmlHolder;
import com.drametro.android.konepad.util.ToastUtil;

public class AloneSettingFragment extends BackHandledFragment {

	/**
	 * The activity captured in onCreate. It is used both to register and to unregister the
	 * receiver, so it has to stay the same object between those calls.
	 */
	private Context mContext;

	private XmlHolder mXmlHolder;// 读取XML文件

	private AlonePageBaseSettingHolder mAloneBaseSettingHolder;
	private AlonePageShowHolder mAloneShowHolder;
	private AlonePageDbHolder mAloneDbHolder;
	private AlonePageSystemHolder mAloneSystemHolder;
	private AlonePageWifiHolder mAloneWifiHolder;
	private AlonePageSoftwareHolder mAloneSoftwareHolder;
	private AlonePageSetSkinHolder mAloneSetSkinHolder;
	/**
	 * Replaced by a new instance each time an upgrade check is requested.
	 */
	private AloneNetUpdateXmlHolder mAloneNetUpdateXmlHolder;// 发送指令

	private BackBtnHolder mBackBtnHolder;

	private View mView;

	private String TAG="AloneSettingFragment";
	// 系统设置
	private TextView tv_alone_base_setting,// 基本设置
			tv_alone_show_setting,// 呈现设置
			tv_alone_wifi_setting,// WIFI
			tv_alone_db_setting,
			tv_alone_system_setting,// 系统设置
			tv_alone_Software_setting,// 软件激活
			tv_alone_skin_setting;// 皮肤设置

	private LinearLayout layout_alone_base_setting,// 基本设置
			layout_alone_show_setting,// 呈现设置
			layout_alone_wifi_setting,// WIFI
			layout_alone_db_setting,
			layout_alone_system_setting,// 系统设置
			layout_alone_software_setting,// 软件激活
			layout_alone_skin_setting;// 皮肤设置

	/**
	 * Lives as long as the fragment, not its view: it is registered in onCreate and removed in
	 * onDestroy.
	 */
	private SkinBroadcastReceiver mSkinBroadcastReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();

		initBroadcastReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater
				.inflate(R.layout.fragment_alone_setting, container, false);

		mAloneBaseSettingHolder = new AlonePageBaseSettingHolder(mContext,
				mView);

		mAloneShowHolder = new AlonePageShowHolder(mContext, mView);

		mAloneDbHolder = new AlonePageDbHolder(mContext, mView);

		mAloneSystemHolder = new AlonePageSystemHolder(mContext, mView);

		mAloneWifiHolder = new AlonePageWifiHolder(mContext, mView);

		// The system section is the only holder that starts network actions. Its two callbacks
		// lead to the upgrade and login flows below.
		mAloneSystemHolder.setOnUpdateListener(new mmOnUpdateListener());

		mAloneSystemHolder
				.setLoginKoneListener(new mmOnLoginKoneListener());

		mAloneSoftwareHolder = new AlonePageSoftwareHolder(mContext, mView);

		// The skin holder takes only the context in its constructor and gets the view through
		// InitView.
		mAloneSetSkinHolder = new AlonePageSetSkinHolder(mContext);

		mAloneSetSkinHolder.InitView(mView);

		InitView();

		// mBackBtnHolder is built after InitView and is the target of the skin broadcasts.
		mBackBtnHolder = new BackBtnHolder(mContext, mView);
		mBackBtnHolder.setBackListener(new mBackListener());

		// Created after all five holders that its getxmlinfoend callback writes into.
		mXmlHolder = new XmlHolder(mContext);

		mXmlHolder.setXmlInfoListener(new mXmlInfoListener());

		return mView;
	}

	private void InitView() {

		tv_alone_base_setting = (TextView) mView
				.findViewById(R.id.tv_alone_base_setting);

		tv_alone_show_setting = (TextView) mView
				.findViewById(R.id.tv_alone_show_setting);

		tv_alone_wifi_setting = (TextView) mView
				.findViewById(R.id.tv_alone_wifi_setting);

		tv_alone_db_setting = (TextView) mView
				.findViewById(R.id.tv_alone_db_setting);

		tv_alone_system_setting = (TextView) mView
				.findViewById(R.id.tv_alone_system_setting);

		tv_alone_Software_setting = (TextView) mView
				.findViewById(R.id.tv_alone_Software_setting);

		tv_alone_skin_setting = (TextView) mView
				.findViewById(R.id.tv_alone_skin_setting);

		// All seven tabs share the same click logic and are told apart by view id in Myonclick.
		tv_alone_base_setting.setOnClickListener(new Myonclick());

		tv_alone_show_setting.setOnClickListener(new Myonclick());

		tv_alone_wifi_setting.setOnClickListener(new Myonclick());

		tv_alone_db_setting.setOnClickListener(new Myonclick());

		tv_alone_system_setting.setOnClickListener(new Myonclick());

		tv_alone_Software_setting.setOnClickListener(new Myonclick());

		tv_alone_skin_setting.setOnClickListener(new Myonclick());

		layout_alone_base_setting = (LinearLayout) mView
				.findViewById(R.id.layout_alone_base_setting);

		layout_alone_show_setting = (LinearLayout) mView
				.findViewById(R.id.layout_alone_show_setting);

		layout_alone_wifi_setting = (LinearLayout) mView
				.findViewById(R.id.layout_alone_wifi_setting);

		layout_alone_db_setting = (LinearLayout) mView
				.findViewById(R.id.layout_alone_db_setting);

		layout_alone_system_setting = (LinearLayout) mView
				.findViewById(R.id.layout_alone_system_setting);

		layout_alone_software_setting = (LinearLayout) mView
				.findViewById(R.id.layout_alone_software_setting);

		layout_alone_skin_setting = (LinearLayout) mView
				.findViewById(R.id.layout_alone_skin_setting);

		// Sets the same starting state a click on the base tab would give: every tab reset, then
		// the base tab highlighted and its section shown.
		clearTextveiw();
		ClearView();
		tv_alone_base_setting
				.setBackgroundResource(R.drawable.dialog_atmosphere_default_seletor);
		layout_alone_base_setting.setVisibility(View.VISIBLE);

	}

	/**
	 * Resets all seven tab backgrounds. Together with ClearView, it lets each click leave exactly
	 * one tab highlighted.
	 */
	private void clearTextveiw() {
		tv_alone_base_setting
				.setBackgroundResource(R.drawable.alone_button_default_bg);
		tv_alone_show_setting
				.setBackgroundResource(R.drawable.alone_button_default_bg);
		tv_alone_wifi_setting
				.setBackgroundResource(R.drawable.alone_button_default_bg);
		tv_alone_db_setting
				.setBackgroundResource(R.drawable.alone_button_default_bg);
		tv_alone_system_setting
				.setBackgroundResource(R.drawable.alone_button_default_bg);
		tv_alone_Software_setting
				.setBackgroundResource(R.drawable.alone_button_default_bg);
		tv_alone_skin_setting
				.setBackgroundResource(R.drawable.alone_button_default_bg);
	}

	/**
	 * Hides all seven sections so the following step can make just one visible.
	 */
	private void ClearView() {
		layout_alone_base_setting.setVisibility(View.GONE);
		layout_alone_show_setting.setVisibility(View.GONE);
		layout_alone_wifi_setting.setVisibility(View.GONE);
		layout_alone_db_setting.setVisibility(View.GONE);
		layout_alone_system_setting.setVisibility(View.GONE);
		layout_alone_software_setting.setVisibility(View.GONE);
		layout_alone_skin_setting.setVisibility(View.GONE);

	}

	class Myonclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Everything is cleared before the switch; an ID with no case would leave no section
			// visible.
			clearTextveiw();
			ClearView();

			// Each case pairs a tab id with its own section. Adding a tab means adding its view to
			// both clear methods and a case here.
			switch (v.getId()) {
			case R.id.tv_alone_base_setting:

				tv_alone_base_setting
						.setBackgroundResource(R.drawable.dialog_atmosphere_default_seletor);
				layout_alone_base_setting.setVisibility(View.VISIBLE);

				break;

			case R.id.tv_alone_show_setting:

				tv_alone_show_setting
						.setBackgroundResource(R.drawable.dialog_atmosphere_default_seletor);
				layout_alone_show_setting.setVisibility(View.VISIBLE);

				break;

			case R.id.tv_alone_wifi_setting:

				tv_alone_wifi_setting
						.setBackgroundResource(R.drawable.dialog_atmosphere_default_seletor);
				layout_alone_wifi_setting.setVisibility(View.VISIBLE);
				break;

			case R.id.tv_alone_db_setting:

				tv_alone_db_setting
						.setBackgroundResource(R.drawable.dialog_atmosphere_default_seletor);
				layout_alone_db_setting.setVisibility(View.VISIBLE);
				break;

			case R.id.tv_alone_system_setting:

				tv_alone_system_setting
						.setBackgroundResource(R.drawable.dialog_atmosphere_default_seletor);
				layout_alone_system_setting.setVisibility(View.VISIBLE);
				break;

			case R.id.tv_alone_Software_setting:

				tv_alone_Software_setting
						.setBackgroundResource(R.drawable.dialog_atmosphere_default_seletor);
				layout_alone_software_setting.setVisibility(View.VISIBLE);

				break;

			case R.id.tv_alone_skin_setting:

				tv_alone_skin_setting
						.setBackgroundResource(R.drawable.dialog_atmosphere_default_seletor);
				layout_alone_skin_setting.setVisibility(View.VISIBLE);
				break;

			}
		}
	}

	// 用于切换背景
	private class SkinBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// These action strings must match the ones added to the filter in
			// initBroadcastReceiver, or the broadcast never arrives.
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
		// Registered on the activity context; onDestroy unregisters the same receiver from the
		// same context.
		mContext.registerReceiver(mSkinBroadcastReceiver, intentFilter);
	}

	private class mBackListener implements BackListener {

		@Override
		public void onBack() {
			// Pops the top entry of the fragment manager's back stack when the back button holder
			// reports a press.
			getFragmentManager().popBackStack();
		}

	}

	@Override
	protected boolean onBackPressed() {
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Without this call the activity would keep a registration whose receiver refers to this
		// destroyed fragment.
		mContext.unregisterReceiver(mSkinBroadcastReceiver);
	}

	// 读出XML文件中的值
	private class mXmlInfoListener implements XmlInfoListener {

		@Override
		public void getxmlinfoend() {
			Log.e(TAG, "去赋值！");
			// Only these five holders are filled from XML. The software and skin holders get
			// nothing from this callback.
			mAloneBaseSettingHolder.setBaseInfoFromXml();
			mAloneShowHolder.setShowInfoFromXml();
			mAloneDbHolder.setDBInfoFromXml();
			mAloneSystemHolder.setSystemInfoFromXml();
			mAloneWifiHolder.setWifiInfoFromXml();
		}

	}

	// 获得其他线程发送过来的消息
	Handler mHandler = new Handler() {
		// Created without a Looper argument, the Handler runs on the thread that built the
		// fragment. Replies handed over from the listeners below therefore show their toasts and
		// dialogs there.
		@Override
		public void handleMessage(Message msg) {
			// Both senders put a String in obj, so the cast holds for the two message codes
			// handled.
			String info = (String) msg.obj;
			switch (msg.what) {

			case HandleWhatConfig.HANDLE_WHAT_SHOW_UPDATE_INFO:// 在线升级版本信息
				
				// Built only for what its constructor does; no reference is kept.
				new AloneDialogNetUpdateHolder(mContext, info);						

				break;
			case HandleWhatConfig.HANDLE_WHAT_LOGIN_KONE_INFO:// 登入结果

				// "error" is checked first, so a reply that contains both words counts as a
				// failure. A reply with neither word shows nothing.
				if (info.contains("error")) {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.toast_login_fail), 1000);
				} else if (info.contains("successful")) {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.toast_login_success),
							1000);
				}

				break;			

			}
		}
	};

	// 监听发送登入请求成功
	// 显示对话框
	private class mmOnLoginKoneListener implements AlonePageSystemHolder.onLoginKoneListener {

		@Override
		public void onLoginKoneAction() {

			// A new login dialog holder is created each time the system section asks for a login.
			DialogLoginKoneHolder mDialogLoginKoneHolder = new DialogLoginKoneHolder(
					mContext);

			mDialogLoginKoneHolder
					.setLoginKoneListener(new mmLoginKoneListener());
		}

	}

	// 登入后得到返回值回到当前页面
	private class mmLoginKoneListener implements DialogLoginKoneHolder.LoginKoneListener {

		@Override
		public void AsynInfo(String info) {

			Log.e(TAG, "Fragment页面了" + info);
			// Sends the reply through mHandler instead of showing a toast from the dialog's
			// callback.
			Message msg = new Message();
			msg.what = HandleWhatConfig.HANDLE_WHAT_LOGIN_KONE_INFO;
			msg.obj = info;
			mHandler.sendMessage(msg);
		}

	}

	// 监听按下SettingOrder，发送请求并显示
	private class mmOnUpdateListener implements AlonePageSystemHolder.onUpdateListener {

		@Override
		public void onUpdateaction() {

			mAloneNetUpdateXmlHolder = new AloneNetUpdateXmlHolder(mContext);

			// Sends the "setSystemOnlineUpgrade" command with an empty second argument. The reply
			// arrives through the listener set just below.
			mAloneNetUpdateXmlHolder.SettingXmlOrder("setSystemOnlineUpgrade",
					"");
			mAloneNetUpdateXmlHolder
					.setgetUpdateInfoLinener(new mmgetUpdateInfoListener());

		}

	}

	private class mmgetUpdateInfoListener implements
			AloneNetUpdateXmlHolder.getUpdateInfoListener {

		@Override
		public void onUpdateInfo(String updateinfo) {

			// "noUpgrade" and "isChecking" are checked before the list is parsed; any other reply
			// carrying the list marker is taken as an upgrade list.
			if (updateinfo.contains("noUpgrade")) {

				ToastUtil.myToast(mContext,
						mContext.getString(R.string.toast_box_no_update), 1000);

			} else if (updateinfo.contains("isChecking")) {

				ToastUtil.myToast(mContext,
						mContext.getString(R.string.toast_box_checking_update),
						1000);
			} else {
				// Keeps the text after the marker; for "setSystemOnlineUpgradeList#v2" info is
				// "v2". A reply without the marker is not shown as a list.
				int start = updateinfo.indexOf("setSystemOnlineUpgradeList#");
				if (start < 0) {
					return;
				}
				String info=updateinfo.substring(start+"setSystemOnlineUpgradeList#".length());
				
				Message msg = new Message();
				// Sends the stripped version text to mHandler, which opens the update dialog with
				// it.
				msg.what = HandleWhatConfig.HANDLE_WHAT_SHOW_UPDATE_INFO;			
				msg.obj = info;
				mHandler.sendMessage(msg);
			}

		}

	}

}
