/*
 * Points the socket layer at a room address and sets the shared AppConfig.MD5 token according to
 * the stored app mode. The constructor runs manualBind at once. In mode 2 with sub-mode "1", the
 * token is not computed locally: a request goes out over a UniversalSocketThread, its reply
 * reaches mContronlHandle, and manualBindResult turns it into the token. The other handled mode
 * combinations hash a fixed string on the spot.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.socket.UniversalSocketThread;
import com.drametro.android.konepad.util.ToolUtil;

public class BindHolder {

	private Context mContext;
	private SocketOperateHolder socketOperateHolder;
	private UniversalSocketThread mSocketClient;
	private int alone;

	public BindHolder(Context mContext, String roomsIP) {
		this.mContext = mContext;
		socketOperateHolder = new SocketOperateHolder();
		manualBind(roomsIP);
	}

	/**
	 * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
	 * creates this object; field initializers run before the constructor body, so it already
	 * exists when manualBind sends.
	 */
	Handler mContronlHandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			msg.obj.toString();
			switch (msg.what) {
			// Matches -10201, the negation of the 10201 request opcode that manualBind sends.
			case -10201:// 手动绑定
				manualBindResult(msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};

	public void manualBindResult(String values) {
		// A null or empty reply, or any reply containing "false", leaves AppConfig.MD5 unchanged;
		// so does a reply without "_".
		if (values != null && !"".equals(values) && !values.contains("false")) {
			if (values.trim().contains("_")) {
				// Only the text before the first underscore is hashed with a fixed suffix, e.g.
				// "abc_xyz" hashes "abc" plus the suffix; the token is the first 8 hash characters
				// followed by "#".
				String[] param = values.split("_");
				String md5 = ToolUtil.MD5(param[0] + "zzp----2013").trim();
				AppConfig.MD5 = md5.substring(0, 8) + "#";
			}
		}
	}

	public void manualBind(String roomsIP) {
		AppConfig.SOCKET_IP = roomsIP;// 重新设置socket 的ip
		/* 是独立模式还是包房模式，1：独立模式，2：包房模式 */
		alone = AboutPreferences.getIntPreference("app_mode");

		if (alone == 1) {
			String md5 = ToolUtil.MD5("88888888xgsnetwork-2012").trim();
			AppConfig.MD5 = md5.substring(0, 8) + "#";
			Log.e("BindHolder", "绑定H5S,IP是" + roomsIP);
		} else if (alone == 2) {
			String mA61A70 = AboutPreferences
					.getStringPreference("mode_a61_a70");
			if ("1".equals(mA61A70)) {
				sendMessages(10201,
						socketOperateHolder.getKongCode());
				Log.e("BindHolder", "绑定A61,IP是" + roomsIP);
			} else if ("2".equals(mA61A70)) {
				String md5 = ToolUtil.MD5("88888888xgsnetwork-2012").trim();
				AppConfig.MD5 = md5.substring(0, 8) + "#";
				Log.e("BindHolder", "绑定A70,IP是" + roomsIP);
			}
		}
		Log.e("BindHolder", "AppConfig.SOCKET_IP 的IP是" + AppConfig.SOCKET_IP);
	}

	private void sendMessages(int opcode, String msg) {
		mSocketClient = new UniversalSocketThread(mContronlHandle, opcode, msg,
				true, false);
		mSocketClient.start();
	}
}
