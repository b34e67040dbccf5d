/*
 * Shows a grid of downloadable skins and applies the one tapped, downloading and extracting it
 * when needed. The constructor starts a SkinRunnable thread that delivers the list through
 * mHandle, which pushes it into the adapter, so InitView must have run before that message
 * arrives. A tap sets downUrl, zipFilePath, keywords and skinPath, and the download and extraction
 * callbacks read them later. isloading stops a second download from overwriting those fields.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.drametro.android.konepad.Listener.ZipListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.Runnable.SkinRunnable;
import com.drametro.android.konepad.adapter.SkinAdapter;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.model.SkinEntity;
import com.drametro.android.konepad.util.CompressStatus;
import com.drametro.android.konepad.util.FileUtil;
import com.drametro.android.konepad.util.HttpFileUtil;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.util.ZipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.apache.http.Header;

/** 皮肤界面，显示皮肤列表并负责下载、解压和切换皮肤 */
public class AlonePageSetSkinHolder {

	// 皮肤下载界面
	private GridView lst_alone_setting_skin;

	/**
	 * Replaced whole by the list from SkinRunnable; clicks index into it by grid position, so it
	 * must stay the list the adapter shows.
	 */
	private List<SkinEntity> mskinList = new ArrayList<SkinEntity>();

	private SkinAdapter mSkinAdapter;

	private Context mContext;
	private Activity mActivity;

	// 下载地址
	private String downUrl;

	// 下载完成后需要保存的路径
	private String zipFilePath;

	private String skinPath;

	/**
	 * Set from the start of a download until extraction ends or the password step is reached;
	 * while set, taps on downloadable skins are refused.
	 */
	private boolean isloading = false;
	
	private String keywords;

	public AlonePageSetSkinHolder(Context mContext) {
		this.mContext = mContext;
		mActivity = (Activity) mContext;
		FileUtil.MakeDir(AppConfig.TEMP_SKIN_PATH);
		// mHandle is already assigned here because field initializers run before the constructor
		// body.
		Thread mThread = new Thread(new SkinRunnable(mContext, mHandle));
		mThread.start();
	}

	private Handler mHandle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HandleWhatConfig.HANDLE_WHAT_SKIN_LIST:
				// Unchecked cast: any other object type fails only when the list is read.
				mskinList = (List<SkinEntity>) msg.obj;
				mSkinAdapter.updateListView(mskinList);
				break;
			default:
				break;
			}
		};
	};

	public void InitView(View mView) {
		lst_alone_setting_skin = (GridView) mView
				.findViewById(R.id.lst_alone_setting_skin);
		mSkinAdapter = new SkinAdapter(mContext, mskinList);
		lst_alone_setting_skin.setAdapter(mSkinAdapter);
		lst_alone_setting_skin.setOnItemClickListener(new MyOnItem());
	}

	/** 启用剥离皮肤并通知界面更换皮肤 */
	private void ToSkin() {
		// Saved with a trailing slash so the tap handler can compare it with skinPath + "/" to
		// spot the skin already in use.
		AboutPreferences.saveBooleanPreference("is_peeler_skin", true);
		AboutPreferences.saveStringPreference("skin_path", skinPath + "/");

		Intent broadcastIntent = new Intent(
				"broadcaset_action_change_skin");
		mContext.sendBroadcast(broadcastIntent);

		ToastUtil.myToast(mContext,
				mContext.getString(R.string.toast_complete_skin), 1000);
	}

	// GridView点击事件
	private class MyOnItem implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {

			String baoname = mskinList.get(position).getName();
			// This local shadows the field; for a name "red" it is TEMP_SKIN_PATH + "red".
			String skinPath = AppConfig.TEMP_SKIN_PATH + baoname;
			// 判断是否需要重新加载皮肤
			// 如果当前不是剥离皮肤并且点击的是默认皮肤则不进行动作
			boolean ispeelerSkin = AboutPreferences
					.getBooleanPreference("is_peeler_skin");
			String lSkin = AboutPreferences.getStringPreference("skin_path");

			// Tapping "YC" never downloads: with the flag already false nothing changes, otherwise
			// the flag is cleared and a default-skin broadcast is sent instead of the change-skin
			// one.
			if (!ispeelerSkin && "YC".equals(baoname)) {
				ToastUtil.myToast(mContext,
						mContext.getString(R.string.toast_current_skin_use),
						1000);
				return;
			} else if (ispeelerSkin && "YC".equals(baoname)) {
				AboutPreferences.saveBooleanPreference("is_peeler_skin", false);
				AboutPreferences.saveStringPreference("skin_path", skinPath
						+ "/");
				ToastUtil.myToast(mContext,
						mContext.getString(R.string.toast_complete_skin), 1000);
				Intent broadcastIntent2 = new Intent(
						"broadcaset_action_default_skin");
				mContext.sendBroadcast(broadcastIntent2);
				return;
			} else {

				if (isloading) {
					ToastUtil.myToast(
							mContext,
							mContext.getString(R.string.toast_have_skin_downloading),
							1000);
					return;
				}
				// 下载中点别的皮肤不改正在下载的皮肤路径
				AlonePageSetSkinHolder.this.skinPath = skinPath;

				downUrl = mskinList.get(position).getAndriozip();
				keywords = mskinList.get(position).getKeywords();
				// 下载完成后需要保存的路径
				zipFilePath = AppConfig.TEMP_SKIN_PATH
						+ downUrl.substring(downUrl.lastIndexOf("/"));

				// The substring keeps the slash from lastIndexOf, so a downUrl of "skins/red.zip"
				// gives TEMP_SKIN_PATH + "/red.zip".
				File zipFile = new File(zipFilePath);

				File skinfile = new File(skinPath);

				// An extracted folder is checked first, so an archive lying next to it is not
				// extracted again.
				if (skinfile.exists()) {// 当目标文件存在

					if (lSkin.equals(skinPath + "/")) {
						ToastUtil
								.myToast(mContext, mContext
										.getString(R.string.toast_current_skin_use),
										1000);
						return;
					}

					ToSkin();

				} else if (!skinfile.exists() && zipFile.exists()) {// 当目标文件不存在、但是压缩包存在

					unZipAction();

				} else if (!skinfile.exists() && !zipFile.exists()) {// 当目标文件、压缩包都不存在

					ToastUtil.myToast(mContext,
							mContext.getString(R.string.toast_downloading_skin),
							1000);
					// Set before the asynchronous request so a tap made while it runs is refused.
					isloading = true;

					String download = "http://skins.example/Public/" + downUrl;
					Log.e("SetSkinHolder", "下载地址" + download);
					HttpFileUtil.downLoadFile(download, new HttpDownHandler(
							zipFile));

				}
			}

		}
	}

	class HttpDownHandler extends FileAsyncHttpResponseHandler {

		public HttpDownHandler(File file) {
			super(file);

		}

		@Override
		public void onFailure(int arg0, Header[] arg1, Throwable arg2,
				File arg3) {
			// Only the flag is reset here; the target file is not removed in this handler.
			isloading = false;
			Log.e("SetSkinHolder", "下载失败");
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, File arg2) {
			Log.e("SetSkinHolder", "下载成功");
			// Extraction reads the fields set by the tap that started this download, which the
			// isloading check keeps unchanged.
			unZipAction();
		}

		@Override
		public void onProgress(int bytesWritten, int totalSize) {
			super.onProgress(bytesWritten, totalSize);
		}
	}

	private void unZipAction() {
		// Only a keywords value of "0" extracts directly, with an empty password, into
		// TEMP_SKIN_PATH; any other value, null included, passes the archive to
		// SkinPassWordHolder, whose listener leads to the same outcome methods.
		if ("0".equals(keywords)) {
			File zipFile = new File(zipFilePath);
			try {

				ZipUtil.unZipFileWithProgress(zipFile, AppConfig.TEMP_SKIN_PATH, "",
						Ziphandler, false);
			} catch (ZipException e) {
				e.printStackTrace();
				unZipError();
			}
		} else {
			isloading = false;// 等输入密码时已不在下载，取消后可再点
			SkinPassWordHolder mSkinPassWordHolder = new SkinPassWordHolder(mContext,
					zipFilePath);
			mSkinPassWordHolder.setZipListener(new mZipListener());
		}
	}

	/**
	 * Reacts only to CompressStatus COMPLETED and ERROR from ZipUtil; any other code is ignored.
	 */
	private Handler Ziphandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CompressStatus.COMPLETED:
				unZipOK();
				break;
			case CompressStatus.ERROR:
				unZipError();
				break;
			default:
				break;
			}
		};
	};

	private void unZipOK() {
				
		ToSkin();
		isloading = false;
	}

	private void unZipError() {
		isloading = false;
		// Removes a partly extracted folder, so the next tap does not find skinfile present and
		// apply an incomplete skin.
		FileUtil.deleteDir(skinPath);
		// A damaged archive is deleted so that the next tap downloads it again; a whole one that
		// failed on a wrong password is kept for the next try.
		try {
			if (!new ZipFile(zipFilePath).isValidZipFile()) {
				new File(zipFilePath).delete();
			}
		} catch (ZipException e) {
			e.printStackTrace();
		}
		ToastUtil.myToast(mContext,
				mContext.getString(R.string.toast_skin_zip_failed), 1000);
	}

	/**
	 * Routes the password holder's result into the same completion and error paths as direct
	 * extraction.
	 */
	private class mZipListener implements ZipListener {

		@Override
		public void onCompleted() {
			unZipOK();
		}

		@Override
		public void onError() {
			unZipError();
		}

	}
}
