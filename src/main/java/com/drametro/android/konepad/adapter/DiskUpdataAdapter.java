/*
 * Shows one text row per disk: a localized label followed by the disk name. The list can be
 * replaced through updateListView, and rows are recycled through a ViewHolder.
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

import java.util.ArrayList;
import java.util.List;

public class DiskUpdataAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The empty default is replaced by the constructor argument, so the adapter works on the
	 * caller's list.
	 */
	private List<DiskEntity> mDiskEntityList = new ArrayList<DiskEntity>();
	public DiskUpdataAdapter(Context context, List<DiskEntity> DiskEntityList) {
		this.mContext = context;
		this.mDiskEntityList = DiskEntityList;
	}

	public void updateListView(List<DiskEntity> list) {
		this.mDiskEntityList = list;
		// Redraws at once, so rows show the new list right away.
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		DiskEntity mDiskEntity = mDiskEntityList.get(position);
		ViewHolder viewHolder;
		// Only a new row is inflated and looked up; a recycled row reuses the holder stored in its
		// tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_disk_updata_item, null);
			viewHolder.tv_disk_updata_name = (TextView) convertView.findViewById(R.id.tv_disk_updata_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The label and disk name are joined directly, with no separator.
		viewHolder.tv_disk_updata_name.setText(mContext.getString(R.string.textshow_disk)+mDiskEntity.getDiskName());
		return convertView;
	}

	static final class ViewHolder {
		TextView tv_disk_updata_name;
	}
}
