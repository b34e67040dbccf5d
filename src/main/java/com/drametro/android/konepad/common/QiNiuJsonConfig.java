/*
 * Builds a Qiniu upload token on the device: a JSON policy naming the bucket and a one-hour
 * deadline is encoded, signed with HMAC-SHA1 and joined to the access key.
 */
package com.drametro.android.konepad.common;

import android.util.Base64;

import org.json.JSONObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 七牛上传凭证
 */
public class QiNiuJsonConfig {
	private static final String ACCESS_KEY = "QINIU_ACCESS_KEY_PLACEHOLDER";
	private static final String SECRET_KEY = "QINIU_SECRET_KEY_PLACEHOLDER";
	private static final String BUCKET = "konepad-movie";

	/**
	 * accessKey:签名:上传策略，策略为 {"scope":空间,"deadline":一小时后}；生成失败返回 null
	 */
	public static String getToken() {
		try {
			// The deadline is in seconds: at 1,700,000,000 s now it becomes 1,700,003,600.
			String policy = new JSONObject().put("scope", BUCKET)
					.put("deadline", System.currentTimeMillis() / 1000 + 3600)
					.toString();
			String encodedPolicy = urlSafeBase64(policy.getBytes("UTF-8"));
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(SECRET_KEY.getBytes("UTF-8"), "HmacSHA1"));
			// The signature covers the encoded policy text, not the raw JSON.
			return ACCESS_KEY + ":"
					+ urlSafeBase64(mac.doFinal(encodedPolicy.getBytes("UTF-8")))
					+ ":" + encodedPolicy;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String urlSafeBase64(byte[] data) {
		// URL_SAFE swaps + and / for - and _, and NO_WRAP leaves out line breaks that would split
		// the token.
		return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
