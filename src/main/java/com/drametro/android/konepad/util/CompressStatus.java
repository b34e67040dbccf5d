/*
 * Holds the status codes 10000 to 10003 and the string keys used to report progress, percentage
 * and errors while an album is compressed.
 */
package com.drametro.android.konepad.util;

/**
 * 相册压缩结果
 * 
 *
 */
public class CompressStatus {
	/**
	 * 压缩完成
	 */
	public static final int COMPLETED=10002;
	/**
	 * 压缩中……
	 */
    public static final int HANDLING=10001;
    /**
     * 开始压缩
     */
    public static final int START=10000;
    /**
     * 错误
     */
    public static final int ERROR=10003;

    public static final String ERROR_COM="ERROR";
    /**
     * 压缩百分比
     */
    public static final String PERCENT="PERCENT";
    

}
