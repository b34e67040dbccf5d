/*
 * Listens on UDP port 7002 from construction until a packet holding "RECORD_SHARE==>" arrives,
 * then passes it to mHandler. mHandler takes the text after that marker and opens a
 * DialogShareRecordHolder with it and the activity. The handler is bound to the looper of the
 * constructing thread, so the dialog is created there and not on the receiving thread.
 */
package com.drametro.android.konepad.holder.socket;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.holder.DialogShareRecordHolder;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class ShareRecordHolder
{
	private Context mContext;

	private Activity mActivity;

	private String TAG = "ShareRecordHolder";

	private boolean iswaitfor = true;

	private DatagramSocket dSocket;

	private byte[] buffer = new byte[4096];

	public ShareRecordHolder(Context mcotext, Activity mActivity)
	{
		this.mContext = mcotext;
		this.mActivity = mActivity;
		Thread mThread = new Thread(new MyRunnable());
		mThread.start();
	}

	private class MyRunnable implements Runnable
	{
		public void run()
		{
			while (iswaitfor)
			{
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

						if (result.indexOf("RECORD_SHARE==>") > -1)
						{
							Message handlemsg = new Message();
							handlemsg.what = HandleWhatConfig.HANDLE_WHAT_GET_RECORD_SHARE;
							handlemsg.obj = result;
							mHandler.sendMessage(handlemsg);
							// Set after the message is queued, which ends the loop; this instance
							// stops listening for good.
							iswaitfor = false;
						}

					}
				} catch (Exception e)
				{
					Log.e(TAG, "获取IP出错：" + e.toString());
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

	private void AnalysisString(String result)
	{
		// 15 is the marker's length, so "x RECORD_SHARE==>abc" yields "abc".
		String mInfo = result.substring(result.indexOf("RECORD_SHARE==>") + 15);
		Log.e(TAG, "分享录音异步获取到：" + mInfo);
		new DialogShareRecordHolder(mContext, mInfo, mActivity);
	}

	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case HandleWhatConfig.HANDLE_WHAT_GET_RECORD_SHARE:
				String result = (String) msg.obj;
				AnalysisString(result);
				break;
			}
		};
	};

}
