/*
 * Shows home page tabs from PageEntity records, each row pairing an image from the entity's
 * resource id with its language name. The row at the index set by SetPassed is drawn at full
 * opacity and every other row at half opacity. mPosition defaults to 0, so the first tab starts
 * highlighted. A row view is inflated once and reused, with its views cached in a ViewHolder in
 * the view tag.
 */
package com.drametro.android.konepad.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.model.PageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页标签列表
 */
public class PageAdapter extends BaseAdapter {

	private Context mContext;
	private List<PageEntity> mClassList = new ArrayList<PageEntity>();
	/**
	 * Index of the highlighted tab; it starts at 0, and a value outside the list's range leaves
	 * every row dimmed.
	 */
	private int mPosition;

	public PageAdapter(Context mContext, List<PageEntity> topList) {
		super();
		this.mContext = mContext;
		this.mClassList = topList;
	}

	public void updateListView(List<PageEntity> list) {
		this.mClassList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mClassList.size();
	}

	@Override
	public Object getItem(int position) {
		return mClassList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		PageEntity mPageEntity = mClassList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_page_item, null);
			holder.layout_order_page = (RelativeLayout) convertView
					.findViewById(R.id.layout_order_page);
			holder.img_page_photo = (ImageView) convertView
					.findViewById(R.id.img_page_photo);
			holder.tv_page_name = (TextView) convertView
					.findViewById(R.id.tv_page_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getImgid must return a drawable resource id because the value is passed to
		// setBackgroundResource.
		holder.img_page_photo.setBackgroundResource(mPageEntity.getImgid());
		holder.tv_page_name.setText(mPageEntity.getLangname());
		// Alpha is set in both branches because a recycled row may carry the other opacity from
		// its previous position.
		if (mPosition == position) {
			holder.layout_order_page.setAlpha(1);
		} else {
			holder.layout_order_page.setAlpha(0.5f);
		}
		return convertView;
	}

	static final class ViewHolder {
		RelativeLayout layout_order_page;
		ImageView img_page_photo;
		TextView tv_page_name;
	}

	/**
	 * Stores the highlighted index and redraws, so every visible row recomputes its alpha; for
	 * example, SetPassed(3) brightens row 3 and dims the row that was lit before.
	 */
	public void SetPassed(int postion) {
		mPosition = postion;
		notifyDataSetChanged();

	}

}
