/*
 * Shows the detail page for one movie passed in the arguments and lets the user play it, download
 * it from cloud space, or delete it. onCreate reads the entity and shows a progress dialog.
 * InitView then fills the detail either at once from the local YCMovie table or through a
 * background load reported to qiniuHandle, which on error starts a second load feeding the same
 * handler. Play clicks check the binding for the current app_mode and then send the entity's
 * instruction over a new socket thread, whose reply comes back to sodHandler as a toast.
 */
package com.drametro.android.konepad.fragment.movie;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametro.android.konepad.BackHandledFragment;
import com.drametro.android.konepad.Listener.BackListener;
import com.drametro.android.konepad.Listener.DeleteSongListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.Runnable.DetailLoadFromDoubanRunnable;
import com.drametro.android.konepad.Runnable.LoadJsonFormQiniuRunnable;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.common.OrderMusicApplication;
import com.drametro.android.konepad.dao.moive.LocalMovieDao;
import com.drametro.android.konepad.dao.moive.YCMovieDao;
import com.drametro.android.konepad.holder.BackBtnHolder;
import com.drametro.android.konepad.holder.DeleteSongHolder;
import com.drametro.android.konepad.holder.DialogCloudMovieDownloadHolder;
import com.drametro.android.konepad.holder.ImageLoaderHolder;
import com.drametro.android.konepad.holder.OrderHolder;
import com.drametro.android.konepad.holder.SocketOperateHolder;
import com.drametro.android.konepad.model.movie.LocalMovieEntity;
import com.drametro.android.konepad.model.movie.YCMovie;
import com.drametro.android.konepad.model.room.AloneRoomEntiy;
import com.drametro.android.konepad.socket.UniversalSocketThread;
import com.drametro.android.konepad.util.DataUtils;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.util.ToolUtil;
import com.drametro.android.konepad.view.CustomeProgressDialog;
import com.drametro.android.konepad.view.MyRatingBarView;

import org.json.JSONArray;
import org.json.JSONException;

public class MovieDetailFragment extends BackHandledFragment {
	private String TAG = "MovieDetailFragment";
	private Context mContext;
	private View mView;
	private YCMovieDao mYCMovieDao;
	private OrderHolder mOrderHolder;
	private CustomeProgressDialog mDialog;
	private ImageLoaderHolder mImageLoaderHolder;
	private SocketOperateHolder mSocketOperateHolder;
	private UniversalSocketThread mSocketClient;
	private OrderMusicApplication mOrderMusicApplication;
	private AloneRoomEntiy mAloneRoomEntiy;
	/**
	 * Created anew in each palyingMovie call, not in onCreate.
	 */
	private LocalMovieDao _LocalMovieDao;
	/**
	 * Entity being shown; set from the arguments, then replaced by any entity a successful
	 * background load delivers to qiniuHandle.
	 */
	private LocalMovieEntity mLocalMovieEntity;
	private YCMovie mYCMovie;
	private TextView tv_detail_movie_name, tv_detail_movie_leixing,
			tv_detail_movie_director, tv_detail_movie_casts, tv_detail_summary,tv_movie_average,tv_delete_movie;
	private ImageView imgbtn_detail_movie_play, imgview_movie_detail;
	private TextView tv_moviedetail_title;
	private MyRatingBarView rb_movie_average;
	private BackBtnHolder mBackBtnHolder;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mYCMovieDao = new YCMovieDao(mContext);
		mOrderHolder = new OrderHolder(mContext);
		mOrderMusicApplication = ((OrderMusicApplication) getActivity().getApplication());
		// The dialog is shown before any view exists; each dismissing path in InitView and
		// qiniuHandle checks isShowing first, so a second dismiss is skipped.
		mDialog = CustomeProgressDialog.createDialog(mContext);
		mDialog.show();
		mImageLoaderHolder = ImageLoaderHolder.create();
		mSocketOperateHolder = new SocketOperateHolder();
		// getArguments() is null when no arguments were set, so the fragment must be created with
		// a LocalMovieEntity under this key.
		mLocalMovieEntity = (LocalMovieEntity) getArguments().getSerializable(
				"key_movie_detail_LocalMovieEntity");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		mView = inflater.inflate(R.layout.fragment_movie_detail, container, false);
		// InitView needs mView inflated first, since every view lookup goes through
		// mView.findViewById.
		InitView();
		mBackBtnHolder = new BackBtnHolder(mContext, mView);
		mBackBtnHolder.setBackListener(new mBackListener());
		return mView;
	}

	private void InitView() {
		((TextView)mView.findViewById(R.id.tv_subtitle_jiantou)).setText("＜");
		tv_moviedetail_title = (TextView) mView.findViewById(R.id.tv_moviedetail_title);
		tv_moviedetail_title.setText(" "+mContext.getString(R.string.textshow_movie_title)+" / "+mContext.getString(R.string.textshow_movie_detail));
		imgview_movie_detail = (ImageView) mView.findViewById(R.id.imgview_movie_detail);
		tv_detail_movie_name = (TextView) mView.findViewById(R.id.tv_detail_movie_name);
		tv_detail_movie_leixing = (TextView) mView.findViewById(R.id.tv_detail_movie_leixing);
		tv_detail_movie_director = (TextView) mView.findViewById(R.id.tv_detail_movie_director);
		tv_detail_movie_casts = (TextView) mView.findViewById(R.id.tv_detail_movie_casts);
		tv_detail_summary = (TextView) mView.findViewById(R.id.tv_detail_summary);
		imgbtn_detail_movie_play = (ImageView) mView.findViewById(R.id.imgbtn_detail_movie_play);
		rb_movie_average =(MyRatingBarView) mView.findViewById(R.id.rb_movie_average);
		tv_movie_average = (TextView) mView.findViewById(R.id.tv_movie_average);
		tv_delete_movie = (TextView) mView.findViewById(R.id.tv_delete_movie);
		// app_mode 1 ties the play image and the delete link to the cloud flag, 2 only hides
		// delete, and any other value leaves the layout's defaults.
		int alone = AboutPreferences.getIntPreference("app_mode");
		if (alone == 1) {
			if (mLocalMovieEntity.getCloud() == 1) {
				// 机顶盒
				imgbtn_detail_movie_play.setBackgroundResource(R.drawable.img_movie_detail_play);
				tv_delete_movie.setVisibility(View.VISIBLE);
			} else if (mLocalMovieEntity.getCloud() == 0) {
				// 云空间
				imgbtn_detail_movie_play.setBackgroundResource(R.drawable.img_cloud_download_big_bg);
				tv_delete_movie.setVisibility(View.GONE);
			}

		} else if (alone == 2) {
			tv_delete_movie.setVisibility(View.GONE);
		}
		String doubanid = mLocalMovieEntity.getDouBanId();
		// The Douban id is used only when it is not empty and not either of the two listed words;
		// otherwise nothing is looked up, no image is loaded and the views keep the layout text.
		if (!"".equals(doubanid)&&!"电影".equals(doubanid)&&!"短片".equals(doubanid)) {
			// 先在本地数据库中搜索一下
			mYCMovie = mYCMovieDao.getYCMovieByBoubanID(mLocalMovieEntity.getDouBanId());
			if (null != mYCMovie) {
				if (null != mDialog && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				setViewInfo();
			} else {
				// 本地没有,在七牛上搜索
				Thread mThread = new Thread(new LoadJsonFormQiniuRunnable(mContext, mLocalMovieEntity, qiniuHandle));
				mThread.start();
			}
			// The poster URL is built from the same Douban id, e.g. id 123 gives a path ending in
			// /123.jpg, and is loaded whether the detail came from the local table or is still
			// loading.
			String movieimg = "http://movie-images.example/"+mLocalMovieEntity.getDouBanId()+".jpg";
			// 加载图片
			mImageLoaderHolder.displayForNoDefaultImageByURL(movieimg, imgview_movie_detail);
		} else {
			if (null != mDialog && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
		// Both views get separate Myonclick instances; onClick tells them apart by view id.
		imgbtn_detail_movie_play.setOnClickListener(new Myonclick());
		tv_delete_movie.setOnClickListener(new Myonclick());
	}

	/**
	 * Sets each text view only when its field is non-null, so a missing field keeps whatever text
	 * the view already had.
	 */
	private void setViewInfo() {
		if (null != mLocalMovieEntity.getMovieName()) {
			tv_detail_movie_name.setText(mLocalMovieEntity.getMovieName());
		}
		if (null != mLocalMovieEntity.getGenres()) {
			String genres = "";
			// Each genre is followed by a space, e.g. {"Drama","War"} gives "Drama War ".
			for (int i = 0; i < mLocalMovieEntity.getGenres().length; i++) {
				genres = genres + mLocalMovieEntity.getGenres()[i] + " ";
			}
			tv_detail_movie_leixing.setText(genres);
		}
		if (null != mLocalMovieEntity.getDirectorStr()) {
			String director = "";
			try {
				// Directors are a JSON array of objects and only each name is taken; a parse error
				// partway keeps the names read so far, and that partial string is still shown.
				JSONArray directorObject = new JSONArray(mLocalMovieEntity.getDirectorStr());
				for (int i = 0; i < directorObject.length(); i++) {
					director = director + directorObject.getJSONObject(i).getString("name") + " ";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			tv_detail_movie_director.setText(director);
		}
		if (null != mLocalMovieEntity.getCastsStr()) {
			String castsStr = "";
			try {
				// Casts follow the same parsing and partial-result rule as directors.
				JSONArray castsObject = new JSONArray(mLocalMovieEntity.getCastsStr());
				for (int j = 0; j < castsObject.length(); j++) {
					castsStr = castsStr + castsObject.getJSONObject(j).getString("name") + " ";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			tv_detail_movie_casts.setText(castsStr);
		}
		if (null != mLocalMovieEntity.getSummary()) {
			tv_detail_summary.setText(mLocalMovieEntity.getSummary());
		}
		if (null != mLocalMovieEntity.getAverage()) {
			Log.e(TAG, "分数是："+mLocalMovieEntity.getAverage());
			// The shown text comes from getScore through DataUtils.getAverage; the bar shows half
			// its value, e.g. "8.0" gives 4.0 stars, so the string must parse as a float.
			String score =DataUtils.getAverage(mLocalMovieEntity.getScore());
			tv_movie_average.setText(score);
			rb_movie_average.setRating(Float.valueOf(score)/2);
		}
		
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment, and
	 * handleMessage runs there.
	 */
	Handler qiniuHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HandleWhatConfig.HANDLE_WHAT_QINIU_JSON:
				// 详情加载完成,刷新界面
				mLocalMovieEntity = (LocalMovieEntity) msg.obj;
				if (null != mDialog && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				setViewInfo();
				break;
			case HandleWhatConfig.HANDLE_WHAT_QINIU_JSON_ERROR:
				// 从豆瓣加载详情
				Thread mThread2 = new Thread(new DetailLoadFromDoubanRunnable(mContext, mLocalMovieEntity, qiniuHandle));
				mThread2.start();
				break;
			// Only closes the dialog; the views are not refreshed here.
			case HandleWhatConfig.HANDLE_WHAT_MOVIE_DETAIL:
				if (null != mDialog && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Plays only a movie found in the local table by its movie id; if none is found nothing is
	 * sent and no message is shown.
	 */
	private void palyingMovie(){
		LocalMovieEntity	addtemp = null;
		if (null != mLocalMovieEntity) {
			_LocalMovieDao = new LocalMovieDao(mContext);
			addtemp = _LocalMovieDao.getLocalMovieListByMovieID(mLocalMovieEntity.getMovieId());
		}
		
		if (null != addtemp) {
			SendAddMessageToOrederMovie(addtemp.getInstruction());
		}
	}
	
	
	/**
	 * 添加到已点列表
	 * 
	 * @param instruction
	 */
	private void SendAddMessageToOrederMovie(final String instruction) {
		// 10418 is the opcode sent with the play message; sodHandler matches its reply as -10418.
		sendMessages(10418, mSocketOperateHolder.getPalyMovieMsg(instruction));
	}
	/**
	 * msg.obj is read as a String for every what value before the switch.
	 */
	Handler sodHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int opcode = msg.what;
			String result = (String) msg.obj;
			switch (opcode) {
			case -10418:
				// Success is any reply text containing OK; every other reply shows the failure
				// toast, each for 1000.
				if (result.contains("OK")) {
					ToastUtil.myToast(mContext, mContext.getString(R.string.toast_operation_success), 1000);
				} else {
					ToastUtil.myToast( mContext,mContext.getString(R.string.toast_operation_fail), 1000);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Socket发送消息
	 * @param opcode 指令类型
	 * @param msg 指令内容
	 */
	public void sendMessages(int opcode, String msg) {
		// Each call starts a new thread and overwrites mSocketClient, so only the latest thread
		// stays referenced.
		mSocketClient = new UniversalSocketThread(sodHandler, opcode, msg, true,false);
		mSocketClient.start();
	}
	class Myonclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgbtn_detail_movie_play:
				// Rapid repeated taps on play are dropped by ToolUtil.isFastDoubleClick; delete
				// has no such guard.
				if (!ToolUtil.isFastDoubleClick()) {
					int alone = AboutPreferences.getIntPreference("app_mode");
					if (alone == 1) {

						// Mode 1 needs a room IP on the application's room entity; a null IP stops
						// here with a bind-the-box toast.
						mAloneRoomEntiy = mOrderMusicApplication.getmAloneRoomEntiy();
						if (mAloneRoomEntiy.getRoomIP() == null) {
							ToastUtil.myToast(mContext,mContext.getString(R.string.toast_binding_box), 1000);
							return;
						}
					} else if (alone == 2) {
						// Mode 2 needs a non-empty chosen room id in preferences, or it stops with
						// a bind-the-room toast.
						String roomid = AboutPreferences.getStringPreference("choose_roomid");
						if (roomid == null || "".equals(roomid)) {
							ToastUtil.myToast(mContext,mContext.getString(R.string.toast_binding_room), 1000);
							return;
						}
					}
					// 跳转播放
					if (mLocalMovieEntity.getCloud() == 1) {
						palyingMovie();
					}// 主动同步
					else if (mLocalMovieEntity.getCloud() == 0) {
						
						DialogCloudMovieDownloadHolder mDialogCloudMovieDownloadHolder = new DialogCloudMovieDownloadHolder(mContext);
						mDialogCloudMovieDownloadHolder.setDownloadMovieListener(new mmmDownloadMovieListener());
					}
				}
				break;
			case R.id.tv_delete_movie:
				// DeleteSongHolder gets the movie id, and the number its onEnd reports is passed
				// on to OrderHolder.DeleteCommonlySong.
				DeleteSongHolder mDeleteSongHolder = new DeleteSongHolder(mContext, mLocalMovieEntity.getMovieId());
				mDeleteSongHolder.setDeleteSongListener(new mDeleteSongListener());
				break;
			default:
				break;
			}
		}

	}
	private class mmmDownloadMovieListener implements DialogCloudMovieDownloadHolder.DownloadMovieListener{
		@Override
		public void onChoiceOk() {
			palyingMovie();
		}
	}
	private class mDeleteSongListener implements DeleteSongListener {
		@Override
		public void onEnd(String number) {
			mOrderHolder.DeleteCommonlySong(number);
		}
	}

	private class mBackListener implements BackListener {
		@Override
		public void onBack() {
			// Pops the fragment manager's back stack when the on-screen back button is used.
			getFragmentManager().popBackStack();
		}
	}

	@Override
	protected boolean onBackPressed() {
		// Returns false for every press and does nothing else.
		return false;
	}
}
