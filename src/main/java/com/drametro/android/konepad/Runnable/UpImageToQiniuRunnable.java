/*
 * Uploads one local image to Qiniu under the key doubanId plus ".jpg", signing with a fresh token
 * from QiNiuJsonConfig and only logging the outcome from the completion callback.
 */
package com.drametro.android.konepad.Runnable;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.drametro.android.konepad.common.QiNiuJsonConfig;

import org.json.JSONObject;

import java.io.File;

/**
 * Uploads a movie poster file to Qiniu under the key <doubanId>.jpg.
 */
public class UpImageToQiniuRunnable implements Runnable {

	private String jpgPath;
	private String doubanId;
	private UploadManager uploadManager = new UploadManager();

	public UpImageToQiniuRunnable(String jpgPath, String doubanId) {
		this.jpgPath = jpgPath;
		this.doubanId = doubanId;
	}

	@Override
	public void run() {
		// getToken returns null when signing fails, and the upload is then skipped with only a log
		// line.
		String token = QiNiuJsonConfig.getToken();
		if (token == null) {
			Log.e("UpImageToQiniuRunnable", "token is null");
			return;
		}
		// For doubanId "1291546" the object key becomes "1291546.jpg".
		uploadManager.put(new File(jpgPath), doubanId + ".jpg", token,
				new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject response) {
						// A missing response or any status other than 200 counts as failure, and
						// info is logged as it is, possibly null.
						if (info != null && info.statusCode == 200) {
							Log.e("UpImageToQiniuRunnable", "图片上传成功：http://movie-images.example/" + key);
						} else {
							Log.e("UpImageToQiniuRunnable", "图片上传失败：" + info);
						}
					}
				}, null);
	}
}
