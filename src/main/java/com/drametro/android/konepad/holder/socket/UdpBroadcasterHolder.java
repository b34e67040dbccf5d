/*
 * Broadcasts a text request over UDP to the local network and waits for one reply.
 * sendAndRecUdpbroadcastMsg calls receiveUdpbroadcastMsg, which binds a listening socket on
 * receivePort before calling sendMsgUdpbroadcast, so a reply sent back at once already finds a
 * bound port. The target address comes from getBroadcastAddress: a fixed hotspot subnet address
 * when isWifiApEnabled reports true, otherwise one derived from the Wi-Fi DHCP info. Replies are
 * read into the shared buffer field and decoded as GBK, and any exception on the receive path
 * becomes ERROR_RESULT.
 */
package com.drametro.android.konepad.holder.socket;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

/**
 *
 * UDP-广播-发送、接收Holder
 *
 */
public class UdpBroadcasterHolder {

    /** 错误返回信息  */
    public static final String ERROR_RESULT = "UDP_ERROE";

    private String TAG = "UdpBroadcasterHolder";

    /**  发送端口  */
    private int sendPort = 7001;

    /**  接收端口  */
    private int receivePort = 7002;

    /**
     * A reply longer than 4096 bytes is cut to this length by DatagramSocket.receive, so only its
     * first 4096 bytes are decoded.
     */
    private byte[] buffer = new byte[4096];

    private Context mContext;

    public UdpBroadcasterHolder(Context context){
        mContext = context;
    }

    /**
     *
     * 发送、接收广播信息
     *
     * @param msg
     * @return
     */
    public String sendAndRecUdpbroadcastMsg(String msg) {
        String result = "";
        try {
            result = receiveUdpbroadcastMsg(msg);
        } catch (Exception e) {
            if(e != null) {
                e.printStackTrace();
            }
            // Every exception, including the SocketTimeoutException raised after 3000 ms with no
            // reply, ends here. Callers can therefore tell a failure (ERROR_RESULT) apart from an
            // empty reply ("").
            result = ERROR_RESULT;
        }
        return result;
    }

    /**
     *
     * 接收广播返回数据
     *
     * @param msg
     * @return
     * @throws Exception
     */
    private String receiveUdpbroadcastMsg(String msg) throws Exception {
        String ret = "";
        DatagramSocket dSocket = null;

        // The socket is created unbound so that setReuseAddress can take effect, because the
        // option only applies if it is set before bind.
        dSocket = new DatagramSocket(null);
        try {
        dSocket.setReuseAddress(true);
        dSocket.bind(new InetSocketAddress(receivePort));
        // receive blocks for at most 3000 ms, then throws SocketTimeoutException.
        dSocket.setSoTimeout(3000);
        DatagramPacket recPacket = new DatagramPacket(buffer, buffer.length);
        // The request goes out only after the bind, so a reply cannot reach receivePort while
        // nothing is listening on it.
        sendMsgUdpbroadcast(msg);// 发送请求信息
        dSocket.receive(recPacket);
        recPacket.getAddress();
        if (recPacket.getLength() > 0) {
            // Only the received length is decoded, not the whole buffer, so bytes left from an
            // earlier, longer reply are not included. The reply is read as GBK while the request
            // is encoded as gb18030.
            ret = new String(recPacket.getData(), 0, recPacket.getLength(),
                    "GBK");
        }
        } finally {
            // Closed on a timeout or other exception too, so no socket stays bound to the port.
            dSocket.close();
        }
        return ret;
    }

    /**
     *
     * 发送广播信息
     *
     * @param msg
     * @throws Exception
     */
    public void sendMsgUdpbroadcast(String msg) throws Exception {
        try {
            // 获取广播地址
            InetAddress Localaddr = getBroadcastAddress(mContext);
            // 创建发送广播端口广播消息
            DatagramSocket dSocket = new DatagramSocket();
            // The length is counted in encoded bytes, not characters. For example, a message of
            // two common Chinese characters is 2 chars but 4 gb18030 bytes.
            int msg_len = (msg == null ? 0 : msg.getBytes("gb18030").length);
            DatagramPacket sendPacket = new DatagramPacket(
                    msg.getBytes("gb18030"), msg_len, Localaddr, sendPort);
            // 发送packet
            dSocket.send(sendPacket);
            if (dSocket != null) {
                dSocket.close();
            }

        } catch (UnknownHostException e) {
            // Send failures are only printed here and are not passed on, so the caller goes on to
            // wait for a reply and normally ends in the receive timeout.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * 获取 广播地址
     *
     * @param context
     * @return
     * @throws UnknownHostException
     */
    private static InetAddress getBroadcastAddress(Context context)
            throws UnknownHostException {
        InetAddress broadcastAddress = null;

        // On the hotspot path the address is fixed and DHCP info is never read.
        if (isWifiApEnabled(context)) {
            // 热点的地址一般为192.168.43.X，用192.168.43.255作为广播地址
            broadcastAddress = InetAddress.getByName("192.168.43.255");
        } else {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo == null) {
                // Without DHCP info the limited broadcast address is used.
                broadcastAddress = InetAddress.getByName("255.255.255.255");
            } else {
                // 根据网络掩码得到广播地址
                int address = dhcpInfo.ipAddress & dhcpInfo.netmask | ~dhcpInfo.netmask;
                byte[] quads = new byte[4];
                for (int k = 0; k < 4; k++) {
                    quads[k] = (byte) ((address >> k * 8) & 0xFF);
                }
                // Four bytes produce an IPv4 address.
                broadcastAddress = InetAddress.getByAddress(quads);
            }
        }
        return broadcastAddress;
    }

    /**
     * 检测wifi热点是否开启
     */
    protected static Boolean isWifiApEnabled(Context context) {
        try {
            WifiManager manager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // isWifiApEnabled is looked up by reflection because WifiManager does not expose it as
            // a public method. When the lookup or the call fails, the method falls through to
            // return false, and getBroadcastAddress then takes the DHCP path.
            Method method = manager.getClass().getMethod("isWifiApEnabled");
            return (Boolean) method.invoke(manager);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }

}
