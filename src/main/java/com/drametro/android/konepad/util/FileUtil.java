/*
 * Small file-system helpers that create a directory chain, delete a file or a directory tree
 * recursively, and write a Bitmap as JPEG. Failures are swallowed: the results of mkdirs and
 * delete are ignored, and IO errors are only printed.
 */
package com.drametro.android.konepad.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件与目录操作
 */
public class FileUtil {

	public static void MakeDir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/** 删除文件或整个目录 */
	public static void deleteDir(String path) {
		// listFiles returns null for a plain file or a missing path, which ends the recursion at
		// leaves. Children go first because a non-empty directory cannot be deleted.
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				deleteDir(file.getPath());
			}
		}
		new File(path).delete();
	}

	/** 图片存为 JPEG */
	public static void storeImage(Bitmap image, File file) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// JPEG quality 90 of 100.
			image.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
