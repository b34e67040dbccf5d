/*
 * Lists AloneIpEntity records, one row each with the box ip and the box mac, each value prefixed
 * by a label string from resources. The adapter keeps the caller's list by reference, and
 * updateListView swaps it and redraws. A row view is inflated once and then reused, with its two
 * text views cached in a ViewHolder stored in the view tag.
 */
package com.drametro.android.konepad.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.model.room.AloneIpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 单独ip列表
 */
public class AloneIpAdapter extends BaseAdapter {

	private Context mContext;
	private List<AloneIpEntity> mAloneIpList = new ArrayList<AloneIpEntity>();
	private int mPosition;

	public AloneIpAdapter(Context mContext, List<AloneIpEntity> topList) {
		super();
		this.mContext = mContext;
		this.mAloneIpList = topList;
	}

	public void updateListView(List<AloneIpEntity> list) {
		this.mAloneIpList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mAloneIpList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAloneIpList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not tied to a particular entity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The entity is fetched before the recycle check because both branches bind the same
		// fields from it afterwards.
		AloneIpEntity mPageEntity = mAloneIpList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_alone_ip_item, null);
			holder.tv_aloneip_item_ip= (TextView) convertView
					.findViewById(R.id.tv_aloneip_item_ip);
			holder.tv_aloneip_item_mac = (TextView) convertView
					.findViewById(R.id.tv_aloneip_item_mac);
			// The holder goes into the tag so the else branch can recover it when the view is
			// recycled.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The label is read from resources on every bind and concatenated with the value, giving
		// the label text followed directly by the entity's ip.
		String ip = mContext.getString(R.string.textshow_top_box_ip);
		holder.tv_aloneip_item_ip.setText(ip + mPageEntity.getBoxip());
		String mac = mContext.getString(R.string.textshow_top_box_mac);
		holder.tv_aloneip_item_mac.setText(mac + mPageEntity.getBoxmac());
		return convertView;
	}

	static final class ViewHolder {
		TextView tv_aloneip_item_ip;
		TextView tv_aloneip_item_mac;
	}

}
