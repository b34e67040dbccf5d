/*
 * Sends a single device setting and shows a toast with the result. SettingXmlOrder builds the
 * request from order and value with SocketOperateHolder.SetHomeKTVInfo and sends it on a new
 * UniversalSocketThread with opcode 200012. OrderHandler is created on the thread that builds this
 * holder; it receives the reply under -200012 and shows success when the reply contains OK,
 * failure otherwise.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.socket.UniversalSocketThread;
import com.drametro.android.konepad.util.ToastUtil;

public class AloneOrderSettingXmlHolder {
	
	private Context mContext;
	
	private UniversalSocketThread mSocketClient;
	
	private SocketOperateHolder mSocketOperateHolder;
	
	public AloneOrderSettingXmlHolder(Context context) {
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
		// Each call starts its own thread and overwrites mSocketClient, so several requests can be
		// in flight at once and each reply reaches OrderHandler separately.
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
					if(result.contains("OK")){
						ToastUtil.myToast(mContext, 
								mContext.getString(R.string.toast_operation_success), 
								1000);
					}else{
						ToastUtil.myToast(mContext, 
								mContext.getString(R.string.toast_operation_fail), 
								1000);
					}
				}
				break;
			}
		}
	};
	
}
