/*
 * Binds the system settings page: it fills the controls from stored preferences, then turns each
 * user change into an order sent through AloneOrderSettingXmlHolder, while serial-port choices go
 * through AloneOrderSerialSettingHolder. The owner must call setSystemInfoFromXml after
 * construction. That method sets the stored values first and attaches the change listeners last,
 * so on the first call restoring the controls sends no orders. Port selection keeps two pieces of
 * shared state: serialValue is the port just clicked and Lastserial is the one confirmed. The
 * highlight moves only when the serial holder reports success. Clicks on the update and account
 * rows are passed to listeners the owner sets.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AlonePageSystemHolder {
	private String TAG = "AlonePageSystemHolder";
	private Context mContext;
	
	private RadioGroup rg_middle_controller_type,rg_server_selection;
	private RadioButton rbtn_system_ktv700,rbtn_system_borui,rbtn_system_kutian,
	rbtn_system_paiduiwu_720,rbtn_system_tianyi,rbtn_server_dianxin,rbtn_server_liantong;
	private LinearLayout layout_system_serial_port1,layout_system_serial_port2
	,layout_system_inside_serial_port;
	private TextView tv_show_system_version,tv_show_hardware_model,tv_system_net_update,tv_system_local_update,
	tv_restore_default_settings,tv_setting_kone_account,tv_delete_guanli,tv_set_password_guanli,
	tv_shutdown_password_guanli;
	private ImageView img_system_serial_port1,img_system_serial_port2,img_system_inside_serial_port;
	private ToggleButton togbtn_delete_password,togbtn_set_password,togbtn_shutdown_password;
	

	/**
	 * Both fields use the codes 1001 (port 1), 1002 (port 2) and 1003 (inside port). serialValue
	 * is the latest click and Lastserial is the confirmed or loaded port. Both stay 0 until a
	 * stored port is loaded or a click happens.
	 */
	private int serialValue,Lastserial;
	
	private AloneOrderSettingXmlHolder mAloneSettingXmlHolder;
	private AloneOrderSerialSettingHolder mAloneSerialSettingHolder;
	private onUpdateListener mOnUpdateListener;
	private onLoginKoneListener mOnLoginKoneListener;
	
	/**
	 * The result listener is registered before the views are bound. The layout passed in must
	 * contain every id looked up in InitView, because findViewById returns null for a missing id
	 * and the later setOnClickListener calls would then throw.
	 */
	public AlonePageSystemHolder(Context mContext,View mView){
		this.mContext = mContext;
		mAloneSettingXmlHolder = new AloneOrderSettingXmlHolder(mContext);
		mAloneSerialSettingHolder = new AloneOrderSerialSettingHolder(mContext);
		mAloneSerialSettingHolder.setSerialChoiceLisstener(new mmSerialChoiceLisstener());
		
		InitView(mView);
	}
	
	private void InitView(View mView){
		rg_middle_controller_type = (RadioGroup) mView.findViewById(R.id.rg_middle_controller_type);
		rbtn_system_ktv700 = (RadioButton) mView.findViewById(R.id.rbtn_system_ktv700);
		rbtn_system_borui = (RadioButton) mView.findViewById(R.id.rbtn_system_borui);
		rbtn_system_kutian = (RadioButton) mView.findViewById(R.id.rbtn_system_kutian);
		rbtn_system_paiduiwu_720 = (RadioButton) mView.findViewById(R.id.rbtn_system_paiduiwu_720);
		rbtn_system_tianyi = (RadioButton) mView.findViewById(R.id.rbtn_system_tianyi);
		
		layout_system_serial_port1 = (LinearLayout) mView.findViewById(R.id.layout_system_serial_port1);
		layout_system_serial_port2 = (LinearLayout) mView.findViewById(R.id.layout_system_serial_port2);
		layout_system_inside_serial_port = (LinearLayout) mView.findViewById(R.id.layout_system_inside_serial_port);
		
		rg_server_selection = (RadioGroup) mView.findViewById(R.id.rg_server_selection);
		rbtn_server_dianxin = (RadioButton) mView.findViewById(R.id.rbtn_server_dianxin);
		rbtn_server_liantong = (RadioButton) mView.findViewById(R.id.rbtn_server_liantong);
		
		img_system_serial_port1 = (ImageView) mView.findViewById(R.id.img_system_serial_port1);
		img_system_serial_port2 = (ImageView) mView.findViewById(R.id.img_system_serial_port2);
		img_system_inside_serial_port = (ImageView) mView.findViewById(R.id.img_system_inside_serial_port);
		//设置串口设置监听器
		layout_system_serial_port1.setOnClickListener(new OnSerialClick());
		layout_system_serial_port2.setOnClickListener(new OnSerialClick());
		layout_system_inside_serial_port.setOnClickListener(new OnSerialClick());
		
		
		tv_show_system_version = (TextView) mView.findViewById(R.id.tv_show_system_version);
		tv_show_hardware_model = (TextView) mView.findViewById(R.id.tv_show_hardware_model);
		tv_system_net_update = (TextView) mView.findViewById(R.id.tv_system_net_update);
		tv_system_local_update = (TextView) mView.findViewById(R.id.tv_system_local_update);
		
		togbtn_delete_password = (ToggleButton) mView.findViewById(R.id.togbtn_delete_password);
		togbtn_set_password = (ToggleButton) mView.findViewById(R.id.togbtn_set_password);
		togbtn_shutdown_password = (ToggleButton) mView.findViewById(R.id.togbtn_shutdown_password);
		
		tv_restore_default_settings = (TextView) mView.findViewById(R.id.tv_restore_default_settings);
		tv_setting_kone_account = (TextView) mView.findViewById(R.id.tv_setting_kone_account);
		tv_delete_guanli = (TextView) mView.findViewById(R.id.tv_delete_guanli);
		tv_set_password_guanli = (TextView) mView.findViewById(R.id.tv_set_password_guanli);
		tv_shutdown_password_guanli = (TextView) mView.findViewById(R.id.tv_shutdown_password_guanli);


		// Each row gets its own Myonclick instance, and the handler dispatches on the clicked
		// view's id.
		tv_system_net_update.setOnClickListener(new Myonclick());
		tv_system_local_update.setOnClickListener(new Myonclick());
		tv_restore_default_settings.setOnClickListener(new Myonclick());
		tv_setting_kone_account.setOnClickListener(new Myonclick());
		tv_delete_guanli.setOnClickListener(new Myonclick());
		tv_set_password_guanli.setOnClickListener(new Myonclick());
		tv_shutdown_password_guanli.setOnClickListener(new Myonclick());
	}
	/*
	 * 读取保存的系统信息并为控件赋值
	 */
	public void setSystemInfoFromXml(){
		
		// If the stored string is not valid JSON or lacks a key, the JSONException is caught and
		// the texts keep whatever they showed. If only hardWVersion is missing, the version is
		// still shown. The toggles and radio groups below are filled in every case.
		String systeminfo=AboutPreferences.getStringPreference("systempag_infoabout_system");
		
		try {
			final JSONObject Allobject = new JSONObject(systeminfo);
			String systemversion = Allobject.getString("currentSSVersion");
			tv_show_system_version.setText(systemversion);
			
			String hardwaremodel = Allobject.getString("hardWVersion");
			tv_show_hardware_model.setText(hardwaremodel);
	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		boolean isOpenDeleteSongPassword = AboutPreferences.getBooleanPreference("isOpenDeleteSongPassword");
		togbtn_delete_password.setChecked(isOpenDeleteSongPassword);
		
		boolean isOpenSettingPassword = AboutPreferences.getBooleanPreference("isOpenSettingPassword");
		togbtn_set_password.setChecked(isOpenSettingPassword);
		
		boolean isOpenPowerOffPassword = AboutPreferences.getBooleanPreference("isOpenPowerOffPassword");
		togbtn_shutdown_password.setChecked(isOpenPowerOffPassword);

		// Values 1 to 5 select the five controller buttons, and these are the same numbers sent
		// back by setZKType below. Any other value checks nothing and leaves the group as it was.
		int zkType=AboutPreferences.getIntPreference("zkType");
		switch (zkType) {
		case 1:
			rbtn_system_ktv700.setChecked(true);
			break;
		case 2:
			rbtn_system_borui.setChecked(true);
			break;
		case 3:
			rbtn_system_kutian.setChecked(true);
			break;
		case 4:
			rbtn_system_paiduiwu_720.setChecked(true);
			break;
		case 5:
			rbtn_system_tianyi.setChecked(true);
			break;
		default:
			break;
		}
		
		// The stored port is 1-based and is mapped to the internal codes. For example, stored 2
		// gives serialValue = Lastserial = 1002 and highlights port 2. Clearing first means at
		// most one port shows as selected; an unknown value leaves all three cleared and
		// Lastserial unchanged.
		int zkSerialPort=AboutPreferences.getIntPreference("zkSerialPort");
		clearSerialcolor();
		switch (zkSerialPort) {
		case 1:
			serialValue = 1001;
			Lastserial = serialValue;
			ClooseSerial(serialValue);
			break;
		case 2:
			serialValue = 1002;
			Lastserial = serialValue;
			ClooseSerial(serialValue);
			break;
		case 3:
			serialValue = 1003;
			Lastserial = serialValue;
			ClooseSerial(serialValue);
			break;
			
		default:
			break;
		}
		
		// Stored 0 and 1 are the same values that setServerSelect sends below, so the choice
		// round-trips.
		int server=AboutPreferences.getIntPreference("nServerSelect");
		switch (server) {
		case 0:
			rbtn_server_dianxin.setChecked(true);
			break;
		case 1:
			rbtn_server_liantong.setChecked(true);
			break;
		default:
			break;
		}
		
		// This must stay last. If the listeners were attached earlier, the setChecked calls above
		// would send every restored value back as a new order.
		setViewListener();
	}

	//为控件设置监听器
	private void setViewListener(){

		
		rg_middle_controller_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each button sends its number as a string, matching the zkType values read in
				// setSystemInfoFromXml.
				switch (checkedId) {
				case R.id.rbtn_system_ktv700:
					mAloneSettingXmlHolder.SettingXmlOrder("setZKType", "1");
				break;
				case R.id.rbtn_system_borui:
					mAloneSettingXmlHolder.SettingXmlOrder("setZKType", "2");
					break;
				case R.id.rbtn_system_kutian:
					mAloneSettingXmlHolder.SettingXmlOrder("setZKType", "3");
					break;
				case R.id.rbtn_system_paiduiwu_720:
					mAloneSettingXmlHolder.SettingXmlOrder("setZKType", "4");
					break;
				case R.id.rbtn_system_tianyi:
					mAloneSettingXmlHolder.SettingXmlOrder("setZKType", "5");
					break;
				default:
					break;
				}

			}
		});
		
		rg_server_selection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbtn_server_dianxin:
					mAloneSettingXmlHolder.SettingXmlOrder("setServerSelect", "0");
					break;
				case R.id.rbtn_server_liantong:
					mAloneSettingXmlHolder.SettingXmlOrder("setServerSelect", "1");
					break;
				default:
					break;
				}

			}
		});
		
		togbtn_delete_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each toggle sends "1" when switched on and "0" when switched off, under its own
				// order name.
				if(isChecked){
					mAloneSettingXmlHolder.SettingXmlOrder("setDeleteSongNeedPSW", "1");
				}else{
					mAloneSettingXmlHolder.SettingXmlOrder("setDeleteSongNeedPSW", "0");
				}
			}
		});
		
		togbtn_set_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mAloneSettingXmlHolder.SettingXmlOrder("setSysSettingSta", "1");
				}else{
					mAloneSettingXmlHolder.SettingXmlOrder("setSysSettingSta", "0");
				}
			}
		});	
		
		togbtn_shutdown_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mAloneSettingXmlHolder.SettingXmlOrder("setShutDownSta", "1");
				}else{
					mAloneSettingXmlHolder.SettingXmlOrder("setShutDownSta", "0");
				}
			}
		});	
	}
	
	
	
	
	
	
		/***********
		 * 串口设置开始
		 * 消除所有选择
		***********/
	private void clearSerialcolor(){
		// Every port image is reset to the unselected drawable. ClooseSerial only ever sets one
		// image, so callers clear first.
		img_system_serial_port1.setBackgroundResource(R.drawable.img_serial_cloose_false);
		img_system_serial_port2.setBackgroundResource(R.drawable.img_serial_cloose_false);
		img_system_inside_serial_port.setBackgroundResource(R.drawable.img_serial_cloose_false);
	}
	
	/*************
	 * 选择哪一个串口为哪一个选中
	 *************/
	
	private void ClooseSerial(int serialnum){
		// Codes other than 1001 to 1003, including the initial 0, highlight nothing.
		switch (serialnum) {
		case 1001:
			img_system_serial_port1.setBackgroundResource(R.drawable.img_serial_cloose_true);			
			break;
		case 1002:
			img_system_serial_port2.setBackgroundResource(R.drawable.img_serial_cloose_true);			
			break;
		case 1003:
			img_system_inside_serial_port.setBackgroundResource(R.drawable.img_serial_cloose_true);			
			break;
		default:
			break;
		}
	}
	/******
	 * 串口设置结束
	 *  end
	 ******/
	
	//串口设置结果监听
	private class mmSerialChoiceLisstener implements AloneOrderSerialSettingHolder.SerialChoiceLisstener{
		@Override
		public void OnOK() {
			// On success the clicked port becomes the confirmed one: the highlight moves and
			// Lastserial is updated. After that, clicking the same port again sends nothing.
			clearSerialcolor();
			ClooseSerial(serialValue);
			Lastserial = serialValue;
			new DialogScanDiskHolder(mContext,902);
		}
		@Override
		public void OnConflict() {
			// On conflict or error the highlight and Lastserial keep the old port, while
			// serialValue still holds the rejected pick. Clicking that port again therefore
			// resends the order.
			ToastUtil.myToast(mContext,mContext.getString(R.string.toast_serial_conflict), 1000);
		}
		@Override
		public void OnError() {
			ToastUtil.myToast(mContext,mContext.getString(R.string.toast_operation_fail), 1000);
		}
	}
	
	class OnSerialClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// A click on any other view leaves serialValue at its previous value.
			switch (v.getId()) {
			case R.id.layout_system_serial_port1:
				serialValue = 1001;
				break;
			case R.id.layout_system_serial_port2:
				serialValue = 1002;
				break;
			case R.id.layout_system_inside_serial_port:
				serialValue = 1003;
				break;
			default:
				break;
			}
			// An order goes out only when the click differs from the confirmed port. For example,
			// with Lastserial 1002, a click on port 1 sets 1001 and sends setZKSerialPort "0". A
			// further click on port 2 sends nothing. The order argument is 0-based: 1001→"0",
			// 1002→"1", 1003→"2".
			if(Lastserial != serialValue){
				//发送串口设置指令
				switch (serialValue) {
				case 1001:
					mAloneSerialSettingHolder.SettingXmlOrder("setZKSerialPort", "0");
					break;
				case 1002:
					mAloneSerialSettingHolder.SettingXmlOrder("setZKSerialPort", "1");
					break;
				case 1003:
					mAloneSerialSettingHolder.SettingXmlOrder("setZKSerialPort", "2");
					break;
				default:
					break;
				}
			}
		}
		
	}
	
	
	private class Myonclick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_system_net_update:
				// setOnUpdateListener must have been called before this row is tapped, or this
				// line throws a NullPointerException.
				mOnUpdateListener.onUpdateaction();
				break;
			case R.id.tv_system_local_update:
				new DialogDiskUpdataHolder(mContext);
				break;
				
			case R.id.tv_delete_guanli:
				// The three password rows open the same dialog, passing 1, 2 or 3 to tell them
				// apart.
				new DialogSystemPasswordHolder(mContext,1);
				break;
			case R.id.tv_set_password_guanli:
				new DialogSystemPasswordHolder(mContext,2);
				break;
			case R.id.tv_shutdown_password_guanli:
				new DialogSystemPasswordHolder(mContext,3);
				break;
			case R.id.tv_restore_default_settings:

				// The restore order carries an empty argument. The controls on this page are not
				// reloaded afterward.
				mAloneSettingXmlHolder.SettingXmlOrder("restore2DefaultConfig", "");
				break;
			case R.id.tv_setting_kone_account:
				// Like the update row, this needs setLoginKoneListener to have been called first.
				mOnLoginKoneListener.onLoginKoneAction();
				break;
				
			default:
				break;
			}
			
		}
	}

	/**
	 * Only one listener is held, and each call replaces the previous one.
	 */
	public void setOnUpdateListener(onUpdateListener listener){
		mOnUpdateListener = listener;
	}
	//更新监听类
	public interface onUpdateListener{
		public void onUpdateaction();
	}
	public void setLoginKoneListener(onLoginKoneListener listener){
		mOnLoginKoneListener = listener;
	}
	//登录监听类
	public interface onLoginKoneListener{
		public void onLoginKoneAction();
	}
}
