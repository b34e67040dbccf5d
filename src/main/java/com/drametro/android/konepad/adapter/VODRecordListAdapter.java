/*
 * Shows a ListView of singing records with a 1-based rank, a name, and a foot operation bar that
 * expands when the entity's select flag is set. Tapping either side of a row toggles that flag.
 * lastSelectedEntity is used to close the previously opened row, so one tap opens one row at a
 * time. Delete, share and replay post a message to the Handler given by the owner, ignore rapid
 * repeat clicks, then collapse the row. Each redraw reruns the bar's show or hide call from the
 * entity flag.
 */
package com.drametro.android.konepad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.holder.KoneAnimationHolder;
import com.drametro.android.konepad.holder.SocketOperateHolder;
import com.drametro.android.konepad.model.music.VODRecordEntity;
import com.drametro.android.konepad.socket.UniversalSocketThread;
import com.drametro.android.konepad.util.ToolUtil;

import java.util.List;

/**
 * 演唱记录适配器
 */
public class VODRecordListAdapter extends BaseAdapter {
	private Context mContext;
	private List<VODRecordEntity> mVODRecordEntities;
	/**
	 * Owner's Handler that receives the delete, share and replay requests; this adapter never
	 * handles them itself.
	 */
	private Handler mHandle;// 消息传递
	private KoneAnimationHolder mKoneAnimationHolder;// 动画效果
	private SocketOperateHolder socketOperateHolder;
	private UniversalSocketThread mSocketClient;// socket连接
	private int redColor = Color.rgb(255, 0, 0);// #FF0000
	/**
	 * The row opened most recently, which is closed when another row is opened.
	 */
	private VODRecordEntity lastSelectedEntity;
	private ListView mListView;

	public VODRecordListAdapter(Context context,
			List<VODRecordEntity> mVODRecordEntities, Handler handle) {
		this.mContext = context;
		this.mVODRecordEntities = mVODRecordEntities;
		this.mHandle = handle;
		mKoneAnimationHolder = new KoneAnimationHolder(mContext);

		socketOperateHolder = new SocketOperateHolder();
	}

	public void setListView(ListView listView) {
		this.mListView = listView;
	}

	/**
	 * 修改数据源，局部更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<VODRecordEntity> list) {
		this.mVODRecordEntities = list;
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		// The list must not be null.
		return mVODRecordEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return mVODRecordEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		VODRecordEntity mContent = mVODRecordEntities.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listview_item_record, null);
			viewHolder.record_listitem_ranking_tv = (TextView) convertView
					.findViewById(R.id.record_listitem_ranking_tv);// 名次
			viewHolder.record_music_name_tv = (TextView) convertView
					.findViewById(R.id.record_music_name_tv);// 歌名和歌手名
			viewHolder.record_item_foot_operate_rl = (RelativeLayout) convertView
					.findViewById(R.id.record_item_foot_operate_rl);
			viewHolder.record_listitem_arrow_iv = (ImageView) convertView
					.findViewById(R.id.record_listitem_arrow_iv);
			viewHolder.record_right_ll = (LinearLayout) convertView
					.findViewById(R.id.record_right_ll);
			viewHolder.record_listitem_download_status_tv = (TextView) convertView
					.findViewById(R.id.record_listitem_download_status_tv);
			viewHolder.record_listitem_ProgressBar = (ProgressBar) convertView
					.findViewById(R.id.record_listitem_ProgressBar);
			viewHolder.record_left_rl = (RelativeLayout) convertView
					.findViewById(R.id.record_left_rl);
			viewHolder.record_listitem_delete_ll = (LinearLayout) convertView
					.findViewById(R.id.record_listitem_delete_ll);
			viewHolder.record_listitem_share_ll = (LinearLayout) convertView
					.findViewById(R.id.record_listitem_share_ll);
			viewHolder.record_listitem_replay_ll = (LinearLayout) convertView
					.findViewById(R.id.record_listitem_replay_ll);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 添加事件
		ElementClickListener onClickListener = new ElementClickListener(
				position);
		viewHolder.record_right_ll.setOnClickListener(onClickListener);
		viewHolder.record_listitem_delete_ll.setOnClickListener(onClickListener);
		viewHolder.record_listitem_share_ll.setOnClickListener(onClickListener);
		viewHolder.record_listitem_replay_ll.setOnClickListener(onClickListener);
		viewHolder.record_left_rl.setOnClickListener(onClickListener);
		// Rank is position plus one, so the first row shows "1".
		String rankStr = (position + 1) + "";
		viewHolder.record_listitem_ranking_tv.setText(rankStr);

		viewHolder.record_music_name_tv.setText(mContent.getName());

		// 根据选中状态展开或收起操作栏
		boolean isSelect = mContent.isSelect();

		// The show or hide call runs on every bind, including each notifyDataSetChanged redraw, so
		// a recycled row takes the bar state of its current entity.
		if (isSelect) {
			viewHolder.record_listitem_arrow_iv
					.setImageResource(R.drawable.img_yidian_circle_arrow_up);
			mKoneAnimationHolder.startItemMenuShowAnim(
					viewHolder.record_item_foot_operate_rl, null);
		} else {
			viewHolder.record_listitem_arrow_iv
					.setImageResource(R.drawable.img_yidian_circle_arrow_down);
			mKoneAnimationHolder.startItemMenuHideAnim(
					viewHolder.record_item_foot_operate_rl, null);
		}

		return convertView;
	}

	static final class ViewHolder {
		TextView record_listitem_ranking_tv;
		TextView record_music_name_tv;
		RelativeLayout record_item_foot_operate_rl;
		ImageView record_listitem_arrow_iv;
		LinearLayout record_right_ll;
		TextView record_listitem_download_status_tv;
		ProgressBar record_listitem_ProgressBar;
		RelativeLayout record_left_rl;
		LinearLayout record_listitem_delete_ll;
		LinearLayout record_listitem_share_ll;
		LinearLayout record_listitem_replay_ll;
	}

	class ElementClickListener implements View.OnClickListener {
		private int position;

		public ElementClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			VODRecordEntity tempEntity = mVODRecordEntities.get(position);
			switch (viewId) {
			// Falls through: both sides of the row toggle the bar.
			case R.id.record_right_ll:// 收起与弹出效果
			case R.id.record_left_rl:// 收起与弹出效果
				// Tapping an open row only closes it and leaves lastSelectedEntity pointing at it.
				// Clearing it again later does no harm.
				if (tempEntity.isSelect()) {
					tempEntity.setSelect(false);
					notifyDataSetChanged();
				} else {
					// The previously opened row is closed first, so opening B after A leaves only
					// B expanded.
					if (lastSelectedEntity != null) {
						lastSelectedEntity.setSelect(false);
					}
					tempEntity.setSelect(true);
					lastSelectedEntity = tempEntity;

					notifyDataSetChanged();
				}
				break;
			case R.id.record_listitem_delete_ll:// 防止快速重复点击
				// When ToolUtil.isFastDoubleClick returns true the click is ignored and the row
				// stays open.
				if (!ToolUtil.isFastDoubleClick()) {
					Message deleltmsg = new Message();
					deleltmsg.what = HandleWhatConfig.HANDLE_WHAT_RECORD_DETELE;
					// The delete message carries the singer value in obj, not the entity.
					deleltmsg.obj = tempEntity.getSinger();
					mHandle.sendMessage(deleltmsg);
					// The row is collapsed after the message is queued, and sendMessage returns
					// without waiting for the handler.
					tempEntity.setSelect(false);
					notifyDataSetChanged();
				}
				break;
			case R.id.record_listitem_share_ll:// 防止快速重复点击
				if (!ToolUtil.isFastDoubleClick()) {
					Message sharemsg = new Message();
					sharemsg.what = HandleWhatConfig.HANDLE_WHAT_RECORD_SHARE;
					// Share and replay pass the whole entity so the handler has every field.
					sharemsg.obj = tempEntity;
					mHandle.sendMessage(sharemsg);
					tempEntity.setSelect(false);
					notifyDataSetChanged();
				}
				break;
			case R.id.record_listitem_replay_ll:// 防止快速重复点击
				if (!ToolUtil.isFastDoubleClick()) {
					Message replaymsg = new Message();
					replaymsg.what = HandleWhatConfig.HANDLE_WHAT_RECORD_TOREPLAY;
					replaymsg.obj = tempEntity;
					mHandle.sendMessage(replaymsg);
					tempEntity.setSelect(false);
					notifyDataSetChanged();
				}
				break;
			// Clicks from any other view id are ignored.
			default:
				break;
			}
		}

	}

}
