/*
 * Uploads a movie's raw detail JSON to Qiniu storage under the key formed from the Douban id plus
 * .json, and logs the result. run calls uploadImage with a listener that only logs. uploadImage
 * gets a token from QiNiuJsonConfig and reports error -1 when the token is null; otherwise it
 * hands the JSON bytes to this instance's UploadManager. Completion and progress arrive later
 * through the SDK callbacks. A 200 status goes to onSucess with the public URL, and any other
 * status goes to onError.
 */
package com.drametro.android.konepad.Runnable;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.drametro.android.konepad.Listener.QiniuUploadUitlsListener;
import com.drametro.android.konepad.common.QiNiuJsonConfig;

import org.json.JSONObject;

public class UpJsonRunable implements Runnable {

	private String doubandid;
	private UploadManager uploadManager = new UploadManager();
	private String JsonInfo;

	public UpJsonRunable(String doubandid, String JsonInfo) {
		this.doubandid = doubandid;
		this.JsonInfo = JsonInfo;
	}

	@Override
	public void run() {
		uploadImage(JsonInfo, new QiniuUploadUitlsListener() {

			@Override
			public void onSucess(String fileUrl) {
				Log.e("UpImageToQiniuRunnable", "JSON上传成功：" + fileUrl);
			}

			@Override
			public void onProgress(int progress) {
			}

			@Override
			public void onError(int errorCode, String msg) {
				Log.e("", "errorCode=" + errorCode + ",msg=" + msg);
			}

		});
	}

	public void uploadImage(String JsonInfo,
			final QiniuUploadUitlsListener listener) {
		// Key example: id 12345 gives 12345.json, the same name pattern LoadJsonFormQiniuRunnable
		// fetches.
		final String fileUrlUUID = doubandid + ".json";
		String token = QiNiuJsonConfig.getToken();
		if (token == null) {
			if (listener != null) {
				listener.onError(-1, "token is null");
			}
		} else {
			// getBytes uses the platform default charset, which is UTF-8 on Android.
			byte[] JsonInfoByte = JsonInfo.getBytes();
			uploadManager.put(JsonInfoByte, fileUrlUUID, token,
					new UpCompletionHandler() {
						@Override
						public void complete(String key, ResponseInfo info,
								JSONObject response) {
							if (info != null && info.statusCode == 200) {
								String fileRealUrl = getRealUrl(fileUrlUUID);
								if (listener != null) {
									listener.onSucess(fileRealUrl);
								}
							} else {
								if (listener != null) {
									listener.onError(info.statusCode,
											info.error);
								}
							}

						}
					}, new UploadOptions(null, null, false,
							new UpProgressHandler() {
								@Override
								public void progress(String key, double percent) {
									if (listener != null) {
										// percent runs from 0.0 to 1.0, so 0.42 is reported as 42.
										// The cast truncates, so 0.999 gives 99.
										listener.onProgress((int) (100 * percent));
									}
								}
							}, null));
		}
	}

	/**
	 * Builds the public URL by appending the upload key to a fixed host, so id 12345 maps to that
	 * host followed by 12345.json.
	 */
	private String getRealUrl(String fileUrlUUID) {
		String filePath = "http://movie-info.example/" + fileUrlUUID;
		return filePath;
	}

}
