/*
 * Exchanges GB18030-encoded text with a UDP peer at AppConfig.SOCKET_IP. sendAndRec binds a reply
 * port, sends from a separate socket via sendMsg, then waits for one datagram; any exception,
 * including a timeout, becomes ERROR_RESULT. setControl picks the port pair before the call: true
 * sends to 7001 and listens on 7002, false sends to 7901 and listens on 7900.
 */
package com.drametro.android.konepad.socket;

import android.util.Log;

import com.drametro.android.konepad.common.AppConfig;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * UDP操作类
 * 
 */
public class UDPClient {
	/**
	 * 返回结果的错误信息
	 */
	public static final String ERROR_RESULT="KONE_UDP_OBTAIN_DATA_OP_NO";
	private String TAG="UDPClient";
	/**
	 * 地板的端口号
	 */
	private int sendPort=7001;
	/**
	 * 地板的切换端口号
	 */
	private int receivePort=7002;
	/**
	 * 地板的端口号
	 */
	private int otherSendPort=7901;
	/**
	 * 地板的切换端口号
	 */
	private int otherReceivePort=7900;
	/** 
	    * 接收消息时的缓冲区大小 
	    */ 
	    private byte[] buffer = new byte[4096]; 
	    /**
	     * 是否是投射的接口
	     */
	    private boolean isControl=true;
	    /**
	     * 设置是否是投射
	     * @param isControl 是否要投射 true：投射 false 不投射，发送其他地板包
	     */
	    public void setControl(boolean isControl){
	    	this.isControl=isControl;
	    }
	/**
	 * 发送信息并接收返回信息
	 * @param msg 要发送的信息
	 * @return 返回的String，出错时返回ERROR_RESULT
	 */
	  public String sendAndRec(String msg){ 
		    String result="";
			try{
				result=this.receiveMsg(msg);
				
			}catch(Exception e){
				if(e!=null){
					e.printStackTrace();
				}
				result=ERROR_RESULT;
			}
	        return result; 
	    } 
//将消息发送给服务端，且接收服务端发送的消息 
    String receiveMsg(String msg) throws Exception { 
        String result = ""; 
        DatagramSocket dSocket=new DatagramSocket(null); //创建未绑定的数据报套接字，以便先设置地址重用再绑定
        try{
        dSocket.setReuseAddress(true);
        // The listening port is bound before sendMsg runs, so a reply that comes back quickly
        // already has a socket waiting for it.
        if(isControl){
        	dSocket.bind(new InetSocketAddress(receivePort)); 
        }else{
        	dSocket.bind(new InetSocketAddress(otherReceivePort)); 
        }
        // receive waits at most 6000 ms, then throws SocketTimeoutException, which sendAndRec
        // turns into ERROR_RESULT.
        dSocket.setSoTimeout(6000); 
        DatagramPacket recPacket = new DatagramPacket(buffer,buffer.length);  //创建缓冲区大小的数据包用来接收服务器发送的数据
        this.sendMsg(msg);   //将消息发送到服务器段 
        // A reply longer than the 4096-byte buffer is cut to the buffer length.
        dSocket.receive(recPacket); 	//接收来自服务器的数据
        InetAddress add=recPacket.getAddress();
        // A zero-length reply leaves the result empty.
        if(recPacket.getLength()>0){
        	result=new String(recPacket.getData(),0,recPacket.getLength(),"gb18030");
        	Log.e(TAG,"UDP接收到来自："+add.getHostAddress()+"的数据有："+result);
        }
        }finally{
        if(dSocket!=null){
        	dSocket.close();
        }
        }
        return result; 
    } 
    //将消息发送给服务端 
    void sendMsg(String msg) throws Exception { 
        InetAddress local=InetAddress.getByName(AppConfig.SOCKET_IP); 
        // This socket gets a system-chosen port and is used only to send; receiveMsg listens for
        // the reply on its own fixed port.
        DatagramSocket dSocket=new DatagramSocket(); 
        // The length is the GB18030 byte count, not the character count: "ab中" is 3 characters but
        // 4 bytes.
        int msg_len=msg==null?0:msg.getBytes("gb18030").length;
        int sPort=sendPort;
        if(!isControl){
        	sPort=otherSendPort;
        }
        DatagramPacket sendPacket=new DatagramPacket(msg.getBytes("gb18030"),msg_len,local,sPort); 
        dSocket.send(sendPacket); //将带有服务器数据信息的数据包发送给服务器
        if(dSocket!=null){
        	dSocket.close();
        }
        Log.e("msg","绑定到："+AppConfig.SOCKET_IP+":发送的信息是:"+msg);
        
    }
   
}
