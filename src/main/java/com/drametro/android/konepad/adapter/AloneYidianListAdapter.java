/*
 * Binds a list of songs to rows that show a 1-based rank, the name, the singer and a
 * download-state indicator, and turns taps on a row's parts into Handler messages. The isYichang
 * flag picks between two modes: in the normal mode, tapping the arrow or left area expands or
 * collapses that row's footer menu, and in the other mode the footer is hidden and those taps send
 * the prior message instead. Selection lives on the entities themselves, and lastAloneYidianEntity
 * is used to collapse the previously expanded row. Every action ends with notifyDataSetChanged, so
 * getView re-reads each entity's flags and redraws the rows.
 */
package com.drametro.android.konepad.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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
import com.drametro.android.konepad.model.music.AloneYidianEntity;
import com.drametro.android.konepad.util.ToolUtil;

import java.util.List;

public class AloneYidianListAdapter extends BaseAdapter{

	private Context mContext;
	private Handler mHandler;
	private List<AloneYidianEntity> mAloneYidianEntityList;
	private KoneAnimationHolder mKoneAnimationHolder;
	/**
	 * When true, getView shows the prior icon and hides the footer, and arrow or left taps send
	 * HANDLE_WHAT_YIDIAN_PRIOR instead of toggling the row.
	 */
	private boolean isYichang;
	/**
	 * Entity most recently expanded by an arrow or left tap; it is unselected when another row is
	 * expanded, so the earlier footer collapses on the next redraw.
	 */
	private AloneYidianEntity lastAloneYidianEntity;

	/**
	 * Keeps the list by reference, and clicks report to mhandler as Messages; the animation holder
	 * is built once and shared by all rows.
	 */
	public AloneYidianListAdapter(Context context, List<AloneYidianEntity> list,Handler mhandler) {
		mContext = context;
		mAloneYidianEntityList = list;
		mHandler = mhandler;
		this.mKoneAnimationHolder = new KoneAnimationHolder(mContext);
	}

	/**
	 * Swaps the backing list and redraws; click listeners read the list when tapped, so they see
	 * the new list.
	 */
	public void updateListView(List<AloneYidianEntity> list) {
		this.mAloneYidianEntityList = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Only stores the flag; rows pick up the new mode the next time they are bound, for example
	 * after notifyDataSetChanged.
	 */
	public void SetIsYichang(boolean isYichang){
		this.isYichang = isYichang;
	}

	@Override
	public int getCount() {
		return mAloneYidianEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAloneYidianEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		AloneYidianEntity mAloneYidianEntity = mAloneYidianEntityList.get(position);
		ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
		// run only when a row is first inflated.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.alongyidian_listitem_layout, null);
			viewHolder.rankTV = (TextView) convertView
					.findViewById(R.id.already_listitem_ranking_tv);
			viewHolder.tv_yidian_music_name = (TextView) convertView.findViewById(R.id.tv_yidian_music_name);
			viewHolder.already_item_foot_operate_ll = (LinearLayout) convertView.findViewById(R.id.already_item_foot_operate_ll);
			viewHolder.leftRL = (RelativeLayout) convertView.findViewById(R.id.already_left_rl);
			viewHolder.priorLL = (LinearLayout) convertView.findViewById(R.id.already_listitem_prior_ll);
			viewHolder.already_listitem_arrow_iv = (ImageView) convertView.findViewById(R.id.already_listitem_arrow_iv);
			viewHolder.arrowLL = (LinearLayout)convertView.findViewById(R.id.already_right_ll);
			viewHolder.deleteLL = (LinearLayout)convertView.findViewById(R.id.already_listitem_delete_ll);
			viewHolder.tv_yidian_singer_name = (TextView) convertView.findViewById(R.id.tv_yidian_singer_name);
			viewHolder.layout_already_upset = (LinearLayout) convertView.findViewById(R.id.layout_already_upset);
			viewHolder.img_cloud_downloading = (ImageView) convertView.findViewById(R.id.img_cloud_downloading);
			viewHolder.gv_cloud_downloaderror = (TextView) convertView.findViewById(R.id.gv_cloud_downloaderror);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A fresh listener is made on every bind so a recycled row reports its current position,
		// not the one it was first inflated for.
		ElementClickListener onClickListener = new ElementClickListener(position);
		viewHolder.arrowLL.setOnClickListener(onClickListener);
		viewHolder.deleteLL.setOnClickListener(onClickListener);
		viewHolder.priorLL.setOnClickListener(onClickListener);
		viewHolder.leftRL.setOnClickListener(onClickListener);
		viewHolder.layout_already_upset.setOnClickListener(onClickListener);
		
		// The addition runs before the string concatenation, so position 0 becomes 1 and then "1".
		String rankStr = position+1+"";
		viewHolder.rankTV.setText(rankStr);
		viewHolder.tv_yidian_music_name.setText(mAloneYidianEntity.getName());
		viewHolder.tv_yidian_singer_name.setText(mAloneYidianEntity.getSinger());
		
		// Selection drives both the arrow image and the footer animation, so a row redrawn after a
		// tap shows the state that the tap set.
		if (!isYichang) {
			//可以删除我已经点过的歌曲
			if (mAloneYidianEntity.isSelect()) {
				viewHolder.already_listitem_arrow_iv.setImageResource(R.drawable.img_yidian_circle_arrow_up);
				this.mKoneAnimationHolder.startItemMenuShowAnim(viewHolder.already_item_foot_operate_ll, null);
			}else {
				viewHolder.already_listitem_arrow_iv.setImageResource(R.drawable.img_yidian_circle_arrow_down);
				this.mKoneAnimationHolder.startItemMenuHideAnim(viewHolder.already_item_foot_operate_ll, null);
			}
		}else if (isYichang) {
			viewHolder.already_listitem_arrow_iv.setImageResource(R.drawable.img_yidian_youxian_bg);
			// In this mode the footer is hidden at once without animation, whatever the entity's
			// select flag says.
			viewHolder.already_item_foot_operate_ll.setVisibility(View.GONE);
		}
		
		//根据downloadstatus字段判断歌曲是否已经下载到本地或正在下载或下载失败
		
		String downloadStatus = mAloneYidianEntity.getDownloadStatus();
		if ("0".equals(downloadStatus)) {
			viewHolder.img_cloud_downloading.setVisibility(View.GONE);
			viewHolder.gv_cloud_downloaderror.setVisibility(View.GONE);
		}else if ("1".equals(downloadStatus)) {
			viewHolder.img_cloud_downloading.setVisibility(View.VISIBLE);
			// The frame animation is set as the background and started right away, so it runs
			// while the row is on screen.
			AnimationDrawable frameAnim = (AnimationDrawable)mContext.getResources().getDrawable(R.drawable.cloud_download_animlist);
			viewHolder.img_cloud_downloading.setBackgroundDrawable(frameAnim);
			frameAnim.start();
			viewHolder.gv_cloud_downloaderror.setVisibility(View.GONE);
		}else if ("2".equals(downloadStatus)) {
			viewHolder.img_cloud_downloading.setVisibility(View.GONE);
			viewHolder.gv_cloud_downloaderror.setVisibility(View.VISIBLE);
		}
		// The error label shares the row listener; its tap is handled as the redownload case.
		viewHolder.gv_cloud_downloaderror.setOnClickListener(onClickListener);
		
		
		return convertView;
	}
	/**
	 * Dispatches one row's taps by view id, using the position captured when the row was bound.
	 */
	class ElementClickListener implements View.OnClickListener{
		private int position;
		public ElementClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			// The entity is looked up when the tap happens, in the list the adapter holds at that
			// moment.
			AloneYidianEntity tempEntity =mAloneYidianEntityList.get(position);
			switch (viewId) {
			case R.id.already_right_ll:
			case R.id.already_left_rl:
				// A tap on an expanded row collapses it. Otherwise the previous row is unselected
				// first, so that expanding a second row closes the first.
				if (!isYichang) {
					if (tempEntity.isSelect()) {
						tempEntity.setSelect(false);
						notifyDataSetChanged();
					}else {
						if(lastAloneYidianEntity!=null){
							lastAloneYidianEntity.setSelect(false);
						}
						tempEntity.setSelect(true);
						lastAloneYidianEntity = tempEntity;
						notifyDataSetChanged();
					}
				}else if (isYichang) {
					// Fast repeat taps are dropped by ToolUtil.isFastDoubleClick, so one action
					// sends one message.
					if (!ToolUtil.isFastDoubleClick()) {
						Message priormsg = new Message();
						// The prior message carries the whole entity, while the redownload and
						// delete messages carry only the song id.
						priormsg.obj = tempEntity;
						priormsg.what = HandleWhatConfig.HANDLE_WHAT_YIDIAN_PRIOR;
						mHandler.sendMessage(priormsg);
						// After the message is sent, the row is collapsed and the list redrawn.
						tempEntity.setSelect(false);
						notifyDataSetChanged();
					}
				}
				break;
			case R.id.gv_cloud_downloaderror://下载失败时，点击重新下载
				if (!ToolUtil.isFastDoubleClick()) {
					Message msgredownload = new Message();
					msgredownload.obj = tempEntity.getSongId();
					msgredownload.what = HandleWhatConfig.HANDLE_WHAT_YIDIAN_ALONE_REDOWNLOAD;
					mHandler.sendMessage(msgredownload);
					tempEntity.setSelect(false);
					notifyDataSetChanged();
				}
				break;
			case R.id.already_listitem_prior_ll:
				if (!ToolUtil.isFastDoubleClick()) {
					Message priormsg = new Message();
					priormsg.obj = tempEntity;
					priormsg.what = HandleWhatConfig.HANDLE_WHAT_YIDIAN_PRIOR;
					mHandler.sendMessage(priormsg);
					tempEntity.setSelect(false);
					notifyDataSetChanged();
				}
				break;
			// The upset message carries no payload; only the what code tells the handler what to
			// do.
			case R.id.layout_already_upset:
				if (!ToolUtil.isFastDoubleClick()) {
					Message msgupset = new Message();
					msgupset.what = HandleWhatConfig.HANDLE_WHAT_YIDIAN_UPSET;
					mHandler.sendMessage(msgupset);
					tempEntity.setSelect(false);
					notifyDataSetChanged();
				}
				break;
			case R.id.already_listitem_delete_ll:
				if (!ToolUtil.isFastDoubleClick()) {
					Message msgdel = new Message();
					msgdel.obj = tempEntity.getSongId();
					msgdel.what = HandleWhatConfig.HANDLE_WHAT_YIDIAN_DELETE;
					mHandler.sendMessage(msgdel);
					tempEntity.setSelect(false);
					notifyDataSetChanged();
				}
				break;
			
			}
		}

	}//end-ElementClickListener

	/**
	 * Caches the row's child views so a recycled row is rebound without further lookups.
	 */
	static final class ViewHolder {
		TextView rankTV;
		TextView tv_yidian_music_name;
		TextView tv_yidian_singer_name;
		LinearLayout already_item_foot_operate_ll;
		LinearLayout deleteLL;
		LinearLayout arrowLL;
		LinearLayout priorLL;
		LinearLayout layout_already_upset;
		RelativeLayout leftRL;
		ImageView already_listitem_arrow_iv;
		ImageView img_cloud_downloading;
		TextView gv_cloud_downloaderror;

	}
}
