/*
 * Asks the remote side for its stored passwords and switch states over a socket thread, parses the
 * reply and saves each value as a preference. The constructor sends the request at once; the reply
 * comes back later as a Message to the handler, which is the only place the preferences are
 * written.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.socket.UniversalSocketThread;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPasswordHolder {
	private Context mContext;
	private UniversalSocketThread mSocketClient;
	// 点歌Socket的Handler
	Handler OrderHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int opcode = msg.what;
			String result = (String) msg.obj;
			// 返回内容含有密码，不写入日志
			Log.e("GetPasswordHolder", "opcode " + opcode);
			// Only messages with what equal to -200015 are handled; every other code is ignored.
			switch (opcode) {

			case -200015:
				// The JSON is everything after the 12-character marker "getPassword#"; a reply
				// without the marker is ignored.
				if (result.indexOf("getPassword#") > -1) {
					String diskinfo = result.substring(result
							.indexOf("getPassword#") + 12);
					try {
						JSONObject Allobject = new JSONObject(diskinfo);
						// 快速点歌删除
						String pwdDelete = Allobject.getString("pwdDelete");
						// 是否快速点歌删除
						boolean pwdDeleteState = Allobject
								.getBoolean("pwdDeleteState");
						// 快速点歌设置
						String pwdSet = Allobject.getString("pwdSet");
						// 是否需要快速点歌设置
						boolean pwdSetState = Allobject.getBoolean("pwdSetState");
						// 关机设置
						String pwdShutDown = Allobject.getString("pwdShutDown");
						// 是否需要关机设置
						boolean pwdShutDownState = Allobject
								.getBoolean("pwdShutDownState");
						// 网络设置开关
						String pwdWn = Allobject.getString("pwdWn");
						
						// Saving starts only after every key has been read, so a reply missing any
						// key saves nothing.
						AboutPreferences.saveStringPreference("pwdDelete", pwdDelete);
						AboutPreferences.saveBooleanPreference("pwdDeleteState", pwdDeleteState);
						AboutPreferences.saveStringPreference("pwdSet", pwdSet);
						AboutPreferences.saveBooleanPreference("pwdSetState", pwdSetState);
						AboutPreferences.saveStringPreference("pwdShutDown", pwdShutDown);
						AboutPreferences.saveBooleanPreference("pwdShutDownState", pwdShutDownState);
						AboutPreferences.saveStringPreference("pwdWn", pwdWn);
					
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				break;

			default:
				break;
			}
		}
	};

	public GetPasswordHolder(Context context) {
		mContext = context;
		SettingXmlOrder("getPassword", "");
	}

	private void SettingXmlOrder(String order, String Value) {
		String md5 = AppConfig.MD5;
		// For this request the payload is the MD5 constant followed by "H5S#getPassword#", since
		// the value is empty.
		sendMessages(200015, md5 + "H5S#" + order + "#" + Value);
	}
	
	private void sendMessages(int opcode, String msg) {

		// A new socket thread is started for each request, and the reply is posted to
		// OrderHandler.
		mSocketClient = new UniversalSocketThread(OrderHandler, opcode, msg,
				true, false);
		mSocketClient.start();
	}

}
