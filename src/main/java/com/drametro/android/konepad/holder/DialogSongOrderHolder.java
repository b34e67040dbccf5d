/*
 * Shows a dialog of three actions for one ordered song (collect, delete or move to the top) and
 * hands the chosen action to a SongOrderListener. The constructor shows the dialog straight away,
 * so the listener must be set through the setter before the user taps a button. Each action calls
 * the listener first and then dismisses. The entity, list position and row layout given at
 * construction are passed on unchanged.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.android.konepad.Listener.SongOrderListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.model.music.SongEntity;
import com.drametro.android.konepad.view.BaseAlertDialog;

/**
 * 
 * @功能描述: 已点歌曲操作（收藏、删除、置顶）
 */
public class DialogSongOrderHolder {

	private Context mContext;

	private BaseAlertDialog mSongOrderDialog;
	private SongEntity mEntity;
	private int mPosition;
	private RelativeLayout mLayoutView;

	public DialogSongOrderHolder(Context contxt, SongEntity entity, int position, RelativeLayout layoutView) {

		this.mContext = contxt;
		this.mEntity = entity;
		this.mPosition = position;
		this.mLayoutView = layoutView;

		SetChangeControl();

	}

	private void SetChangeControl() {

		if (mSongOrderDialog == null) {
			mSongOrderDialog = new BaseAlertDialog(mContext);
		}

		mSongOrderDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		mSongOrderDialog.show();
		mSongOrderDialog.setContentView(R.layout.dialog_control_songorder);

		TextView tv_songorder_collection = (TextView) mSongOrderDialog.findViewById(R.id.tv_songorder_collection);
		tv_songorder_collection.setOnClickListener(new changeControlOnclick());
		TextView tv_songorder_delete = (TextView) mSongOrderDialog.findViewById(R.id.tv_songorder_delete);
		tv_songorder_delete.setOnClickListener(new changeControlOnclick());
		TextView tv_songorder_tofirst = (TextView) mSongOrderDialog.findViewById(R.id.tv_songorder_tofirst);
		tv_songorder_tofirst.setOnClickListener(new changeControlOnclick());

	}

	/**
	 * 点歌操作
	 */
	private SongOrderListener mSongOrderListener;

	/**
	 * Can be called any time before a tap; a later call replaces the listener for the actions that
	 * follow.
	 */
	public void setmSongOrderListener(SongOrderListener songOrderListener) {
		this.mSongOrderListener = songOrderListener;
	}

	/**
	 * @功能描述: 操作按钮点击
	 */
	private class changeControlOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_songorder_collection:

				mSongOrderListener.CollectionSong(mEntity);
				mSongOrderDialog.dismiss();
				break;
			case R.id.tv_songorder_delete:
				mSongOrderListener.DeleteSong(mEntity);
				mSongOrderDialog.dismiss();
				break;
			case R.id.tv_songorder_tofirst:

				// Only the move-to-top action also gets the position and the row layout; the other
				// two get the entity alone.
				mSongOrderListener.TofirstSong(mEntity, mPosition, mLayoutView);

				mSongOrderDialog.dismiss();

				break;

			}

		}

	}

}
