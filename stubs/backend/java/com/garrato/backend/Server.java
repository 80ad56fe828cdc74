// Stand-in for the app's backend server (the HTTP API under BuildConfig.BACKEND_URL and the push
// socket under BuildConfig.SOCKET_URL). Listens on 127.0.0.1 only; state lives in memory (Store).
package com.garrato.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Start in the foreground with {@code main} (ports from args or the system properties
 * backend.http.port / backend.ws.port, defaults 8020 and 9501), or in-process with
 * {@link #start(int, int)} and {@link #stop()}; every start seeds a fresh Store.
 */
public final class Server {

	public static final int HTTP_PORT = 8020;
	public static final int WS_PORT = 9501;
	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	static {
		System.setProperty("java.awt.headless", "true");
	}

	/** One API call: answers its data (wrapped in the envelope), or a Raw body, or throws Fail. */
	interface Handler {
		Object handle(Req r);
	}

	private final Store store;
	private final Map<String, Handler> routes = new HashMap<>();
	private HttpServer http;
	private ExecutorService workers;
	private ScheduledExecutorService timer;
	private PushSocket push;

	private Server(Store store) {
		this.store = store;
		AccountHandlers.register(routes);
		TaskHandlers.register(routes);
		MoneyHandlers.register(routes);
	}

	public static Server start(int httpPort, int wsPort) throws IOException, InterruptedException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		int realPort = http.getAddress().getPort();
		Server s = new Server(new Store("http://127.0.0.1:" + realPort + "/"));
		s.http = http;
		try {
			s.push = new PushSocket(new InetSocketAddress("127.0.0.1", wsPort), s.store);
			s.push.startAndWait();
		} catch (RuntimeException | InterruptedException e) {
			http.stop(0);
			if (s.push != null) s.push.stop(0);
			throw e;
		}
		s.timer = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, "backend-push-timer");
			t.setDaemon(true);
			return t;
		});
		// tasks come back to the pool (give-ups, time-outs): connected idle users are offered one
		s.timer.scheduleWithFixedDelay(() -> s.push.offerWaitingTasks(null), 5, 5, TimeUnit.SECONDS);
		s.workers = Executors.newFixedThreadPool(8);
		http.setExecutor(s.workers);
		http.createContext("/", s::serve);
		http.start();
		return s;
	}

	public void stop() {
		if (timer != null) timer.shutdownNow();
		if (http != null) http.stop(0);
		if (workers != null) workers.shutdownNow();
		if (push != null) {
			try {
				push.stop(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public Store store() {
		return store;
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public int wsPort() {
		return push.getPort();
	}

	public static void main(String[] args) throws Exception {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.http.port", HTTP_PORT);
		int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("backend.ws.port", WS_PORT);
		Server s = start(httpPort, wsPort);
		System.out.println("Backend: http://127.0.0.1:" + s.httpPort() + "/  push socket: ws://127.0.0.1:" + s.wsPort() + "/?token=...");
		CountDownLatch done = new CountDownLatch(1);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			s.stop();
			done.countDown();
		}));
		done.await();
	}

	// ------------------------------------------------------------------------------------------

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			while (path.startsWith("/")) path = path.substring(1);
			while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
			String method = ex.getRequestMethod().toUpperCase();
			Req r = new Req(store, method, path, ex.getRequestHeaders());
			r.query.putAll(parseQuery(ex.getRequestURI().getRawQuery()));
			readBody(ex, r);
			Object out;
			boolean offer;
			synchronized (store) {
				out = dispatch(r);
				offer = store.takePoolChanged();
			}
			// the re-offer after a waiver passes over the user who gave up: he is leaving the socket
			Store.User skip = "member/waiver".equals(r.path) ? r.user : null;
			if (offer) timer.execute(() -> push.offerWaitingTasks(skip));
			if (out instanceof Raw) {
				Raw raw = (Raw) out;
				send(ex, raw.status, raw.type, raw.body);
			} else {
				send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Map<String, Object> env = envelope(500000, "服务器错误", null);
			send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private Object dispatch(Req r) {
		Handler h = routes.get(r.method + " " + r.path);
		try {
			if (h == null) {
				Object raw = MoneyHandlers.resource(r);
				if (raw != null) return raw;
				return envelope(404000, "接口不存在", null);
			}
			Object data = h.handle(r);
			if (data instanceof Raw) return data;
			return envelope(200, r.message, data);
		} catch (Fail f) {
			return envelope(f.code, f.msg, null);
		}
	}

	static Map<String, Object> envelope(int code, Object message, Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", code);
		m.put("message", message);
		m.put("data", data);
		return m;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-store");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		}
	}

	static Map<String, String> parseQuery(String raw) {
		Map<String, String> m = new LinkedHashMap<>();
		if (raw == null || raw.isEmpty()) return m;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			m.put(decode(k), decode(v));
		}
		return m;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static void readBody(HttpExchange ex, Req r) throws IOException {
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
			body = bos.toByteArray();
		}
		if (body.length == 0) return;
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null) type = "";
		if (type.toLowerCase().startsWith("multipart/form-data")) {
			int b = type.indexOf("boundary=");
			if (b >= 0) {
				String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
				parseMultipart(body, boundary, r);
			}
		} else {
			r.form.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Req r) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			start += 2; // CRLF
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, delim, start);
			if (headerEnd < 0 || next < 0) break;
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			int dataStart = headerEnd + 4;
			int dataEnd = next - 2; // CRLF before the delimiter
			byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
			System.arraycopy(body, dataStart, data, 0, data.length);
			String name = headerParam(headers, "name");
			String filename = headerParam(headers, "filename");
			String partType = "application/octet-stream";
			for (String line : headers.split("\r\n")) {
				if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
			}
			if (name != null) {
				if (filename != null) r.files.put(name, new Part(filename, partType, data));
				else r.form.put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String headerParam(String headers, String key) {
		for (String part : headers.split(";|\r\n")) {
			String p = part.trim();
			if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
		}
		return null;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) continue outer;
			}
			return i;
		}
		return -1;
	}

	// ------------------------------------------------------------------------------------------

	/** A parsed request: query and form fields, uploaded files, the caller's token. */
	static final class Req {
		final Store store;
		final String method;
		final String path;
		final Headers headers;
		final Map<String, String> query = new LinkedHashMap<>();
		final Map<String, String> form = new LinkedHashMap<>();
		final Map<String, Part> files = new LinkedHashMap<>();
		/** The envelope's message on success. */
		String message = "操作成功";
		private Store.User user;

		Req(Store store, String method, String path, Headers headers) {
			this.store = store;
			this.method = method;
			this.path = path;
			this.headers = headers;
		}

		/** A field from the form or the query, trimmed; "" when absent. */
		String p(String key) {
			String v = form.containsKey(key) ? form.get(key) : query.get(key);
			return v == null ? "" : v.trim();
		}

		boolean has(String key) {
			return form.containsKey(key) || query.containsKey(key);
		}

		/** A required field: rejected with {"key":["label"]} when empty. */
		String need(String key, String label) {
			String v = p(key);
			if (v.isEmpty()) throw Fail.field(key, label);
			return v;
		}

		int intOr(String key, int def) {
			try {
				return Integer.parseInt(p(key));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		String token() {
			String t = headers.getFirst("Authorization");
			if (t == null) return "";
			t = t.trim();
			return t;
		}

		/** The signed-in user; 930000 when the Authorization token is missing or unknown. */
		Store.User user() {
			if (user == null) {
				user = store.userByToken(token());
				if (user == null) throw Fail.auth();
				store.seen(user);
			}
			return user;
		}
	}

	static final class Part {
		final String filename;
		final String type;
		final byte[] data;

		Part(String filename, String type, byte[] data) {
			this.filename = filename;
			this.type = type;
			this.data = data;
		}
	}

	/** A non-JSON answer (images, HTML pages). */
	static final class Raw {
		final int status;
		final String type;
		final byte[] body;

		Raw(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Raw html(String html) {
			return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		}

		static Raw png(byte[] png) {
			return new Raw(200, "image/png", png);
		}
	}

	/** A rejected call: 100000 with a string or {"field":["text"]}, 930000 for a bad token. */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;
		final Object msg;

		Fail(int code, Object msg) {
			super(String.valueOf(msg), null, false, false);
			this.code = code;
			this.msg = msg;
		}

		static Fail of(String message) {
			return new Fail(100000, message);
		}

		static Fail field(String field, String message) {
			Map<String, List<String>> m = new LinkedHashMap<>();
			m.put(field, Collections.singletonList(message));
			return new Fail(100000, m);
		}

		static Fail auth() {
			return new Fail(930000, "登录已失效，请重新登录");
		}
	}
}
