/*
 * Binds the Wi-Fi page. A toggle sends on/off orders, a refresh image asks for a scan, and scan
 * replies from GetWifiDataHolder are parsed into the list shown by WifiAdapter. The list object is
 * shared with the adapter and rewritten in place, after which the adapter is notified. The owner
 * calls setWifiInfoFromXml, which restores the toggle before attaching its listener, so restoring
 * sends no order.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.WifiAdapter;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.holder.socket.GetWifiDataHolder;
import com.drametro.android.konepad.model.WifiEntity;

import java.util.ArrayList;
import java.util.List;

public class AlonePageWifiHolder {

	private Context mContext;
	private ToggleButton togbtn_wifi_setting_WLAN_switching;
	private ImageView imgbtn_refresh_network;
	private WifiAdapter mWifiAdapter;
	private ListView lst_wifi_info;
	/**
	 * The adapter holds this same instance, so the list must be cleared and refilled rather than
	 * replaced.
	 */
	private List<WifiEntity> mWifiEntityList = new ArrayList<WifiEntity>();
	private GetWifiDataHolder mGetWifiDataHolder;
	
	public AlonePageWifiHolder(Context mContext,View mView){
		this.mContext = mContext;
		mGetWifiDataHolder = new GetWifiDataHolder(mContext);
		mGetWifiDataHolder.setWifiInfoListener(new MyWifiInfoListener());
		InitView(mView);
	}
	
	private void InitView(View mView){
		
		togbtn_wifi_setting_WLAN_switching = (ToggleButton) mView.findViewById(R.id.togbtn_wifi_setting_WLAN_switching);
		
		lst_wifi_info=(ListView) mView.findViewById(R.id.lst_wifi_info);
		mWifiAdapter=new WifiAdapter(mContext,mWifiEntityList);
		
		lst_wifi_info.setAdapter(mWifiAdapter);
		
		imgbtn_refresh_network = (ImageView) mView.findViewById(R.id.imgbtn_refresh_network);
		imgbtn_refresh_network.setOnClickListener(new Myonclick());
	}
	
	/*
	 * 读取保存的WIFI开关状态并为控件赋值
	 */
	public void setWifiInfoFromXml(){
		boolean isOpenWifi = AboutPreferences.getBooleanPreference("isOpenWifi");
		
		// The listener is not attached yet, so this setChecked sends nothing.
		togbtn_wifi_setting_WLAN_switching.setChecked(isOpenWifi);

		setViewListener();
	}
	
	//设置监听器
	private void setViewListener(){
		
		togbtn_wifi_setting_WLAN_switching.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mGetWifiDataHolder.SettingXmlOrder("setWIFIOnOFF", "1");
				}else{
					mGetWifiDataHolder.SettingXmlOrder("setWIFIOnOFF", "0");
				}
			}
		});
		
	}
	

	/*
	 * 机顶盒回的WIFI列表：WIFI#名称\t名称…，填进同一个列表
	 */
	private class MyWifiInfoListener implements GetWifiDataHolder.WifiInfoListener {
		@Override
		public void onWifiInfo(String info) {
			// Text before the marker is ignored, and a message without the marker leaves the list
			// untouched. For example, "WIFI#Home\tCafe\t" yields Home and Cafe. Empty pieces, such
			// as the one between two adjacent tabs, are skipped.
			int start = info.indexOf("WIFI#");
			if (start < 0)
				return;
			mWifiEntityList.clear();
			for (String name : info.substring(start + 5).split("\t")) {
				if (!"".equals(name)) {
					WifiEntity mWifiEntity = new WifiEntity();
					mWifiEntity.setWifiName(name);
					mWifiEntityList.add(mWifiEntity);
				}
			}
			mWifiAdapter.notifyDataSetChanged();
		}
	}

	/*
	 * 刷新按钮点击监听，重新扫描WIFI
	 */
	private class Myonclick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgbtn_refresh_network:
				// The scan order carries an empty argument. Results arrive later through
				// MyWifiInfoListener.
				mGetWifiDataHolder.SettingXmlOrder("openAndScanWIFI", "");
				break;

			default:
				break;
			}
			
		}
	}
}
