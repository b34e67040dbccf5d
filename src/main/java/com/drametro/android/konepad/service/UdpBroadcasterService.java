/*
 * From one background thread, sends the search message as a UDP broadcast through
 * UdpBroadcasterHolder up to ten times, two seconds apart, stopping early once the service is
 * destroyed.
 */
package com.drametro.android.konepad.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drametro.android.konepad.holder.socket.UdpBroadcasterHolder;

/**
 * 单机版：在局域网广播寻找 H5S 盒子（发往 7001），盒子回复到本机 7002，由 UdpRecService 收集
 */
public class UdpBroadcasterService extends Service {
	/** 盒子回复 "searchBox#<mac>"，IP 取自回复的来源地址 */
	public static final String SEARCH_BOX_MSG = "H5S#searchBox#";
	/**
	 * volatile, so the worker thread sees the false that onDestroy writes on the main thread.
	 */
	private volatile boolean isRunning = true;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		new Thread(new Runnable() {
			@Override
			public void run() {
				UdpBroadcasterHolder holder = new UdpBroadcasterHolder(UdpBroadcasterService.this);
				// 每 2 秒一次，共 10 次，覆盖启动页到 UdpRecService 收集结束
				for (int i = 0; i < 10 && isRunning; i++) {
					try {
						holder.sendMsgUdpbroadcast(SEARCH_BOX_MSG);
						Thread.sleep(2000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		isRunning = false;
		super.onDestroy();
	}
}
