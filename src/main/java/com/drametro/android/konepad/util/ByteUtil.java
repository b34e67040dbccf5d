/*
 * Low-level byte helpers that pack an int into little-endian bytes and join byte arrays end to
 * end.
 */
package com.drametro.android.konepad.util;

/**
 * 字节转换
 */
public class ByteUtil {

	/** int 转 4 字节，低位在前 */
	public static byte[] intToByteL(int value) {
		// For example, 0x01020304 gives {04, 03, 02, 01}; each cast keeps only the low 8 bits of
		// its shift.
		return new byte[] { (byte) value, (byte) (value >> 8),
				(byte) (value >> 16), (byte) (value >> 24) };
	}

	/** 按顺序拼接字节数组 */
	public static byte[] MosaicByte(byte[]... parts) {
		// The first pass sizes the result so the array is allocated once. A null part throws
		// NullPointerException here.
		int length = 0;
		for (byte[] part : parts) {
			length += part.length;
		}
		byte[] all = new byte[length];
		int pos = 0;
		for (byte[] part : parts) {
			System.arraycopy(part, 0, all, pos, part.length);
			pos += part.length;
		}
		return all;
	}
}
