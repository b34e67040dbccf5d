/*
 * Extracts a zip archive with zip4j on zip4j's own background thread and reports to an Android
 * Handler. unZipFileWithProgress validates the archive, sets the password when needed and starts
 * extraction. A watcher thread then polls the ProgressMonitor and sends messages in order: START,
 * repeated HANDLING with the percent as a string, and finally COMPLETED or ERROR. sendMessage
 * packs each string value into the message's Bundle under the given key.
 */
package com.drametro.android.konepad.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

import java.io.File;

/**
 * 解压，进度与结果以 CompressStatus 的代码发给 handler
 */
public class ZipUtil {

	/**
	 * 解压 zipFile 到 filePath；password 为 "" 表示无密码。发送 START、HANDLING（PERCENT 为百分比），
	 * 最后 COMPLETED 或 ERROR（ERROR_COM 为原因）
	 */
	public static void unZipFileWithProgress(final File zipFile, String filePath,
			String password, final Handler handler, final boolean isDeleteZip)
			throws ZipException {
		ZipFile zFile = new ZipFile(zipFile);
		// An invalid archive is reported through the handler rather than thrown, and no other
		// message follows.
		if (!zFile.isValidZipFile()) {
			sendMessage(handler, CompressStatus.ERROR, CompressStatus.ERROR_COM, "invalid zip file");
			return;
		}
		// The password is applied only to encrypted archives, and only when it is non-empty.
		if (zFile.isEncrypted() && !"".equals(password)) {
			zFile.setPassword(password.toCharArray());
		}
		final ProgressMonitor monitor = zFile.getProgressMonitor();
		// With run-in-thread set, extractAll returns at once and the monitor tracks the work,
		// which is why a separate polling thread follows.
		zFile.setRunInThread(true);
		zFile.extractAll(filePath);
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(CompressStatus.START);
				// Polls every 100 ms until the state leaves busy. An extraction that finishes
				// before the first check sends START and then the result, with no HANDLING
				// message.
				while (monitor.getState() == ProgressMonitor.STATE_BUSY) {
					sendMessage(handler, CompressStatus.HANDLING, CompressStatus.PERCENT,
							String.valueOf(monitor.getPercentDone()));
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// The zip is deleted only after a successful extraction.
				if (monitor.getResult() == ProgressMonitor.RESULT_SUCCESS) {
					if (isDeleteZip) {
						zipFile.delete();
					}
					handler.sendEmptyMessage(CompressStatus.COMPLETED);
				} else {
					sendMessage(handler, CompressStatus.ERROR, CompressStatus.ERROR_COM,
							String.valueOf(monitor.getException()));
				}
			}
		}).start();
	}

	private static void sendMessage(Handler handler, int what, String key, String value) {
		// obtainMessage binds the message to this handler, so it is delivered on the handler's
		// thread.
		Message msg = handler.obtainMessage(what);
		Bundle bundle = new Bundle();
		bundle.putString(key, value);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
