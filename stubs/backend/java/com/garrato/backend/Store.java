// Stand-in for the backend's database: the in-memory state of the backend replacement (users,
// tokens, verification codes, the task pool, money, points, fertilizers, messages), seeded from
// backend-seed.json on the class path.
package com.garrato.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class Store {

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final String PHONE = "^1[3-9]\\d{9}$";

	final String base;
	final JsonObject seed;
	final JsonObject settings;
	final Random random = new Random();
	private final SecureRandom secure = new SecureRandom();
	private int seq = 1000;
	private boolean poolChanged;

	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<String, User> tokens = new HashMap<>();
	final Map<String, String> imageCodes = new HashMap<>();
	final Map<String, Sms> sms = new HashMap<>();
	final Map<String, JsonObject> templates = new LinkedHashMap<>();
	final Map<String, JsonObject> guides = new LinkedHashMap<>();
	final Map<String, JsonObject> ruleSets = new LinkedHashMap<>();
	final List<Instance> pool = new ArrayList<>();
	final List<Map<String, Object>> feedback = new ArrayList<>();
	final Map<String, ZmRecord> zm = new LinkedHashMap<>();
	final Map<String, Server.Part> uploads = new HashMap<>();
	/** Users with an authenticated push socket (kept by PushSocket). */
	final Set<Integer> socketUsers = new HashSet<>();

	Store(String base) {
		this.base = base;
		String text = readSeed().replace("{base}", base);
		this.seed = JsonParser.parseString(text).getAsJsonObject();
		this.settings = seed.getAsJsonObject("settings");
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("rules").entrySet()) {
			ruleSets.put(e.getKey(), e.getValue().getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("tasks")) templates.put(str(e, "id"), e.getAsJsonObject());
		for (JsonElement e : seed.getAsJsonArray("guides")) guides.put(str(e, "type"), e.getAsJsonObject());
		// the pool hands the templates out in turn: I1, I2, ..., K1, I1, I2, ...
		int most = 0;
		for (JsonObject t : templates.values()) most = Math.max(most, t.get("copies").getAsInt());
		for (int i = 0; i < most; i++) {
			for (JsonObject t : templates.values()) {
				if (i < t.get("copies").getAsInt()) pool.add(new Instance(++seq, t));
			}
		}
		for (JsonElement e : seed.getAsJsonArray("users")) loadUser(e.getAsJsonObject());
	}

	private static String readSeed() {
		try (InputStream in = Store.class.getResourceAsStream("/backend-seed.json")) {
			if (in == null) throw new IllegalStateException("backend-seed.json is not on the class path");
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
			return new String(bos.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ------------------------------------------------------------------ entities

	static final class User {
		int id;
		String mobile;
		String password;
		String name = "";
		String idNumber = "";
		String avatar = "";
		int level = 1;
		int isNew = 1;
		boolean profileDone;
		int vbaoAuth;
		int educationId;
		int isStudent = -1;
		int tradeId;
		int schooleId;
		String schooleCustom = "";
		String certFront = "";
		String certRear = "";
		BigDecimal balance = BigDecimal.ZERO.setScale(2);
		int score;
		String signDay = "";
		boolean push = true;
		String alipay = "";
		String payPassword;
		String inviteCode;
		boolean quizPassed;
		boolean levelUp;
		String fertilizerIgnoredDay = "";
		long lastSeen;
		Instance current;
		List<Integer> quiz = new ArrayList<>();
		final Set<String> leads = new HashSet<>();
		final List<Long> waivers = new ArrayList<>();
		final List<Record> records = new ArrayList<>();
		final List<Trade> trades = new ArrayList<>();
		final List<ScoreRec> scores = new ArrayList<>();
		final List<Msg> messages = new ArrayList<>();
		final List<Fert> ferts = new ArrayList<>();
		final List<Card> cards = new ArrayList<>();
	}

	/** One task of the pool: waiting, or held by a user (handed out, pushed, or being done). */
	static final class Instance {
		final int id;
		final JsonObject template;
		User holder;
		LocalDateTime heldAt;
		List<String> types;
		/** Users who gave this task up or let it time out: it is not handed to them again. */
		final Set<Integer> refusedBy = new HashSet<>();

		Instance(int id, JsonObject template) {
			this.id = id;
			this.template = template;
		}
	}

	/** A line of the user's work list (member/task_detail). */
	static final class Record {
		LocalDateTime time;
		String type;
		String desc;
		String amount;
		String status;
		Map<String, String> answers = new LinkedHashMap<>();
	}

	static final class Trade {
		LocalDateTime time;
		String kind;
		String name;
		String amount;
		String state;
	}

	static final class ScoreRec {
		LocalDateTime time;
		String name;
		String score;
	}

	static final class Msg {
		String id;
		String title;
		String text;
		LocalDateTime time;
		int read;
		boolean notified;
	}

	static final class Fert {
		String id;
		String name;
		LocalDateTime got;
		LocalDateTime expires;
		LocalDateTime usedAt;
	}

	static final class Card {
		int bankId;
		String bankName;
		String cardNo;
		String mobile;
	}

	static final class Sms {
		String code;
		LocalDateTime expires;
	}

	static final class ZmRecord {
		String bizNo;
		User user;
		String name;
		String idNumber;
		String returnUrl;
		LocalDateTime time;
	}

	// ------------------------------------------------------------------ seed users

	private void loadUser(JsonObject o) {
		User u = newUser(str(o, "mobile"), str(o, "password"));
		u.name = str(o, "name");
		u.idNumber = str(o, "id_number");
		u.level = num(o, "level", 1);
		u.isNew = num(o, "is_new", 1);
		u.profileDone = o.has("profile") && o.get("profile").getAsBoolean();
		u.vbaoAuth = num(o, "vbao_auth", 0);
		u.educationId = num(o, "education_id", 0);
		u.isStudent = num(o, "is_student", -1);
		u.tradeId = num(o, "trade_id", 0);
		u.schooleId = num(o, "schoole_id", 0);
		u.schooleCustom = str(o, "schoole_custom");
		u.balance = money(str(o, "balance").isEmpty() ? "0" : str(o, "balance"));
		u.score = num(o, "score", 0);
		u.alipay = str(o, "alipay_account");
		u.payPassword = o.has("pay_password") ? hash(str(o, "pay_password")) : null;
		u.push = num(o, "push", 1) == 1;
		u.quizPassed = o.has("quiz_passed") && o.get("quiz_passed").getAsBoolean();
		if (o.has("leads")) for (JsonElement e : o.getAsJsonArray("leads")) u.leads.add(e.getAsString());
		LocalDateTime now = now();
		if (o.has("records")) for (JsonElement e : o.getAsJsonArray("records")) {
			JsonObject r = e.getAsJsonObject();
			JsonObject t = templates.get(str(r, "template"));
			Record rec = new Record();
			rec.time = now.minusHours(num(r, "ago_hours", 0)).minusDays(num(r, "ago_days", 0));
			rec.type = str(t, "type");
			rec.desc = str(t, "title");
			rec.amount = str(r, "amount");
			rec.status = str(r, "status");
			u.records.add(rec);
		}
		if (o.has("trades")) for (JsonElement e : o.getAsJsonArray("trades")) {
			JsonObject r = e.getAsJsonObject();
			addTrade(u, str(r, "kind"), str(r, "e_name"), str(r, "balance"), str(r, "state"))
					.time = now.minusDays(num(r, "ago_days", 0)).minusHours(num(r, "ago_hours", 0));
		}
		if (o.has("scores")) for (JsonElement e : o.getAsJsonArray("scores")) {
			JsonObject r = e.getAsJsonObject();
			addScore(u, str(r, "e_name"), str(r, "score")).time = now.minusDays(num(r, "ago_days", 0)).minusHours(num(r, "ago_hours", 0));
		}
		if (o.has("messages")) for (JsonElement e : o.getAsJsonArray("messages")) {
			JsonObject r = e.getAsJsonObject();
			Msg m = addMessage(u, str(r, "title"), str(r, "text"));
			m.time = now.minusDays(num(r, "ago_days", 0)).minusHours(num(r, "ago_hours", 0));
			m.read = num(r, "read", 0);
			m.notified = m.read == 1;
		}
		if (o.has("fertilizers")) for (JsonElement e : o.getAsJsonArray("fertilizers")) {
			JsonObject r = e.getAsJsonObject();
			Fert f = addFert(u, str(r, "name"));
			f.got = now.minusDays(num(r, "ago_days", 0));
			f.expires = f.got.plusDays(settings.get("fertilizer_valid_days").getAsInt());
			if (r.has("used_ago_hours")) f.usedAt = now.minusHours(num(r, "used_ago_hours", 0));
		}
		if (o.has("cards")) for (JsonElement e : o.getAsJsonArray("cards")) {
			JsonObject r = e.getAsJsonObject();
			Card c = new Card();
			c.bankId = num(r, "bank_id", 0);
			c.bankName = commonName("banks", c.bankId);
			c.cardNo = str(r, "card_no");
			c.mobile = u.mobile;
			u.cards.add(c);
		}
		u.records.sort((a, b) -> b.time.compareTo(a.time));
		u.trades.sort((a, b) -> b.time.compareTo(a.time));
		u.scores.sort((a, b) -> b.time.compareTo(a.time));
		u.messages.sort((a, b) -> b.time.compareTo(a.time));
	}

	User newUser(String mobile, String password) {
		User u = new User();
		u.id = ++seq;
		u.mobile = mobile;
		u.password = hash(password);
		u.inviteCode = "G" + Integer.toString(u.id * 7919, 36).toUpperCase();
		users.put(u.id, u);
		return u;
	}

	/** A newly registered user gets the welcome messages and fertilizers of the seed. */
	void welcome(User u) {
		for (JsonElement e : seed.getAsJsonArray("welcome_messages")) addMessage(u, str(e, "title"), str(e, "text"));
		for (JsonElement e : seed.getAsJsonArray("welcome_fertilizers")) addFert(u, e.getAsString());
	}

	// ------------------------------------------------------------------ accounts

	User userByMobile(String mobile) {
		for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
		return null;
	}

	User userByToken(String token) {
		return token == null || token.isEmpty() ? null : tokens.get(token);
	}

	String newToken(User u) {
		String t = hex(16);
		tokens.put(t, u);
		seen(u);
		return t;
	}

	void dropTokens(User u) {
		tokens.values().removeIf(x -> x == u);
	}

	void seen(User u) {
		u.lastSeen = System.currentTimeMillis();
	}

	/** Users with a request in the last 5 minutes or an open push socket. */
	int online(Set<Integer> socketUsers) {
		long since = System.currentTimeMillis() - 5 * 60 * 1000L;
		Set<Integer> ids = new HashSet<>(socketUsers);
		for (User u : users.values()) if (u.lastSeen >= since) ids.add(u.id);
		return ids.size();
	}

	boolean passwordIs(User u, String password) {
		return u.password.equals(hash(password));
	}

	String newImageCode(String tableId) {
		String code = String.format("%04d", random.nextInt(10000));
		imageCodes.put(tableId, code);
		return code;
	}

	/** Each image code is good for one check, right or wrong. */
	boolean checkImageCode(String tableId, String code) {
		String want = imageCodes.remove(tableId);
		return want != null && want.equalsIgnoreCase(code.trim());
	}

	/** The image code waiting for a table_id (what its PNG shows), for tests; null when none. */
	public synchronized String imageCodeFor(String tableId) {
		return imageCodes.get(tableId);
	}

	/** The SMS code last sent to a number and still unused (what the console shows), for tests. */
	public synchronized String smsCodeFor(String mobile) {
		Sms s = sms.get(mobile);
		return s == null ? null : s.code;
	}

	/** The SMS gateway stand-in: keeps the code per number and prints what it would send. */
	String sendSms(String mobile) {
		Sms s = new Sms();
		s.code = String.format("%06d", random.nextInt(1000000));
		s.expires = now().plusMinutes(settings.get("sms_minutes").getAsInt());
		sms.put(mobile, s);
		System.out.println("SMS to " + mobile + ": " + s.code);
		return s.code;
	}

	/** True once for the last code sent to the number, while it is fresh. */
	boolean checkSms(String mobile, String code) {
		Sms s = sms.get(mobile);
		if (s == null || now().isAfter(s.expires) || !s.code.equals(code.trim())) return false;
		sms.remove(mobile);
		return true;
	}

	// ------------------------------------------------------------------ records

	Trade addTrade(User u, String kind, String name, String amount, String state) {
		Trade t = new Trade();
		t.time = now();
		t.kind = kind;
		t.name = name;
		t.amount = amount;
		t.state = state;
		u.trades.add(0, t);
		return t;
	}

	ScoreRec addScore(User u, String name, String score) {
		ScoreRec s = new ScoreRec();
		s.time = now();
		s.name = name;
		s.score = score;
		u.scores.add(0, s);
		return s;
	}

	Msg addMessage(User u, String title, String text) {
		Msg m = new Msg();
		m.id = "m" + (++seq);
		m.title = title;
		m.text = text;
		m.time = now();
		u.messages.add(0, m);
		return m;
	}

	Fert addFert(User u, String name) {
		Fert f = new Fert();
		f.id = "f" + (++seq);
		f.name = name;
		f.got = now();
		f.expires = f.got.plusDays(settings.get("fertilizer_valid_days").getAsInt());
		u.ferts.add(0, f);
		return f;
	}

	JsonObject fertKind(String name) {
		for (JsonElement e : seed.getAsJsonArray("fertilizers")) if (name.equals(str(e, "name"))) return e.getAsJsonObject();
		throw new IllegalStateException("unknown fertilizer " + name);
	}

	/** UNUSED (can be used), USED (working now), FINISHED (its time is over), EXPIRED (never used). */
	String fertStatus(Fert f) {
		LocalDateTime now = now();
		if (f.usedAt != null) {
			return now.isBefore(f.usedAt.plusHours(fertKind(f.name).get("hours").getAsInt())) ? "USED" : "FINISHED";
		}
		return now.isAfter(f.expires) ? "EXPIRED" : "UNUSED";
	}

	Fert activeFert(User u) {
		for (Fert f : u.ferts) if ("USED".equals(fertStatus(f))) return f;
		return null;
	}

	// ------------------------------------------------------------------ levels

	JsonObject level(int id) {
		for (JsonElement e : seed.getAsJsonArray("levels")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
		return null;
	}

	/** Tasks handed in (judged or waiting for the audit). */
	int complete(User u) {
		int n = 0;
		for (Record r : u.records) if ("AUDIT".equals(r.status) || "SUCCESS".equals(r.status) || "FAILS".equals(r.status)) n++;
		return n;
	}

	/** Percentage of judged tasks that passed; 100 while nothing was judged yet. */
	int correct(User u) {
		int ok = 0, judged = 0;
		for (Record r : u.records) {
			if ("SUCCESS".equals(r.status)) {
				ok++;
				judged++;
			} else if ("FAILS".equals(r.status)) {
				judged++;
			}
		}
		return judged == 0 ? 100 : ok * 100 / judged;
	}

	/** Raises the user's level as far as tasks and accuracy allow; true when it went up. */
	boolean raiseLevel(User u) {
		int before = u.level;
		while (true) {
			JsonObject next = level(u.level + 1);
			if (next == null) break;
			if (complete(u) < next.get("number").getAsInt()) break;
			if (correct(u) < new BigDecimal(next.get("accuracy").getAsString()).movePointRight(2).intValue()) break;
			u.level++;
		}
		if (u.level > before) {
			u.levelUp = true;
			JsonObject l = level(u.level);
			addMessage(u, "等级提升", "恭喜你升级到LV" + u.level + " " + str(l, "name") + "！" + str(l, "profit_text"));
			return true;
		}
		return false;
	}

	// ------------------------------------------------------------------ task pool

	/** The user's held task, after dropping it when its time ran out. */
	Instance current(User u) {
		Instance i = u.current;
		if (i != null && now().isAfter(i.heldAt.plusMinutes(settings.get("task_minutes").getAsInt()))) {
			release(u, "TIMEOUT");
			return null;
		}
		return u.current;
	}

	/** Puts the held task back into the pool and notes it in the work list with the status. */
	void release(User u, String status) {
		Instance i = u.current;
		if (i == null) return;
		Record r = new Record();
		r.time = now();
		r.type = str(i.template, "type");
		r.desc = str(i.template, "title");
		r.amount = "0.00";
		r.status = status;
		u.records.add(0, r);
		i.refusedBy.add(u.id);
		i.holder = null;
		i.heldAt = null;
		i.types = null;
		u.current = null;
		poolChanged = true;
	}

	/** Hands the user the next waiting task he may do (his held task if he holds one), or null. */
	Instance take(User u) {
		Instance held = current(u);
		if (held != null) return held;
		if (lockedOut(u)) return null;
		for (Instance i : pool) {
			if (i.holder == null && !i.refusedBy.contains(u.id) && allowed(u, i.template)) {
				i.holder = u;
				i.heldAt = now();
				u.current = i;
				return i;
			}
		}
		return null;
	}

	boolean allowed(User u, JsonObject template) {
		if (u.level < num(template, "min_level", 1)) return false;
		return !template.has("needs_quiz") || !template.get("needs_quiz").getAsBoolean() || u.quizPassed;
	}

	/** Three give-ups within an hour close the task counter for the next hour. */
	boolean lockedOut(User u) {
		long hour = 60 * 60 * 1000L;
		long now = System.currentTimeMillis();
		u.waivers.removeIf(t -> t < now - 2 * hour);
		int recent = 0;
		long last = 0;
		for (long t : u.waivers) {
			if (t >= now - hour) recent++;
			last = Math.max(last, t);
		}
		return recent >= settings.get("waivers_per_hour").getAsInt() && now - last < hour;
	}

	int waiting() {
		int n = 0;
		for (Instance i : pool) if (i.holder == null) n++;
		return n;
	}

	void finish(Instance i) {
		pool.remove(i);
		if (i.holder != null) i.holder.current = null;
		i.holder = null;
	}

	void markPoolChanged() {
		poolChanged = true;
	}

	boolean takePoolChanged() {
		boolean b = poolChanged;
		poolChanged = false;
		return b;
	}

	// ------------------------------------------------------------------ helpers

	LocalDateTime now() {
		return LocalDateTime.now().withNano(0);
	}

	String today() {
		return LocalDate.now().format(DAY);
	}

	String commonName(String list, int id) {
		for (JsonElement e : seed.getAsJsonObject("common").getAsJsonArray(list)) {
			if (e.getAsJsonObject().get("id").getAsInt() == id) return str(e, "name");
		}
		return null;
	}

	static BigDecimal money(String s) {
		return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
	}

	static String str(JsonElement o, String key) {
		JsonElement e = o.getAsJsonObject().get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static int num(JsonObject o, String key, int def) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? def : e.getAsInt();
	}

	String hex(int bytes) {
		byte[] b = new byte[bytes];
		secure.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02x", x));
		return sb.toString();
	}

	static String hash(String s) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(("garrato:" + s).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte x : d) sb.append(String.format("%02x", x));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Pages a list the way the list screens read it: data.last_page and data.data. */
	static Map<String, Object> page(List<?> all, Server.Req r) {
		int limit = Math.max(1, r.intOr("limit", 20));
		int page = Math.max(1, r.intOr("page", 1));
		int last = Math.max(1, (all.size() + limit - 1) / limit);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("current_page", page);
		m.put("last_page", last);
		m.put("per_page", limit);
		m.put("total", all.size());
		int from = Math.min(all.size(), (page - 1) * limit);
		m.put("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))));
		return m;
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** Keeps the items whose time falls into the filters of the list screens. */
	static <T> List<T> filterTime(List<T> all, java.util.function.Function<T, LocalDateTime> time,
			String day, String dayEnd, boolean week, boolean month) {
		List<T> out = new ArrayList<>();
		LocalDate today = LocalDate.now();
		for (Iterator<T> it = all.iterator(); it.hasNext(); ) {
			T t = it.next();
			LocalDate d = time.apply(t).toLocalDate();
			if (!day.isEmpty()) {
				LocalDate from = LocalDate.parse(day, DAY);
				LocalDate to = dayEnd.isEmpty() ? from : LocalDate.parse(dayEnd, DAY);
				if (d.isBefore(from) || d.isAfter(to)) continue;
			}
			if (week && d.isBefore(today.minusDays(6))) continue;
			if (month && d.isBefore(today.minusMonths(1))) continue;
			out.add(t);
		}
		return out;
	}
}
