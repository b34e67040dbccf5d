/*
 * Binds a list of song entities into recycler rows and turns taps on those rows into song-ordering
 * actions. onBindViewHolder fills each row with the song name, the language and singer, a
 * background that shows whether the song is already pressed, the singer avatar and buttons chosen
 * by the "app_mode" preference. Every tap goes through MyOnclick, which first checks that a box or
 * room is bound and then, depending on which view was tapped, marks the song pressed, plays the
 * fly-to-list animation and hands the song to OrderHolder, or opens a dialog whose callback comes
 * back to one of the inner listener classes. The skin flag is read once in the constructor, while
 * the mode and room preferences are read again on every bind or click.
 */
package com.drametro.android.konepad.adapter.music;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.android.konepad.Listener.DeleteCollectionSongEndListener;
import com.drametro.android.konepad.Listener.DeleteSongListener;
import com.drametro.android.konepad.Listener.SongOrderListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.common.OrderMusicApplication;
import com.drametro.android.konepad.dao.music.SingerMusicDao;
import com.drametro.android.konepad.fragment.music.ClassSongFragment;
import com.drametro.android.konepad.holder.CartAnimHolder;
import com.drametro.android.konepad.holder.DeleteSongHolder;
import com.drametro.android.konepad.holder.DialogCloudMusicDownloadHolder;
import com.drametro.android.konepad.holder.DialogSongOrderHolder;
import com.drametro.android.konepad.holder.FragmentHolder;
import com.drametro.android.konepad.holder.ImageLoaderHolder;
import com.drametro.android.konepad.holder.OrderHolder;
import com.drametro.android.konepad.model.music.SingerEntity;
import com.drametro.android.konepad.model.music.SongEntity;
import com.drametro.android.konepad.model.room.AloneRoomEntiy;
import com.drametro.android.konepad.util.DataUtils;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.util.ToolUtil;

import java.util.List;

/** 首发歌曲 ,显示预点歌或首发歌曲的列表适配器 */
public class SongNameAdapter extends
		RecyclerView.Adapter<SongNameAdapter.MyViewHolder> {

	private LayoutInflater _inflater = null;
	private Fragment thisFragment;
	private OrderMusicApplication mOrderMusicApplication;
	/** AloneModel:单独包厢模式,定义一个独占包厢实体对象 */
	private AloneRoomEntiy mAloneRoomEntiy;
	/**
	 * Outer listener supplied through setDeleteCollectionSongEndListener;
	 * mDeleteCollectionSongEndListener forwards to it once a collection deletion finishes.
	 */
	private DeleteCollectionSongEndListener mDeleteCollectionSongEndToList;
	/**
	 * May be null, in which case getItemCount reports zero rows; the click handlers index into it
	 * with the position captured at bind time.
	 */
	private List<SongEntity> _listEntities;
	/**
	 * Performs every change to the order list and the collection for this adapter; it is created
	 * once per adapter from the same context.
	 */
	private OrderHolder mOrderHolder;
	private Context mContext;
	// 点歌/首发, 图片加载对象
	private ImageLoaderHolder mImageLoaderHolder = ImageLoaderHolder.create();
	/** 是否换肤 */
	private boolean ispeelerSkin;
	/** 是否 歌手列表跳转(也就是歌手点击详情)的歌曲 */
	private boolean istosingersong;
	/** 是否是收藏歌曲列表过来的 */
	private boolean iscollection;
	/** 歌手number,不为空时直接用来拼接歌手头像地址 */
	private String mSingerNumber = "";
	/** 获取歌手头像准备,里面存有歌手的number */
	private SingerEntity mSingerEntity;
	private Activity mActivity;
	/**
	 * Rebuilt on each bind that has no singer number, then used for a single name lookup.
	 */
	private SingerMusicDao mSingerMusicDao;
	private CartAnimHolder mCartAnimHolder;

	/**
	 * 
	 * @param context
	 * @param thisFragment
	 *            : 上一级Fragment,在添加碎片的标识符
	 * @param entities
	 *            : 通过Adapter传递过来的数据list
	 */
	public SongNameAdapter(Context context, Fragment thisFragment,
			List<SongEntity> entities, boolean istosingersong,
			boolean iscollection) {
		// The list is held by reference, so isPressed changes made by the click handlers show up
		// in the caller's list too.
		_listEntities = entities;
		_inflater = LayoutInflater.from(context);
		mContext = context;
		mOrderHolder = new OrderHolder(context);
		this.thisFragment = thisFragment;
		this.istosingersong = istosingersong;
		this.iscollection = iscollection;
		// The context must be an Activity, otherwise this cast throws; the Activity is needed for
		// the animation holder and the application object.
		mActivity = (Activity) mContext;
		mCartAnimHolder = new CartAnimHolder(mActivity, mContext);
		mOrderMusicApplication = (OrderMusicApplication) mActivity
				.getApplication();
		/** 得到当前是否使用换肤 */
		ispeelerSkin = AboutPreferences.getBooleanPreference("is_peeler_skin");
	}

	/**
	 * Only swaps the reference; nothing is notified here, so the caller must refresh the
	 * RecyclerView itself.
	 */
	public void updatalist(List<SongEntity> entities) {
		_listEntities = entities;
	}

	/**
	 * A non-empty number makes every row show the same avatar; an empty string switches binding
	 * back to a per-song database lookup by singer name.
	 */
	public void SetSingerNumber(String mSingerNumber) {
		this.mSingerNumber = mSingerNumber;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout layout_send_order;// 点歌/首发列表项的整体布局
		ImageView img_item_background;// 点歌/首发列表中的点歌/首发列表整个布局背景图片
		ImageView img_music_sonename_singer_photo;// 点歌/首发列表中的歌手头像
		TextView tv_music_songname_songname;// 点歌/首发列表中的歌名名
		TextView tv_music_songname_singername;// 点歌/首发列表中的歌手名
		ImageView imgbtn_song_tofirsh;// 首发列表中的首发按钮或者点歌列表中头文件为点歌按钮
		ImageView imgbtn_song_iscloud;// 云点歌列表中的首发按钮或者点歌列表中头文件为下载按钮
		ImageView imgbtn_song_alone_other;// 单包厢点歌列表中的首发按钮或者点歌列表中头文件为点歌或下载按钮

		public MyViewHolder(View view) {
			super(view);
			layout_send_order = (RelativeLayout) view
					.findViewById(R.id.layout_send_order);
			img_item_background = (ImageView) view
					.findViewById(R.id.img_item_background);
			img_music_sonename_singer_photo = (ImageView) view
					.findViewById(R.id.img_music_sonename_singer_photo);
			tv_music_songname_songname = (TextView) view
					.findViewById(R.id.tv_music_songname_songname);
			tv_music_songname_singername = (TextView) view
					.findViewById(R.id.tv_music_songname_singername);
			imgbtn_song_tofirsh = (ImageView) view
					.findViewById(R.id.imgbtn_song_tofirsh);
			imgbtn_song_iscloud = (ImageView) view
					.findViewById(R.id.imgbtn_song_iscloud);
			imgbtn_song_alone_other = (ImageView) view
					.findViewById(R.id.imgbtn_song_alone_other);
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty rather than failing.
		return _listEntities == null ? 0 : _listEntities.size();
	}

	private SongEntity getItem(int position) {
		// No bounds check; positions come from RecyclerView or from a click handler.
		return _listEntities.get(position);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		// The entity is read fresh on every bind, so a pressed flag set by a click appears after
		// notifyItemChanged rebinds the row.
		final SongEntity entity = getItem(position);
		holder.tv_music_songname_songname.setText(entity
				.getName());
		// The row subtitle is the language text from DataUtils, then " | ", then the raw singer
		// field.
		holder.tv_music_songname_singername.setText(DataUtils.getLanguage(
				entity.getLanguage()) + " | " + entity.getSinger());

		/** 根据歌曲是否已点设置背景 */
		if (!entity.getIsPressed()) {// 没选中的情况
			// 判断是否换肤
			if (ispeelerSkin) {
				// The skin file name is appended directly to the stored "skin_path" value, so that
				// value has to end with a path separator.
				String songnamePath = AboutPreferences
						.getStringPreference("skin_path")
						+ "img_song_item_bg.png";
				mImageLoaderHolder.displayFromSDCard(songnamePath,
						holder.img_item_background);
			} else {
				mImageLoaderHolder.displayForNoDefaultImageByID(
						R.drawable.img_song_item_bg,
						holder.img_item_background);
			}

		} else if (entity.getIsPressed()) {// 选中的情况
			// 判断是否换肤
			if (ispeelerSkin) {
				String songnamePath = AboutPreferences
						.getStringPreference("skin_path")
						+ "img_song_item_pressedbg.png";
				mImageLoaderHolder.displayFromSDCard(songnamePath,
						holder.img_item_background);
			} else {
				mImageLoaderHolder.displayForNoDefaultImageByID(
						R.drawable.img_song_item_pressedbg,
						holder.img_item_background);
			}
		}

		/** 拼接歌手头像地址 */
		String avatarUrl = "";
		// With a fixed singer number the database is not touched; otherwise each bind does one
		// lookup.
		if (!"".equals(mSingerNumber)) {
			avatarUrl = "http://avatars.example/singerpad/" + mSingerNumber
					+ ".jpg";
		} else {
			/** 没有歌手number时,按歌手名从数据库查找歌手 */
			mSingerMusicDao = new SingerMusicDao(mContext);
			// Calls contains on the singer field, so that field must not be null.
			String singername = entity.getSinger();
			// 多个歌手时取第一个
			if (singername.contains("/")) {
				// Keeps only the first singer, for example "A/B/C" becomes "A" because substring
				// stops at the first "/".
				singername = singername.substring(0, singername.indexOf("/"));
			}
			mSingerEntity = mSingerMusicDao.GetSingerByName(singername);
			// When no singer matches, avatarUrl stays an empty string and the loader gets that
			// empty address.
			if (mSingerEntity != null)
				avatarUrl = "http://avatars.example/singerpad/"
						+ mSingerEntity.getNumber() + ".jpg";
		}

		/** 歌手头像的加载 */
		mImageLoaderHolder.displayImageForSingerAvatar(avatarUrl,
				holder.img_music_sonename_singer_photo);

		/** 点击歌手图片,加载歌曲 */
		if (istosingersong) {
			// Only adapters built with istosingersong set make the avatar clickable; since the
			// flag is fixed per adapter, recycled rows never keep a listener from another mode.
			holder.img_music_sonename_singer_photo
					.setOnClickListener(new photoonclick(position,
							holder.layout_send_order));
		}

		/** 首发加载 */
		if (ispeelerSkin) {
			String songnamePath = AboutPreferences
					.getStringPreference("skin_path")
					+ "img_song_to_first.png";
			mImageLoaderHolder.displayFromSDCard(songnamePath,
					holder.imgbtn_song_tofirsh);
		} else {
			// 默认首发
			mImageLoaderHolder.displayForNoDefaultImageByID(
					R.drawable.img_song_to_first, holder.imgbtn_song_tofirsh);
		}

		/**
		 * 点歌布局和三个按钮的点击事件
		 * */
		holder.layout_send_order.setOnClickListener(new MyOnclick(position,
				holder.layout_send_order));
		// Each view gets its own MyOnclick with the same position and row layout; onClick tells
		// them apart by view id, and the row layout is the view that the animation snapshots.
		holder.imgbtn_song_tofirsh.setOnClickListener(new MyOnclick(position,
				holder.layout_send_order));
		holder.imgbtn_song_iscloud.setOnClickListener(new MyOnclick(position,
				holder.layout_send_order));
		holder.imgbtn_song_alone_other.setOnClickListener(new MyOnclick(
				position, holder.layout_send_order));

		/** 判断是独占包厢还是大房间模式 */
		int alone = AboutPreferences.getIntPreference("app_mode");
		// Mode 1 hides the first-play button and shows exactly one of the other two buttons: cloud
		// 0 shows the cloud button and cloud 1 shows the other button. Any other cloud value
		// leaves whatever visibility the recycled row already had.
		if (alone == 1) {
			holder.imgbtn_song_tofirsh.setVisibility(View.GONE);
			/** 看看这首歌曲是不是云点歌歌曲 */
			if (entity.getCloud() == 0) {
				holder.imgbtn_song_alone_other.setVisibility(View.GONE);
				holder.imgbtn_song_iscloud.setVisibility(View.VISIBLE);
			} else if (entity.getCloud() == 1) {
				holder.imgbtn_song_alone_other.setVisibility(View.VISIBLE);
				holder.imgbtn_song_iscloud.setVisibility(View.GONE);
			}
		} else if (alone == 2) {
			// Mode 2 shows only the first-play button; any mode other than 1 or 2 leaves all three
			// visibilities unchanged.
			holder.imgbtn_song_tofirsh.setVisibility(View.VISIBLE);
			holder.imgbtn_song_iscloud.setVisibility(View.GONE);
			holder.imgbtn_song_alone_other.setVisibility(View.GONE);
		}

	}


	@Override
	public void onViewRecycled(MyViewHolder holder) {
		super.onViewRecycled(holder);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The view is not attached here because RecyclerView attaches it itself, but the parent is
		// still passed so the layout parameters are resolved.
		View view = _inflater.inflate(R.layout.adapter_song_name_list, parent,
				false);
		return new MyViewHolder(view);
	}

	/**
	 * Click handler for the row and its three buttons; it stores the bind-time position and the
	 * row layout, which is used as the animation source.
	 */
	private class MyOnclick implements View.OnClickListener {
		int mPosition;
		RelativeLayout mLayoutView;

		public MyOnclick(int position, RelativeLayout mLayoutView) {
			this.mPosition = position;
			this.mLayoutView = mLayoutView;
		}

		@Override
		public void onClick(View v) {
			// The entity is looked up in the current list at click time by the stored position,
			// not captured at bind time.
			SongEntity tempEntity = _listEntities.get(mPosition);
			/** 需要绑定了包厢才能继续点歌 */
			/** 判断是独占包厢还是大房间模式 */
			int alone = AboutPreferences.getIntPreference("app_mode");
			// A missing binding shows a toast and returns before any animation, flag change or
			// order call. Mode 1 requires a room IP on the application's alone-room entity, and
			// mode 2 requires a non-empty chosen room id.
			if (alone == 1) {
				mAloneRoomEntiy = mOrderMusicApplication.getmAloneRoomEntiy();
				if (mAloneRoomEntiy.getRoomIP() == null) {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.toast_binding_box),
							1000);
					return;
				}
			} else if (alone == 2) {
				String roomid = AboutPreferences
						.getStringPreference("choose_roomid");
				if (roomid == null || "".equals(roomid)) {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.toast_binding_room),
							1000);
					return;
				}
			}

			// The handler branches on the id of the tapped view.
			switch (v.getId()) {
			case R.id.layout_send_order:// 点击点歌列表item时候
				/** 标记为已点 */
				if (!tempEntity.getIsPressed())
					tempEntity.setIsPressed(true);
				/** 启动点歌动画 */
				ShowAnim(mLayoutView);
				/** 刷新该项并加入点歌列表 */
				notifyItemChanged(mPosition);
				// Runs after the row is rebound as pressed, so the background changes even if
				// OrderHolder does nothing more.
				mOrderHolder.AddSongToOrderList(tempEntity);
				break;
			case R.id.imgbtn_song_tofirsh:// 点歌列表头文件为点歌按钮,或首发列表点击首发按钮
				/** 启动点歌动画 */
				ShowAnim(mLayoutView);
				if (!tempEntity.getIsPressed())
					tempEntity.setIsPressed(true);
				notifyItemChanged(mPosition);
				// Calling equals on the constant means a null song number falls through to
				// InsertSongToOrderList. Only the song whose number matches AppConfig.UP_SONG_ID
				// takes the priority path.
				if (AppConfig.UP_SONG_ID.equals(tempEntity.getNumber())) {
					mOrderHolder.PriortySongToOrderList(tempEntity);
				} else {
					mOrderHolder.InsertSongToOrderList(tempEntity);
				}
				break;
			case R.id.imgbtn_song_iscloud:
				/** 启动云点歌下载选择框 */
				DialogCloudMusicDownloadHolder mDialogCloudMusicDownloadHolder = new DialogCloudMusicDownloadHolder(mContext, tempEntity, mPosition,mLayoutView);
				mDialogCloudMusicDownloadHolder.setDownloadMusicListener(new mDownloadMusicListener());
				break;
			case R.id.imgbtn_song_alone_other:
				/** 独占包厢启动对话框 */
				DialogSongOrderHolder mSongOrderHolder = new DialogSongOrderHolder(mContext, tempEntity, mPosition,mLayoutView);
				mSongOrderHolder.setmSongOrderListener(new mSongOrderListener());
				break;
			}
		}
	}

	/** 接口:对话框点歌按钮完成监听,在定义的方法实现的时候需要传递歌曲实体对象 */
	private class mDownloadMusicListener implements
			DialogCloudMusicDownloadHolder.DownloadMusicListener {

		/**
		 * Does the same as a row tap: animate, mark the song pressed, refresh the row and append
		 * the song to the order list.
		 */
		@Override
		public void onChoiceOk(SongEntity mEntity,int mPosition, RelativeLayout mLayoutView) {
			/** 启动点歌动画 */
			ShowAnim(mLayoutView);
			if (!mEntity.getIsPressed())
				mEntity.setIsPressed(true);
			notifyItemChanged(mPosition);
			mOrderHolder.AddSongToOrderList(mEntity);
		}

	}

	/** 接口:独占包厢点歌对话框的回调,需要的值从mEntity参数中提取 */
	private class mSongOrderListener implements SongOrderListener {

		/**
		 * Songs are added to the collection only from non-collection lists; inside the collection
		 * list the user just gets a toast.
		 */
		@Override
		public void CollectionSong(SongEntity mEntity) {
			/** 判斷是否是收藏列表過來的 */
			if (!iscollection) {// 不是收藏列表點過來的
				mOrderHolder.AddCollection(mEntity);
			} else {// 收藏列表點過來的
				/** 提示收藏列表點過來的 */
				ToastUtil.myToast(mContext,
						mContext.getString(R.string.toast_collection_list_into),
						1000);
			}
		}

		/**
		 * Outside the collection list this opens a confirmation dialog keyed by song number, and
		 * the actual delete happens in mDeleteSongListener.onEnd.
		 */
		@Override
		public void DeleteSong(SongEntity mEntity) {
			/** 判斷是否是收藏列表過來的 */
			if (!iscollection) {// 不是收藏列表點過來的
				/** 刪除首發歌曲對話框 */
				DeleteSongHolder mDeleteSongHolder = new DeleteSongHolder(mContext, mEntity.getNumber());
				mDeleteSongHolder.setDeleteSongListener(new mDeleteSongListener());
			} else {// 收藏列表點過來的
			/** 從收藏中刪除這首歌 */
				mOrderHolder.setDeleteCollectionSongEndListener(new mDeleteCollectionSongEndListener());
				mOrderHolder.DeleteCollection(mEntity);
			}
		}

		/**
		 * Same steps as the first-play button in MyOnclick, with the position and row returned
		 * from the dialog.
		 */
		@Override
		public void TofirstSong(SongEntity mEntity, int mPosition,
				RelativeLayout mLayoutView) {
			/** 启动点歌动画 */
			ShowAnim(mLayoutView);
			if (!mEntity.getIsPressed())
				mEntity.setIsPressed(true);
			notifyItemChanged(mPosition);
			if (AppConfig.UP_SONG_ID.equals(mEntity.getNumber())) {
				mOrderHolder.PriortySongToOrderList(mEntity);
			} else {
				mOrderHolder.InsertSongToOrderList(mEntity);
			}
		}
	}
	/**接口:删除歌曲对话框确认后的回调*/
	private class mDeleteSongListener implements DeleteSongListener{
		/**
		 * Receives the song number confirmed in DeleteSongHolder and passes it to OrderHolder for
		 * deletion.
		 */
		@Override
		public void onEnd(String number) {
			/**从数据库中删除这首歌*/
			mOrderHolder.DeleteCommonlySong(number);
		}
	}

	/** 做完删除回调让列表更新 */
	private class mDeleteCollectionSongEndListener implements
			DeleteCollectionSongEndListener {
		@Override
		public void onEnd() {
			// Forwards straight to the listener set through setDeleteCollectionSongEndListener, so
			// that listener has to be set before a collection delete finishes.
			mDeleteCollectionSongEndToList.onEnd();
		}
	}

	public void setDeleteCollectionSongEndListener(
			DeleteCollectionSongEndListener mDeleteCollectionSongEndListener) {
		mDeleteCollectionSongEndToList = mDeleteCollectionSongEndListener;
	}

	/** 启动点歌动画 */
	private void ShowAnim(RelativeLayout mLayoutView) {
		// Snapshots the row as a bitmap and flies it from the row's window position to a fixed end
		// point. The start comes from getLocationInWindow, while the end point and the size come
		// from dimension resources; getDimension returns pixels as floats, which are truncated to
		// int here.
		int[] start_location = new int[2];// 一个整型数组，用来存储布局在窗口的X、Y坐标
		mLayoutView.getLocationInWindow(start_location);// 获取布局在窗口的X、Y坐标（这也是动画开始的坐标）
		Bitmap bitmap = ToolUtil.convertViewToBitmap(mLayoutView);
		Drawable drawable = new BitmapDrawable(null, bitmap);
		int[] widthheight = {
				(int) thisFragment.getResources().getDimension(
						R.dimen.fragment_music_song_name_item_width),
				(int) thisFragment.getResources().getDimension(
						R.dimen.fragment_music_song_name_item_height) };
		/** 动画结束的位置 */
		int[] endheight = {
				(int) thisFragment.getResources().getDimension(
						R.dimen.yidian_position_endx),
				(int) thisFragment.getResources().getDimension(
						R.dimen.yidian_position_endy) };
		mCartAnimHolder.doAnim(drawable, start_location, endheight,widthheight);
	}

	/** 點歌詳情裡的歌星按鈕的點擊事件 */
	class photoonclick implements View.OnClickListener {
		int mPosition;
		RelativeLayout mLayoutView;

		public photoonclick(int position, RelativeLayout mLayoutView) {
			this.mPosition = position;
			this.mLayoutView = mLayoutView;
		}

		@Override
		public void onClick(View v) {
			// The tapped song is read by the stored position; it is used only by the branch that
			// opens the singer's songs.
			SongEntity tempEntity = _listEntities.get(mPosition);
			switch (v.getId()) {
			case R.id.img_music_sonename_singer_photo:// 歌手頭像
				/** 點歌和首發 */
				if (!istosingersong) {// 非歌手列表里的歌手, 那就是開場或點歌/首發
					/** 點歌 */
					/** 判断是不是有绑定包厢 */
					int alone = AboutPreferences.getIntPreference("app_mode");
					if (alone == 1) {
						mAloneRoomEntiy = mOrderMusicApplication
								.getmAloneRoomEntiy();
						if (mAloneRoomEntiy.getRoomIP() == null) {
							ToastUtil.myToast(
									mContext,
									mContext.getString(R.string.toast_binding_box),
									1000);
							return;
						}
					} else if (alone == 2) {
						String roomid = AboutPreferences
								.getStringPreference("choose_roomid");
						if (roomid == null || "".equals(roomid)) {
							ToastUtil
									.myToast(mContext, mContext
											.getString(R.string.toast_binding_room),
											1000);
							return;
						}
					}
					/** 啓動點歌 */
					ShowAnim(mLayoutView);

				} else {// 歌手列表過來的詳情
					// 跳转至分类歌曲碎片，并将歌曲实体传递过去
					ClassSongFragment mClassSongFragment = new ClassSongFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("key_toclasssong_from_where", 406);
					/** 传送實體對象過去 * */
					bundle.putSerializable("key_toclasssong_songEntity",
							tempEntity);
					mClassSongFragment.setArguments(bundle);
					/** 跳转过去碎片页面 */
					FragmentHolder.MusicAddToBackReplaceFragment(thisFragment,
							mClassSongFragment);
				}
				break;
			default:
				break;
			}
		}
	}
}
