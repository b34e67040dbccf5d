/*
 * Shows each class entity as a row with its name over a background image. Whether a downloaded
 * skin is in use is read once from preferences in the constructor. It then decides, for every row,
 * whether the background is loaded from a file under the stored skin path or from the bundled
 * drawable.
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
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.holder.ImageLoaderHolder;
import com.drametro.android.konepad.model.music.ClassEntity;

import java.util.ArrayList;
import java.util.List;

public class ClassAdapter extends BaseAdapter {


	private Context mContext;
	/**
	 * The empty default is replaced by the constructor argument, and updateListView replaces that
	 * in turn.
	 */
	private List<ClassEntity> mClassList = new ArrayList<ClassEntity>();
	private ImageLoaderHolder mImageLoaderHolder;
	private int mColortype;
	private boolean ispeelerSkin;
	public ClassAdapter(Context context, List<ClassEntity> TopList,int colortype) {
		this.mContext = context;
		this.mClassList = TopList;
		this.mImageLoaderHolder = ImageLoaderHolder.create();
		this.mColortype = colortype;
		// Read only here, so a later change to the is_peeler_skin preference reaches only adapters
		// created after it.
		this.ispeelerSkin = AboutPreferences.getBooleanPreference("is_peeler_skin");
	}

	public void updateListView(List<ClassEntity> list) {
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		// Bound on every call, for new and recycled rows alike, so each row always shows its own
		// entity.
		ClassEntity mClassEntity = mClassList.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_class_item, null);
			viewHolder.tv_class_name = (TextView) convertView
					.findViewById(R.id.tv_class_name);
			viewHolder.img_class_beckbround = (ImageView) convertView
					.findViewById(R.id.img_class_beckbround);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_class_name.setText(mClassEntity.getName());
		if (ispeelerSkin) {
			// The file path is plain concatenation, so skin_path must end with a separator:
			// "skins/" gives "skins/img_class_type_item_bg.png".
			String songnamePath = AboutPreferences.getStringPreference("skin_path")+"img_class_type_item_bg.png" ;
			this.mImageLoaderHolder.displayFromSDCard(songnamePath, viewHolder.img_class_beckbround);
		}else {
			// Without a skin, the packaged background is loaded through the same image holder.
			this.mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_class_type_item_bg, viewHolder.img_class_beckbround);
		}
		return convertView;
	}

	static final class ViewHolder {
		TextView tv_class_name;
		ImageView img_class_beckbround;
	}
}
