/*
 * Lists disks as rows, each showing a localized label plus the disk name and its remaining and
 * full capacity in GB. The list is replaceable through updateListView, and each row is inflated
 * once and then rebound through its ViewHolder.
 */
package com.drametro.android.konepad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.model.DiskEntity;

import java.util.List;

public class DiskAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Refreshed each time a row is inflated, from the parent's context.
	 */
	private LayoutInflater _inflater;
	private List<DiskEntity> mDiskEntityList;

	public DiskAdapter(Context context, List<DiskEntity> list) {
		this.mDiskEntityList = list;
		this.mContext = context;
	}

	public void updateListView(List<DiskEntity> list) {
		this.mDiskEntityList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDiskEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDiskEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Rows are inflated with the parent's context, while mContext is used only to read the
			// label string.
			_inflater = LayoutInflater.from(parent.getContext());
			convertView = _inflater.inflate(R.layout.adapter_disk_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_disk_item_name = (TextView) convertView
					.findViewById(R.id.tv_disk_item_name);
			viewHolder.tv_disk_item_diskvalue = (TextView) convertView
					.findViewById(R.id.tv_disk_item_diskvalue);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The entity is read after the holder is set up, so new and recycled rows are filled the
		// same way.
		DiskEntity mDiskEntity = mDiskEntityList.get(position);
		// The label and disk name are joined with no separator, so any spacing has to come from
		// the string resource.
		viewHolder.tv_disk_item_name.setText(mContext.getString(R.string.textshow_local_disk)+mDiskEntity.getDiskName());
		// Both numbers share one unit suffix: remaining 12 and full 32 show as "12/32GB".
		viewHolder.tv_disk_item_diskvalue.setText(mDiskEntity.getDiskRemainCap()+"/"+mDiskEntity.getDiskFullCap()+"GB");
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_disk_item_name;
		private TextView tv_disk_item_diskvalue;
	}
}
