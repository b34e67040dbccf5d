/*
 * Feeds a gallery of topic images that seems endless: the count is Integer.MAX_VALUE whenever
 * there is data, and every position maps back onto the list by remainder, showing that entry's
 * thumb stretched to fill the item.
 */
package com.drametro.android.konepad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.drametro.android.konepad.holder.ImageLoaderHolder;
import com.drametro.android.konepad.model.music.TopEntity;

import java.util.List;

/**
 * 轮播图适配器：无限循环，位置对列表长度取余；每张显示话题的图片
 */
public class WheelPictureAdapter extends BaseAdapter {
	private Context mContext;
	private List<TopEntity> mList;
	private ImageLoaderHolder mImageLoaderHolder = ImageLoaderHolder.create();

	public WheelPictureAdapter(Context mContext, List<TopEntity> list) {
		this.mContext = mContext;
		this.mList = list;
	}

	/**
	 * Swaps in the new list and redraws; a null or empty list shows nothing.
	 */
	public void updateListView(List<TopEntity> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list reports 0 items, so getItem never takes a remainder by zero.
		return mList == null || mList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// With 3 topics, position 7 gives 7 % 3 = 1, the second topic.
		return mList.get(position % mList.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
					Gallery.LayoutParams.MATCH_PARENT));
		}
		mImageLoaderHolder.displayImageForWheelPicture(((TopEntity) getItem(position)).getThumb(), imageView);
		return imageView;
	}
}
