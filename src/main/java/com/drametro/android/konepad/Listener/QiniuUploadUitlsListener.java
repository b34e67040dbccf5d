/*
 * Upload callback with three outcomes: a file URL on success, a progress value, or an error code
 * with a message.
 */
package com.drametro.android.konepad.Listener;

public interface QiniuUploadUitlsListener {
	void onSucess(String fileUrl);
	void onProgress(int uploadProgress);
	void onError(int errorCode, String msg);
}
