/*
 * Sends one setting command to the device and reports the reply to a listener as success, port
 * conflict or error. SettingXmlOrder wraps order and value through
 * SocketOperateHolder.SetHomeKTVInfo and sends the result on a new UniversalSocketThread with
 * opcode 200012. OrderHandler then classifies the -200012 reply, and a listener has to be set
 * before that reply is handled.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drametro.android.konepad.socket.UniversalSocketThread;

public class AloneOrderSerialSettingHolder {
	
	private Context mContext;
	
	private UniversalSocketThread mSocketClient;
	
	private SocketOperateHolder mSocketOperateHolder;
	
	public AloneOrderSerialSettingHolder(Context context) {
		mContext = context;
		mSocketOperateHolder = new SocketOperateHolder();
	}

	// 拼xml串，Order为机顶盒命令，Value为拼xml串节点的值
	public void SettingXmlOrder(String order, String Value) {// 拼xml串
		String msg = mSocketOperateHolder.SetHomeKTVInfo(order, Value);
		sendMessages( 200012, msg);
	}
	
	/**
	 * 发送Socket
	 * 
	 * @param opcode
	 * @param msg
	 */
	private void sendMessages(int opcode, String msg) {
		mSocketClient = new UniversalSocketThread(OrderHandler, opcode, msg, true,false);
		mSocketClient.start();
	}
	
	Handler OrderHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			int opcode = msg.what;
			String result = (String) msg.obj;
			Log.e("OrderHolder", result);

			switch (opcode) {
				case -200012: {
					// The checks run in order: a reply containing OK counts as success even if it
					// also contains PORT_OCCUPANCY, so OnConflict fires only when OK is absent.
					if(result.contains("OK")) {
						mSerialChoiceLisstener.OnOK();
					} else if(result.contains("PORT_OCCUPANCY")){
						mSerialChoiceLisstener.OnConflict();
					} else {
						mSerialChoiceLisstener.OnError();
					}
				}
				break;
			}
		}
	};
	
	public interface SerialChoiceLisstener{
		void OnOK();
		void OnError();
		void OnConflict();
	}
	
	private SerialChoiceLisstener mSerialChoiceLisstener;

	public void setSerialChoiceLisstener(SerialChoiceLisstener mmSerialChoiceLisstener) {
		mSerialChoiceLisstener = mmSerialChoiceLisstener;
	}
	
}
