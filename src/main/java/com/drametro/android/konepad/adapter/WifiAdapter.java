/*
 * Feeds a list view with one row per WifiEntity and shows only the entity's name. The adapter
 * holds the caller's list by reference and reads it on every getView call. A row view is inflated
 * once and then reused, with its child views cached in a ViewHolder kept in the view's tag.
 */
package com.drametro.android.konepad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.model.WifiEntity;

import java.util.List;

/**
 * wifi列表
 */
public class WifiAdapter extends BaseAdapter {

	private Context mContext;
	private List<WifiEntity> WifiEntityList;
	private LayoutInflater _inflater;

	public WifiAdapter(Context mContext, List<WifiEntity> WifiEntityList) {
		super();
		this.WifiEntityList = WifiEntityList;
		this.mContext = mContext;
	}

	/**
	 * Replaces the held list and asks the view to redraw, so rows are rebound from the new list on
	 * the next layout pass.
	 */
	public void updateListView(List<WifiEntity> list) {
		this.WifiEntityList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return WifiEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return WifiEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the id, so an id follows the position rather than the entity
		// when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row gets a new holder; a recycled convertView already carries
		// one in its tag, so the findViewById lookups run once per row view.
		if (convertView == null) {
			_inflater = LayoutInflater.from(parent.getContext());
			convertView = _inflater.inflate(R.layout.adapter_wifi_item, null);
			holder = new ViewHolder();
			holder.tv_wifi_item_name = (TextView) convertView
					.findViewById(R.id.tv_wifi_item_name);
			holder.img_wifi_item_value = (ImageView) convertView
					.findViewById(R.id.img_wifi_item_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String wifiname = WifiEntityList.get(position).getWifiName();
		holder.tv_wifi_item_name.setText(wifiname);
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_wifi_item_name;
		private ImageView img_wifi_item_value;
	}

}
