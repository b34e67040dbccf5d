/*
 * On one background thread, gathers box replies on UDP port 7002 into a list and, if the bound box
 * did not answer, asks the user on the main thread to pick one. The same socket then keeps
 * listening for pushes until onDestroy closes it. Both phases turn a download-end push into the
 * key_cloud_downloadend broadcast.
 */
package com.drametro.android.konepad.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.common.OrderMusicApplication;
import com.drametro.android.konepad.holder.DialogAloneIPHolder;
import com.drametro.android.konepad.model.room.AloneIpEntity;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * 单机版：在 7002 收集回复 UdpBroadcasterService 搜索的盒子（IP、MAC），
 * 绑定的盒子不在其中时弹出 DialogAloneIPHolder 供选择；之后接着收盒子的推送，
 * 云端歌曲下载完成（cloudDownloadEnd#歌曲号）时发 key_cloud_downloadend 广播，已点列表随之刷新
 */
public class UdpRecService extends Service {
	private static final String ANSWER = "searchBox#";
	private static final String DOWNLOAD_END = "cloudDownloadEnd#";
	/**
	 * Opened by the worker thread and closed by onDestroy; closing it is what ends the blocking
	 * receive in receivePushes.
	 */
	private DatagramSocket socket;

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
				final List<AloneIpEntity> boxList = receiveBoxes();
				// The dialog is posted to the main looper because it shows UI; it is skipped when
				// no box replied or when the bound IP is among the replies.
				if (!boxList.isEmpty() && indexOfIp(boxList, AppConfig.SOCKET_IP) < 0) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							new DialogAloneIPHolder(UdpRecService.this, boxList,
									(OrderMusicApplication) getApplication());
						}
					});
				}
				receivePushes();
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		if (socket != null) {
			socket.close();
		}
		super.onDestroy();
	}

	/** 最多等 12 秒，收到第一个盒子后再等 3 秒 */
	private List<AloneIpEntity> receiveBoxes() {
		List<AloneIpEntity> boxList = new ArrayList<AloneIpEntity>();
		try {
			socket = new DatagramSocket(null);
			// Address reuse must be set before binding, which is why the socket is created
			// unbound; it lets 7002 be bound while an earlier socket on that port lingers.
			socket.setReuseAddress(true);
			socket.bind(new InetSocketAddress(7002));
			byte[] buffer = new byte[4096];
			long end = System.currentTimeMillis() + 12000;
			for (long left; (left = end - System.currentTimeMillis()) > 0;) {
				// The timeout is recomputed on each pass to the time left, which is always above
				// zero here, since 0 would mean waiting forever.
				socket.setSoTimeout((int) left);
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				try {
					socket.receive(packet);
				} catch (SocketTimeoutException e) {
					break;
				}
				// Only the received length is decoded as GBK, so bytes left in the reused buffer
				// by a longer packet are ignored.
				String answer = new String(packet.getData(), 0, packet.getLength(), "GBK");
				String ip = packet.getAddress().getHostAddress();
				downloadEnd(answer);
				// Packets that are not replies, and repeat replies from a known IP, are skipped.
				if (!answer.startsWith(ANSWER) || indexOfIp(boxList, ip) >= 0) {
					continue;
				}
				AloneIpEntity box = new AloneIpEntity();
				box.setBoxip(ip);
				box.setBoxmac(answer.substring(ANSWER.length()).trim());
				boxList.add(box);
				// Each new box caps the wait at 3 s from now: a first reply at 5 s sets the end to
				// 8 s, and a second at 7 s gives min(8, 10) = 8.
				end = Math.min(end, System.currentTimeMillis() + 3000);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return boxList;
	}

	/** 一直收到服务结束（套接字关闭） */
	private void receivePushes() {
		byte[] buffer = new byte[4096];
		try {
			// 0 disables the timeout, so receive blocks until a packet arrives or the socket is
			// closed.
			socket.setSoTimeout(0);
			while (true) {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				downloadEnd(new String(packet.getData(), 0, packet.getLength(), "GBK"));
			}
		} catch (Exception e) {
			// 服务结束
		}
	}

	private void downloadEnd(String answer) {
		if (answer.startsWith(DOWNLOAD_END)) {
			sendBroadcast(new Intent("key_cloud_downloadend"));
		}
	}

	private static int indexOfIp(List<AloneIpEntity> boxList, String ip) {
		for (int i = 0; i < boxList.size(); i++) {
			// Matches on the exact IP text and returns -1 when the IP is absent.
			if (boxList.get(i).getBoxip().equals(ip)) {
				return i;
			}
		}
		return -1;
	}
}
