package com.drametro.android.konepad.socket;

import android.os.Handler;
import android.os.Message;

import com.drametro.android.konepad.util.ToolUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 发送socket信息
 * 
 *
 */
public class UniversalSocketThread extends Thread {
	/**
	 * Static lock, so all instances share it and their sends are serialized.
	 */
	private static Object DATA_LOCK=new Object();
	/**
	 * Every request goes through this one queue (YidianSocketThread's too): they share the reply
	 * port and run in the order they were started.
	 */
	static final ExecutorService QUEUE=Executors.newSingleThreadExecutor();
	/** Message handler */
	private Handler handler = null;
	/**
	 * 要调用的地板系统方法
	 */
	private int action=-1;
	private String msg="";
	/**
	 * 是否是投射的接口
	 */
	private boolean isControl=true;
	/**
	 * 发送是否延迟或判断
	 */
	private boolean isDelay=true;
	
	/**
	 * UniversalSocketThread构造函数
	 * @param handler 接收结果的Handler
	 * @param action 要调用的地板系统方法
	 * @param msg 要发送的信息
	 * @param isControl 是否是投射的接口
	 * @param isDelay 发送是否延迟或判断
	 */
	public UniversalSocketThread(Handler handler,int action,String msg,boolean isControl,boolean isDelay){
		this.handler = handler;
		this.action=action;
		this.msg=msg;
		this.isControl=isControl;
		this.isDelay=isDelay;
	}
	
	@Override
	public void start() {
		QUEUE.execute(this);
	}

	@Override
	public void run() {
		synchronized(DATA_LOCK){
			// With isDelay set, ToolUtil.isFastSend decides whether to skip the send. With isDelay
			// cleared, the check is bypassed.
			if(this.isDelay){
				if(!ToolUtil.isFastSend()){
				   receiveMessage();
				}else{
					Message message = new Message();
					// When a send is skipped, the handler gets this fixed code instead of a
					// result; receivers must check for it apart from negated actions.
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
		// The negated action identifies the reply. obj holds the reply text or
		// UDPClient.ERROR_RESULT.
		message.what=-action;
		message.obj=result;
		message.sendToTarget();
	}
}
