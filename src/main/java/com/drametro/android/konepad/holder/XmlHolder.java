/*
 * Asks the device for its settings over a socket as soon as it is built. It splits the single text
 * reply into three parts: an XML config list saved through XmlUtil, a disk info string and a
 * system info string, the last two stored as preferences. XmlHandler has no explicit Looper, so it
 * runs on the looper of the constructing thread. It tells the XmlInfoListener when parsing ends,
 * so the listener must be set before the reply arrives.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drametro.android.konepad.Listener.XmlInfoListener;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.model.XMLConfig;
import com.drametro.android.konepad.socket.UniversalSocketThread;
import com.drametro.android.konepad.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

public class XmlHolder
{
	private Context mContext;
	
	private SocketOperateHolder socketOperateHolder;

	private XmlInfoListener mXmlInfoListener;

	private String TAG = "XmlHolder";

	private UniversalSocketThread mSocketClient;

	private List<XMLConfig> mXMLConfigList = new ArrayList<XMLConfig>();

	public XmlHolder(Context context)
	{
		mContext = context;
		socketOperateHolder = new SocketOperateHolder();
		sendMessages(200010, socketOperateHolder.getSetting());
	}
	
	private void sendMessages(int opcode, String msg)
	{
		mSocketClient = new UniversalSocketThread(XmlHandler, opcode, msg, true,false);
		mSocketClient.start();
	}

	private Handler XmlHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			int opcode = msg.what;
			String result = String.valueOf(msg.obj);
			switch (opcode)
			{
			case -200010:
				if (result.indexOf("getSetting") != -1)
				{
					int songIdx = result.indexOf("***songGroInfo#");
					int sysIdx = result.indexOf("***systemInfo#");
					// Skips replies whose markers are missing, out of order, or leave no room for
					// the XML part. Example: for "getSetting#XY;***songGroInfo#D***systemInfo#S"
					// the XML is "XY", because the character before the song marker is dropped.
					// Disk is "D" and system is "S". The offsets 15 and 14 are the lengths of the
					// two markers.
					if (songIdx == -1 || sysIdx < songIdx + 15
							|| result.indexOf("#") + 1 > songIdx - 1)
						break;
					// 解析xml信息
					String setinginfo = result.substring(result.indexOf("#") + 1, songIdx - 1);
					setinginfo = setinginfo + "\n";
					mXMLConfigList = XmlUtil.getConfigList(setinginfo);
					if (mXMLConfigList != null)
					{
						XmlUtil.SaveXmlConfi(mXMLConfigList);
						Log.e(TAG, "XML解析完成");
					}

					String diskinfo = result.substring(songIdx + 15, sysIdx);
					AboutPreferences.saveStringPreference(
							"dbpag_infoabout_disk_cloud", diskinfo);

					String systeminfo = result.substring(sysIdx + 14);
					AboutPreferences.saveStringPreference(
							"systempag_infoabout_system", systeminfo);
					if (mXMLConfigList != null && mXmlInfoListener != null)
						mXmlInfoListener.getxmlinfoend();
				}
				break;
			}
		};
	};

	public void setXmlInfoListener(XmlInfoListener mXmlInfoListener)
	{
		this.mXmlInfoListener = mXmlInfoListener;
	}
}
