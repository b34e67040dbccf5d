package com.drametro.android.konepad.stubs;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the HTTP servers the app calls (stubs/hosts points their names at 127.0.0.1), answering by Host.
 * Port 80: content lists and topic pictures (music, content-server), singer avatars (avatars), skin list, zips and
 * thumbnails (skin-api, skins, skin-server), version check and APK (update), the Qiniu form upload (upload.qiniu.com,
 * up.qiniu.com) and the bucket's domains (movie-images, movie-json). Port 443: api.douban.com, movie subjects and their pictures, with a certificate made at start and
 * trusted through javax.net.ssl.trustStore=TRUST_STORE: start before anything in the JVM uses TLS.
 * Data in data/http/. What a run changes (uploads, announced version) and what start makes (skin zips) lives under
 * target/standin/, so every Robolectric class loader of the JVM sees the same state.
 */
public class Servers {
	public static final String TRUST_STORE = "target/standin-trust.jks", PASSWORD = "standin";
	private static final String DATA = "stubs/server/data/http/", DIR = "target/standin/",
			KEYS = "target/standin-keys.p12";
	// 与 QiNiuJsonConfig 相同的账号
	private static final String QINIU_AK = "QINIU_ACCESS_KEY_PLACEHOLDER", QINIU_SK = "QINIU_SECRET_KEY_PLACEHOLDER",
			BUCKET = "konepad-movie";
	private static ServerSocket http, https;

	/** Makes the trust store, then listens on 127.0.0.1:80 and :443 unless this JVM already does. */
	public static synchronized void start() throws Exception {
		if (http != null) {
			return;
		}
		keys();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(KEYS)) {
			ks.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		ServerSocket h = new ServerSocket(), s;
		try {
			h.bind(new InetSocketAddress("127.0.0.1", 80), 50);
		} catch (BindException e) {
			h.close();
			return; // 本 JVM 的另一个 class loader 已在服务
		}
		try {
			delete(new File(DIR));
			skins();
			s = ssl.getServerSocketFactory().createServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
		} catch (Exception e) {
			h.close();
			throw e;
		}
		for (ServerSocket server : new ServerSocket[] { h, s }) {
			daemon(() -> {
				while (!server.isClosed()) {
					try {
						Socket c = server.accept();
						daemon(() -> serve(c));
					} catch (IOException e) {
						// stop 关闭了端口
					}
				}
			});
		}
		http = h;
		https = s;
	}

	public static synchronized void stop() throws IOException {
		if (http != null) {
			http.close();
			https.close();
			http = https = null;
		}
	}

	/** The version the check announces from now on (call after start); null: the app's own. */
	public static void setVersion(String version) throws IOException {
		File f = new File(DIR + "version");
		if (version == null) {
			f.delete();
		} else {
			write(f, version.getBytes(UTF_8));
		}
	}

	/** How many topics of the type the content list holds from now on (call after start); null: all of data/http. */
	public static void setTopics(String type, Integer count) throws IOException {
		File f = new File(DIR + "topics_" + type);
		if (count == null) {
			f.delete();
		} else {
			write(f, String.valueOf(count).getBytes(UTF_8));
		}
	}

	/** Keys uploaded to the cloud store since start. */
	public static List<String> uploadedKeys() {
		String[] keys = new File(DIR + "bucket").list();
		return keys == null ? new ArrayList<String>() : Arrays.asList(keys);
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "stand-in servers");
		t.setDaemon(true);
		t.start();
	}

	/** One request per connection (request line, headers, Content-Length body), answered with Connection: close. */
	private static void serve(Socket c) {
		try (Socket socket = c; InputStream in = new BufferedInputStream(c.getInputStream())) {
			String[] request = line(in).split(" ");
			Map<String, String> headers = new HashMap<>();
			for (String h = line(in); !h.isEmpty(); h = line(in)) {
				headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
			}
			if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
				c.getOutputStream().write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(ISO_8859_1));
			}
			// The body is read only by Content-Length, so a chunked request body, which an HTTP
			// server would decode, arrives here as an empty body.
			byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
			new DataInputStream(in).readFully(body);
			handle(request[0], URI.create(request[1]), headers, body, c.getOutputStream());
		} catch (Exception e) {
			// 客户端断开或请求不完整
		}
	}

	private static String line(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		for (int ch = in.read(); ch != '\n'; ch = in.read()) {
			if (ch < 0) {
				throw new EOFException();
			}
			if (ch != '\r') {
				b.append((char) ch);
			}
		}
		return b.toString();
	}

	private static void handle(String method, URI uri, Map<String, String> headers, byte[] request, OutputStream out)
			throws IOException {
		String host = String.valueOf(headers.get("host")).replaceFirst(":\\d+$", "");
		String path = uri.getPath(), name = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> q = query(uri.getRawQuery());
		byte[] body = null;
		switch (host) {
		case "music.example":
		case "content-server.example":
			if (path.equals("/api/get_content_list")) {
				body = contentList(q.get("type"), q.get("limit"));
			} else if (path.matches("/Public/topic/\\w+\\.jpg")) {
				body = image(name, 400, 200, color(name));
			}
			break;
		case "avatars.example":
			if (path.matches("/singerpad/\\d+\\.jpg")) {
				body = image(name, 120, 120, color(name));
			}
			break;
		case "skin-api.example":
		case "skin-server.example":
		case "skins.example":
			if (path.equals("/ApiIndex/Index")) {
				body = Files.readAllBytes(new File(DATA + "skins.json").toPath());
			} else if (path.startsWith("/Public/") && !path.contains("..") && new File(DIR + path).isFile()) {
				body = Files.readAllBytes(new File(DIR + path).toPath());
			}
			break;
		case "update.example":
			if (path.equals("/Index/getVersion")) {
				body = version(q.get("id"));
			} else if (path.matches("/Public/apk/\\w+\\.apk")) {
				body = "konepad stand-in apk\n".getBytes(UTF_8);
			}
			break;
		case "upload.qiniu.com":
		case "up.qiniu.com":
			upload(method, headers.get("content-type"), request, out);
			return;
		case "movie-images.example":
		case "movie-json.example":
			body = bucket(name);
			break;
		case "api.douban.com":
			if (path.startsWith("/v2/movie/subject/")) {
				body = subject(name);
			} else if (path.matches("/img/\\d+\\.jpg") && subject(name.replace(".jpg", "")) != null) {
				body = image(name, 270, 400, color(name));
			}
			break;
		}
		if (body == null) {
			send(out, 404, "{\"code\":404,\"msg\":\"not found\"}".getBytes(UTF_8), "", "");
		} else {
			send(out, 200, body, name, "");
		}
	}

	/** {"result":true,"data":[TopEntity…]} of the type, at most limit (and setTopics) entries; result false for an unknown type. */
	private static byte[] contentList(String type, String limit) throws IOException {
		File f = new File(DATA + "content_" + type + ".json");
		if (type == null || !type.matches("\\d+") || !f.isFile()) {
			return "{\"result\":false,\"data\":[]}".getBytes(UTF_8);
		}
		JsonObject list = json(f).getAsJsonObject();
		JsonArray data = list.getAsJsonArray("data");
		int max = limit == null ? Integer.MAX_VALUE : Integer.parseInt(limit);
		File count = new File(DIR + "topics_" + type);
		if (count.isFile()) {
			max = Math.min(max, Integer.parseInt(new String(Files.readAllBytes(count.toPath()), UTF_8)));
		}
		while (data.size() > max) {
			data.remove(data.size() - 1);
		}
		return list.toString().getBytes(UTF_8);
	}

	private static byte[] version(String id) throws IOException {
		if (!"14".equals(id)) {
			return "{\"result\":404,\"data\":null}".getBytes(UTF_8);
		}
		JsonObject v = json(new File(DATA + "version.json")).getAsJsonObject();
		File announced = new File(DIR + "version");
		if (announced.isFile()) {
			String n = new String(Files.readAllBytes(announced.toPath()), UTF_8);
			v.getAsJsonObject("data").addProperty("version_num", n);
			v.getAsJsonObject("data").addProperty("name", n);
		}
		return v.toString().getBytes(UTF_8);
	}

	/** Douban subject JSON of the id, null if unknown. */
	private static byte[] subject(String id) throws IOException {
		for (JsonElement s : douban().getAsJsonArray("subjects")) {
			if (s.getAsJsonObject().get("id").getAsString().equals(id)) {
				return s.toString().getBytes(UTF_8);
			}
		}
		return null;
	}

	/** A key uploaded since start, else <id>.json / <id>.jpg of a movie the bucket already held. */
	private static byte[] bucket(String key) throws IOException {
		File f = new File(DIR + "bucket/" + key);
		if (f.isFile()) {
			return Files.readAllBytes(f.toPath());
		}
		String id = key.replaceFirst("\\.(jpg|json)$", "");
		if (id.equals(key) || !douban().getAsJsonArray("bucket").contains(new JsonPrimitive(id))) {
			return null;
		}
		return key.endsWith(".jpg") ? image(key, 270, 400, color(key)) : subject(id);
	}

	/**
	 * Qiniu form upload (multipart token, key, file) checked against the account's HMAC-SHA1 token. Answers only
	 * 200 with X-Reqid, 401 or 400, none of which the SDK retries (it does on 406, 5xx but 579, 996, and 200 without X-Reqid).
	 */
	private static void upload(String method, String type, byte[] request, OutputStream out) throws IOException {
		int status = 400;
		String answer;
		try {
			Map<String, String> form = new HashMap<>();
			Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(type));
			if ("POST".equals(method) && b.find()) {
				String body = new String(request, ISO_8859_1);
				for (String part : body.split(Pattern.quote("--" + b.group(1)))) {
					int head = part.indexOf("\r\n\r\n");
					Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
					if (head > 0 && n.find() && n.start() < head) {
						form.put(n.group(1), part.substring(head + 4, part.length() - 2));
					}
				}
			}
			String file = form.get("file");
			String key = form.get("key") == null ? null : new String(form.get("key").getBytes(ISO_8859_1), UTF_8);
			if (file == null) {
				answer = "{\"error\":\"file is empty\"}";
			} else if (!tokenOk(form.get("token"), key)) {
				status = 401;
				answer = "{\"error\":\"bad token\"}";
			} else {
				byte[] data = file.getBytes(ISO_8859_1);
				byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
				// This is always the single-block form of Qiniu's etag: 0x16 followed by the SHA-1
				// of the whole data. Qiniu hashes files over 4 MB block by block under the prefix
				// 0x96, so large uploads get a different hash here than Qiniu would give.
				byte[] etag = new byte[21];
				etag[0] = 0x16;
				System.arraycopy(sha1, 0, etag, 1, 20);
				String hash = Base64.getUrlEncoder().encodeToString(etag);
				key = key == null ? hash : key;
				// An existing key is overwritten under either scope. Qiniu refuses to replace a
				// key with different content when the scope names only the bucket.
				write(new File(DIR + "bucket/" + key), data);
				// The reply is always just hash and key. A returnBody or any other put-policy
				// field beyond scope and deadline is never read, though Qiniu would honour them.
				JsonObject o = new JsonObject();
				o.addProperty("hash", hash);
				o.addProperty("key", key);
				status = 200;
				answer = o.toString();
			}
		} catch (Exception e) {
			status = 400;
			answer = "{\"error\":\"bad request\"}";
		}
		send(out, status, answer.getBytes(UTF_8), "", "X-Reqid: " + UUID.randomUUID() + "\r\n");
	}

	/** accessKey:urlsafe_b64(hmac_sha1(secretKey, policy)):policy, signed by the account, in date, for the bucket. */
	private static boolean tokenOk(String token, String key) throws Exception {
		String[] t = token == null ? new String[0] : new String(token.getBytes(ISO_8859_1), UTF_8).split(":");
		if (t.length != 3 || !t[0].equals(QINIU_AK)) {
			return false;
		}
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(QINIU_SK.getBytes(UTF_8), "HmacSHA1"));
		if (!t[1].equals(Base64.getUrlEncoder().encodeToString(mac.doFinal(t[2].getBytes(UTF_8))))) {
			return false;
		}
		JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[2]), UTF_8))
				.getAsJsonObject();
		String scope = policy.get("scope").getAsString();
		return policy.get("deadline").getAsLong() >= System.currentTimeMillis() / 1000
				&& (scope.equals(BUCKET) || scope.equals(BUCKET + ":" + key));
	}

	/** Each skin of the list: its thumbnail, and a zip of folder <name>/ with the skin's PNGs (password = keywords). */
	private static void skins() throws Exception {
		List<String> images = Files.readAllLines(new File(DATA + "skin_images.txt").toPath());
		for (JsonElement e : json(new File(DATA + "skins.json")).getAsJsonArray()) {
			JsonObject skin = e.getAsJsonObject();
			String name = skin.get("name").getAsString(), zip = skin.get("andriozip").getAsString();
			String password = skin.get("keywords").getAsString();
			Color c = color(name);
			write(new File(DIR + "Public/" + skin.get("thumb").getAsString()), image("thumb.png", 160, 100, c));
			if (zip.isEmpty()) {
				continue;
			}
			File folder = new File(DIR + "skin/" + name);
			for (String image : images) {
				write(new File(folder, image), image(image, 64, 64, image.contains("pressed") ? c.darker() : c));
			}
			ZipParameters p = new ZipParameters();
			if (!"0".equals(password)) {
				p.setEncryptFiles(true);
				p.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
				p.setPassword(password);
			}
			File z = new File(DIR + "Public/" + zip);
			z.getParentFile().mkdirs();
			new ZipFile(z).addFolder(folder, p);
		}
	}

	/** Key store with a certificate for api.douban.com, and the trust store holding it; kept once made. */
	private static void keys() throws Exception {
		if (new File(TRUST_STORE).isFile() && new File(KEYS).isFile()) {
			return;
		}
		new File(TRUST_STORE).delete();
		new File(KEYS).delete();
		new File("target").mkdirs();
		keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-dname", "CN=api.douban.com", "-ext", "SAN=dns:api.douban.com", "-storetype", "PKCS12",
				"-keystore", KEYS, "-storepass", PASSWORD);
		keytool("-exportcert", "-alias", "standin", "-keystore", KEYS, "-storepass", PASSWORD, "-file",
				"target/standin.cer");
		keytool("-importcert", "-noprompt", "-alias", "api.douban.com", "-file", "target/standin.cer",
				"-storetype", "PKCS12", "-keystore", TRUST_STORE, "-storepass", PASSWORD);
	}

	private static void keytool(String... args) throws Exception {
		List<String> cmd = new ArrayList<>();
		cmd.add(System.getProperty("java.home") + "/bin/keytool");
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), UTF_8);
		if (p.waitFor() != 0) {
			throw new IOException("keytool: " + out);
		}
	}

	private static Color color(String name) {
		return Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
	}

	/** A solid w×h picture, PNG or JPEG by the name's extension. */
	private static byte[] image(String name, int w, int h, Color c) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), c.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, name.endsWith(".png") ? "png" : "jpg", out);
		return out.toByteArray();
	}

	private static JsonObject douban() throws IOException {
		return json(new File(DATA + "douban.json")).getAsJsonObject();
	}

	private static JsonElement json(File f) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), UTF_8));
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<>();
		for (String p : raw == null ? new String[0] : raw.split("&")) {
			int i = p.indexOf('=');
			if (i > 0) {
				q.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
			}
		}
		return q;
	}

	private static void send(OutputStream out, int status, byte[] body, String name, String headers)
			throws IOException {
		String type = name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".png") ? "image/png"
				: name.matches(".*\\.(zip|apk)") ? "application/octet-stream" : "application/json; charset=utf-8";
		out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : status == 404 ? " Not Found" : " Error")
				+ "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n"
				+ headers + "\r\n").getBytes(ISO_8859_1));
		out.write(body);
		out.flush();
	}

	private static void write(File f, byte[] data) throws IOException {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		for (File c : children == null ? new File[0] : children) {
			delete(c);
		}
		f.delete();
	}
}
