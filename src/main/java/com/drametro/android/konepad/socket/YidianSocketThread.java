/*
 * Works like UniversalSocketThread, but tags the reply with a song ID. start queues this task on
 * UniversalSocketThread.QUEUE instead of starting a thread, so run executes on that single worker
 * after the requests queued before it. If isDelay is set and ToolUtil.isFastSend() returns true,
 * nothing is sent and the handler gets what 1193046 instead.
 */
package com.drametro.android.konepad.socket;

import android.os.Handler;
import android.os.Message;

import com.drametro.android.konepad.util.ToolUtil;

/**
 * 发送socket信息，结果附带歌曲ID
 * 
 *
 */
public class YidianSocketThread extends Thread {
	private static Object DATA_LOCK=new Object();
	/** Message handler */
	private Handler handler = null;
	/**
	 * 要调用的地板系统方法
	 */
	private int action=-1;
	private String msg="";
	private String songId="";
	/**
	 * 是否是投射的接口
	 */
	private boolean isControl=true;
	/**
	 * 发送是否延迟或判断
	 */
	private boolean isDelay=true;
	
	

	/**
	 * YidianSocketThread构造函数
	 * @param handler 接收结果的Handler
	 * @param action 要调用的地板系统方法
	 * @param msg 要发送的信息
	 * @param songId 歌曲ID
	 * @param isControl 是否是投射的接口
	 * @param isDelay 发送是否延迟或判断
	 */
	public YidianSocketThread(Handler handler, int action, String msg,
			String songId, boolean isControl, boolean isDelay) {
		super();
		this.handler = handler;
		this.action = action;
		this.msg = msg;
		this.songId = songId;
		this.isControl = isControl;
		this.isDelay = isDelay;
	}



	@Override
	public void start() {
		UniversalSocketThread.QUEUE.execute(this);
	}

	@Override
	public void run() {
		synchronized(DATA_LOCK){
			if(this.isDelay){
				if(!ToolUtil.isFastSend()){
				   receiveMessage();
				}else{
					Message message = new Message();
					message.what = 1193046;
					handler.sendMessage(message);
				}
			}else{
				receiveMessage();
			}
		}
	}
	
	private void receiveMessage(){
		UDPClient uc=new UDPClient();
		uc.setControl(this.isControl);
		String result=uc.sendAndRec(msg);
		Message message=handler.obtainMessage();
		message=handler.obtainMessage();
		message.what=-action;
		// The handler gets the reply and the ID joined by an underscore: result "OK" with songId
		// "42" gives "OK_42", and a failure gives ERROR_RESULT followed by "_42".
		message.obj=result+"_"+songId;
		message.sendToTarget();
	}
	
	

}
