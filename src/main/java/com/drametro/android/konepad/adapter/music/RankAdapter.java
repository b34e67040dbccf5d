/*
 * Shows a ranked song list in a ListView and turns taps on a row or its buttons into song-order
 * actions. getView numbers each row, picks backgrounds from the skin preference and the entry's
 * pressed flag, and shows buttons according to the app_mode preference. Every clickable view gets
 * a MyBankOnclcik holding the row position. Its onClick checks binding for the current mode, then
 * marks the entry pressed, animates the row toward a fixed point and calls OrderHolder. It can
 * also open a download or order dialog, whose listener classes below finish the action.
 */
package com.drametro.android.konepad.adapter.music;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.android.konepad.Listener.DeleteSongListener;
import com.drametro.android.konepad.Listener.SongOrderListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.common.OrderMusicApplication;
import com.drametro.android.konepad.holder.CartAnimHolder;
import com.drametro.android.konepad.holder.DeleteSongHolder;
import com.drametro.android.konepad.holder.DialogCloudMusicDownloadHolder;
import com.drametro.android.konepad.holder.DialogSongOrderHolder;
import com.drametro.android.konepad.holder.ImageLoaderHolder;
import com.drametro.android.konepad.holder.OrderHolder;
import com.drametro.android.konepad.model.music.SongEntity;
import com.drametro.android.konepad.model.room.AloneRoomEntiy;
import com.drametro.android.konepad.util.DataUtils;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Holds the caller's list object itself, not a copy: the constructor and updateListView assign
	 * the reference, and click handlers set isPressed on its entries directly.
	 */
	private List<SongEntity> mSongList = new ArrayList<>();
	private OrderHolder mOrderHolder;
	private ImageLoaderHolder mImageLoaderHolder = ImageLoaderHolder.create();
	/**
	 * Read once in the constructor, so a later change to the is_peeler_skin preference only
	 * affects adapters created afterwards.
	 */
	private boolean ispeelerSkin;

	/**
	 * Refreshed from the application on each click in app_mode 1, just before its room IP is
	 * checked.
	 */
	private AloneRoomEntiy mAloneRoomEntiy;
	private OrderMusicApplication mOrderMusicApplication;
	private CartAnimHolder mCartAnimHolder;
	private Activity mActivity;
	/**
	 * The context must be an Activity, because it is cast both for the cart animation and to reach
	 * OrderMusicApplication; any other Context throws ClassCastException here.
	 */
	public RankAdapter(Context context, List<SongEntity> topList) {
		mContext = context;
		mSongList = topList;
		mOrderHolder = new OrderHolder(context);
		mActivity=(Activity) context;
		mCartAnimHolder=new CartAnimHolder(mActivity, mContext);
		mOrderMusicApplication = (OrderMusicApplication) mActivity
				.getApplication();
		ispeelerSkin = AboutPreferences
				.getBooleanPreference("is_peeler_skin");
	}

	/**
	 * Swaps the backing list and redraws; listeners created earlier look their saved position up
	 * in whichever list is current when they are clicked.
	 */
	public void updateListView(List<SongEntity> list) {
		this.mSongList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mSongList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSongList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int viewPagerPosition, View convertView, ViewGroup parent) {
		SongEntity mSongEntity = (SongEntity) mSongList
				.get(viewPagerPosition);

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_rank_item, null);
			viewHolder.layout_music_order = (RelativeLayout) convertView
					.findViewById(R.id.layout_music_order);
			viewHolder.tv_rank_number = (TextView) convertView
					.findViewById(R.id.tv_rank_number);
			viewHolder.tv_rank_name = (TextView) convertView
					.findViewById(R.id.tv_rank_name);
			viewHolder.tv_song_singer_name = (TextView) convertView
					.findViewById(R.id.tv_song_singer_name);
			viewHolder.img_item_breakground = (ImageView) convertView
					.findViewById(R.id.img_item_breakground);

			viewHolder.imgbtn_song_tofirst = (ImageView) convertView
					.findViewById(R.id.imgbtn_song_tofirst);
			viewHolder.imgbtn_song_iscloud = (ImageView) convertView
					.findViewById(R.id.imgbtn_song_iscloud);
			viewHolder.imgbtn_song_alone_other = (ImageView) convertView
					.findViewById(R.id.imgbtn_song_alone_other);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		// The shown rank is one-based: position 0 displays 1 with the first-place badge, positions
		// 1 and 2 get the second and third badges. From position 3 (rank 4) on, the background is
		// reset to a transparent color so a recycled row does not keep an old badge.
		final int mPosition = viewPagerPosition + 1;
		if (mPosition == 1) {
			viewHolder.tv_rank_number
					.setBackgroundResource(R.drawable.img_song_item_1pg);
		} else if (mPosition == 2) {
			viewHolder.tv_rank_number
					.setBackgroundResource(R.drawable.img_song_item_2pg);
		} else if (mPosition == 3) {
			viewHolder.tv_rank_number
					.setBackgroundResource(R.drawable.img_song_item_3pg);
		} else {
			viewHolder.tv_rank_number.setBackgroundColor(mContext.getResources()
					.getColor(R.color.transparentwhite));
		}

		viewHolder.tv_rank_number.setText(mPosition + "");
		viewHolder.tv_rank_name.setText(mSongEntity.getName()
				+ "("
				+ DataUtils.getLanguage(mSongEntity.getLanguage())
				+ ")");

		viewHolder.tv_song_singer_name.setText(mSongEntity.getSinger());

		// Entries flagged pressed by an order action get the pressed background. With the skin
		// preference on, images are loaded from the skin_path preference with a file name
		// appended, otherwise from bundled drawables.
		if (!mSongEntity.getIsPressed()) {
			if (ispeelerSkin) {

				String songnamePath = AboutPreferences
						.getStringPreference("skin_path")
						+ "img_song_item_bg.png";
				mImageLoaderHolder.displayFromSDCard(songnamePath,
						viewHolder.img_item_breakground);
			} else {
				mImageLoaderHolder.displayForNoDefaultImageByID(
						R.drawable.img_song_item_bg,
						viewHolder.img_item_breakground);
			}
		} else if (mSongEntity.getIsPressed()) {
			if (ispeelerSkin) {

				String songnamePath = AboutPreferences
						.getStringPreference("skin_path")
						+ "img_song_item_pressedbg.png";
				mImageLoaderHolder.displayFromSDCard(songnamePath,
						viewHolder.img_item_breakground);
			} else {
				mImageLoaderHolder.displayForNoDefaultImageByID(
						R.drawable.img_song_item_pressedbg,
						viewHolder.img_item_breakground);
			}
		}
		if (ispeelerSkin) {

			String songnamePath = AboutPreferences
					.getStringPreference("skin_path")
					+ "img_song_to_first.png";
			mImageLoaderHolder.displayFromSDCard(songnamePath,
					viewHolder.imgbtn_song_tofirst);
		} else {
			mImageLoaderHolder.displayForNoDefaultImageByID(
					R.drawable.img_song_to_first,
					viewHolder.imgbtn_song_tofirst);
		}

		// All four listeners receive the row layout rather than the tapped view, so every order
		// action animates the whole row; the tapped view's id picks the action in onClick.
		viewHolder.layout_music_order.setOnClickListener(new MyBankOnclcik(
				viewPagerPosition, viewHolder.layout_music_order));
		viewHolder.imgbtn_song_tofirst
				.setOnClickListener(new MyBankOnclcik(viewPagerPosition,
						viewHolder.layout_music_order));
		viewHolder.imgbtn_song_iscloud.setOnClickListener(new MyBankOnclcik(
				viewPagerPosition, viewHolder.layout_music_order));
		viewHolder.imgbtn_song_alone_other
				.setOnClickListener(new MyBankOnclcik(viewPagerPosition,
						viewHolder.layout_music_order));

		// Read on every bind, so button visibility follows the current preference. For a mode
		// other than 1 or 2, or in mode 1 a cloud value other than 0 or 1, the buttons keep
		// whatever visibility the recycled row last had.
		int alone = AboutPreferences
				.getIntPreference("app_mode");

		// 1: 单机模式, 2: 包房模式
		if (alone == 1) {
			viewHolder.imgbtn_song_tofirst.setVisibility(View.GONE);
			if (mSongEntity.getCloud() == 0) {
				viewHolder.imgbtn_song_alone_other.setVisibility(View.GONE);
				viewHolder.imgbtn_song_iscloud.setVisibility(View.VISIBLE);
			} else if (mSongEntity.getCloud() == 1) {
				viewHolder.imgbtn_song_alone_other.setVisibility(View.VISIBLE);
				viewHolder.imgbtn_song_iscloud.setVisibility(View.GONE);
			}
		} else if (alone == 2) {
			viewHolder.imgbtn_song_tofirst.setVisibility(View.VISIBLE);
			viewHolder.imgbtn_song_iscloud.setVisibility(View.GONE);
			viewHolder.imgbtn_song_alone_other.setVisibility(View.GONE);
		}
		return convertView;
	}

	static final class ViewHolder {
		RelativeLayout layout_music_order;
		TextView tv_rank_number;
		TextView tv_rank_name;
		TextView tv_song_singer_name;
		ImageView img_item_breakground;
		ImageView imgbtn_song_tofirst;
		ImageView imgbtn_song_iscloud;
		ImageView imgbtn_song_alone_other;
	}

	/**
	 * Shared by the row and its three buttons. It first requires a room IP in mode 1 or a
	 * non-empty chosen room id in mode 2; otherwise it shows a toast and stops. Any other mode
	 * value skips the check.
	 */
	private class MyBankOnclcik implements View.OnClickListener {
		int mPosition;
		RelativeLayout convertView;

		public MyBankOnclcik(int position, RelativeLayout convertView) {
			mPosition = position;
			this.convertView = convertView;
		}

		@Override
		public void onClick(View v) {
			int alone = AboutPreferences
					.getIntPreference("app_mode");
			if (alone == 1) {
				mAloneRoomEntiy = mOrderMusicApplication.getmAloneRoomEntiy();
				if (mAloneRoomEntiy.getRoomIP() == null) {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.toast_binding_box), 1000);
					 return;
				}
			} else if (alone == 2) {
				String roomid = AboutPreferences
						.getStringPreference("choose_roomid");
				if (roomid == null || "".equals(roomid)) {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.toast_binding_room), 1000);
					 return;
				}
			}

			SongEntity tempEntity = mSongList.get(mPosition);
			switch (v.getId()) {
			case R.id.layout_music_order:

				// The flag is only ever set here, never cleared, so after ordering the row keeps
				// the pressed background once notifyDataSetChanged redraws it.
				if (!tempEntity.getIsPressed()) {
					tempEntity.setIsPressed(true);
				}
				ShowAnim(convertView);
				notifyDataSetChanged();
				mOrderHolder.AddSongToOrderList(tempEntity);

				break;
			case R.id.imgbtn_song_tofirst:
				ShowAnim(convertView);
				if (!tempEntity.getIsPressed()) {
					tempEntity.setIsPressed(true);
				}
				notifyDataSetChanged();
				// A song whose number equals AppConfig.UP_SONG_ID goes through
				// PriortySongToOrderList and every other song through InsertSongToOrderList;
				// TofirstSong applies the same rule.
				if (AppConfig.UP_SONG_ID.equals(tempEntity.getNumber())) {
					mOrderHolder.PriortySongToOrderList(tempEntity);
				} else {
					mOrderHolder.InsertSongToOrderList(tempEntity);
				}
				
				
				
				break;

			case R.id.imgbtn_song_iscloud:
				// Ordering here waits for the dialog: only onChoiceOk in mDownloadMusicListener
				// marks the entry pressed and adds it to the order list.
				DialogCloudMusicDownloadHolder mDialogCloudMusicDownloadHolder = new DialogCloudMusicDownloadHolder(
						mContext, tempEntity, mPosition, convertView);
				mDialogCloudMusicDownloadHolder
						.setDownloadMusicListener(new mDownloadMusicListener());

				break;
			case R.id.imgbtn_song_alone_other:
				// The dialog reports back through mSongOrderListener, whose callbacks delete, move
				// to first, or collect the song.
				DialogSongOrderHolder mSongOrderHolder = new DialogSongOrderHolder(
						mContext, tempEntity, mPosition, convertView);
				mSongOrderHolder.setmSongOrderListener(new mSongOrderListener());
				break;
			}
		}

	}

	/**
	 * Builds the cart animation inputs: the start is the view's window coordinates, the image is a
	 * bitmap snapshot of the view, and the size comes from ToolUtil.getConvertViewWH. The end
	 * point is the yidian_position_endx and endy dimensions, truncated to whole pixels.
	 */
	private void ShowAnim(View mLayoutView) {
		int[] start_location = new int[2];// 一个整型数组，用来存储按钮在窗口中的X，Y坐标
		mLayoutView.getLocationInWindow(start_location);// 获取按钮相对于窗口的坐标
		Bitmap bitmap = ToolUtil.convertViewToBitmap(mLayoutView);
		Drawable drawable = new BitmapDrawable(null, bitmap);
		int[] widthheight = ToolUtil.getConvertViewWH(mLayoutView);
		int[] endheight = new int[] { (int) mActivity.getResources().getDimension(
				R.dimen.yidian_position_endx), (int) mActivity.getResources()
				.getDimension(R.dimen.yidian_position_endy) };
		mCartAnimHolder.doAnim(drawable, start_location, endheight, widthheight);
	}

	/**
	 * Callbacks from DialogSongOrderHolder; TofirstSong repeats the to-first button's steps for
	 * the entity and layout that the dialog was given.
	 */
	private class mSongOrderListener implements SongOrderListener {
		@Override
		public void DeleteSong(SongEntity mEntity) {
			// Deletion takes a second step: the DeleteSongHolder is keyed by song number, and only
			// its onEnd callback removes the song through DeleteCommonlySong.
			DeleteSongHolder mDeleteSongHolder = new DeleteSongHolder(mContext,
					mEntity.getNumber());
			mDeleteSongHolder.setDeleteSongListener(new mDeleteSongListener());
		}

		@Override
		public void TofirstSong(SongEntity mEntity, int mPosition,
				RelativeLayout mLayoutView) {
			ShowAnim(mLayoutView);

			if (!mEntity.getIsPressed()) {
				mEntity.setIsPressed(true);
			}
			notifyDataSetChanged();
			if (AppConfig.UP_SONG_ID.equals(mEntity.getNumber())) {
				mOrderHolder.PriortySongToOrderList(mEntity);
			} else {
				mOrderHolder.InsertSongToOrderList(mEntity);
			}
		}

		@Override
		public void CollectionSong(SongEntity tempEntity) {
			mOrderHolder.AddCollection(tempEntity);
		}

	}

	private class mDeleteSongListener implements DeleteSongListener {

		@Override
		public void onEnd(String number) {
			mOrderHolder.DeleteCommonlySong(number);
		}

	}

	/**
	 * Finishes the download dialog the same way a tap on the row does: animate, mark pressed,
	 * redraw and add to the order list.
	 */
	private class mDownloadMusicListener implements
			DialogCloudMusicDownloadHolder.DownloadMusicListener {

		@Override
		public void onChoiceOk(SongEntity mEntity, int mPosition,
				RelativeLayout mLayoutView) {

			ShowAnim(mLayoutView);
			if (!mEntity.getIsPressed()) {
				mEntity.setIsPressed(true);
			}
			notifyDataSetChanged();

			mOrderHolder.AddSongToOrderList(mEntity);

		}
	}
}
