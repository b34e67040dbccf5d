/*
 * Downloads an APK named in the start intent's apkUrl extra and broadcasts whole-number progress
 * as bytes arrive, then opens the system package installer on the finished file. onStartCommand
 * starts at most one download at a time, guarded by isLoading. The async handler's callbacks
 * report progress through sendProgress and stop the service after success or failure. Progress
 * from onProgress is capped at 99, so only a completed download broadcasts 100.
 */
package com.drametro.android.konepad.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.util.FileUtil;
import com.drametro.android.konepad.util.HttpFileUtil;

import org.apache.http.Header;

import java.io.File;

/**
 * 下载新版 APK（intent 的 apkUrl）到 PATH_OF_APK_FILE_DOWNLOADED_DIR，以广播
 * action_updata_apk_progress 报告进度（key_updata_apk_progress，0-100），下载完交给系统安装
 */
public class UpdateVersionService extends Service {
	/**
	 * True while a download is in flight; any further start request is dropped while it is set.
	 */
	private boolean isLoading = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String apkUrl = intent == null ? null : intent.getStringExtra("apkUrl");
		// 下载中再次点确定不重复下载
		if (apkUrl != null && !isLoading) {
			isLoading = true;
			FileUtil.MakeDir(AppConfig.PATH_OF_APK_FILE_DOWNLOADED_DIR);
			// The local name is the text after the URL's last "/", so a URL ending in /a/app.apk
			// gives app.apk. A URL with no "/" uses the whole string, since lastIndexOf returns -1
			// and -1 + 1 is 0.
			File apkFile = new File(AppConfig.PATH_OF_APK_FILE_DOWNLOADED_DIR
					+ apkUrl.substring(apkUrl.lastIndexOf("/") + 1));
			HttpFileUtil.downLoadFile(apkUrl, new FileAsyncHttpResponseHandler(apkFile) {
				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					if (totalSize > 0) {
						// Long arithmetic keeps bytesWritten * 100 from overflowing int for files
						// over about 21 MB; 512 of 1024 bytes gives 50. A zero or unknown total
						// sends nothing.
						sendProgress(Math.min(99, (int) (bytesWritten * 100L / totalSize)));
					}
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, File file) {
					sendProgress(100);
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					// NEW_TASK is required because startActivity is called from a Service context
					// rather than an Activity.
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
					stopSelf();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
					Log.e("UpdateVersionService", "下载失败：" + throwable);
					isLoading = false;
					stopSelf();
				}
			});
		}
		// Not sticky: if the process is killed, the system does not restart the service with a
		// null intent, so an interrupted download is not resumed.
		return START_NOT_STICKY;
	}

	private void sendProgress(int progress) {
		Intent intent = new Intent("action_updata_apk_progress");
		intent.putExtra("key_updata_apk_progress", progress);
		sendBroadcast(intent);
	}
}
