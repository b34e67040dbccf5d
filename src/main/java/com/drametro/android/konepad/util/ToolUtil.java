/*
 * Stateless static helpers for hashing, validating an IPv4 address, formatting strings and times,
 * rendering views and QR matrices to bitmaps, querying the network and app version, and copying
 * files. The one shared state is a pair of static timestamps behind two debounce checks; those
 * checks are synchronized so concurrent callers see a consistent timestamp.
 */
package com.drametro.android.konepad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.zxing.common.BitMatrix;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * 通用工具
 */
public class ToolUtil {
	/**
	 * Timestamps of the last accepted click and the last accepted send. They are static, so every
	 * caller in the process shares one 500 ms window per kind.
	 */
	private static long lastClickTime;
	private static long lastSendTime;

	/** 32 位小写十六进制 MD5 */
	public static String MD5(String str) {
		try {
			StringBuilder sb = new StringBuilder();
			// Hashes the UTF-8 bytes. Each byte is masked to 0–255 and printed as two hex digits,
			// giving 32 characters for the 16-byte digest.
			for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Java platforms are required to provide both MD5 and UTF-8, so reaching this is not
			// expected.
			throw new RuntimeException(e);
		}
	}

	public static boolean isIPFormat(String ip) {
		String num = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";
		// matches requires the whole string to fit, so trailing text fails; null returns false.
		return ip != null && ip.matches(num + "(\\." + num + "){3}");
	}

	/** 距上次发送不足 500 毫秒为 true */
	public static synchronized boolean isFastSend() {
		long time = System.currentTimeMillis();
		// A call within 500 ms of the last accepted one returns true without moving the timestamp,
		// so a burst stays rejected until 500 ms after the last accepted call. The first call
		// passes because the timestamp starts at 0.
		if (time - lastSendTime < 500) {
			return true;
		}
		lastSendTime = time;
		return false;
	}

	/** 距上次点击不足 500 毫秒为 true */
	public static synchronized boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/** 歌名歌星中的 "@" 显示为 "/" */
	public static String atConvertDiagonal(String str) {
		return str == null ? null : str.replace("@", "/");
	}

	/** 把 View 当前的样子画成图片 */
	public static Bitmap convertViewToBitmap(View view) {
		int[] wh = getConvertViewWH(view);
		// At least 1×1, because createBitmap rejects zero sizes, for example for a view that has
		// not been laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(wh[0], 1),
				Math.max(wh[1], 1), Bitmap.Config.ARGB_8888);
		// Draws the view at its current size only; an unmeasured view yields a blank 1×1 bitmap.
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static int[] getConvertViewWH(View view) {
		return new int[] { view.getWidth(), view.getHeight() };
	}

	/** 二维码矩阵转黑白图片 */
	public static Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Row-major order puts pixel (x, y) at index y * w + x; set bits are black.
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** 秒数转 时:分:秒 */
	public static String secToTime(int time) {
		// For example, 3725 s gives 01:02:05. Hours are not wrapped, so 360000 s prints 100:00:00.
		return String.format("%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null active network means there is no connection at all.
		return info != null && info.isConnected();
	}

	/** 当前版本名，如 "1.0" */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// Fallback when the package info lookup fails.
			return "0";
		}
	}

	/** 拷贝数据库文件 */
	public static void CopyDBFile(String fromPath, String toPath) {
		InputStream in = null;
		OutputStream out = null;
		try {
			// Creates the destination's parent directories before the output stream opens.
			FileUtil.MakeDir(new java.io.File(toPath).getParent());
			in = new FileInputStream(fromPath);
			out = new FileOutputStream(toPath);
			byte[] buffer = new byte[8192];
			// Copies in 8 KB chunks until read returns -1 at end of file.
			for (int len; (len = in.read(buffer)) > 0;) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
