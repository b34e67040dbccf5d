/*
 * Sends HTTP GET requests, with or without query parameters, through one shared AsyncHttpClient
 * and hands the parsed JSON response to the caller's handler asynchronously.
 */
package com.drametro.android.konepad.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * HTTP GET 请求，结果按 JSON 回调
 */
public class HttpGetPostUtil {
	/**
	 * This client is separate from HttpFileUtil's, so settings made on one do not affect the
	 * other.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, JsonHttpResponseHandler handler) {
		client.get(url, handler);
	}

	public static void get(String url, RequestParams params, JsonHttpResponseHandler handler) {
		client.get(url, params, handler);
	}
}
