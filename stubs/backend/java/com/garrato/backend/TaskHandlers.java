// Stand-in for the backend's task API: handing out, narrowing, submitting and giving up tasks,
// the counters, the work list, the guided training tasks, the subject quiz and the training list.
package com.garrato.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.garrato.backend.Store.obj;
import static com.garrato.backend.Store.str;

final class TaskHandlers {

	private TaskHandlers() {
	}

	static void register(Map<String, Server.Handler> routes) {
		routes.put("GET member/task", TaskHandlers::getTask);
		routes.put("POST member/task", TaskHandlers::commitTask);
		routes.put("GET member/waiver", TaskHandlers::waiver);
		routes.put("GET member/total", r -> {
			r.user();
			return obj("total", r.store.waiting(), "online_user", r.store.online(r.store.socketUsers));
		});
		routes.put("GET member/task_detail", TaskHandlers::workList);
		routes.put("POST member/task/lead", TaskHandlers::lead);
		routes.put("POST member/finish/lead", TaskHandlers::finishLead);
		routes.put("POST member/random/choice", TaskHandlers::quiz);
		routes.put("POST member/random/choice/answer", TaskHandlers::quizAnswer);
		routes.put("GET member/getTestList", TaskHandlers::trainingList);
	}

	// ------------------------------------------------------------------ tasks

	/** Hands out the user's task; with ?type=A,B the held I task gets the rules of those bill types. */
	private static Object getTask(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		if (!u.profileDone) throw Server.Fail.of("请先完善个人资料");
		if (r.has("type")) {
			Store.Instance i = s.current(u);
			if (i == null) throw Server.Fail.of("没有进行中的任务，请重新领取");
			List<String> offered = new ArrayList<>();
			for (JsonElement b : i.template.getAsJsonObject("data").getAsJsonArray("bills")) offered.add(str(b, "type"));
			List<String> chosen = new ArrayList<>();
			for (String t : r.p("type").split(",")) {
				t = t.trim();
				if (t.isEmpty()) continue;
				if (!offered.contains(t) || !s.ruleSets.containsKey(t)) throw Server.Fail.field("type", "附件类型不存在：" + t);
				if (!chosen.contains(t)) chosen.add(t);
			}
			if (chosen.isEmpty()) throw Server.Fail.field("type", "请选择附件类型");
			List<String> ordered = new ArrayList<>();
			for (String t : offered) if (chosen.contains(t)) ordered.add(t);
			i.types = ordered;
			return taskData(s, i);
		}
		Store.Instance i = s.current(u);
		if (i == null && s.lockedOut(u)) throw Server.Fail.of("1小时内放弃任务已达" + s.settings.get("waivers_per_hour").getAsInt() + "次，请稍后再领取新任务");
		i = s.take(u);
		if (i == null) throw Server.Fail.of("暂时没有任务，请稍后再试");
		r.message = "领取成功";
		return taskData(s, i);
	}

	/**
	 * The task as TaskBeanDeserializer reads it. An I task that lets the user pick the bill types
	 * carries no rules until ?type= narrowed it; the others carry their fixed rules.
	 */
	static JsonObject taskData(Store s, Store.Instance i) {
		JsonObject t = i.template;
		JsonObject data = t.getAsJsonObject("data").deepCopy();
		data.addProperty("type", str(t, "type"));
		data.addProperty("task_id", i.id);
		List<String> ruleIds = new ArrayList<>();
		if (t.has("rules")) {
			for (JsonElement e : t.getAsJsonArray("rules")) ruleIds.add(e.getAsString());
		} else if (i.types != null) {
			ruleIds.addAll(i.types);
		}
		JsonArray rules = new JsonArray();
		for (String id : ruleIds) rules.add(s.ruleSets.get(id).deepCopy());
		data.add("rule", rules);
		return data;
	}

	/** Keeps the answers (form fields as the task screens send them); the task waits for the audit. */
	private static Object commitTask(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		Store.Instance i = s.current(u);
		if (i == null) throw Server.Fail.of("没有进行中的任务，或任务已超时");
		if (!i.template.has("rules") && i.types == null) throw Server.Fail.of("请先选择附件类型");
		Map<String, String> answers = new LinkedHashMap<>(r.form);
		answers.remove("task_id");
		if (answers.isEmpty()) throw Server.Fail.of("请填写任务内容后再提交");
		// every answer belongs to one of the task's rules: its key is the rule field or starts with it
		List<String> fields = new ArrayList<>();
		for (JsonElement rule : taskData(s, i).getAsJsonArray("rule")) fields.add(str(rule, "field"));
		for (String key : answers.keySet()) {
			boolean known = false;
			for (String f : fields) known |= key.equals(f) || key.startsWith(f + "_");
			if (!known) throw Server.Fail.field(key, "提交的内容与任务不符：" + key);
		}
		// the level's bonus plus that of a working fertilizer
		BigDecimal bonus = new BigDecimal(str(s.level(u.level), "bonus"));
		Store.Fert fert = s.activeFert(u);
		if (fert != null) bonus = bonus.add(new BigDecimal(s.fertKind(fert.name).get("bonus").getAsString()));
		BigDecimal amount = Store.money(str(i.template, "amount")).multiply(BigDecimal.ONE.add(bonus)).setScale(2, RoundingMode.HALF_UP);
		Store.Record rec = new Store.Record();
		rec.time = s.now();
		rec.type = str(i.template, "type");
		rec.desc = str(i.template, "title");
		rec.amount = amount.toPlainString();
		rec.status = "AUDIT";
		rec.answers = answers;
		if (i.types != null) rec.answers.put("_types", String.join(",", i.types));
		u.records.add(0, rec);
		s.finish(i);
		int goal = s.settings.get("daily_task_goal").getAsInt();
		int today = 0;
		for (Store.Record x : u.records) {
			if (!"WAIVER".equals(x.status) && !"TIMEOUT".equals(x.status) && x.time.toLocalDate().equals(rec.time.toLocalDate())) today++;
		}
		if (today == goal) {
			int points = s.settings.get("daily_task_score").getAsInt();
			u.score += points;
			s.addScore(u, "每日完成" + goal + "个任务", "+" + points);
		}
		s.raiseLevel(u);
		s.markPoolChanged();
		r.message = "提交成功，请等待审核";
		return obj("task_id", i.id, "status", rec.status, "amount", rec.amount);
	}

	private static Object waiver(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		if (s.current(u) == null) throw Server.Fail.of("当前没有可放弃的任务");
		u.waivers.add(System.currentTimeMillis());
		s.release(u, "WAIVER");
		r.message = "已放弃该任务";
		return null;
	}

	private static Object workList(Server.Req r) {
		Store.User u = r.user();
		r.store.current(u);
		String status = r.p("status");
		List<Store.Record> list = new ArrayList<>();
		for (Store.Record x : u.records) if (status.isEmpty() || status.equals(x.status)) list.add(x);
		list = Store.filterTime(list, x -> x.time, day(r, "day"), "", "1".equals(r.p("week")), "1".equals(r.p("mongth")));
		List<Object> rows = new ArrayList<>();
		for (Store.Record x : list) {
			rows.add(obj("created_at", x.time.format(Store.TIME), "updated_at", x.time.format(Store.TIME),
					"type", x.type, "desc", x.desc, "amount", x.amount, "status", x.status));
		}
		return Store.page(rows, r);
	}

	static String day(Server.Req r, String key) {
		String d = r.p(key);
		if (d.isEmpty() || "null".equals(d)) return "";
		if (!d.matches("^\\d{4}-\\d{2}-\\d{2}$")) throw Server.Fail.field(key, "日期格式应为yyyy-MM-dd");
		return d;
	}

	// ------------------------------------------------------------------ guides

	private static JsonObject guide(Server.Req r) {
		String type = r.need("type", "请选择训练类型");
		if ("BANK_SLIPS".equals(type)) type = "XLBANK_SLIPS";
		JsonObject g = r.store.guides.get(type);
		if (g == null) throw Server.Fail.field("type", "暂无该类型的实战训练");
		return g;
	}

	/** A guide task: like a task, with each rule entry's true_value and its two wrong-answer messages. */
	private static Object lead(Server.Req r) {
		Store s = r.store;
		r.user();
		JsonObject g = guide(r);
		JsonObject data = g.getAsJsonObject("data").deepCopy();
		data.addProperty("type", str(g, "kind"));
		JsonObject truth = g.getAsJsonObject("true_values");
		JsonArray rules = new JsonArray();
		for (JsonElement id : g.getAsJsonArray("rules")) {
			JsonObject rule = s.ruleSets.get(id.getAsString()).deepCopy();
			for (JsonElement e : rule.getAsJsonArray("data")) {
				JsonObject entry = e.getAsJsonObject();
				String field = str(entry, "field");
				if (truth == null || !truth.has(field)) continue;
				String value = truth.get(field).getAsString();
				entry.addProperty("true_value", value);
				JsonArray wrong = new JsonArray();
				wrong.add(str(entry, "name") + "填写有误，请对照影像仔细核对后重新填写");
				wrong.add("根据影像显示，" + str(entry, "name") + "应为：" + shown(entry, value));
				entry.add("bills_wrong_message", wrong);
			}
			rules.add(rule);
		}
		data.add("rule", rules);
		return data;
	}

	/** How a true value reads on screen: option names instead of option values. */
	private static String shown(JsonObject entry, String value) {
		if (value.isEmpty()) return "不填写（关闭开关）";
		JsonElement d = entry.get("data");
		if (d.isJsonObject()) return "yes".equals(value) ? str(d, "yes") : "no".equals(value) ? str(d, "no") : value;
		List<String> out = new ArrayList<>();
		for (String v : value.split(",")) {
			String name = v;
			for (JsonElement o : d.getAsJsonArray()) {
				if (o.isJsonObject() && v.equals(str(o, "value")) && !str(o, "name").isEmpty()) name = str(o, "name");
			}
			out.add(name);
		}
		return String.join("，", out);
	}

	private static Object finishLead(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		JsonObject g = guide(r);
		String type = str(g, "type");
		boolean first = u.leads.add(type);
		if ("LADING".equals(type) && u.isNew == 1) u.isNew = 2;
		if ("INVOICE".equals(type) && u.isNew != 0) u.isNew = 0;
		String message = str(g, "finish_message");
		int points = Store.num(g, "score", 0);
		if (first && points > 0) {
			u.score += points;
			s.addScore(u, "完成" + str(g, "name"), "+" + points);
			message += "首次完成奖励" + points + "积分。";
		}
		r.message = "训练完成";
		return obj("type", type, "message", message);
	}

	private static Object trainingList(Server.Req r) {
		r.user();
		Map<String, List<Object>> groups = new LinkedHashMap<>();
		for (JsonObject g : r.store.guides.values()) {
			groups.computeIfAbsent(str(g, "group"), k -> new ArrayList<>())
					.add(obj("type_name", str(g, "name"), "type", str(g, "type"), "child", new ArrayList<>()));
		}
		List<Object> out = new ArrayList<>();
		for (Map.Entry<String, List<Object>> e : groups.entrySet()) {
			out.add(obj("type_name", e.getKey(), "type", "", "child", e.getValue()));
		}
		return out;
	}

	// ------------------------------------------------------------------ subject quiz

	private static JsonObject question(Store s, int id) {
		for (JsonElement e : s.seed.getAsJsonArray("questions")) {
			if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
		}
		return null;
	}

	private static Object quiz(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		List<JsonElement> all = new ArrayList<>();
		for (JsonElement e : s.seed.getAsJsonArray("questions")) all.add(e);
		Collections.shuffle(all, s.random);
		int n = Math.min(all.size(), s.settings.get("quiz_size").getAsInt());
		u.quiz = new ArrayList<>();
		List<Object> out = new ArrayList<>();
		for (JsonElement e : all.subList(0, n)) {
			JsonObject q = e.getAsJsonObject();
			u.quiz.add(q.get("id").getAsInt());
			out.add(obj("id", q.get("id").getAsInt(), "question", str(q, "question"), "answer", q.get("answer")));
		}
		return out;
	}

	/** Scores the answers; every result carries the question's correct key. */
	private static Object quizAnswer(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		String[] ids = r.need("id", "缺少题目").replaceAll("[\\[\\] ]", "").split(",");
		String[] keys = r.need("answer", "请选择答案").replaceAll("[\\[\\] ]", "").split(",");
		if (ids.length != keys.length) throw Server.Fail.field("answer", "请回答全部题目");
		if (u.quiz.isEmpty()) throw Server.Fail.of("请先获取考核题目");
		List<Object> results = new ArrayList<>();
		int right = 0;
		for (int i = 0; i < ids.length; i++) {
			int id;
			try {
				id = Integer.parseInt(ids[i]);
			} catch (NumberFormatException e) {
				throw Server.Fail.field("id", "题目不存在");
			}
			JsonObject q = question(s, id);
			if (q == null || !u.quiz.contains(id)) throw Server.Fail.field("id", "题目不存在");
			String key = str(q, "right");
			boolean ok = key.equalsIgnoreCase(keys[i]);
			if (ok) right++;
			results.add(obj("id", id, "question", str(q, "question"), "answer", q.get("answer"),
					"user_answer", keys[i].toUpperCase(), "right_answer", key, "is_correct", ok ? "Y" : "N"));
		}
		int percent = right * 100 / ids.length;
		boolean pass = percent >= s.settings.get("quiz_pass").getAsInt();
		if (pass) u.quizPassed = true;
		u.quiz = new ArrayList<>();
		String message = "本次考核共" + ids.length + "题，答对" + right + "题，正确率" + percent + "%。"
				+ (pass ? "恭喜你通过科目考核！" : "正确率需达到" + s.settings.get("quiz_pass").getAsInt() + "%，请再接再厉。");
		return obj("message", message, "is_pass", pass ? "Y" : "N", "score", percent, "result", results);
	}
}
