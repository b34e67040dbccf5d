/*
 * Shows a list of IP entries in a system-alert dialog and binds the app's single stored room to
 * the one the user picks. A pick writes the chosen IP into the application's AloneRoomEntiy,
 * replaces the stored rooms with it, starts a BindHolder for that IP, stores today's date in
 * preferences and launches a database update task. The close image or a pick dismisses the dialog;
 * outside touches do not.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.main.AloneIpAdapter;
import com.drametro.android.konepad.async.ThreadPoolFactory;
import com.drametro.android.konepad.async.UpdateDataTask;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.OrderMusicApplication;
import com.drametro.android.konepad.dao.room.AloneRoomDao;
import com.drametro.android.konepad.model.room.AloneIpEntity;
import com.drametro.android.konepad.model.room.AloneRoomEntiy;
import com.drametro.android.konepad.view.BaseAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DialogAloneIPHolder {

	private Context mContext;
	private ListView lst_alone_ip_list;
	private List<AloneIpEntity> mAloneIpList = new ArrayList<AloneIpEntity>();
	private AloneIpAdapter mAloneIpAdapter;
	private BaseAlertDialog mAloneIpDialog;
	private OrderMusicApplication mOrderMusicApplication;
	private UpdateDataTask musicDBUpdateTask;
	private String mDate;
	private AloneRoomDao mAloneRoomDao;
	private ImageView imgbtn_close_aloneip;

	public DialogAloneIPHolder(Context mContext,
			List<AloneIpEntity> mAloneIpList,OrderMusicApplication mOrderMusicApplication) {
		this.mContext = mContext;
		// The caller's list object itself is kept and handed to the adapter, so click positions
		// index the same list the adapter shows.
		this.mAloneIpList = mAloneIpList;
		this.mOrderMusicApplication=mOrderMusicApplication;
		mAloneRoomDao = new AloneRoomDao(mContext);
		InitView();
	}

	private void InitView() {
		if (mAloneIpDialog == null) {
			mAloneIpDialog = new BaseAlertDialog(mContext);
		}
		Window window = mAloneIpDialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		// TYPE_SYSTEM_ALERT lets the dialog appear over other windows, which on Android requires
		// the system-alert-window permission.
		window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		mAloneIpDialog.show();
		mAloneIpDialog.setContentView(R.layout.dialog_alone_ip);
		mAloneIpDialog.setCanceledOnTouchOutside(false);
		imgbtn_close_aloneip = (ImageView) mAloneIpDialog
				.findViewById(R.id.imgbtn_close_aloneip);
		imgbtn_close_aloneip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mAloneIpDialog != null && mAloneIpDialog.isShowing()) {
					mAloneIpDialog.dismiss();
				}
			}
		});
		lst_alone_ip_list = (ListView) mAloneIpDialog
				.findViewById(R.id.lst_alone_ip_list);
		mAloneIpAdapter = new AloneIpAdapter(mContext, mAloneIpList);
		lst_alone_ip_list.setAdapter(mAloneIpAdapter);
		lst_alone_ip_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is used directly as an index into mAloneIpList.
				String roomip = mAloneIpList.get(position).getBoxip();
				AloneRoomEntiy mRoomEntiy=	mOrderMusicApplication.getmAloneRoomEntiy();
				mRoomEntiy.setRoomIP(roomip);
				// All stored rooms are deleted before saving, and the same updated entity is put
				// back on the application object.
				mAloneRoomDao.deletleAllRoom();
				mAloneRoomDao.AddSaveRoom(mRoomEntiy);
				mOrderMusicApplication.setmAloneRoomEntiy(mRoomEntiy);
				new BindHolder(mContext, roomip);
				AboutPreferences
						.getStringPreference("binding_ip_download_database_time");
				// The saved value is a year-month-day string with no time part.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				mDate = dateFormat.format(new Date());
				Downloaddatabase();
				AboutPreferences.saveStringPreference(
						"binding_ip_download_database_time", mDate);
				if (mAloneIpDialog != null && mAloneIpDialog.isShowing()) {
					mAloneIpDialog.dismiss();
				}
			}
		});
	}
	/**
	 * An AsyncTask runs at most once, so a FINISHED task is dropped and replaced by a new
	 * UpdateDataTask; a PENDING task is started, and a RUNNING one is left alone so two updates
	 * never run from this holder at once.
	 */
	private void Downloaddatabase() {
		if (musicDBUpdateTask != null
				&& AsyncTask.Status.FINISHED.name().equals(
						musicDBUpdateTask.getStatus().name())) {
			musicDBUpdateTask.cancel(true);
			musicDBUpdateTask = null;
		}
		if (musicDBUpdateTask == null) {
			musicDBUpdateTask = new UpdateDataTask(mContext,mOrderMusicApplication);
		}
		if (!AsyncTask.Status.RUNNING.name().equals(musicDBUpdateTask.getStatus().name())) {
			// The task runs on the shared prior thread pool with an empty parameter array.
			musicDBUpdateTask.executeOnExecutor(
					ThreadPoolFactory.getPriorInstance(), new String[0]);
		}
	}
}
