/*
 * Sends one message over UDP without waiting for a reply, then notifies the handler with what set
 * to the negated action (action 3 gives -3); a send failure is only logged, and the handler is
 * notified either way.
 */
package com.drametro.android.konepad.socket;

import android.os.Handler;
import android.os.Message;

/**
 * 地板系统中间件的交互的Thread
 * 
 *
 */
public class SendMSGSocketThread extends Thread {
	
	private static Object DATA_LOCK=new Object();
	/** Message handler */
	private Handler handler = null;
	/**
	 * 要调用的地板系统方法
	 */
	private int action=-1;
	private String msg="";
	/**
	 * SendMSGSocketThread构造函数
	 * 
	 * @param handler 接收结果的Handler
	 * @param msg 要发送的信息
	 * @param action 要调用的地板系统方法
	 */
	public SendMSGSocketThread(Handler handler,String msg,int action){
		this.handler = handler;
		this.msg=msg;
		this.action=action;
	}
	
	@Override
	public void run() {
		// The lock is static, so only one instance of this class sends at a time.
		synchronized(DATA_LOCK){
			UDPClient uc=new UDPClient();
			try{
				uc.sendMsg(msg);
			}catch(Exception e){
				e.printStackTrace();
			}
			Message message=handler.obtainMessage();
			message.what=-action;
			message.sendToTarget();
		}
	}
	
}
