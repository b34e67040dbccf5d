/*
 * Feeds a ListView with skin entries, each row showing the entry's description and a thumbnail
 * loaded from a fixed server path joined with the entry's thumb value. Rows reuse inflated views
 * through a ViewHolder kept in the view tag. updateListView swaps the list and redraws everything.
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
import com.drametro.android.konepad.holder.ImageLoaderHolder;
import com.drametro.android.konepad.model.SkinEntity;

import java.util.ArrayList;
import java.util.List;

public class SkinAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The initial empty list is replaced by the constructor argument. A null argument makes
	 * getCount throw.
	 */
	private List<SkinEntity> mskinList = new ArrayList<SkinEntity>();
	private ImageLoaderHolder mImageLoaderHolder = ImageLoaderHolder.create();// 图片加载管理器

	public SkinAdapter(Context context, List<SkinEntity> skinList) {
		this.mContext = context;
		this.mskinList = skinList;
	}

	public void updateListView(List<SkinEntity> list) {
		mskinList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mskinList.size();
	}

	@Override
	public Object getItem(int position) {

		return mskinList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		SkinEntity mskinEntity = mskinList.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the root's layout_ attributes have no parent to
			// apply to.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_skin_item, null);

			viewHolder.tv_skin_name = (TextView) convertView
					.findViewById(R.id.tv_skin_name);

			viewHolder.imgbg_skin_item = (ImageView) convertView
					.findViewById(R.id.imgbg_skin_item);

			convertView.setTag(viewHolder);
		} else {

			// A recycled view already holds its ViewHolder, so only text and image are rebound.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_skin_name.setText(mskinEntity.getDescription());
		
		// The thumb value is appended to the base path as-is, so it must be a path relative to
		// that folder.
		mImageLoaderHolder.displayForNoDefaultImageByURL("http://skin-server.example/Public/"+mskinEntity.getThumb(), viewHolder.imgbg_skin_item);
		
		

		return convertView;
	}

	static final class ViewHolder {
		ImageView imgbg_skin_item;
		TextView tv_skin_name;

	}

}
