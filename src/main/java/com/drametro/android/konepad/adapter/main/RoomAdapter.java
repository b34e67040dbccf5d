/*
 * Lists rooms by name and colors the row whose id matches the "choose_roomid" preference
 * differently from the rest. While delete mode is on, each row also shows a delete icon. Tapping
 * the icon shows a toast if the row belongs to the chosen room. For any other room it sends
 * HANDLE_WHAT_DELETE_ROOM with the row position in arg1 to the handler given to the constructor.
 * The adapter does not remove anything from its list itself. deleteRoom turns the mode on or off
 * and redraws.
 */
package com.drametro.android.konepad.adapter.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.model.room.RoomEntiy;
import com.drametro.android.konepad.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间列表
 */
public class RoomAdapter extends BaseAdapter {

	private Context mContext;
	private List<RoomEntiy> _roomdata = new ArrayList<RoomEntiy>();
	private LayoutInflater _inflater;
	private Handler mhandle;
	/**
	 * Delete mode flag, false at construction, so delete icons start hidden.
	 */
	private boolean isdelete;

	public RoomAdapter(Context mContext, Handler mhandle,
			List<RoomEntiy> mroomdata) {
		super();
		this.mContext = mContext;
		this._roomdata = mroomdata;
		this.mhandle = mhandle;
	}

	/**
	 * Sets delete mode and redraws so every visible row shows or hides its icon.
	 */
	public void deleteRoom(boolean delete) {
		this.isdelete = delete;
		notifyDataSetChanged();
	}

	public void updateListView(List<RoomEntiy> list) {
		this._roomdata = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return _roomdata.size();
	}

	@Override
	public Object getItem(int position) {
		return _roomdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			_inflater = LayoutInflater.from(parent.getContext());
			convertView = _inflater.inflate(R.layout.adapter_room_item, null);
			holder = new ViewHolder();
			holder.tv_room_name = (TextView) convertView
					.findViewById(R.id.tv_room_name);
			holder.imgV_delete_room = (ImageView) convertView
					.findViewById(R.id.imgV_delete_room);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RoomEntiy mRoomEntiy = _roomdata.get(position);
		// Read on every bind, so the highlight follows the preference without a new list; the
		// stored value must not be null because equals is called on it.
		String	roomid = AboutPreferences.getStringPreference("choose_roomid");
		if(roomid.equals(mRoomEntiy.getRoomsID())){
			// The chosen room gets one fixed color and every other room another.
			holder.tv_room_name.setBackgroundColor(Color.parseColor("#44A1D6"));
		}else{
			holder.tv_room_name.setBackgroundColor(Color.parseColor("#CFEBCC"));
		}
		
		holder.tv_room_name.setText(mRoomEntiy.getRoomsName());
		// Visibility is set both ways because a recycled row may carry the other state.
		if (isdelete) {
			holder.imgV_delete_room.setVisibility(View.VISIBLE);
		} else {
			holder.imgV_delete_room.setVisibility(View.GONE);
		}
		// A fresh listener on each bind keeps the position correct when the row view is reused for
		// another index.
		holder.imgV_delete_room.setOnClickListener(new deleteonclick(position));
		return convertView;
	}

	class deleteonclick implements View.OnClickListener {
		int mPosition;

		deleteonclick(int pos) {
			this.mPosition = pos;
		}

		@Override
		public void onClick(View v) {
			// The preference is read again at click time, so if the bound room changed after the
			// last bind, it is still checked against the current value.
			String	roomid = AboutPreferences.getStringPreference("choose_roomid");
			if(roomid.equals(_roomdata.get(mPosition).getRoomsID())){
				ToastUtil.myToast(
						mContext,
						"不能删除当前 绑定的房间",1000);
			}else{
				Message msg = new Message();
				msg.what = HandleWhatConfig.HANDLE_WHAT_DELETE_ROOM;
				// Only the index goes into arg1, so the receiver must look the room up by
				// position.
				msg.arg1 = mPosition;
				mhandle.sendMessage(msg);
			}
		}

	}

	static class ViewHolder {
		private TextView tv_room_name;
		private ImageView imgV_delete_room;
	}

}
