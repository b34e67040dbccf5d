/*
 * Sends a setting order to the device over a socket and, once the device acknowledges it, listens
 * for an online upgrade notice on UDP port 7002. SettingXmlOrder builds the message with
 * SocketOperateHolder and gives it to a UniversalSocketThread whose reply reaches OrderHandler. An
 * "OK" reply starts MyRunnable, which receives datagrams until one carries the upgrade list, then
 * posts it through OrderHandler to the getUpdateInfoListener. That listener must be set before the
 * packet arrives.
 */
package com.drametro.android.konepad.holder.socket;

import android.annotation.SuppressLint;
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

public class AloneNetUpdateXmlHolder
{
	private Context mContext;

	private SocketOperateHolder mSocketOperateHolder;

	private String TAG = "AloneNetUpdateXmlHolder";

	private UniversalSocketThread mSocketClient;

	private byte[] buffer = new byte[4096];

	/**
	 * Cleared by the listener thread once the upgrade notice arrives and never set again, so a
	 * thread started by a later "OK" exits at once.
	 */
	private boolean iswaitfor = true;
	
	private getUpdateInfoListener mgetUpdateInfoListener;

	public AloneNetUpdateXmlHolder(Context context)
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

	/**
	 * Has no explicit Looper, so it runs on the looper of the thread that built the holder, where
	 * the toasts and the listener callback then run.
	 */
	@SuppressLint("HandlerLeak")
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
					Thread mThread = new Thread(new MyRunnable());
					mThread.start();
				} else if (result.contains("Requesting"))
				{
					ToastUtil.myToast(mContext, mContext.getString(R.string.toast_net_update_requesting), 1000);
				} else
				{
					ToastUtil.myToast(mContext, mContext.getString(R.string.toast_operation_fail), 1000);
				}
				break;
			}
		};
	};

	private class MyRunnable implements Runnable
	{
		public void run()
		{
			// Each pass binds a fresh socket with address reuse and closes it in finally, so an
			// error or an unrelated packet just leads to another pass.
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
						// Decodes only the received length, because the shared buffer can still
						// hold bytes from older, longer packets.
						String result = new String(recPacket.getData(), 0, recPacket.getLength(), "gb18030");

						Log.e(TAG, "监听过程中"+result);

						if (result.contains("setSystemOnlineUpgradeList#"))
						{
							iswaitfor = false;
							if (dSocket != null)
							{
								dSocket.close();
							}
							// 得到联网升级信息，交给主线程（提示和对话框都要在主线程）
							OrderHandler.post(new Runnable()
							{
								public void run()
								{
									mgetUpdateInfoListener.onUpdateInfo(result);
								}
							});
						}
					}
				} catch (Exception e)
				{
					Log.e(TAG, "：" + e.toString());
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

	
	public interface getUpdateInfoListener
	{
		public void onUpdateInfo(String info);
	}

	public void setgetUpdateInfoLinener(getUpdateInfoListener mgetUpdateInfoListener)
	{
		this.mgetUpdateInfoListener = mgetUpdateInfoListener;
	}
}
