/*
 * Issues GET requests through one shared AsyncHttpClient, streaming each response into the file
 * the handler was built with; results arrive through the handler's callbacks.
 */
package com.drametro.android.konepad.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

/**
 * 文件下载，写入 handler 的文件
 */
public class HttpFileUtil {
	/**
	 * One client for every download in the process.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void downLoadFile(String url, FileAsyncHttpResponseHandler handler) {
		client.get(url, handler);
	}
}
