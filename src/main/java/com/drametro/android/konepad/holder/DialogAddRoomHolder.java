/*
 * Shows a dialog for entering or editing a room's settings, validates the input and saves it as a
 * RoomEntiy through RoomDao. The constructor builds and shows the dialog at once, finds its views,
 * and in modify mode (status 2) fills them from the passed entity. Three click-listener classes
 * share the holder's fields: the product-type and sound-channel listeners record a choice in
 * mA61A70 and misChecked and swap button backgrounds, and the submit/cancel listener reads every
 * field, saves, and calls back through AddRoomListener.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.dao.room.RoomDao;
import com.drametro.android.konepad.model.room.RoomEntiy;
import com.drametro.android.konepad.util.HideSoftUtil;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.util.ToolUtil;
import com.drametro.android.konepad.view.BaseAlertDialog;

public class DialogAddRoomHolder {

	private Context mContext;
	private BaseAlertDialog mAddRoomDialog;
	private EditText et_add_room_number;
	private EditText et_add_room_ip;
	private EditText et_add_wine_account;
	private EditText et_add_wine_ip;
	private EditText et_add_wine_password;

	private TextView tv_product_type_a70;
	private TextView tv_product_type_a61;
	private TextView tv_sound_channel_51;
	private TextView tv_sound_channel_21;
	private TextView tv_add_roominfo_submit;
	private TextView tv_add_roominfo_cancel;
	private TextView tv_dialog_add_room_title;
	/**
	 * Product type code: "1" when the A61 button is chosen, "2" for A70; it stays null until a
	 * button is tapped or a stored code is loaded, and submit refuses to save while it is null or
	 * empty.
	 */
	private String mA61A70;
	/**
	 * True means the 5.1 channel button is highlighted, false means 2.1; since it starts false, a
	 * new room is saved as 2.1 unless 5.1 is tapped.
	 */
	private boolean misChecked = false;
	private RoomEntiy mRoomEntiy;
	private RoomDao mRoomDao;
	/**
	 * 2 puts the dialog in modify mode; 1 and 2 each pick a success toast, and any other value
	 * saves with no toast.
	 */
	private int mStatus;
	private AddRoomListener mAddRoomListener;
	private EditText et_add_wine_server_address;
	private Activity mActivity;

	/**
	 * The context is cast to Activity, so it must be one or construction throws
	 * ClassCastException; the dialog is shown during construction, before any listener can be set.
	 */
	public DialogAddRoomHolder(Context mContext, RoomEntiy mRoomEntiy,
			int mStatus) {
		this.mContext = mContext;
		this.mRoomEntiy = mRoomEntiy;
		this.mStatus = mStatus;
		mActivity = (Activity) mContext;
		mRoomDao = new RoomDao(mContext);
		InitView();
		setRoomInfo();
	}

	private void InitView() {
		if (mAddRoomDialog == null) {
			mAddRoomDialog = new BaseAlertDialog(mContext);
		}
		Window window = mAddRoomDialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		mAddRoomDialog.setView(new EditText(mContext));
		mAddRoomDialog.show();
		// setContentView comes after show() so the custom layout replaces the dialog's content;
		// every findViewById below depends on it and must follow it, or it returns null.
		mAddRoomDialog.setContentView(R.layout.dialog_add_room_setting);
		tv_dialog_add_room_title = (TextView) mAddRoomDialog
				.findViewById(R.id.tv_dialog_add_room_title);
		et_add_room_number = (EditText) mAddRoomDialog
				.findViewById(R.id.et_add_room_number);
		et_add_room_ip = (EditText) mAddRoomDialog
				.findViewById(R.id.et_add_room_ip);
		et_add_wine_account = (EditText) mAddRoomDialog
				.findViewById(R.id.et_add_wine_account);
		et_add_wine_ip = (EditText) mAddRoomDialog
				.findViewById(R.id.et_add_wine_ip);
		et_add_wine_password = (EditText) mAddRoomDialog
				.findViewById(R.id.et_add_wine_password);
		et_add_wine_server_address = (EditText) mAddRoomDialog
				.findViewById(R.id.et_add_wine_server_address);
		tv_product_type_a70 = (TextView) mAddRoomDialog
				.findViewById(R.id.tv_product_type_a70);
		tv_product_type_a61 = (TextView) mAddRoomDialog
				.findViewById(R.id.tv_product_type_a61);
		tv_product_type_a70.setOnClickListener(new ProductTypeOnclcik());
		tv_product_type_a61.setOnClickListener(new ProductTypeOnclcik());
		tv_sound_channel_51 = (TextView) mAddRoomDialog
				.findViewById(R.id.tv_sound_channel_51);
		tv_sound_channel_21 = (TextView) mAddRoomDialog
				.findViewById(R.id.tv_sound_channel_21);
		tv_sound_channel_51.setOnClickListener(new SoundChannelOnclcik());
		tv_sound_channel_21.setOnClickListener(new SoundChannelOnclcik());
		tv_add_roominfo_submit = (TextView) mAddRoomDialog
				.findViewById(R.id.tv_add_roominfo_submit);
		tv_add_roominfo_cancel = (TextView) mAddRoomDialog
				.findViewById(R.id.tv_add_roominfo_cancel);
		tv_add_roominfo_submit.setOnClickListener(new Submitonlick());
		tv_add_roominfo_cancel.setOnClickListener(new Submitonlick());
	}

	private void setRoomInfo() {
		// Only modify mode with a non-null entity pre-fills the form; in add mode every field
		// starts empty and no type or channel is highlighted.
		if (mStatus == 2) {
			// The room number can't be edited by touch here, so a modified entry is saved with the
			// room number it was loaded with.
			et_add_room_number.setFocusableInTouchMode(false);
			tv_dialog_add_room_title.setText(mContext
					.getString(R.string.new_setting_room_modify));
			if (mRoomEntiy != null) {
				et_add_room_number.setText(mRoomEntiy.getRoomsID());
				et_add_room_ip.setText(mRoomEntiy.getRoomsIP());
				et_add_wine_account.setText(mRoomEntiy.getDrinksID());
				et_add_wine_ip.setText(mRoomEntiy.getDrinksIP());
				et_add_wine_password.setText(mRoomEntiy.getDrinksPSW());
				et_add_wine_server_address.setText(mRoomEntiy.getMac());
				// A stored code other than "1" or "2", such as null, leaves mA61A70 null and
				// neither button highlighted, so the user must tap a type before submit will save.
				String spareCode = mRoomEntiy.getA61a70();
				if ("1".equals(spareCode)) {
					mA61A70 = "1";
					tv_product_type_a70
							.setBackgroundResource(R.drawable.new_a61_a70_default);
					tv_product_type_a61
							.setBackgroundResource(R.drawable.new_a61_a70_pressed);
				} else if ("2".equals(spareCode)) {
					mA61A70 = "2";
					tv_product_type_a70
							.setBackgroundResource(R.drawable.new_a61_a70_pressed);
					tv_product_type_a61
							.setBackgroundResource(R.drawable.new_a61_a70_default);
				}
				boolean soundway = mRoomEntiy.isSoundway();
				if (!soundway) {
					misChecked = false;
					tv_sound_channel_51
							.setBackgroundResource(R.drawable.new_a61_a70_default);
					tv_sound_channel_21
							.setBackgroundResource(R.drawable.new_a61_a70_pressed);
				} else if (soundway) {
					misChecked = true;
					tv_sound_channel_51
							.setBackgroundResource(R.drawable.new_a61_a70_pressed);
					tv_sound_channel_21
							.setBackgroundResource(R.drawable.new_a61_a70_default);
				}
			}
		}
	}

	/**
	 * One class serves both product-type buttons and branches on the tapped view's id; the chosen
	 * button gets the pressed background and the other the default one, so exactly one appears
	 * selected.
	 */
	private class ProductTypeOnclcik implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_product_type_a70:
				mA61A70 = "2";
				tv_product_type_a70
						.setBackgroundResource(R.drawable.new_a61_a70_pressed);
				tv_product_type_a61
						.setBackgroundResource(R.drawable.new_a61_a70_default);
				break;
			case R.id.tv_product_type_a61:
				mA61A70 = "1";
				tv_product_type_a70
						.setBackgroundResource(R.drawable.new_a61_a70_default);
				tv_product_type_a61
						.setBackgroundResource(R.drawable.new_a61_a70_pressed);
				break;

			}
		}
	}

	/**
	 * Same pattern as the product-type listener, storing the channel choice as a boolean instead
	 * of a code.
	 */
	private class SoundChannelOnclcik implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_sound_channel_51:
				misChecked = true;
				tv_sound_channel_51
						.setBackgroundResource(R.drawable.new_a61_a70_pressed);
				tv_sound_channel_21
						.setBackgroundResource(R.drawable.new_a61_a70_default);
				break;
			case R.id.tv_sound_channel_21:
				misChecked = false;
				tv_sound_channel_51
						.setBackgroundResource(R.drawable.new_a61_a70_default);
				tv_sound_channel_21
						.setBackgroundResource(R.drawable.new_a61_a70_pressed);
				break;

			}
		}
	}

	private class Submitonlick implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_add_roominfo_submit:
				// A fresh entity is built on every press, so only the values the form holds are
				// copied into what gets saved.
				mRoomEntiy = new RoomEntiy();
				// Checks run top to bottom and the first failure shows a 1000-length toast and
				// returns with nothing saved; for example a room number of "  " trims to "" and
				// stops at the room-number toast.
				String R_ID = et_add_room_number.getText().toString().trim();
				if ("".equals(R_ID)) {
					ToastUtil.myToast(mContext, mContext
							.getString(R.string.toast_room_number_not_empty),
							1000);
					return;
				}
				String RIP = et_add_room_ip.getText().toString().trim();
				if ("".equals(RIP)) {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.toast_room_ip_not_empty),
							1000);
					return;
				}
				// The format check runs only after the empty check, so an empty field gets the
				// not-empty message rather than the format one.
				if (!ToolUtil.isIPFormat(RIP)) {
					ToastUtil.myToast(mContext, mContext
							.getString(R.string.toast_input_correct_ip_format),
							1000);
					return;
				}
				String DID = et_add_wine_account.getText().toString().trim();
				if ("".equals(DID)) {
					ToastUtil.myToast(mContext, mContext
							.getString(R.string.toast_wine_number_not_empty),
							1000);
					return;
				}
				String DIP = et_add_wine_ip.getText().toString().trim();
				if ("".equals(DIP)) {
					ToastUtil.myToast(mContext, mContext
							.getString(R.string.toast_wine_ip_not_empty), 1000);
					return;
				}
				if (!ToolUtil.isIPFormat(DIP)) {
					ToastUtil.myToast(mContext, mContext
							.getString(R.string.toast_wine_correct_ip_format),
							1000);
					return;
				}
				String PSW = et_add_wine_password.getText().toString().trim();

				if ("".equals(PSW)) {
					ToastUtil.myToast(mContext, mContext
							.getString(R.string.toast_wine_password_not_empty),
							1000);
					return;
				}
				// no product type chosen yet
				if (mA61A70 == null || "".equals(mA61A70)) {
					ToastUtil.myToast(mContext, mContext
							.getString(R.string.toast_select_product_type),
							1000);
					return;
				}
				// The server address field is stored through setMac.
				String mac = et_add_wine_server_address.getText().toString()
						.trim();
				if ("".equals(mac)) {
					ToastUtil.myToast(
							mContext,
							mContext.getString(R.string.toast_server_address_not_empty),
							1000);
					return;
				}
				mRoomEntiy.setRoomsID(R_ID);
				mRoomEntiy.setRoomsIP(RIP);
				mRoomEntiy.setDrinksID(DID);
				mRoomEntiy.setDrinksIP(DIP);
				mRoomEntiy.setDrinksPSW(PSW);
				mRoomEntiy.setSoundway(misChecked);
				mRoomEntiy.setA61a70(mA61A70);
				mRoomEntiy.setMac(mac);
				// Add and modify use this same DAO call; mStatus only chooses the toast below.
				mRoomDao.AddSaveRoom(mRoomEntiy);
				if(mStatus==1){
					String addroom = mContext.getResources().getString(R.string.toast_add_room_success);
					// The resource string is a format pattern that receives the room number.
					String addsuccess = String.format(addroom, R_ID);
					ToastUtil.myToast(mContext, addsuccess, 1000);
				}else if(mStatus==2){
					String modifyroom = mContext.getResources().getString(R.string.toast_modify_room_success);
					String modifysuccess = String.format(modifyroom, R_ID);
					ToastUtil.myToast(mContext, modifysuccess, 1000);				}
				// SetAddRoomListener must have been called before a valid submit; this branch does
				// not dismiss the dialog itself.
				mAddRoomListener.AddRoomOk();
				break;
			case R.id.tv_add_roominfo_cancel:
				// The keyboard is hidden via the room-number field before the dialog is dismissed,
				// and dismiss is skipped if the dialog is already gone.
				HideSoftUtil.CloseHideSoftAboutView(mActivity,
						et_add_room_number);
				if (mAddRoomDialog != null && mAddRoomDialog.isShowing()) {
					mAddRoomDialog.dismiss();
				}
				break;

			}
		}
	}

	/**
	 * Called once after a room passes validation and is saved.
	 */
	public interface AddRoomListener {
		public void AddRoomOk();
	}

	
	public void SetAddRoomListener(AddRoomListener mAddRoomListener) {
		this.mAddRoomListener = mAddRoomListener;
	}
}
