/*
 * Shows SongEntity rows with a one-based rank, a name and a singer, and turns taps on a row's
 * areas into Handler messages or into local expand and collapse state. SetIsYichang switches
 * between two modes. In the first mode, a tap on the name or arrow area toggles the song's select
 * flag, and getView plays the show or hide animation on the row's action bar to match. In the
 * second mode the bar is hidden and the same tap sends a prior message. Each message sent to the
 * handler also clears that song's select flag and redraws.
 */
package com.drametro.android.konepad.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.holder.KoneAnimationHolder;
import com.drametro.android.konepad.model.music.SongEntity;
import com.drametro.android.konepad.util.ToolUtil;

import java.util.List;

public class YidianListviewAdapter extends BaseAdapter {

	private Context mContext;
	private List<SongEntity> mSongEntities;
	/**
	 * The song this adapter last expanded, which is unselected before another song is expanded so
	 * that these taps open one row's bar at a time.
	 */
	private SongEntity lastSelectedEntity;
	private Handler mHandler;
	/**
	 * When true, rows show a fixed icon with the action bar hidden, and a tap on the name or arrow
	 * area sends a prior request instead of expanding the row.
	 */
	private boolean isYichang;
	private KoneAnimationHolder mKoneAnimationHolder;
	public YidianListviewAdapter(Context mContext,
			List<SongEntity> mSongEntities,Handler mhandler) {
		super();
		this.mContext = mContext;
		this.mSongEntities = mSongEntities;
		this.mHandler=mhandler;
		mKoneAnimationHolder=new KoneAnimationHolder(mContext);
	}

	public void updateListView(List<SongEntity> list) {
		this.mSongEntities = list;
		notifyDataSetChanged();
	}
	/**
	 * Changes the mode without redrawing, so visible rows keep their old look until the next
	 * notifyDataSetChanged or rebind.
	 */
	public void SetIsYichang(boolean yichang){
		isYichang=yichang;
	}
	@Override
	public int getCount() {
		return mSongEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return mSongEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final SongEntity mContent = (SongEntity) mSongEntities.get(position);

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.yidian_list_item_layout, null);
			holder.rankTV = (TextView) convertView
					.findViewById(R.id.already_listitem_ranking_tv);

			holder.tv_yidian_music_name = (TextView) convertView
					.findViewById(R.id.tv_yidian_music_name);
			holder.already_item_foot_operate_ll = (LinearLayout) convertView
					.findViewById(R.id.already_item_foot_operate_ll);

			holder.leftRL = (RelativeLayout) convertView
					.findViewById(R.id.already_left_rl);
			holder.priorLL = (LinearLayout) convertView
					.findViewById(R.id.already_listitem_prior_ll);
			holder.already_listitem_arrow_iv=(ImageView) convertView
					.findViewById(R.id.already_listitem_arrow_iv);
			holder.arrowLL = (LinearLayout) convertView
					.findViewById(R.id.already_right_ll);
			holder.deleteLL = (LinearLayout) convertView
					.findViewById(R.id.already_listitem_delete_ll);
			holder.tv_yidian_singer_name=(TextView) convertView.findViewById(R.id.tv_yidian_singer_name);
			holder.layout_already_upset=(LinearLayout) convertView.findViewById(R.id.layout_already_upset);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A new listener bound to this position is set on every bind because a recycled row may
		// now show a different song.
		ElementClickListener listener = new ElementClickListener(position);
		holder.arrowLL.setOnClickListener(listener);
		holder.deleteLL.setOnClickListener(listener);
		holder.priorLL.setOnClickListener(listener);
		holder.leftRL.setOnClickListener(listener);
		holder.layout_already_upset.setOnClickListener(listener);
		// Rank is one-based, so position 0 shows 1.
		String rankStr = new StringBuilder(String.valueOf(position + 1))
				.toString();
		holder.rankTV.setText(rankStr);

		holder.tv_yidian_music_name.setText(mContent.getDisplayName());

		holder.tv_yidian_singer_name.setText(mContent.getDisplaySinger());
		// The animation call runs on every bind, including rebinds caused by scrolling, and moves
		// each row's bar to the state its song's select flag gives.
		if(!isYichang){
			if (mContent.isSelect()) {
				holder.already_listitem_arrow_iv.setImageResource(R.drawable.img_yidian_circle_arrow_up);
				mKoneAnimationHolder.startItemMenuShowAnim(holder.already_item_foot_operate_ll, null);
			} else {
				holder.already_listitem_arrow_iv.setImageResource(R.drawable.img_yidian_circle_arrow_down);
				mKoneAnimationHolder.startItemMenuHideAnim(holder.already_item_foot_operate_ll, null);
			}
		}else if(isYichang){
			// In this mode the arrow icon and the hidden bar do not depend on the select flag.
			holder.already_listitem_arrow_iv.setImageResource(R.drawable.img_yidian_youxian_bg);		
			holder.already_item_foot_operate_ll.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * One instance handles clicks on all five of a row's areas for its position and picks the
	 * action by the clicked view's id.
	 */
	class ElementClickListener implements View.OnClickListener {

		private int position;

		public ElementClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			// The song is looked up at click time, so it is whatever sits at this position in the
			// list held at that moment.
			SongEntity tempEntity = mSongEntities.get(position);
			switch (viewId) {
			case R.id.already_right_ll:
			case R.id.already_left_rl:
			    // 点击歌名区域,已点歌曲显示“删除”和“优先”，遥控点歌隐藏“删除”和“优先”
				if(!isYichang){
					if(tempEntity.isSelect()){
						tempEntity.setSelect(false);
						notifyDataSetChanged();
					}else{
						// Collapses the previously opened song before opening this one; the redraw
						// that follows updates both rows.
						if (lastSelectedEntity != null) {
							lastSelectedEntity.setSelect(false);
						}
						tempEntity.setSelect(true);
						lastSelectedEntity = tempEntity;
						notifyDataSetChanged();
					}
				}else if(isYichang){
					// A tap for which ToolUtil.isFastDoubleClick returns true is ignored and sends
					// nothing.
					if(!ToolUtil.isFastDoubleClick()){
						Message priormsg=new Message();
						priormsg.obj=tempEntity;
						priormsg.what=HandleWhatConfig.HANDLE_WHAT_YIDIAN_PRIOR;
						mHandler.sendMessage(priormsg);
						tempEntity.setSelect(false);
						notifyDataSetChanged();
					}				
				}				
				break;
			case R.id.already_listitem_prior_ll:// 优先操作
				if(!ToolUtil.isFastDoubleClick()){
					Message priormsg=new Message();
					priormsg.obj=tempEntity;
					priormsg.what=HandleWhatConfig.HANDLE_WHAT_YIDIAN_PRIOR;
					mHandler.sendMessage(priormsg);
				    tempEntity.setSelect(false);
				    notifyDataSetChanged();
				}
				break;
			// The upset message carries no song, only its what code.
			case R.id.layout_already_upset:
				if(!ToolUtil.isFastDoubleClick()){
					Message msgupset=new Message();
					msgupset.what=HandleWhatConfig.HANDLE_WHAT_YIDIAN_UPSET;
					mHandler.sendMessage(msgupset);
					 tempEntity.setSelect(false);
					 notifyDataSetChanged();
				}
				break;
			case R.id.already_listitem_delete_ll:// 删除操作
				if(!ToolUtil.isFastDoubleClick()){
					Message msg=new Message();
					// Delete sends the song's number as the message object, not the entity itself.
					msg.obj=tempEntity.getNumber();
					msg.what=HandleWhatConfig.HANDLE_WHAT_YIDIAN_DELETE;
					mHandler.sendMessage(msg);
					tempEntity.setSelect(false);
					notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}

	}

	static final class ViewHolder {
		// layout
		LinearLayout already_item_foot_operate_ll;
		RelativeLayout leftRL;
		TextView rankTV;
		LinearLayout priorLL;
		LinearLayout arrowLL;
		LinearLayout deleteLL;
		LinearLayout layout_already_upset;
		TextView tv_yidian_music_name;
		ImageView already_listitem_arrow_iv;
		TextView tv_yidian_singer_name;
	}
}
