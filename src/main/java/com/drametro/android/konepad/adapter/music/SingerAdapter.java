/*
 * Shows singers in a RecyclerView, each with name, avatar loaded from an address built from the
 * singer number, and a background chosen by the skin preference. The isSearch flag given at
 * construction picks between two item layouts. Tapping a singer sends a broadcast and then hands
 * FragmentHolder a ClassSongFragment whose arguments carry that singer and a source code of 401.
 */
package com.drametro.android.konepad.adapter.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.fragment.music.ClassSongFragment;
import com.drametro.android.konepad.holder.FragmentHolder;
import com.drametro.android.konepad.holder.ImageLoaderHolder;
import com.drametro.android.konepad.model.music.SingerEntity;
import com.drametro.android.konepad.view.CircleImageView;

import java.util.List;

public class SingerAdapter extends RecyclerView.Adapter<SingerAdapter.MyViewHolder> {
	public class MyViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout layout_singer_item;
		ImageView imgbg_singer_background;
		CircleImageView img_singer_photo;
		TextView tv_singer_name;

		public MyViewHolder(View view) {
			super(view);
			layout_singer_item = (RelativeLayout) view
					.findViewById(R.id.layout_singer_item);
			imgbg_singer_background = (ImageView) view
					.findViewById(R.id.imgbg_singer_background);
			img_singer_photo = (CircleImageView) view
					.findViewById(R.id.img_singer_photo);
			tv_singer_name = (TextView) view.findViewById(R.id.tv_singer_name);
		}
	}

	private MyViewHolder myViewHolder;

	private LayoutInflater _inflater = null;

	private List<SingerEntity> _listEntities = null;
	private Context mContext;

	private ImageLoaderHolder mImageLoaderHolder = ImageLoaderHolder.create();

	private Fragment thisFragment;

	private boolean ispeelerSkin;
	/**
	 * Chooses the item layout in onCreateViewHolder: adapter_singer_list_item2 for search results,
	 * adapter_singer_list_item otherwise; it cannot change after construction.
	 */
	private boolean mIsSearch=false;

	public SingerAdapter(Context context, Fragment thisFragment,
			List<SingerEntity> entities,boolean isSearch) {
		_listEntities = entities;
		_inflater = LayoutInflater.from(context);
		this.thisFragment = thisFragment;

		mContext = context;
		mIsSearch=isSearch;
		ispeelerSkin = AboutPreferences
				.getBooleanPreference("is_peeler_skin");
	}

	/**
	 * Replaces the list reference without notifying the RecyclerView, so the caller must call a
	 * notify method for the change to appear.
	 */
	public void updatalist(List<SingerEntity> entities) {
		this._listEntities = entities;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return _listEntities == null ? 0 : _listEntities.size();
	}

	private SingerEntity getItem(int position) {
		return (SingerEntity) _listEntities.get(position);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {

		final SingerEntity entity = getItem(position);
		myViewHolder = holder;
		holder.tv_singer_name.setText(entity.getName());

		// The avatar address is the singer number with .jpg appended, so each singer needs a
		// matching image at that location.
		String avatarUrl = "http://avatars.example/singerpad/"
				+ entity.getNumber() + ".jpg";
		mImageLoaderHolder.displayImageForSingerAvatar(avatarUrl,
				holder.img_singer_photo);
		// With the skin preference on, the background is read from the skin_path preference plus a
		// file name; otherwise the bundled drawable is used.
		if (ispeelerSkin) {

			String songnamePath = AboutPreferences
					.getStringPreference("skin_path")
					+ "img_class_type_item_bg.png";
			mImageLoaderHolder.displayFromSDCard(songnamePath,
					holder.imgbg_singer_background);
		} else {
			mImageLoaderHolder.displayForNoDefaultImageByID(
					R.drawable.img_class_type_item_bg,
					holder.imgbg_singer_background);
		}
		// A new listener capturing this entity is set on every bind, so a recycled holder always
		// opens the singer it currently shows.
		holder.layout_singer_item.setOnClickListener(new Myonclick(entity));
	}

	private class Myonclick implements View.OnClickListener {
		SingerEntity tempEntity;

		public Myonclick(SingerEntity tempentity) {
			tempEntity = tempentity;
		}

		@Override
		public void onClick(View v) {
			// The broadcast is sent before navigation. The new fragment is then given to
			// FragmentHolder.MusicAddToBackReplaceFragment together with thisFragment.
			Intent broadcastIntent = new Intent(
					"broadcaset_action_end_keyword2");
			mContext.sendBroadcast(broadcastIntent);
			ClassSongFragment mClassSongFragment = new ClassSongFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("key_toclasssong_from_where",
					401);
			bundle.putSerializable("key_toclasssong_singerentity",
					tempEntity);
			mClassSongFragment.setArguments(bundle);
			FragmentHolder.MusicAddToBackReplaceFragment(thisFragment,
					mClassSongFragment);

		}
	}

	


	@Override
	public void onViewRecycled(MyViewHolder holder) {
		super.onViewRecycled(holder);

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		View itemView;

		_inflater.inflate(R.layout.adapter_singer_list_item, parent, false);
		
		if (!mIsSearch) {
			itemView = _inflater.inflate(
					R.layout.adapter_singer_list_item, parent, false);
		} else {
			itemView = _inflater.inflate(
					R.layout.adapter_singer_list_item2, parent, false);
		}
		return new MyViewHolder(itemView);
	}



}
