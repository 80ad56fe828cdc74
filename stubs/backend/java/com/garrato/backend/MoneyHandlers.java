// Stand-in for the backend's money, points and content API: account, withdrawal and its password,
// Alipay and bank card binding, trade and points lists, points exchange, the fertilizer lottery and
// warehouse, levels, messages, home messages, the advert, web pages, the share link, and the images
// and pages this server serves.
package com.garrato.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.garrato.backend.Store.obj;
import static com.garrato.backend.Store.str;

final class MoneyHandlers {

	private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	private MoneyHandlers() {
	}

	static void register(Map<String, Server.Handler> routes) {
		routes.put("POST member/account", MoneyHandlers::account);
		routes.put("POST member/casher/cash_view", r -> obj("balance", r.user().balance.toPlainString(), "cash", r.user().balance.toPlainString()));
		routes.put("POST member/casher/cash_view_two", MoneyHandlers::cashPreview);
		routes.put("POST member/casher/submit", MoneyHandlers::cashSubmit);
		routes.put("POST member/is_cash_password", MoneyHandlers::hasPayPassword);
		routes.put("POST member/password/carry/show", MoneyHandlers::setPayPassword);
		routes.put("POST member/checkPayPassword", MoneyHandlers::checkPayPassword);
		routes.put("POST member/bindAlipayForApp", MoneyHandlers::bindAlipay);
		routes.put("POST member/bindCard", MoneyHandlers::bindCard);
		routes.put("POST member/list/balance", MoneyHandlers::trades);
		routes.put("POST member/list/scores", MoneyHandlers::scores);
		routes.put("POST member/scores/exchange", MoneyHandlers::exchange);
		routes.put("POST member/luck_draw_fertilizer", MoneyHandlers::luckDraw);
		routes.put("POST member/fertilizer", MoneyHandlers::fertilizers);
		routes.put("POST member/use/feritilizer", MoneyHandlers::useFertilizer);
		routes.put("POST member/ignore/feritilizer", MoneyHandlers::ignoreFertilizer);
		routes.put("POST member/my/level", MoneyHandlers::myLevel);
		routes.put("GET common/level_profit", MoneyHandlers::levelProfit);
		routes.put("POST member/list/messages", MoneyHandlers::messages);
		routes.put("POST member/list/messages/show", MoneyHandlers::message);
		routes.put("POST member/index/messages", MoneyHandlers::homeMessages);
		routes.put("GET member/ad/image", r -> obj("ad_image", r.store.base + "images/ad.png", "url", r.store.base + "page/ad"));
		routes.put("GET member/zhimacai/share", MoneyHandlers::share);
	}

	// ------------------------------------------------------------------ account and withdrawal

	private static Object account(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		return obj("balance", u.balance.toPlainString(), "complete", s.complete(u), "score", u.score,
				"today_is_sign", s.today().equals(u.signDay) ? "Y" : "N", "alipay_account", u.alipay,
				"is_open_push", u.push ? 1 : 0, "level", u.level);
	}

	private static BigDecimal cash(Server.Req r, Store.User u) {
		String raw = r.need("cash", "请输入提现金额");
		BigDecimal cash;
		try {
			cash = new BigDecimal(raw);
		} catch (NumberFormatException e) {
			throw Server.Fail.field("cash", "提现金额格式不正确");
		}
		if (cash.scale() > 2) throw Server.Fail.field("cash", "提现金额最多两位小数");
		if (cash.signum() <= 0) throw Server.Fail.field("cash", "提现金额必须大于0");
		BigDecimal min = Store.money(r.store.settings.get("withdraw_min").getAsString());
		if (u.balance.compareTo(min) < 0) throw Server.Fail.field("cash", "余额满" + min.toPlainString() + "元才可提现");
		if (cash.compareTo(u.balance) > 0) throw Server.Fail.field("cash", "提现金额不能大于账户余额");
		return cash.setScale(2, RoundingMode.HALF_UP);
	}

	private static BigDecimal fee(Store s, BigDecimal cash) {
		return cash.multiply(new BigDecimal(s.settings.get("withdraw_fee_rate").getAsString())).setScale(2, RoundingMode.HALF_UP);
	}

	/** The confirmation text of a withdrawal (a plain string as data). */
	private static Object cashPreview(Server.Req r) {
		Store.User u = r.user();
		BigDecimal cash = cash(r, u);
		BigDecimal fee = fee(r.store, cash);
		return "提现金额：" + cash.toPlainString() + "元\n手续费：" + fee.toPlainString() + "元\n实际到账："
				+ cash.subtract(fee).toPlainString() + "元\n到账账户：" + (u.alipay.isEmpty() ? "未绑定支付宝" : "支付宝 " + mask(u.alipay))
				+ "\n预计1-3个工作日到账";
	}

	private static Object cashSubmit(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		BigDecimal cash = cash(r, u);
		if (u.alipay.isEmpty()) throw Server.Fail.of("请先绑定支付宝账号");
		if (u.payPassword == null) throw Server.Fail.of("请先设置提现密码");
		String pw = r.need("password", "请输入提现密码");
		if (!u.payPassword.equals(Store.hash(pw))) throw Server.Fail.field("password", "提现密码错误");
		String mobile = AccountHandlers.phone(r, "mobile");
		if (!mobile.equals(u.mobile)) throw Server.Fail.field("mobile", "手机号与当前账号不一致");
		AccountHandlers.smsCode(r, mobile);
		u.balance = u.balance.subtract(cash);
		s.addTrade(u, "CASH", "提现到支付宝", "-" + cash.toPlainString(), "审核中");
		s.addMessage(u, "提现申请已提交", "你申请提现" + cash.toPlainString() + "元到支付宝账号" + mask(u.alipay) + "，预计1-3个工作日到账。");
		r.message = "提现申请成功";
		return obj("balance", u.balance.toPlainString());
	}

	private static String mask(String account) {
		int at = account.indexOf('@');
		if (at > 1) return account.charAt(0) + "***" + account.substring(at);
		if (account.length() >= 11) return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
		return account;
	}

	/** 200 when a withdrawal password is set; any other code (with no message) when not. */
	private static Object hasPayPassword(Server.Req r) {
		if (r.user().payPassword == null) throw new Server.Fail(100001, "");
		r.message = "已设置提现密码";
		return obj("is_cash_password", 1);
	}

	private static Object setPayPassword(Server.Req r) {
		Store.User u = r.user();
		String mobile = AccountHandlers.phone(r, "mobile");
		if (!mobile.equals(u.mobile)) throw Server.Fail.field("mobile", "手机号与当前账号不一致");
		String pw = r.need("password", "请输入提现密码");
		if (pw.length() < 6 || pw.length() > 20) throw Server.Fail.field("password", "提现密码长度为6-20位");
		if (r.has("password_confirmation") && !pw.equals(r.p("password_confirmation"))) {
			throw Server.Fail.field("password_confirmation", "两次输入的密码不一致");
		}
		AccountHandlers.smsCode(r, mobile);
		r.message = u.payPassword == null ? "提现密码设置成功" : "提现密码修改成功";
		u.payPassword = Store.hash(pw);
		return null;
	}

	private static Object checkPayPassword(Server.Req r) {
		Store.User u = r.user();
		String pw = r.need("password", "请输入提现密码");
		if (u.payPassword == null) throw Server.Fail.of("请先设置提现密码");
		if (!u.payPassword.equals(Store.hash(pw))) throw Server.Fail.field("password", "提现密码错误");
		r.message = "验证成功";
		return null;
	}

	private static Object bindAlipay(Server.Req r) {
		Store.User u = r.user();
		String account = r.need("alipay_account", "请输入支付宝账号");
		if (!account.matches(Store.PHONE) && !account.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")) {
			throw Server.Fail.field("alipay_account", "支付宝账号应为手机号或邮箱");
		}
		u.alipay = account;
		r.message = "支付宝绑定成功";
		return obj("alipay_account", account);
	}

	private static Object bindCard(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		int bankId = r.intOr("bank_id", 0);
		String bank = s.commonName("banks", bankId);
		if (bank == null) throw Server.Fail.field("bank_id", "请选择开户银行");
		String card = r.need("card_no", "请输入银行卡号").replace(" ", "");
		if (!card.matches("^\\d{12,19}$")) throw Server.Fail.field("card_no", "银行卡号应为12-19位数字");
		for (Store.Card c : u.cards) if (c.cardNo.equals(card)) throw Server.Fail.field("card_no", "该银行卡已绑定");
		String mobile = AccountHandlers.phone(r, "mobile");
		AccountHandlers.smsCode(r, mobile);
		Store.Card c = new Store.Card();
		c.bankId = bankId;
		c.bankName = bank;
		c.cardNo = card;
		c.mobile = mobile;
		u.cards.add(c);
		r.message = "银行卡绑定成功";
		return obj("bank_name", bank, "card_no", "**** **** **** " + card.substring(card.length() - 4));
	}

	// ------------------------------------------------------------------ lists

	private static Object trades(Server.Req r) {
		Store.User u = r.user();
		String kind = r.p("method");
		if (!Arrays.asList("", "TASK_PAY", "CASH", "OTHER").contains(kind)) throw Server.Fail.field("method", "类型不正确");
		List<Store.Trade> list = new ArrayList<>();
		for (Store.Trade t : u.trades) if (kind.isEmpty() || kind.equals(t.kind)) list.add(t);
		String from = TaskHandlers.day(r, "date_start");
		String to = TaskHandlers.day(r, "date_end");
		list = Store.filterTime(list, t -> t.time, from, to, "1".equals(r.p("week")), "1".equals(r.p("mongth")));
		List<Object> rows = new ArrayList<>();
		for (Store.Trade t : list) {
			rows.add(obj("created_at", t.time.format(Store.TIME), "updated_at", t.time.format(Store.TIME), "method", t.kind,
					"e_name", t.name, "balance", t.amount, "state", t.state));
		}
		return Store.page(rows, r);
	}

	private static Object scores(Server.Req r) {
		Store.User u = r.user();
		List<Object> rows = new ArrayList<>();
		for (Store.ScoreRec x : u.scores) rows.add(obj("e_name", x.name, "score", x.score, "updated_at", x.time.format(Store.TIME)));
		return Store.page(rows, r);
	}

	/** 100 points make 1 yuan. */
	private static Object exchange(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		int rate = s.settings.get("exchange_rate").getAsInt();
		int score;
		try {
			score = Integer.parseInt(r.need("score", "请输入兑换积分"));
		} catch (NumberFormatException e) {
			throw Server.Fail.field("score", "兑换积分应为整数");
		}
		if (score < rate) throw Server.Fail.field("score", "至少" + rate + "积分才可兑换");
		if (score > u.score) throw Server.Fail.field("score", "积分不足");
		BigDecimal yuan = new BigDecimal(score).divide(new BigDecimal(rate), 2, RoundingMode.DOWN);
		u.score -= score;
		u.balance = u.balance.add(yuan);
		s.addScore(u, "积分兑换余额", "-" + score);
		s.addTrade(u, "OTHER", "积分兑换", "+" + yuan.toPlainString(), "已到账");
		r.message = "兑换成功";
		return obj("score", u.score, "balance", u.balance.toPlainString(), "money", yuan.toPlainString());
	}

	// ------------------------------------------------------------------ fertilizers

	/** 2 yuan or 200 points for a fertilizer drawn by the weights of the seed. */
	private static Object luckDraw(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		String type = r.p("luck_draw_type");
		if ("balance".equals(type)) {
			BigDecimal cost = Store.money(s.settings.get("draw_balance").getAsString());
			if (u.balance.compareTo(cost) < 0) throw Server.Fail.of("余额不足");
			u.balance = u.balance.subtract(cost);
			s.addTrade(u, "OTHER", "抽奖消耗", "-" + cost.toPlainString(), "已扣除");
		} else if ("score".equals(type)) {
			int cost = s.settings.get("draw_score").getAsInt();
			if (u.score < cost) throw Server.Fail.of("积分不足");
			u.score -= cost;
			s.addScore(u, "积分抽奖", "-" + cost);
		} else {
			throw Server.Fail.field("luck_draw_type", "请选择抽奖方式");
		}
		JsonArray kinds = s.seed.getAsJsonArray("fertilizers");
		int total = 0;
		for (JsonElement k : kinds) total += k.getAsJsonObject().get("weight").getAsInt();
		int pick = s.random.nextInt(total);
		String name = null;
		for (JsonElement k : kinds) {
			pick -= k.getAsJsonObject().get("weight").getAsInt();
			if (pick < 0) {
				name = str(k, "name");
				break;
			}
		}
		Store.Fert f = s.addFert(u, name);
		r.message = "恭喜你获得" + name + "一袋";
		return obj("detail", fertDetail(s, f), "ret", obj("_id", f.id, "fertilizer", obj("name", f.name)),
				"balance", u.balance.toPlainString(), "score", u.score);
	}

	private static Map<String, Object> fertDetail(Store s, Store.Fert f) {
		String status = s.fertStatus(f);
		JsonObject kind = s.fertKind(f.name);
		String time;
		switch (status) {
			case "USED":
				time = "使用中，" + f.usedAt.plusHours(kind.get("hours").getAsInt()).format(MINUTE) + " 结束";
				break;
			case "FINISHED":
				time = "使用于 " + f.usedAt.format(MINUTE);
				break;
			case "EXPIRED":
				time = "已于 " + f.expires.format(MINUTE) + " 过期";
				break;
			default:
				time = "有效期至 " + f.expires.format(MINUTE);
		}
		return obj("title", f.name, "desc", str(kind, "desc"), "time", time, "status", status);
	}

	private static Map<String, Object> fertRow(Store s, Store.Fert f) {
		return obj("_id", f.id, "detail", fertDetail(s, f), "fertilizer", obj("name", f.name));
	}

	/** method yes: usable and working ones; no: expired; history: used up. */
	private static Object fertilizers(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		String method = r.p("method");
		List<String> want;
		switch (method) {
			case "yes":
				want = Arrays.asList("USED", "UNUSED");
				break;
			case "no":
				want = Arrays.asList("EXPIRED");
				break;
			case "history":
				want = Arrays.asList("FINISHED");
				break;
			default:
				throw Server.Fail.field("method", "类型不正确");
		}
		List<Object> rows = new ArrayList<>();
		for (String st : want) for (Store.Fert f : u.ferts) if (st.equals(s.fertStatus(f))) rows.add(fertRow(s, f));
		return Store.page(rows, r);
	}

	private static Object useFertilizer(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		String id = r.need("user_feritilizer_id", "请选择肥料");
		Store.Fert f = null;
		for (Store.Fert x : u.ferts) if (x.id.equals(id)) f = x;
		if (f == null) throw Server.Fail.field("user_feritilizer_id", "肥料不存在");
		String result;
		if (!"UNUSED".equals(s.fertStatus(f))) {
			result = "0";
		} else if (s.activeFert(u) != null) {
			result = "using_other";
		} else {
			f.usedAt = s.now();
			result = "1";
		}
		return obj("result", result, "detail", fertDetail(s, f));
	}

	private static Object ignoreFertilizer(Server.Req r) {
		r.user().fertilizerIgnoredDay = r.store.today();
		r.message = "今天不再提醒";
		return null;
	}

	// ------------------------------------------------------------------ levels

	private static Map<String, Object> levelData(JsonObject l) {
		return obj("id", l.get("id").getAsInt(), "name", str(l, "name"), "desc", str(l, "desc"), "profit_text", str(l, "profit_text"));
	}

	private static Object myLevel(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		JsonObject next = s.level(u.level + 1);
		return obj("level_data", levelData(s.level(u.level)), "complete", s.complete(u), "correct", String.valueOf(s.correct(u)),
				"next_level", next == null ? null : obj("id", next.get("id").getAsInt(), "name", str(next, "name"),
						"number", next.get("number").getAsInt(), "accuracy", str(next, "accuracy")));
	}

	private static Object levelProfit(Server.Req r) {
		List<Object> out = new ArrayList<>();
		for (JsonElement e : r.store.seed.getAsJsonArray("levels")) out.add(levelData(e.getAsJsonObject()));
		return out;
	}

	// ------------------------------------------------------------------ messages

	private static Map<String, Object> msgRow(Store.Msg m) {
		return obj("_id", m.id, "title", m.title, "text", m.text, "created_at", m.time.format(Store.TIME), "read", m.read);
	}

	private static Object messages(Server.Req r) {
		List<Object> rows = new ArrayList<>();
		for (Store.Msg m : r.user().messages) rows.add(msgRow(m));
		return Store.page(rows, r);
	}

	private static Object message(Server.Req r) {
		String id = r.need("id", "消息不存在");
		for (Store.Msg m : r.user().messages) {
			if (m.id.equals(id)) {
				m.read = 1;
				m.notified = true;
				return msgRow(m);
			}
		}
		throw Server.Fail.field("id", "消息不存在");
	}

	/** What the task tab pops up: update, fertilizer hint, level-up, subject test, new messages (once each). */
	private static Object homeMessages(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		Store.Fert usable = null;
		if (s.activeFert(u) == null && !s.today().equals(u.fertilizerIgnoredDay)) {
			for (Store.Fert f : u.ferts) if ("UNUSED".equals(s.fertStatus(f))) usable = f;
		}
		Object fertilizer = usable == null ? obj("can_apply", "N", "fertilizer_data", null)
				: obj("can_apply", "Y", "fertilizer_data", obj("_id", usable.id, "name", usable.name));
		JsonObject l = s.level(u.level);
		Object level = obj("has_up_level", u.levelUp ? 1 : 0, "level_data", obj("id", u.level, "name", str(l, "name"), "desc", str(l, "desc")));
		u.levelUp = false;
		List<Object> fresh = new ArrayList<>();
		for (Store.Msg m : u.messages) {
			if (m.read == 0 && !m.notified) {
				m.notified = true;
				fresh.add(msgRow(m));
			}
		}
		return obj("app_version", s.settings.get("app_version"), "fertilizer_message", fertilizer, "level_data", level,
				"need_lead_or_test", obj("lead_type", u.level >= 4 && !u.quizPassed ? "kemu_test" : ""),
				"user_message", fresh);
	}

	// ------------------------------------------------------------------ content

	private static Object share(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		JsonObject sh = s.seed.getAsJsonObject("share");
		return obj("url", s.base + "share?code=" + u.inviteCode, "title", str(sh, "title"), "desc", str(sh, "desc"),
				"invite_code", u.inviteCode);
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
				+ "<title>" + AccountHandlers.esc(title) + "</title><style>body{font-family:sans-serif;padding:12px;color:#333;line-height:1.6}"
				+ "h3{color:#2D7FF9}a{color:#2D7FF9}</style></head><body><h3>" + AccountHandlers.esc(title) + "</h3>" + body + "</body></html>";
	}

	/**
	 * Paths outside the API table: web/onepage/KEY (a JSON page), images/KEY.png, uploads/NAME,
	 * and page/KEY (HTML). Null when nothing matches.
	 */
	static Object resource(Server.Req r) {
		if (!"GET".equals(r.method)) return null;
		Store s = r.store;
		String p = r.path;
		JsonObject pages = s.seed.getAsJsonObject("pages");
		if (p.startsWith("web/onepage/")) {
			JsonObject page = pages.getAsJsonObject(p.substring(12));
			if (page == null) return Server.envelope(100000, "页面不存在", null);
			return Server.envelope(200, "操作成功", obj("name", str(page, "name"), "content", str(page, "content")));
		}
		if (p.startsWith("images/") && p.endsWith(".png")) {
			JsonObject spec = s.seed.getAsJsonObject("images").getAsJsonObject(p.substring(7, p.length() - 4));
			if (spec == null) return new Server.Raw(404, "text/plain", new byte[0]);
			List<String> lines = new ArrayList<>();
			if (spec.has("lines")) for (JsonElement e : spec.getAsJsonArray("lines")) lines.add(e.getAsString());
			return Server.Raw.png(Images.card(str(spec, "title"), lines, str(spec, "color"),
					Store.num(spec, "w", 480), Store.num(spec, "h", 320)));
		}
		if (p.startsWith("uploads/")) {
			Server.Part part = s.uploads.get(p.substring(8));
			if (part == null) return new Server.Raw(404, "text/plain", new byte[0]);
			return new Server.Raw(200, part.type, part.data);
		}
		if (p.startsWith("page/")) {
			JsonObject page = pages.getAsJsonObject(p.substring(5));
			if (page == null) return new Server.Raw(404, "text/plain", new byte[0]);
			return Server.Raw.html(html(str(page, "name"), str(page, "content")));
		}
		return null;
	}
}
