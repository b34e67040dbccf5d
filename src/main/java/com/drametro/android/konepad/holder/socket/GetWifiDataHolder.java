/*
 * Sends a setting order to the device and, on an "OK" acknowledgement, listens on UDP port 7002
 * for WIFI data. Every received packet is relayed to the WifiInfoListener on OrderHandler's
 * thread. OrderHandler has two roles: case -200012 handles the order reply from
 * UniversalSocketThread, and case 0 handles packets that MyRunnable sends with the default what of
 * 0.
 */
package com.drametro.android.konepad.holder.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.holder.SocketOperateHolder;
import com.drametro.android.konepad.socket.UniversalSocketThread;
import com.drametro.android.konepad.util.ToastUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class GetWifiDataHolder
{
	private Context mContext;

	private SocketOperateHolder mSocketOperateHolder;

	private String TAG = "GetWifiDataHolder";

	private UniversalSocketThread mSocketClient;

	private byte[] buffer = new byte[4096];

	private boolean iswaitfor = true;

	private WifiInfoListener mWifiInfoListener;

	public GetWifiDataHolder(Context context)
	{
		mContext = context;
		mSocketOperateHolder = new SocketOperateHolder();

	}

	public void SettingXmlOrder(String order, String Value)
	{
		String msg = mSocketOperateHolder.SetHomeKTVInfo(order, Value);
		sendMessages(200012, msg);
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
			Log.e("OrderHolder", result);
			switch (opcode)
			{
			case -200012:
				if (result.contains("OK"))
				{
					ToastUtil.myToast(mContext, mContext.getString(R.string.toast_operation_success), 1000);
					// Reset before each listener starts, so a second successful order listens
					// again after an earlier listener stopped.
					iswaitfor = true;
					Thread mThread = new Thread(new MyRunnable());
					mThread.start();
				} else
				{
					ToastUtil.myToast(mContext, mContext.getString(R.string.toast_operation_fail), 1000);
				}
				break;
			case 0:// 监听到的WIFI数据
				// With no listener set, the data is dropped silently.
				if (mWifiInfoListener != null)
					mWifiInfoListener.onWifiInfo(result);
				break;
			}
		};
	};

	private class MyRunnable implements Runnable
	{
		public void run()
		{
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
						// Decoded as GBK, while the other listeners on this port use GB18030.
						String result = new String(recPacket.getData(), 0, recPacket.getLength(), "GBK");

						// Packets without "WIFI" are still forwarded below; the flag only decides
						// whether this pass is the last.
						if (result.contains("WIFI"))
						{
							iswaitfor = false;
						}

						Message msg = new Message();
						msg.obj = result;
						OrderHandler.sendMessage(msg);
						Log.e(TAG, "获取WIFI的数据：" + result);
					}
				} catch (Exception e)
				{
					Log.e(TAG, "获取WIFI 出错：" + e.toString());
				} finally
				{
					if (dSocket != null)
						dSocket.close();
				}
			}
		}
	}

	public interface WifiInfoListener
	{
		public void onWifiInfo(String info);
	}

	public void setWifiInfoListener(WifiInfoListener listener)
	{
		mWifiInfoListener = listener;
	}
}
