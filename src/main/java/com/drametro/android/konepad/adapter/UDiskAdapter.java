/*
 * Lists U-disk songs by name in a RecyclerView. Tapping a row sets the entity's pressed flag,
 * redraws that row with the pressed background, and asks a new OrderHolder to play the song by
 * name. The flag lives on the entity, so it survives view recycling. No code here sets it back to
 * false, so a pressed row stays pressed.
 */
package com.drametro.android.konepad.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.holder.OrderHolder;
import com.drametro.android.konepad.model.UDiskEntity;

import java.util.List;

public class UDiskAdapter extends RecyclerView.Adapter<UDiskAdapter.MyViewHolder> {

	private LayoutInflater _inflater = null;// 布局管理器

	private List<UDiskEntity> mUDiskEntityList;// 数据源

	private MyViewHolder myViewHolder;

	private Context mContext;
	
	public UDiskAdapter(Context context, List<UDiskEntity> entities) {
		mUDiskEntityList = entities;
		_inflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * Swaps the list reference without any notify, so the caller must refresh the view.
	 */
	public void updatalist(List<UDiskEntity> entities) {
		mUDiskEntityList = entities;
	}

	@Override
	public int getItemCount() {

		// A null list shows zero rows.
		return mUDiskEntityList == null ? 0 : mUDiskEntityList.size();
	}

	private UDiskEntity getItem(int position) {

		return mUDiskEntityList.get(position);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {

		UDiskEntity mUDiskEntity = getItem(position);

		myViewHolder = holder;

		holder.tv_udisk_name.setText(mUDiskEntity.getName());

		// The listener captures the bind-time position. The entity is looked up again by that
		// index when clicked.
		holder.layout_udisk_info_item.setOnClickListener(new Myonclick(position));
		
		// The background is chosen on every bind from the entity flag, so recycled views never
		// keep another row's state.
		if (!mUDiskEntity.getIsPressed())
		{
			holder.layout_udisk_info_item.setBackgroundResource(R.drawable.udisk_item_default);
		}
		else
		{
			holder.layout_udisk_info_item.setBackgroundResource(R.drawable.udisk_item_pressed);
		}
	}

	private class Myonclick implements View.OnClickListener {

		int mposition;

		public Myonclick(int position) {
			mposition = position;
		}

		@Override
		public void onClick(View v) {
			// Reads the current list at the stored index. If the list shrank without a rebind, get
			// throws.
			UDiskEntity tempEntity = mUDiskEntityList.get(mposition);

			switch (v.getId()) {

			case R.id.layout_udisk_info_item:
				// Only ever sets the flag to true, so clicking again leaves it pressed.
				if (!tempEntity.getIsPressed())
				{
					tempEntity.setIsPressed(true);
				}
				// The row is redrawn before the play request, so the pressed background shows even
				// if playing takes time.
				notifyItemChanged(mposition);
				// A new OrderHolder is created for each click and receives only the song name.
				new OrderHolder(mContext).PlayUDiskSong(tempEntity.getName());
				break;
			}

		}

	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		LinearLayout layout_udisk_info_item;// 歌曲背景图片
		
		TextView tv_udisk_name;// 歌曲名字

		// U盘列表项组件
		public MyViewHolder(View view) {
			super(view);
			layout_udisk_info_item = (LinearLayout) view.findViewById(R.id.layout_udisk_info_item);
			tv_udisk_name = (TextView) view.findViewById(R.id.tv_udisk_name);
		}

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view;

		view = _inflater.inflate(R.layout.adapter_udisk_list_item, parent, false);
		
		return new MyViewHolder(view);
	}

	@Override
	public void onViewRecycled(MyViewHolder holder) {
		super.onViewRecycled(holder);
	}

}
