/*
 * Binds a list of movie entities into RecyclerView rows, each showing a title, poster, up to two
 * labels, a score and a cloud-download button. Tapping the row or the button opens a
 * MovieDetailFragment that carries the row's entity. The poster URL is built from the entity's
 * Douban id. When that image load fails with a file-not-found cause, a background thread runs
 * LoadFromDoubanRunnable with this adapter's handler and the row position. The handler then swaps
 * the returned entity into the list and redraws only that row. The list reference is held from the
 * caller, and mIsSearch picks one of two row layouts.
 */
package com.drametro.android.konepad.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.Runnable.LoadFromDoubanRunnable;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.fragment.movie.MovieDetailFragment;
import com.drametro.android.konepad.holder.FragmentHolder;
import com.drametro.android.konepad.holder.ImageLoaderHolder;
import com.drametro.android.konepad.model.movie.LocalMovieEntity;
import com.drametro.android.konepad.util.DataUtils;

import java.util.List;

/**
 * RecyclerView 视频列表布局
 */
public class MovieListAdapter extends RecyclerView.Adapter<MovieListAdapter.MyViewHolder> {

	private LayoutInflater _inflater = null;// 布局管理器

	private List<LocalMovieEntity> _listEntities;// 数据源

	private MyViewHolder myViewHolder;

	private ImageLoaderHolder imageLoaderHolder = ImageLoaderHolder.create();// 图片加载管理器

	private Fragment thisFragment;

	private Context mContext;

	private Activity mActivity;

	/**
	 * When true, onCreateViewHolder inflates adapter_movie_list_item2 instead of
	 * adapter_movie_list_item.
	 */
	private boolean mIsSearch = false;// 是否跳转详情页带有播放按钮（默认没有播放按钮 false）

	/**
	 * Fixed per adapter: when true, every row shows the "3D" label, whatever its entity holds.
	 */
	private boolean mIs3D = false;

	HorizontalScrollView mHorizontalScrollView;

	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the adapter, so list
	 * edits and notifies from background loads run there. Messages carry the updated entity in obj
	 * and the row index in arg1.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case HandleWhatConfig.HANDLE_WHAT_MOVIE_BMOB:// 视频子列表数据更新后其中的相应item更新显示

				LocalMovieEntity mLocalMovieEntity1 = (LocalMovieEntity) msg.obj;
				int mposion1 = msg.arg1;
				// arg1 must be a valid index of the current list, otherwise set throws
				// IndexOutOfBoundsException.
				_listEntities.set(mposion1, mLocalMovieEntity1);
				notifyItemChanged(mposion1);
				break;

			case HandleWhatConfig.HANDLE_WHAT_MOVIE_DOUBAN:// 视频子列表数据更新后其中的相应item更新显示

				LocalMovieEntity mLocalMovieEntity2 = (LocalMovieEntity) msg.obj;
				int mposion2 = msg.arg1;
				// The list can be replaced by updatalist or updataAlllist while a load thread
				// runs, so a result whose index is past the current end is dropped.
				if (mposion2 < _listEntities.size()) {
					_listEntities.set(mposion2, mLocalMovieEntity2);
					notifyItemChanged(mposion2);
				}
				break;

			}

		}
	};

	/**
	 * context is cast to Activity, so passing a non-Activity Context throws ClassCastException
	 * here.
	 */
	public MovieListAdapter(Context context, Fragment thisFragment,
			List<LocalMovieEntity> entities, boolean mIsSearch,
			boolean mIs3D) {
		_listEntities = entities;
		_inflater = LayoutInflater.from(context);
		this.thisFragment = thisFragment;
		this.mIsSearch = mIsSearch;
		this.mIs3D = mIs3D;
		this.mContext = context;
		mActivity = (Activity) mContext;
	}

	/**
	 * The caller passes the list already grown and names the new range. For example, growing from
	 * 20 to 30 items means lastsize 20 and addsize 10, which inserts and rebinds rows 20 to 29.
	 */
	public void updatalist(List<LocalMovieEntity> entities, int lastsize,
			int addsize) {
		_listEntities = entities;
		notifyItemRangeInserted(lastsize, addsize);
		notifyItemRangeChanged(lastsize, addsize);
	}

	/**
	 * Only swaps the reference and sends no notify, so the caller must refresh the RecyclerView
	 * itself.
	 */
	public void updataAlllist(List<LocalMovieEntity> entities) {
		_listEntities = entities;
	}

	@Override
	public int getItemCount() {

		// A null list shows zero rows instead of throwing.
		return _listEntities == null ? 0 : _listEntities.size();
	}

	private LocalMovieEntity getItem(int position) {

		return _listEntities.get(position);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {

		LocalMovieEntity mMovieEntity = getItem(position);

		myViewHolder = holder;

		holder.tv_movie_name.setText(mMovieEntity.getMovieName());// 设置电影名字

		// Only a non-empty id that is neither of the two category words gets a poster URL. Any
		// other id shows the default drawable.
		if (!"".equals(mMovieEntity.getDouBanId())
				&& !"电影".equals(mMovieEntity.getDouBanId())
				&& !"短片".equals(mMovieEntity.getDouBanId())) {
			// 显示电影图片
			// 七牛URL地址
			String movieimg = "http://movie-images.example/"
					+ mMovieEntity.getDouBanId() + ".jpg";

			// The listener keeps the position and entity so a failed load can start a Douban fetch
			// for this exact row.
			imageLoaderHolder.displayImageForMovieList(movieimg,
					holder.img_movie_photo, new mImageLoadingListener(position,mMovieEntity));

		} else {
			imageLoaderHolder.displayForNoDefaultImageByID(
					R.drawable.movie_item_default_img, holder.img_movie_photo);
		}

		holder.layout_movielist_item.setOnClickListener(new Myonclick(
				mMovieEntity));

		// Cloud 0 shows the button and 1 hides it. Any other value leaves the visibility the
		// recycled view already had.
		if (mMovieEntity.getCloud() == 0) {

			holder.imgbtn_movie_cloud_download.setVisibility(View.VISIBLE);
			holder.imgbtn_movie_cloud_download.setOnClickListener(new Myonclick(
					mMovieEntity));

		} else if (mMovieEntity.getCloud() == 1) {

			holder.imgbtn_movie_cloud_download.setVisibility(View.GONE);

		}

		// 标签
		if (mMovieEntity.getLabel1() != 0) {
			holder.layout_movie_label1.setVisibility(View.VISIBLE);
			holder.tv_movie_label1_name.setText(DataUtils.getLabel(mMovieEntity
					.getLabel1()));
		} else {
			holder.layout_movie_label1.setVisibility(View.GONE);
		}

		// 标签3D
		if (mIs3D) {
			holder.layout_movie_label2.setVisibility(View.VISIBLE);
			holder.tv_movie_label2_name.setText("3D");
		} else {
			holder.layout_movie_label2.setVisibility(View.GONE);
		}

		// 设置评分
		holder.tv_movie_item_average.setText(DataUtils.getAverage(mMovieEntity
				.getScore()));

	}

	/**
	 * The row and the cloud button both route to the same detail-page navigation with the entity
	 * captured at bind time.
	 */
	private class Myonclick implements View.OnClickListener {

		LocalMovieEntity tempEntity;

		public Myonclick(LocalMovieEntity tempentity) {
			tempEntity = tempentity;
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			// Falls through: both view ids run the same steps.
			case R.id.layout_movielist_item:// 点击item进入详情页

			case R.id.imgbtn_movie_cloud_download:// 点击按钮进入详情页

				// 跳转到详情前发送退出键盘模式的广播
				Intent broadcastIntent = new Intent(
						"broadcaset_action_end_keyword2");
				// The keyboard-mode broadcast goes out before the fragment swap.
				mContext.sendBroadcast(broadcastIntent);

				MovieDetailFragment mMovieDetailFragment = new MovieDetailFragment();
				Bundle bundle = new Bundle();
				// putSerializable only accepts Serializable values, so LocalMovieEntity must stay
				// Serializable for this to compile.
				bundle.putSerializable(
						"key_movie_detail_LocalMovieEntity", tempEntity);
				mMovieDetailFragment.setArguments(bundle);
				FragmentHolder.MusicAddToBackReplaceFragment(thisFragment,
						mMovieDetailFragment);
				break;
			}

		}

	}

	/**
	 * Looks up every child view once per inflated row so binds avoid repeated findViewById calls.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {

		RelativeLayout layout_movielist_item;
		ImageView img_movie_photo;
		TextView tv_movie_name;
		RelativeLayout layout_movie_label1;
		RelativeLayout layout_movie_label2;
		ImageView imgbtn_movie_cloud_download;
		TextView tv_movie_label1_name;
		TextView tv_movie_label2_name;
		TextView tv_movie_item_average;

		// 视频资源组件
		public MyViewHolder(View view) {
			super(view);
			layout_movielist_item = (RelativeLayout) view
					.findViewById(R.id.layout_movielist_item);
			img_movie_photo = (ImageView) view.findViewById(R.id.img_movie_photo);
			tv_movie_name = (TextView) view.findViewById(R.id.tv_movie_name);
			imgbtn_movie_cloud_download = (ImageView) view
					.findViewById(R.id.imgbtn_movie_cloud_download);
			tv_movie_label1_name = (TextView) view
					.findViewById(R.id.tv_movie_label1_name);
			tv_movie_label2_name = (TextView) view
					.findViewById(R.id.tv_movie_label2_name);
			tv_movie_item_average = (TextView) view
					.findViewById(R.id.tv_movie_item_average);
			layout_movie_label1 = (RelativeLayout) view
					.findViewById(R.id.layout_movie_label1);
			layout_movie_label2 = (RelativeLayout) view
					.findViewById(R.id.layout_movie_label2);
		}

	}

	/**
	 * Carries the bound position and entity so a failure can be traced back to one row.
	 */
	private class mImageLoadingListener implements ImageLoadingListener {

		int position;

		LocalMovieEntity mMovieEntity;

		public mImageLoadingListener(int position, LocalMovieEntity mMovieEntity) {
			this.position = position;
			this.mMovieEntity = mMovieEntity;
		}

		@Override
		public void onLoadingStarted(String arg0, View arg1) {

		}

		@Override
		public void onLoadingFailed(String arg0, View arg1,
				FailReason failReason) {

			// getClass().toString() yields "class " plus the full name, so contains matches
			// FileNotFoundException. A null cause skips the fallback.
			if (failReason.getCause() != null && failReason.getCause().getClass().toString()
					.contains("FileNotFoundException")) {
				Log.e("ImageLoadingListener", "为空的电影的豆瓣ID是："+mMovieEntity.getDouBanId());
				// 图片不存在时改为从豆瓣加载
			
				if (!"".equals(mMovieEntity.getDouBanId())
						&& !"电影".equals(mMovieEntity.getDouBanId())
						&& !"短片".equals(mMovieEntity.getDouBanId())) {
					
					// Starts one new thread per failed image. The handler and position let the
					// result come back to the handler above by row index.
					Thread loadbydouban = new Thread(new LoadFromDoubanRunnable(mContext,mMovieEntity,mHandler,position));		
					loadbydouban.start();

				}
			}

		}

		@Override
		public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

		}

		@Override
		public void onLoadingCancelled(String arg0, View arg1) {

		}

	}
	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view;

		view = _inflater.inflate(R.layout.adapter_movie_list_item, parent, false);
		// The layout choice depends only on mIsSearch, so every row in one adapter uses the same
		// layout.
		if (!mIsSearch){
			view = _inflater.inflate(R.layout.adapter_movie_list_item, parent, false);
		}else{
			view = _inflater.inflate(R.layout.adapter_movie_list_item2, parent, false);
		}

		return new MyViewHolder(view);
	}

	@Override
	public void onViewRecycled(MyViewHolder holder) {
		super.onViewRecycled(holder);	
	}

}
