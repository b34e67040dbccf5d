/*
 * Shows one row per RoomEntiy with the room id as its text. The row whose id equals the
 * "choose_roomid" string preference gets the pressed background and every other row gets the
 * default one. That preference is read on every bind, so after it changes updateView only needs to
 * redraw with the same list. updateListView swaps the list held by reference.
 */
package com.drametro.android.konepad.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.model.room.RoomEntiy;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房间列表
 */
public class NewRoomAdapter extends BaseAdapter {

	private Context mContext;
	private List<RoomEntiy> _roomdata = new ArrayList<RoomEntiy>();
	private LayoutInflater _inflater;

	public NewRoomAdapter(Context mContext, List<RoomEntiy> mroomdata) {
		super();
		this.mContext = mContext;
		this._roomdata = mroomdata;
	}

	public void updateListView(List<RoomEntiy> list) {
		this._roomdata = list;
		notifyDataSetChanged();
	}

	/**
	 * Redraws with the list already held, for example after the chosen room preference has
	 * changed.
	 */
	public void updateView() {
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
		// Inflation and view lookups happen only for a new row; recycled rows take their holder
		// from the tag.
		if (convertView == null) {
			_inflater = LayoutInflater.from(parent.getContext());
			convertView = _inflater.inflate(R.layout.adapter_new_room_item,
					null);
			holder = new ViewHolder();
			holder.img_new_room_bg = (ImageView) convertView
					.findViewById(R.id.img_new_room_bg);
			holder.tv_new_room_name = (TextView) convertView
					.findViewById(R.id.tv_new_room_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RoomEntiy mRoomEntiy = _roomdata.get(position);
		// Read for each row on each bind, and equals is called on the stored value, so the
		// preference must not be null. Only a row whose getRoomsID matches it exactly gets
		// bg_room_pressed.
		String roomid = AboutPreferences.getStringPreference("choose_roomid");
		if (roomid.equals(mRoomEntiy.getRoomsID())) {
			// The background is set in both branches because a recycled row may still carry the
			// other state.
			holder.img_new_room_bg
					.setBackgroundResource(R.drawable.bg_room_pressed);
		} else {
			holder.img_new_room_bg
					.setBackgroundResource(R.drawable.bg_room_default);
		}

		// The row's label is the room id, not a room name.
		holder.tv_new_room_name.setText(mRoomEntiy.getRoomsID());

		return convertView;
	}

	static class ViewHolder {
		private TextView tv_new_room_name;
		private ImageView img_new_room_bg;
	}

}
