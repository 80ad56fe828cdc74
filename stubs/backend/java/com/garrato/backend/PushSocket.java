// Stand-in for the backend's push socket (BuildConfig.SOCKET_URL): a connected user with a valid
// token is sent a message whenever a task is waiting for him (automatic task mode).
package com.garrato.backend;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.garrato.backend.Store.obj;
import static com.garrato.backend.Store.str;

/**
 * The token comes with the handshake (query ?token=..., an Authorization header, or the last path
 * segment); a wrong or missing one closes the socket. Each waiting task is handed to the user and
 * announced as {"type":"task","code":200,"message":"接到新的任务","data":{...}}.
 */
final class PushSocket extends WebSocketServer {

	private final Store store;
	private final CountDownLatch started = new CountDownLatch(1);
	private volatile Exception failure;

	/** Per connection: the signed-in user and the last task announced to him. */
	private static final class Session {
		Store.User user;
		int announced;
	}

	PushSocket(InetSocketAddress address, Store store) {
		super(address);
		this.store = store;
		setReuseAddr(true);
		setConnectionLostTimeout(60);
	}

	void startAndWait() throws InterruptedException {
		start();
		if (!started.await(10, TimeUnit.SECONDS) || failure != null) {
			throw new IllegalStateException("push socket did not start on " + getAddress(), failure);
		}
	}

	@Override
	public void onStart() {
		started.countDown();
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		conn.setAttachment(new Session());
		String token = "";
		try {
			URI uri = new URI(handshake.getResourceDescriptor());
			Map<String, String> q = Server.parseQuery(uri.getRawQuery());
			token = first(q.get("token"), q.get("api_token"), q.get("Authorization"));
			if (token.isEmpty()) token = first(handshake.getFieldValue("Authorization"));
			if (token.isEmpty() && uri.getPath() != null) {
				String last = uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
				synchronized (store) {
					if (store.userByToken(last) != null) token = last;
				}
			}
		} catch (Exception ignored) {
			// a bad descriptor leaves the token empty
		}
		signIn(conn, token);
	}

	@Override
	public void onMessage(WebSocket conn, String message) {
	}

	private void signIn(WebSocket conn, String token) {
		Session session = conn.getAttachment();
		synchronized (store) {
			Store.User u = store.userByToken(token);
			if (u == null) {
				conn.close(4001, "invalid token");
				return;
			}
			session.user = u;
			store.socketUsers.add(u.id);
			store.seen(u);
			offer(conn, session);
		}
	}

	/** Announces the user's held task, or hands him a waiting one, unless already announced. */
	private void offer(WebSocket conn, Session session) {
		Store.User u = session.user;
		if (u == null || !conn.isOpen() || !u.profileDone) return;
		Store.Instance i = store.take(u);
		if (i == null || i.id == session.announced) return;
		session.announced = i.id;
		conn.send(Server.GSON.toJson(obj("type", "task", "code", 200, "message", "接到新的任务",
				"data", obj("task_id", i.id, "task_type", str(i.template, "type"), "title", str(i.template, "title"),
						"amount", str(i.template, "amount")))));
	}

	/** Run after the pool changed and on a timer: every connected idle user but skip is offered a task. */
	void offerWaitingTasks(Store.User skip) {
		synchronized (store) {
			for (WebSocket conn : getConnections()) {
				Session session = conn.getAttachment();
				if (session != null && session.user != skip) offer(conn, session);
			}
		}
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		Session session = conn.getAttachment();
		if (session == null || session.user == null) return;
		synchronized (store) {
			boolean other = false;
			for (WebSocket c : getConnections()) {
				Session s = c.getAttachment();
				if (c != conn && c.isOpen() && s != null && s.user == session.user) other = true;
			}
			if (!other) store.socketUsers.remove(session.user.id);
		}
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		if (conn == null) {
			failure = ex;
			started.countDown();
		}
		System.err.println("push socket: " + ex);
	}

	private static String first(String... values) {
		for (String v : values) if (v != null && !v.trim().isEmpty()) return v.trim();
		return "";
	}
}
