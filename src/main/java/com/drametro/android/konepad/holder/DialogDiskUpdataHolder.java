/*
 * Shows a dialog with a grid of disks and, as soon as it is built, asks the server for the local
 * update info with opcode 200013. OrderHandler expects the reply under the negated opcode. It
 * strips everything up to the command tag, parses the JSON array into DiskEntity objects and
 * refreshes the adapter. Tapping a grid cell sends setSystemLocalUpdate with that disk's path
 * under opcode 200014, and the second reply only decides which toast is shown. mDiskEntityList is
 * shared between the parser and the click listener, so a cell position indexes the last list
 * parsed.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.DiskUpdataAdapter;
import com.drametro.android.konepad.model.DiskEntity;
import com.drametro.android.konepad.socket.UniversalSocketThread;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.view.BaseAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogDiskUpdataHolder {
	private Context mContext;
	private Activity mActivity;
	private SocketOperateHolder mSocketOperateHolder;
	private UniversalSocketThread mSocketClient;

	private ImageView img_cloose_disk_updata_dialog;
	private BaseAlertDialog mDiskupdataDialog;
	private GridView gv_disk_updata;

	private DiskUpdataAdapter mDiskUpdataAdapter;

	private List<DiskEntity> mDiskEntityList = new ArrayList<DiskEntity>();

	/**
	 * InitView must run before the request is sent, because the reply handler writes into
	 * mDiskUpdataAdapter, which InitView creates.
	 */
	public DialogDiskUpdataHolder(Context mContext) {
		this.mContext = mContext;
		mActivity = (Activity) mContext;
		mSocketOperateHolder = new SocketOperateHolder();
		InitView();
		String diskupdatainfo = mSocketOperateHolder
				.SetHomeKTVInfo("getSystemLocalUpdateInfo", "");
		sendMessages(200013, diskupdatainfo);
	}

	private void InitView() {
		if (mDiskupdataDialog == null) {
			mDiskupdataDialog = new BaseAlertDialog(mContext);
		}
		mDiskupdataDialog.getWindow().setWindowAnimations(
				R.style.dialogWindowAnim);
		mDiskupdataDialog.setView(new EditText(mContext));
		// The layout is set after show(), and the findViewById calls below rely on that layout
		// being in place.
		mDiskupdataDialog.show();
		mDiskupdataDialog.setContentView(R.layout.dialog_disk_updata);
		mDiskupdataDialog.setCanceledOnTouchOutside(false);
		img_cloose_disk_updata_dialog = (ImageView) mDiskupdataDialog
				.findViewById(R.id.img_cloose_disk_updata_dialog);
		gv_disk_updata = (GridView) mDiskupdataDialog
				.findViewById(R.id.gv_disk_updata);
		// The adapter starts on the empty list, so rows appear only after the first reply has been
		// parsed.
		mDiskUpdataAdapter = new DiskUpdataAdapter(mContext, mDiskEntityList);
		gv_disk_updata.setAdapter(mDiskUpdataAdapter);
		gv_disk_updata.setOnItemClickListener(new MyOnItemClick());
		img_cloose_disk_updata_dialog
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mDiskupdataDialog != null
								&& mDiskupdataDialog.isShowing()) {
							mDiskupdataDialog.dismiss();
						}
					}
				});
	}

	private void sendMessages(int opcode, String msg) {
		mSocketClient = new UniversalSocketThread(OrderHandler, opcode, msg,
				true, false);
		mSocketClient.start();
	}

	private void SettingXmlOrder(String order, String Value) {
		String str_setinfo_eq = mSocketOperateHolder.SetHomeKTVInfo(order,
				Value);
		sendMessages(200014, str_setinfo_eq);
	}

	Handler OrderHandler = new Handler() {

		public void handleMessage(Message msg) {
			int opcode = msg.what;
			String result = (String) msg.obj;
			Log.e("DialogDiskUpdataHolder", result);
			switch (opcode) {
			case -200013:
				// The offset 25 is the length of the tag getSystemLocalUpdateInfo#. For a reply
				// xxgetSystemLocalUpdateInfo#{...} the tag starts at 2 and the JSON starts at 27.
				// A reply without the tag is ignored, and the grid keeps its old rows.
				int sartindex = result.indexOf("getSystemLocalUpdateInfo#");
				if (sartindex > -1) {
					String diskinfo = result.substring(sartindex + 25);
					try {
						JSONObject mjsonobject = new JSONObject(diskinfo);
						JSONArray dataArray = mjsonobject
								.getJSONArray("getSystemLocalUpdateInfo");
						Gson gson = new Gson();
						// The field is replaced rather than filled, so the click listener reads
						// the same list the adapter now shows.
						mDiskEntityList = gson
								.fromJson(dataArray.toString(),
										new TypeToken<ArrayList<DiskEntity>>() {
										}.getType());
						mDiskUpdataAdapter.updateListView(mDiskEntityList);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case -200014:
				// Success is judged only by the reply echoing the command name, not by any status
				// field.
				if (result.contains("setSystemLocalUpdate")) {
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.toast_operation_success),
									1000);
				} else {
					ToastUtil
							.myToast(
									mContext,
									mContext.getString(R.string.toast_operation_fail),
									1000);
				}

				break;
			}

		};
	};

	class MyOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position comes from the grid, which shows mDiskEntityList, so it stays in range
			// while both hold the same list.
			SettingXmlOrder("setSystemLocalUpdate",
					mDiskEntityList.get(position).getDiskPath());
		}

	}
}
