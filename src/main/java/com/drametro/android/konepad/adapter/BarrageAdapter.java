/*
 * Lists preset barrage texts: each row inflates adapter_barrage once, is reused after that, and
 * only gets its barrage_content text from the entity at that position.
 */
package com.drametro.android.konepad.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.model.BarrageEntiy;

import java.util.List;

/**
 * 预设弹幕列表
 */
public class BarrageAdapter extends BaseAdapter {
	private List<BarrageEntiy> mList;

	/**
	 * The list is kept by reference, not copied, so it must stay non-null.
	 */
	public BarrageAdapter(List<BarrageEntiy> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false, so the row gets the parent's layout params without being
			// added; the list view adds the row itself.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_barrage, parent, false);
		}
		((TextView) convertView.findViewById(R.id.barrage_content)).setText(mList.get(position).getContent());
		return convertView;
	}
}
