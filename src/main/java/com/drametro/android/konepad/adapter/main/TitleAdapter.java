/*
 * Shows a row of titles, each a text with a cursor image below it. The row chosen by SetPassed
 * gets the cursor color and fully opaque text, and every other row gets a transparent cursor and
 * half-opaque text. The who value given to the constructor picks the row layout: 1 inflates the
 * song title layout and 2 the singer title layout. Both layouts are searched for the same two view
 * ids. A row view is inflated once and reused through a ViewHolder in the view tag.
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
import com.drametro.android.konepad.model.TitleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页标题列表
 */
public class TitleAdapter extends BaseAdapter {

	private Context mContext;
	private List<TitleEntity> mTitleList = new ArrayList<TitleEntity>();
	/**
	 * Highlighted index; it is 0 until SetPassed is called, so the first title starts highlighted.
	 */
	private int mPosition;
	/**
	 * Picks which layout new rows are inflated from, and is fixed for the adapter's lifetime.
	 */
	private int mWho;

	public TitleAdapter(Context mContext, List<TitleEntity> topList, int who) {
		super();
		this.mContext = mContext;
		this.mTitleList = topList;
		this.mWho = who;
	}

	public void updateListView(List<TitleEntity> list) {
		this.mTitleList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mTitleList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTitleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		TitleEntity mTitleEntity = mTitleList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			// The layout is chosen only on inflate. Recycled rows keep the layout they were built
			// with, which stays consistent because mWho never changes.
			if (mWho == 1) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.adapter_song_title, null);
			} else if (mWho == 2) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.adapter_singer_title, null);
			}

			holder.tv_title_item_name = (TextView) convertView
					.findViewById(R.id.tv_title_item_name);
			holder.img_title_item_cursor = (ImageView) convertView
					.findViewById(R.id.img_title_item_cursor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title_item_name.setText(mTitleEntity.getName());
		// Cursor color and text alpha are both set in each branch, so a recycled row never keeps
		// the highlight of its earlier position.
		if (mPosition == position) {
			holder.img_title_item_cursor.setBackgroundColor(mContext
					.getResources().getColor(R.color.title_cursor_color));
			holder.tv_title_item_name.setAlpha(1f);
		} else {

			holder.img_title_item_cursor.setBackgroundColor(mContext
					.getResources().getColor(R.color.transparentwhite));
			holder.tv_title_item_name.setAlpha(0.5f);
		}
		return convertView;
	}

	static final class ViewHolder {
		ImageView img_title_item_cursor;
		TextView tv_title_item_name;
	}

	/**
	 * Moves the highlight and redraws; for example, SetPassed(2) gives row 2 the cursor color and
	 * alpha 1, and the previously lit row drops to 0.5.
	 */
	public void SetPassed(int postion) {
		mPosition = postion;
		notifyDataSetChanged();

	}

}
