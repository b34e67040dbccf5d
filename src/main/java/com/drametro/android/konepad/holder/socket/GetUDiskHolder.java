/*
 * Requests a USB disk scan from the device as soon as it is built and shows the reply's text as a
 * toast. When that reply carries the scan marker, MyRunnable listens on UDP port 7002 until a
 * packet with the scan list arrives. It then posts the list to the UDiskScanEndListener on
 * OrderHandler's thread, so the listener must be set before then.
 */
package com.drametro.android.konepad.holder.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drametro.android.konepad.Listener.UDiskScanEndListener;
import com.drametro.android.konepad.holder.SocketOperateHolder;
import com.drametro.android.konepad.socket.UniversalSocketThread;
import com.drametro.android.konepad.util.ToastUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class GetUDiskHolder
{
	private Context mContext;

	private SocketOperateHolder mSocketOperateHolder;

	private String TAG = "GetUDiskHolder";

	private UniversalSocketThread mSocketClient;

	private byte[] buffer = new byte[4096];

	private boolean iswaitfor = true;

	private UDiskScanEndListener mUDiskScanEndListener;

	public GetUDiskHolder(Context context)
	{
		mContext = context;
		mSocketOperateHolder = new SocketOperateHolder();

		sendMessages(200019, mSocketOperateHolder.getUDiskList());
	}

	private void sendMessages(int opcode, String msg)
	{
		mSocketClient = new UniversalSocketThread(OrderHandler, opcode, msg, true,false);
		mSocketClient.start();
	}

	Handler OrderHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{

			int opcode = msg.what;
			String result = (String) msg.obj;
			Log.e(TAG, result);

			switch (opcode)
			{
			case -200019:
				// A reply without the marker gets no toast and starts no listener. The 19 skipped
				// characters are the marker's own length, so "usbPlaySongScanUsb#3 files" shows "3
				// files".
				int startindex = result.indexOf("usbPlaySongScanUsb#");
				if (startindex > -1)
				{
					String udiskinfo = result.substring(startindex + 19);
					ToastUtil.myToast(mContext, udiskinfo, 1000);
					Thread mThread = new Thread(new MyRunnable());
					mThread.start();
				}
				break;
			}
		};
	};

	private class MyRunnable implements Runnable
	{
		public void run()
		{
			// Loops until the list packet is seen. Each pass binds and closes its own socket, and
			// errors are logged and retried on the next pass.
			while (iswaitfor)
			{
				DatagramSocket dSocket = null;
				try
				{
					dSocket = new DatagramSocket(null);
					dSocket.setReuseAddress(true);
					dSocket.bind(new InetSocketAddress(7002));
					DatagramPacket recPacket = new DatagramPacket(buffer, buffer.length);

					dSocket.receive(recPacket);
					if (recPacket.getLength() > 0)
					{
						String result = new String(recPacket.getData(), 0, recPacket.getLength(), "gb18030");
						// Other packets on the same port are ignored; only the list marker stops
						// the loop.
						if (result.contains("usbPlaySongScanUsbList#"))
						{
							iswaitfor = false;
							OrderHandler.post(new Runnable()
							{
								public void run()
								{
									mUDiskScanEndListener.ScanEnd(result);
								}
							});

							Log.e(TAG, "获取U盘扫描：" + result);
						}

					}
				} catch (Exception e)
				{
					Log.e(TAG, "U盘扫描出错：" + e.toString());
				} finally
				{
					if (dSocket != null)
					{
						dSocket.close();
					}
				}
			}

		}
	}

	// 执行U盘扫描结束监听

	public void setUDiskScanEndListener(UDiskScanEndListener mUDiskScanEndListener)
	{
		this.mUDiskScanEndListener = mUDiskScanEndListener;
	}

}
