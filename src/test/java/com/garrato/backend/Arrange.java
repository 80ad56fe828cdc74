package com.garrato.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Sets the backend replacement's state the way its operators or other users would have left it,
 * for the task tests: which task the pool hands out next, a newer app version, a level-up.
 */
public final class Arrange {

	private Arrange() {
	}

	/** The next task handed out is a waiting copy of the template (I1, I2, I3, T1, T2, K1). */
	public static void nextTask(Server server, String template) {
		Store s = server.store();
		synchronized (s) {
			for (Store.Instance i : s.pool) {
				if (i.holder == null && template.equals(Store.str(i.template, "id"))) {
					s.pool.remove(i);
					s.pool.add(0, i);
					return;
				}
			}
		}
		throw new IllegalArgumentException("no waiting " + template);
	}

	/** The store offers a newer app version. */
	public static void newVersion(Server server, int versionCode, int isMust) {
		JsonObject v = server.store().settings.getAsJsonObject("app_version");
		v.addProperty("versionCode", versionCode);
		v.addProperty("is_must", isMust);
	}

	/** The user has just gone up a level (the next home messages say so). */
	public static void levelUp(Server server, String mobile) {
		server.store().userByMobile(mobile).levelUp = true;
	}

	/** The user's saved ID number is this one. */
	public static void idNumber(Server server, String mobile, String id) {
		server.store().userByMobile(mobile).idNumber = id;
	}

	/** The user has set no education. */
	public static void noEducation(Server server, String mobile) {
		server.store().userByMobile(mobile).educationId = 0;
	}

	/** The user gets a fresh fertilizer of the kind. */
	public static void fertilizer(Server server, String mobile, String name) {
		server.store().addFert(server.store().userByMobile(mobile), name);
	}

	/** The work-list status of the user's newest record, and the answers it keeps. */
	public static String lastRecord(Server server, String mobile) {
		Store.Record r = server.store().userByMobile(mobile).records.get(0);
		return r.status + " " + r.desc + " " + r.answers;
	}

	/** How many of the user's work-list records have the status. */
	public static long count(Server server, String mobile, String status) {
		return server.store().userByMobile(mobile).records.stream().filter(r -> status.equals(r.status)).count();
	}

	/** The template id of the task the user holds, or null. */
	public static String held(Server server, String mobile) {
		Store.Instance i = server.store().userByMobile(mobile).current;
		return i == null ? null : Store.str(i.template, "id");
	}

	/** The seed's picture (e.g. "task_K1", "ad") is a grey scan of this shade instead, as a scanner leaves it. */
	public static void greyScan(Server server, String image, int shade) throws Exception {
		BufferedImage grey = new BufferedImage(720, 400, BufferedImage.TYPE_BYTE_GRAY);
		Graphics2D g = grey.createGraphics();
		g.setColor(new Color(shade, shade, shade));
		g.fillRect(0, 0, 720, 400);
		g.dispose();
		byte[] png = Images.png(grey);
		routes(server).put("GET images/" + image + ".png", r -> Server.Raw.png(png));
	}

	/** The backend's handlers by "METHOD path", to answer a path otherwise than the store does. */
	@SuppressWarnings("unchecked")
	static Map<String, Server.Handler> routes(Server server) throws Exception {
		Field field = Server.class.getDeclaredField("routes");
		field.setAccessible(true);
		return (Map<String, Server.Handler>) field.get(server);
	}

	/** The task is handed out as a success without data. */
	public static void taskWithoutData(Server server) throws Exception {
		routes(server).put("GET member/task", r -> null);
	}

	/** The task template comes without the key, in itself and in its data, as a server may send it. */
	public static void leaveOut(Server server, String template, String key) {
		JsonObject t = server.store().templates.get(template);
		t.remove(key);
		t.getAsJsonObject("data").remove(key);
	}

	/** The task template's own data lacks the entry, e.g. a K task handed out without its subject list. */
	public static void without(Server server, String template, String entry) {
		server.store().templates.get(template).getAsJsonObject("data").getAsJsonObject("task").remove(entry);
	}

	/** The rule's entry of the field may be marked as not on the image (its switch is shown). */
	public static void switchable(Server server, String rule, String field) {
		for (JsonElement e : server.store().ruleSets.get(rule).getAsJsonArray("data")) {
			if (field.equals(Store.str(e, "field"))) e.getAsJsonObject().getAsJsonObject("close").addProperty("value", "SHOW");
		}
	}
}
