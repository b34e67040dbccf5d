/*
 * Joins four byte arrays with ByteUtil.MosaicByte and sends them as one UDP datagram to
 * AppConfig.SOCKET_IP on port 7101. Each construction starts its own background thread for a
 * single send, so the caller's thread does no network I/O. Any failure is only printed.
 */
package com.drametro.android.konepad.holder.socket;

import android.content.Context;
import android.util.Log;

import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.util.ByteUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class RemoteHolder
{

	private Context mContext;

	private String TAG = "RemoteHolder";

	private byte[] bt1;

	private byte[] bt2;

	private byte[] bt3;

	private byte[] bt4;

	private byte[] all;

	public RemoteHolder(Context mContext, byte[] bt1, byte[] bt2, byte[] bt3, byte[] bt4)
	{
		this.mContext = mContext;
		this.bt1 = bt1;
		this.bt2 = bt2;
		this.bt3 = bt3;
		this.bt4 = bt4;
		Thread mThread = new Thread(new MyRunnable());
		mThread.start();
	}

	/**
	 * 发送数据
	 */
	void sendMsgByte() throws Exception
	{
		all = ByteUtil.MosaicByte(bt1, bt2, bt3, bt4);
		InetAddress local = InetAddress.getByName(AppConfig.SOCKET_IP);
		// Logs every byte as a signed decimal value, one log line per byte.
		for (int i = 0; i < all.length; i++)
		{
			Log.e(TAG, all[i] + "");
		}
		DatagramPacket sendPacket = new DatagramPacket(all, all.length, local, 7101);
		DatagramSocket dSocket = new DatagramSocket();
		dSocket.send(sendPacket);
		if (dSocket != null)
		{
			dSocket.close();
		}
	}

	private class MyRunnable implements Runnable
	{
		public void run()
		{

			try
			{
				sendMsgByte();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

}
