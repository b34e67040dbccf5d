/*
 * Simulates a KTV box over UDP and FTP, answering each command from the state it keeps. start()
 * builds one Box per class loader; before that, it interrupts and waits for any thread named
 * konepad-box, whose interruption calls stop() on the earlier Box so that it frees its ports. Each
 * receiving thread decodes a datagram and passes it to the synchronized handle. handle strips the
 * token, records the command, and either answers from the state or hands H5S commands to h5s and
 * its setting branch. A non-null answer goes back to the sender's 7002, and a RuntimeException
 * raised while handling becomes ERROR. Delayed pushes and download ends run on a single timer
 * thread, and each new push cancels the copies of the previous push that are not yet sent. reset
 * reloads the catalogue from the data files and restores the starting lists, settings and
 * passwords, while the public getters return the live collections for callers to inspect.
 */
package com.drametro.android.konepad.stubs;

import com.drametro.android.konepad.common.AppConfig;
import com.google.gson.Gson;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the KTV set-top box the app drives (a device this machine lacks). UDP commands on 127.0.0.1:7001
 * (gb18030, after the 8-hex token and "#"), answered to the sender's port 7002, with pushes there after some OKs;
 * discovery broadcasts on 127.255.255.255:7001; the remote keypad's 16-byte datagrams on 7101; its files by FTP on
 * 127.0.0.1:21 (data/box/). Keeps the state the commands imply and answers from it.
 */
public class Box {
	public static final String MAC = "00:1A:2B:3C:4D:5E";
	public static final String KONE_CODE = "K61A0001";
	/** the Kone account the box accepts (setKoneAccount) */
	public static final String KONE_NAME = "ktv001", KONE_PASSWORD = "123456";
	static final String DATA = "stubs/server/data/box/";
	static final Charset GB = Charset.forName("gb18030");
	static final String T70 = token("88888888xgsnetwork-2012"), T61 = token(KONE_CODE + "zzp----2013");
	static final int MOVIE_SECONDS = 5400;
	/** setting order = key in the getSetting XML */
	static final String ORDERS = "setRecordLastYCBCStatus=isRememberStatus,setRecordLastVolumn=isRememberVoice,"
			+ "disableSpeech=disableSpeech,setIsOpenAtomicLight=isOpenAtomicLight,setOrignalGBVolumn=commonPlayDefaultVoice,"
			+ "setOrignalDBVolumn=pointDefaultVoice,setVolumeInc=recVolumeInc,setGBMode=commonPlayMode,"
			+ "setAutoDelStatus=isOpenAutoDelete,setHDMIOutPutModeOnOff=isOpenHDMIVoice,"
			+ "setSPDIFOutPutModeSPDIFOnOff=isOpenSPDIFVoice,setHDMIOutPutMode=hdmiSoundType,"
			+ "setSPDIFOutPutModeSPDIF=spdifSoundType,setHDMIFBLModeHDMI=hdmiResolution,setHDMIBrightness=HDMIBrightness,"
			+ "setScrollTextSize=textSize,setScrollText=scrollText,setZKType=zkType,setServerSelect=nServerSelect,"
			+ "setZKSerialPort=zkSerialPort,setDeleteSongNeedPSW=isOpenDeleteSongPassword,"
			+ "setSysSettingSta=isOpenSettingPassword,setShutDownSta=isOpenPowerOffPassword,setWIFIOnOFF=isOpenWifi";
	static final String DEFAULTS = "isRememberStatus=true,isRememberVoice=false,disableSpeech=false,isOpenAtomicLight=true,"
			+ "commonPlayDefaultVoice=60,pointDefaultVoice=70,recVolumeInc=16,commonPlayMode=1,isOpenAutoDelete=false,"
			+ "isOpenHDMIVoice=true,isOpenSPDIFVoice=false,hdmiSoundType=2,spdifSoundType=2,hdmiResolution=0,"
			+ "HDMIBrightness=50,textSize=30,scrollText=欢迎光临,zkType=1,nServerSelect=0,zkSerialPort=1,"
			+ "isOpenDeleteSongPassword=false,isOpenSettingPassword=false,isOpenPowerOffPassword=false,isOpenWifi=true";
	/** the box's disks (DiskEntity) */
	static final String DISKS = "[{\"diskName\":\"硬盘\",\"diskFullCap\":\"931.5\",\"diskRemainCap\":\"420.2\",\"diskPath\":\"/mnt/sda1\"},"
			+ "{\"diskName\":\"U盘\",\"diskFullCap\":\"14.9\",\"diskRemainCap\":\"9.6\",\"diskPath\":\"/mnt/usb1\"}]";
	static final String[] SUBTITLES = { "中文字幕", "英文字幕", "关闭字幕" }, TRACKS = { "国语", "粤语", "英语" };
	private static Box box;

	private final DatagramSocket udp, broadcast, keypad;
	private final FtpServer ftp;
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "box-push"));
	private final Thread keeper = daemon(() -> {
		try {
			Thread.sleep(Long.MAX_VALUE);
		} catch (InterruptedException e) {
			stop();
		}
	}, "konepad-box");
	private final List<Integer> keys = new CopyOnWriteArrayList<>();
	private final List<String> commands = new CopyOnWriteArrayList<>();
	private final List<String> searchers = new CopyOnWriteArrayList<>();
	private final List<ScheduledFuture<?>> pushes = new ArrayList<>();
	/** catalogue rows (song.dat and movie.dat lines) by number */
	private final Map<String, String[]> catalogue = new LinkedHashMap<>();
	private final List<String> ordered = new CopyOnWriteArrayList<>(), sung = new CopyOnWriteArrayList<>(),
			collection = new CopyOnWriteArrayList<>(), recordings = new CopyOnWriteArrayList<>(), usbSongs = new CopyOnWriteArrayList<>();
	private final Map<String, String> download = new ConcurrentSkipListMap<>(), passwords = new ConcurrentSkipListMap<>();
	private final Map<String, Object> settings = new ConcurrentSkipListMap<>();
	private String playing, version, newVersion, cloudAccount;
	private boolean paused, recording;
	private double position;
	private long at;
	private int mic, key, vol, subtitle, track, mode3d;

	/** Starts the box once (binds its ports, starts FTP) and returns it; a box of another class loader is stopped first. */
	public static synchronized Box start() throws Exception {
		if (box == null) {
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if ("konepad-box".equals(t.getName())) {
					t.interrupt();
					t.join(5000);
				}
			}
			box = new Box();
		}
		return box;
	}

	private Box() throws Exception {
		reset();
		udp = new DatagramSocket(new InetSocketAddress("127.0.0.1", 7001));
		// 绑定 127.0.0.1 的套接字收不到发往 127.255.255.255 的广播，另开一个
		broadcast = new DatagramSocket(null);
		broadcast.setReuseAddress(true);
		broadcast.bind(new InetSocketAddress("127.255.255.255", 7001));
		keypad = new DatagramSocket(new InetSocketAddress("127.0.0.1", 7101));
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		for (String[] u : new String[][] { { AppConfig.FTP_USERNAME, AppConfig.FTP_PASSWORD },
				{ "OTHER_FTP_USERNAME", "OTHER_FTP_PASSWORD" } }) {
			BaseUser user = new BaseUser();
			user.setName(u[0]);
			user.setPassword(u[1]);
			user.setHomeDirectory(new File(DATA).getAbsolutePath());
			factory.getUserManager().save(user);
		}
		ftp = factory.createServer();
		ftp.start();
		daemon(() -> serve(udp), "box-7001").start();
		daemon(() -> serve(broadcast), "box-broadcast").start();
		daemon(this::serveKeys, "box-7101").start();
		keeper.start();
	}

	public synchronized void stop() {
		if (udp.isClosed()) {
			return;
		}
		udp.close();
		broadcast.close();
		keypad.close();
		ftp.stop();
		timer.shutdownNow();
		keeper.interrupt();
		synchronized (Box.class) {
			if (box == this) {
				box = null;
			}
		}
	}

	/** Back to the first state: catalogue from data/box, a song playing, a few ordered, sung, collected and recorded. */
	public synchronized void reset() throws IOException {
		catalogue.clear();
		for (String name : new String[] { "song.dat", "movie.dat" }) {
			for (String line : Files.readAllLines(new File(DATA + name).toPath(), GB)) {
				String[] f = line.split("\t");
				if (f.length >= 11) {
					catalogue.put(f[0], f);
				}
			}
		}
		set(ordered, "100011", "100008", "500020");
		set(sung, "100001", "YHD00003", "100027", "100013");
		set(collection, "100002", "100014", "100022", "100028");
		set(usbSongs, "晚风里的灯.mp4", "River Lights.mkv", "霓虹夜.mpg");
		recordings.clear();
		for (String id : new String[] { "100003", "100013", "100027" }) {
			recordings.add(String.join("\t", Arrays.copyOf(catalogue.get(id), 11)));
		}
		download.clear();
		download.put("100008", "2");
		defaults();
		passwords.clear();
		passwords.put("pwdDelete", "1234");
		passwords.put("pwdSet", "1234");
		passwords.put("pwdShutDown", "1234");
		passwords.put("pwdWn", "88888888");
		play("100006");
		paused = false;
		recording = true;
		version = "H5S_V1.0.8";
		newVersion = "H5S_V1.1.0";
		cloudAccount = "";
		mic = 50;
		key = 0;
		vol = 60;
		keys.clear();
		commands.clear();
		searchers.clear();
	}

	/** The answer to one datagram, or null for none. */
	synchronized String handle(String msg, InetAddress from) {
		if (msg.startsWith("H5S#searchBox#")) {
			commands.add(msg);
			return "searchBox#" + MAC;
		}
		boolean token = msg.startsWith(T70) || msg.startsWith(T61);
		String c = token ? msg.substring(T70.length()) : msg;
		commands.add(c);
		if (c.endsWith("GET_KONE_CODE")) {
			return KONE_CODE + "_A61";
		}
		if (!token) {
			return "MD5_ERROR";
		}
		if (c.startsWith("H5S#")) {
			return h5s(c.split("#", 3), from);
		}
		String arg = c.contains("==>") ? c.substring(c.indexOf("==>") + 3).trim() : "";
		String[] f = arg.split("\t");
		boolean movie = isMovie(playing);
		if (c.startsWith("ADD==>") || c.startsWith("INSERT==>")) {
			if (f.length < 11) {
				return "ERROR";
			}
			if (ordered.size() >= 100) {
				return "OVER_100";
			}
			catalogue.putIfAbsent(f[0], f);
			if (row(f[0]).length > 11 && "0".equals(row(f[0])[11])) {
				download.put(f[0], "1");
			}
			boolean insert = c.startsWith("INSERT");
			ordered.add(insert ? 0 : ordered.size(), f[0]);
			return insert ? "INSERT_OK" : "ADD_OK";
		} else if (c.startsWith("PRIORTY==>")) {
			if (!ordered.remove(arg)) {
				return "ERROR";
			}
			ordered.add(0, arg);
			return "PRIORTY_OK";
		} else if (c.startsWith("DELETE==>")) {
			return ordered.remove(arg) ? "OK" : "ERROR";
		} else if (c.equals("V5_YD_LIST_DL")) {
			Collections.shuffle(ordered);
		} else if (c.equals("GET_VODLIST==>") || c.equals("GET_PLAYEDLIST")) {
			return c.replace("==>", "") + "#" + String.join("#", c.equals("GET_PLAYEDLIST") ? sung : ordered);
		} else if (c.startsWith("GET_PLAYING")) {
			return "GET_PLAYING#" + (playing == null ? "false" : (paused ? 0 : 1) + "#" + playing + "#" + name(playing));
		} else if (c.equals("NEXT==>")) {
			if (playing != null) {
				sung.add(0, playing);
			}
			play(ordered.isEmpty() ? null : ordered.remove(0));
		} else if (c.equals("REPEAT")) {
			seek(0);
		} else if (c.equals("ZT")) {
			seek(position());
			paused = !paused;
		} else if (c.startsWith("MIC")) {
			mic = Math.max(0, Math.min(100, mic + (c.endsWith("+") ? 5 : -5)));
		} else if (c.startsWith("V5_KEY_")) {
			key = Math.max(-5, Math.min(5, key + (c.endsWith("ADD") ? 1 : -1)));
		} else if (c.matches("VOL[+-]|V5_ECHO_(ADD|SUB)")) {
			vol = Math.max(0, Math.min(100, vol + (c.endsWith("+") || c.endsWith("ADD") ? 5 : -5)));
		} else if (c.equals("GET_TUNING_VOL")) {
			return "GET_TUNING_VOL#" + mic + "#" + key + "#" + vol;
		} else if (c.equals("GET_MOVIE_LENGTH")) {
			return "MOVIE_LENGTH#" + (movie ? MOVIE_SECONDS : "");
		} else if (c.equals("GET_MOVIE_PROGRESS")) {
			return "MOVIE_PROGRESS#" + (movie ? String.valueOf(position() / MOVIE_SECONDS) : "");
		} else if (c.startsWith("SEEK_")) {
			int sec = Integer.parseInt(c.substring(5));
			if (!movie || sec < 0 || sec > MOVIE_SECONDS) {
				return "ERROR";
			}
			seek(sec);
		} else if (c.startsWith("EXC_")) {
			if (!movie) {
				return "ERROR";
			}
			return c.equals("EXC_SUBTITLES") ? c + "#" + SUBTITLES[subtitle = (subtitle + 1) % 3]
					: c.equals("EXC_SOUNDTRACKS") ? c + "#" + TRACKS[track = (track + 1) % 3] : c + "#" + (mode3d = (mode3d + 1) % 4);
		} else if (c.equals("GET_RECLIST==>")) {
			StringBuilder s = new StringBuilder();
			for (String r : recordings) {
				s.append(r).append('\n');
			}
			return s.toString();
		} else if (c.equals("GET_RECORD_STATE==>")) {
			return "GET_RECORD_STATE==>" + (recording ? 1 : 0);
		} else if (c.startsWith("RECORD_ENABLE==>")) {
			recording = "1".equals(arg);
		} else if (c.startsWith("DELETE_RECSONG==>")) {
			for (String r : recordings) {
				if (r.split("\t")[7].equals(arg)) {
					recordings.remove(r);
					return "OK";
				}
			}
			return "ERROR";
		} else if (c.startsWith("RECORD_SHARE==>")) {
			for (String r : recordings) {
				if (r.startsWith(f[0] + "\t")) {
					push(from, "RECORD_SHARE==>record:" + f[0] + ":" + MAC);
					return "OK";
				}
			}
			return "ERROR";
		} else if (c.startsWith("HALT==>")) {
			if (on("isOpenPowerOffPassword") && !arg.equals(passwords.get("pwdShutDown")) && !arg.equals(passwords.get("pwdWn"))) {
				return "ERROR";
			}
		} else if (c.startsWith("0113#")) {
			return null; // 弹幕，不回复
		} else if (!c.matches("YCBC|ENABLE_SCORE|V5_SOUND_S_MUTE|GZ|HH|DC|KS|V5_(DZ|TLRL|YYY|SRKL)|V5_SERVER_(CLEAN|PAY|TY|OTHER)"
				+ "|V5_LIGHT_(ON|OFF)|NET_(SQ|RH|ML|DG)|V5_NET_(SW|XX|YG|LM|QJ)|V5_YX_(PRO|POP|SOFT|ROCK|JZ|MEET)"
				+ "|V5_TY_(KSONG|FILM|BTOOTH|GAME)|LIVE_[0-5]|DSJ_|CIBN_")) {
			return "ERROR";
		}
		return "OK";
	}

	private String h5s(String[] h, InetAddress from) {
		String arg = h.length > 2 ? h[2] : "";
		List<String> list = h[1].equals("getPlayingList") ? ordered : sung;
		switch (h[1]) {
		case "getPlayingList":
		case "getYiChangList":
			List<Map<String, String>> items = new ArrayList<>();
			for (String id : list) {
				Map<String, String> item = new LinkedHashMap<>();
				item.put("songId", id);
				item.put("name", name(id));
				item.put("singer", isMovie(id) ? "电影" : row(id) == null ? "" : row(id)[7]);
				item.put("downloadStatus", download.getOrDefault(id, "0"));
				items.add(item);
			}
			return h[1] + "#" + new Gson().toJson(Collections.singletonMap(list == ordered ? "yiDianList" : "yiChangList", items));
		case "getCollectList":
			StringBuilder s = new StringBuilder("getCollectList#");
			for (String id : collection) {
				s.append(id).append(',');
			}
			return s.toString();
		case "addCollectSong":
			if (row(arg) == null) {
				return "ERROR";
			}
			if (!collection.contains(arg)) {
				collection.add(arg);
			}
			return "OK";
		case "deleteCollectSong":
			return collection.remove(arg) ? "OK" : "ERROR";
		case "deleteSong":
			ordered.removeAll(Collections.singleton(arg));
			collection.remove(arg);
			return catalogue.remove(arg) != null ? "OK" : "ERROR";
		case "usbPlaySongScanUsb":
			push(from, "usbPlaySongScanUsbList#" + String.join("\t", usbSongs), 1500, 4000); // 扫描 U 盘要一会儿
			return "usbPlaySongScanUsb#U盘扫描中";
		case "usbPlaySong":
			if (!usbSongs.contains(arg)) {
				return "ERROR";
			}
			if (playing != null) {
				sung.add(0, playing);
			}
			play(arg);
			return "OK";
		case "START_RE_DOWNLOAD":
			if (!ordered.contains(arg) || !download.containsKey(arg)) {
				return "ERROR";
			}
			download(arg, from);
			return "OK";
		case "DELETE_DOWNLOADING_SONG":
			return download.remove(arg) != null && ordered.remove(arg) ? "OK" : "ERROR";
		case "getPassword":
			Map<String, Object> p = new LinkedHashMap<>(passwords);
			p.put("pwdDeleteState", settings.get("isOpenDeleteSongPassword"));
			p.put("pwdSetState", settings.get("isOpenSettingPassword"));
			p.put("pwdShutDownState", settings.get("isOpenPowerOffPassword"));
			return "getPassword#" + new Gson().toJson(p);
		case "getSetting":
			StringBuilder x = new StringBuilder("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n");
			for (Map.Entry<String, Object> e : settings.entrySet()) {
				Object v = e.getValue();
				if (v instanceof String) {
					String t = ((String) v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
					x.append("<string name=\"").append(e.getKey()).append("\">").append(t).append("</string>\n");
				} else {
					x.append(v instanceof Boolean ? "<boolean" : "<int").append(" name=\"").append(e.getKey())
							.append("\" value=\"").append(v).append("\" />\n");
				}
			}
			long songs = catalogue.keySet().stream().filter(id -> !isMovie(id)).count();
			// XmlHolder 丢掉 ***songGroInfo# 前的一个字符
			return "getSetting#" + x + "</map>\n***songGroInfo#{\"setSongGroInfo\":" + DISKS + ",\"cloudAccount\":\"" + cloudAccount
					+ "\",\"authorization\":\"" + (cloudAccount.isEmpty() ? 0 : 1) + "\",\"songNumber\":\"" + songs
					+ "\"}***systemInfo#{\"currentSSVersion\":\"" + version + "\",\"hardWVersion\":\"H5S-A70\"}";
		case "setting":
			return setting(arg.split("#", 2), from);
		case "rebootApp":
			return null; // 只发不收
		}
		return "ERROR";
	}

	private String setting(String[] s, InetAddress from) {
		String v = s.length > 1 ? s[1] : "";
		switch (s[0]) {
		case "setSystemOnlineUpgrade":
			push(from, "setSystemOnlineUpgradeList#" + (newVersion == null ? "noUpgrade" : newVersion + "：修复已知问题，优化点歌速度"));
			return "OK";
		case "setSystemOnlineUpgradeStart":
			if (newVersion == null) {
				return "ERROR";
			}
			version = newVersion;
			newVersion = null;
			return "OK";
		case "openAndScanWIFI":
			if (!on("isOpenWifi")) {
				return "ERROR";
			}
			push(from, "WIFI#KTV-Room-01\tKTV-Guest\tKTV-5G");
			return "OK";
		case "restore2DefaultConfig":
			defaults();
			return "OK";
		case "importSongData":
			return "OK";
		case "setKoneAccount":
			boolean ok = (KONE_NAME + "#" + KONE_PASSWORD).equals(v);
			if (ok) {
				cloudAccount = KONE_NAME;
			}
			push(from, "setKoneAccount#" + (ok ? "successful" : "error"));
			return "OK";
		case "setModifyDeleteSongPSW":
		case "setModifySysSettingPSW":
		case "setModifyShutDownPSW":
			if (v.isEmpty()) {
				return "ERROR";
			}
			passwords.put(s[0].contains("Delete") ? "pwdDelete" : s[0].contains("Sys") ? "pwdSet" : "pwdShutDown", v);
			return "OK";
		case "getSystemLocalUpdateInfo":
			return "getSystemLocalUpdateInfo#{\"getSystemLocalUpdateInfo\":" + DISKS + "}";
		case "setSystemLocalUpdate":
			return v.equals("/mnt/sda1") || v.equals("/mnt/usb1") ? "setSystemLocalUpdate#OK" : "ERROR";
		}
		for (String kv : ORDERS.split(",")) {
			String[] p = kv.split("=");
			if (p[0].equals(s[0])) {
				Object old = settings.get(p[1]);
				if (old instanceof Boolean) {
					if (!v.matches("[01]")) {
						return "ERROR";
					}
					settings.put(p[1], "1".equals(v));
				} else if (old instanceof Integer) {
					// 串口按 0..2 下发，设置页按 1..3 读
					settings.put(p[1], Integer.parseInt(v) + (p[1].equals("zkSerialPort") ? 1 : 0));
				} else {
					settings.put(p[1], v);
				}
				if (p[1].equals("isOpenWifi")) {
					push(from, "WIFI#" + (on("isOpenWifi") ? "KTV-Room-01\tKTV-Guest\tKTV-5G" : ""));
				}
				return "OK";
			}
		}
		return "ERROR";
	}

	private void defaults() {
		settings.clear();
		for (String kv : DEFAULTS.split(",")) {
			String[] p = kv.split("=");
			settings.put(p[0], p[1].matches("true|false") ? (Object) Boolean.valueOf(p[1])
					: p[1].matches("\\d+") ? (Object) Integer.valueOf(p[1]) : p[1]);
		}
	}

	private void play(String id) {
		playing = id;
		subtitle = track = mode3d = 0;
		paused = false;
		seek(0);
	}

	/** A re-download ("1") ends a second later ("0"), and the box tells the pad. */
	private void download(String id, InetAddress to) {
		download.put(id, "1");
		timer.schedule(() -> {
			synchronized (this) {
				download.replace(id, "1", "0");
			}
			send(to, "cloudDownloadEnd#" + id);
		}, 1, TimeUnit.SECONDS);
	}

	private void seek(double sec) {
		position = sec;
		at = System.currentTimeMillis();
	}

	private double position() {
		return paused ? position : Math.min(MOVIE_SECONDS, position + (System.currentTimeMillis() - at) / 1000.0);
	}

	private boolean on(String key) {
		return Boolean.TRUE.equals(settings.get(key));
	}

	private String[] row(String id) {
		return id == null ? null : catalogue.get(id);
	}

	private String name(String id) {
		return row(id) == null ? id : row(id)[2];
	}

	private static boolean isMovie(String id) {
		return id != null && (id.startsWith("YHD") || id.startsWith("Y3D"));
	}

	/**
	 * A push to the pad's 7002, twice, since the app starts its listener only after reading the OK; a newer push
	 * drops the copies of the older one not yet sent, so an old answer never reaches the newer listener.
	 */
	private void push(InetAddress to, String text) {
		push(to, text, 400, 1200);
	}

	private void push(InetAddress to, String text, long... delays) {
		for (ScheduledFuture<?> f : pushes) {
			f.cancel(false);
		}
		pushes.clear();
		for (long ms : delays) {
			pushes.add(timer.schedule(() -> send(to, text), ms, TimeUnit.MILLISECONDS));
		}
	}

	private void send(InetAddress to, String text) {
		try {
			byte[] b = text.getBytes(GB);
			udp.send(new DatagramPacket(b, b.length, to, 7002));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void serve(DatagramSocket socket) {
		byte[] buffer = new byte[8192];
		while (!socket.isClosed()) {
			DatagramPacket p = new DatagramPacket(buffer, buffer.length);
			try {
				socket.receive(p);
			} catch (IOException e) {
				continue;
			}
			if (socket == broadcast) {
				searchers.add(p.getAddress().getHostAddress());
			}
			String reply;
			try {
				reply = handle(new String(p.getData(), 0, p.getLength(), GB), p.getAddress());
			} catch (RuntimeException e) {
				reply = "ERROR";
			}
			if (reply != null) {
				send(p.getAddress(), reply);
			}
		}
	}

	private void serveKeys() {
		byte[] buffer = new byte[16];
		while (!keypad.isClosed()) {
			DatagramPacket p = new DatagramPacket(buffer, buffer.length);
			try {
				keypad.receive(p);
				keys.add(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt());
			} catch (IOException e) {
				// closed
			}
		}
	}

	private static void set(List<String> list, String... items) {
		list.clear();
		list.addAll(Arrays.asList(items));
	}

	private static Thread daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		return t;
	}

	private static String token(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.substring(0, 8) + "#";
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** What is playing: a song or movie number, a USB file name, or null. */
	public synchronized String playing() {
		return playing;
	}

	/** The ordered list (live, safe to read while the box writes it); likewise the lists, maps and records below. */
	public List<String> ordered() {
		return ordered;
	}

	public List<String> sung() {
		return sung;
	}

	public List<String> collection() {
		return collection;
	}

	/** Recordings: lines of the 11 ADD fields, tab-separated. */
	public List<String> recordings() {
		return recordings;
	}

	public List<String> usbSongs() {
		return usbSongs;
	}

	/** Download state by song number: "1" downloading, "2" failed; a song not listed is ready ("0"). */
	public Map<String, String> download() {
		return download;
	}

	/** Settings by getSetting key (Boolean, Integer or String). */
	public Map<String, Object> settings() {
		return settings;
	}

	/** pwdDelete, pwdSet, pwdShutDown, pwdWn. */
	public Map<String, String> passwords() {
		return passwords;
	}

	/** True when no FTP client is connected (an app's download from an earlier test has ended). */
	public boolean ftpIdle() {
		return ftpStatistics().getCurrentConnectionNumber() == 0;
	}

	/** How many files the box has served by FTP since it started. */
	public int ftpDownloads() {
		return ftpStatistics().getTotalDownloadNumber();
	}

	private org.apache.ftpserver.ftplet.FtpStatistics ftpStatistics() {
		return ((org.apache.ftpserver.impl.DefaultFtpServer) ftp).getServerContext().getFtpStatistics();
	}

	/** Remote keypad keys received on 7101 (257 up … 264 vol−). */
	public List<Integer> keys() {
		return keys;
	}

	/** Sender addresses of the datagrams that came to the broadcast address 127.255.255.255:7001. */
	public List<String> searchers() {
		return searchers;
	}

	/** Every command received, token cut off. */
	public List<String> commands() {
		return commands;
	}
}
