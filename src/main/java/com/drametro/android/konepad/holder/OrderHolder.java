/*
 * Sends song-ordering, favourite and delete commands to the server and turns each reply into a
 * toast. Each public action builds a command string, mostly through SocketOperateHolder, and
 * passes it with an opcode and a song number to sendMessages, which starts a new
 * YidianSocketThread that is handed OrderHandler. OrderHandler switches on the negated opcode and
 * checks the reply text for "OK" or "OVER_100". Successful ordering and priority replies also
 * store a song id in AppConfig.UP_SONG_ID.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drametro.android.konepad.Listener.DeleteCollectionSongEndListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.model.music.SongEntity;
import com.drametro.android.konepad.socket.YidianSocketThread;
import com.drametro.android.konepad.util.ToastUtil;

/**
 * 点歌操作
 */
public class OrderHolder {
	private Context mContext;
	/**
	 * Builds the command strings; one instance is created per OrderHolder in the constructor.
	 */
	private SocketOperateHolder mSocketOperateHolder;
	/**
	 * Each send replaces this reference with the newly started thread.
	 */
	private YidianSocketThread mSocketClient;
	private DeleteCollectionSongEndListener mDeleteCollectionSongEndListener;
	public OrderHolder(Context context) {
		mContext = context;
		mSocketOperateHolder = new SocketOperateHolder();
	}

	/**
	 * 普通点歌
	 */
	public void AddSongToOrderList(SongEntity song) {
		// A null command means nothing is sent and no toast appears.
		String msg = mSocketOperateHolder.AddSongToOrderList(song);
		if (msg != null) {
			sendMessages(10303, song.getNumber(), msg);
		}
	}

	/**
	 * 插播歌曲
	 */
	public void InsertSongToOrderList(SongEntity song) {
		String msg = mSocketOperateHolder.InsertSongToOrderList(song);
		if (msg != null) {
			sendMessages(10304, song.getNumber(), msg);
		}
	}

	/**
	 * 当前点首歌被顶到前面播放
	 */
	public void PriortySongToOrderList(SongEntity song) {
		// Shares opcode 10304 with InsertSongToOrderList, so its reply goes to the same -10304
		// case and shows the priority toasts; unlike the two methods above, there is no null check
		// before sending.
		String msg = mSocketOperateHolder.PriortySongToOrderList(song);
		sendMessages(10304, song.getNumber(), msg);
	}

	/**
	 * 添加收藏
	 * @param song
	 */
	public void AddCollection(SongEntity song) {
		String msg = mSocketOperateHolder.addCollection(song.getNumber());
		sendMessages(200011, song.getNumber(), msg);
	}

	/**
	 * 删除收藏
	 * @param song
	 */
	public void DeleteCollection(SongEntity song) {
		String msg = mSocketOperateHolder.deleteCollection(song.getNumber());
		sendMessages(200017, song.getNumber(), msg);
	}

	/**
	 * 删除最近点歌中的歌曲
	 */
	public void DeleteCommonlySong(String mNumber) {
		// Builds the delete command inline instead of through SocketOperateHolder; the song number
		// is both the id argument and the tail of the command.
		sendMessages(200016, mNumber, AppConfig.MD5 + "H5S#deleteSong#" + mNumber);
	}

	public void PlayUDiskSong(String name) {
		// Puts the file name in the command and passes a fixed id string where the other calls
		// pass a song number.
		sendMessages(200020, "11110", AppConfig.MD5 + "H5S#usbPlaySong#" + name);
	}

	// 回复的 what 为发送时 opcode 的负值
	Handler OrderHandler = new Handler() {
		// The Handler is made without an explicit Looper, so this runs on the Looper of the thread
		// that constructed OrderHolder; obj is cast to String, so the reply must be text.
		@Override
		public void handleMessage(Message msg) {
			int opcode = msg.what;
			String result = (String) msg.obj;
			Log.e("OrderHolder", result);
			switch (opcode) {
			case -200011:
				if (result.contains("OK")) {
					ToastUtil.myToast(mContext, mContext.getString(R.string.toast_song_collection_success), 1000);

				} else {
					ToastUtil.myToast(mContext, mContext.getString(R.string.toast_song_collection_fail), 1000);
				}
				break;
			case -200017:
				if (result.contains("OK")) {
					// The listener is called before the toast and without a null check, so
					// setDeleteCollectionSongEndListener must be called before DeleteCollection is
					// used.
					mDeleteCollectionSongEndListener.onEnd();
					ToastUtil.myToast(mContext, mContext.getString(R.string.control_delete_order_song_success), 1000);
				} else {
					ToastUtil.myToast(mContext, mContext.getString(R.string.control_delete_order_song_failed), 1000);
				}
				break;
			case -200016:
				if (result.contains("OK")) {
					ToastUtil.myToast(mContext, mContext.getString(R.string.control_delete_order_song_success), 1000);
				} else {
					ToastUtil.myToast(mContext, mContext.getString(R.string.control_delete_order_song_failed), 1000);
				}
				break;
			case -10303:
				// "OVER_100" is tested before "OK", so a reply that contains both shows the limit
				// toast and leaves UP_SONG_ID unchanged.
				if (result.contains("OVER_100")) {
					ToastUtil.myToast(mContext, mContext.getString(R.string.order_over_100), 1000);
				} else if (result.contains("OK")) {
					ToastUtil.myToast(mContext, mContext.getString(R.string.control_order_song_success), 1000);
					// Takes the third underscore-separated field; for example, a reply "OK_5_77"
					// stores "77". A reply with fewer than three fields makes this index throw.
					AppConfig.UP_SONG_ID = result.split("_")[2];
				} else {
					ToastUtil.myToast(mContext, mContext.getString(R.string.control_order_song_failed), 1000);
				}
				break;
			case -10304:
				if (result.contains("OVER_100")) {
					ToastUtil.myToast(mContext, mContext.getString(R.string.order_over_100), 1000);
				} else if (result.contains("OK")) {
					ToastUtil.myToast(mContext, mContext.getString(R.string.control_priority_song_success), 1000);
					AppConfig.UP_SONG_ID = result.split("_")[2];
				} else {
					ToastUtil.myToast(mContext, mContext.getString(R.string.control_priority_song_failed), 1000);
				}
				break;
			case -200020:
				if (result.contains("OK")) {
					ToastUtil.myToast(mContext, mContext.getString(R.string.control_order_song_success), 1000);
				} else {
					ToastUtil.myToast(mContext, mContext.getString(R.string.control_order_song_failed), 1000);
				}
				break;
			default:
				break;
			}
		}
	};

	private void sendMessages(int opcode, String songid, String msg) {
		// Every call creates and starts a fresh thread, so several requests can be pending at once
		// and their replies can arrive in any order.
		mSocketClient = new YidianSocketThread(OrderHandler,opcode,msg,songid, true, false);
		mSocketClient.start();
	}

	/**
	 *删除提示框点击确定后的回调
	 */
	public void setDeleteCollectionSongEndListener(
			DeleteCollectionSongEndListener mDeleteCollectionSongEndListener) {
		// The stored listener is called only from the -200017 success case.
		this.mDeleteCollectionSongEndListener = mDeleteCollectionSongEndListener;
	}
}
