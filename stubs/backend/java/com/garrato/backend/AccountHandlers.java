// Stand-in for the backend's account API: image and SMS codes, register, login, profile, avatar,
// passwords, phone number change, sign-in, feedback, push switch and the real-name check.
package com.garrato.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.Map;

import static com.garrato.backend.Store.obj;

final class AccountHandlers {

	private AccountHandlers() {
	}

	static void register(Map<String, Server.Handler> routes) {
		routes.put("GET common/form", AccountHandlers::commonForm);
		routes.put("GET common/imageVerify", AccountHandlers::imageVerify);
		routes.put("GET mobile/send/unique", r -> sendCode(r, "unique"));
		routes.put("GET mobile/send/unique_no", r -> sendCode(r, "unique_no"));
		routes.put("GET mobile/send", r -> sendCode(r, "any"));
		routes.put("POST member/register", AccountHandlers::registerUser);
		routes.put("POST member/login", AccountHandlers::login);
		routes.put("GET member/logout", AccountHandlers::logout);
		routes.put("POST member/information", r -> userInfo(r.user(), r.token()));
		routes.put("POST member/user_data", r -> userData(r.store, r.user()));
		routes.put("POST member/perfect/user", AccountHandlers::perfectUser);
		routes.put("POST common/avatar", AccountHandlers::avatar);
		routes.put("POST member/edit", AccountHandlers::edit);
		routes.put("POST member/edit_data", AccountHandlers::editData);
		routes.put("POST member/sign", AccountHandlers::sign);
		routes.put("POST member/feedback", AccountHandlers::feedback);
		routes.put("POST member/check/password", AccountHandlers::checkPassword);
		routes.put("POST member/change/password", AccountHandlers::changePassword);
		routes.put("POST member/password_retrieval", AccountHandlers::retrievePassword);
		routes.put("POST member/change/userpush", AccountHandlers::userPush);
		routes.put("POST member/change/userid", AccountHandlers::changeUserId);
		routes.put("GET member/get/userid", r -> obj("username", r.user().name, "id_number", r.user().idNumber));
		routes.put("POST member/zmInit", AccountHandlers::zmInit);
		routes.put("POST member/zmQuery", AccountHandlers::zmQuery);
		routes.put("GET zm/verify", AccountHandlers::zmPage);
	}

	// ------------------------------------------------------------------ codes

	private static Object commonForm(Server.Req r) {
		JsonObject common = r.store.seed.getAsJsonObject("common").deepCopy();
		JsonArray levels = new JsonArray();
		for (JsonElement e : r.store.seed.getAsJsonArray("levels")) {
			JsonObject l = new JsonObject();
			l.add("id", e.getAsJsonObject().get("id"));
			l.add("name", e.getAsJsonObject().get("name"));
			levels.add(l);
		}
		common.add("levels", levels);
		return common;
	}

	/** The image code of a table_id (the app uses the phone number), drawn into a PNG. */
	private static Object imageVerify(Server.Req r) {
		String tableId = r.p("table_id");
		if (tableId.isEmpty()) return new Server.Raw(400, "text/plain", new byte[0]);
		return Server.Raw.png(Images.captcha(r.store.newImageCode(tableId)));
	}

	private static Object sendCode(Server.Req r, String mode) {
		Store s = r.store;
		String mobile = phone(r, "mobile");
		String img = r.need("img_verify_code", "请输入图形验证码");
		boolean known = s.userByMobile(mobile) != null;
		if ("unique".equals(mode) && known) throw Server.Fail.field("mobile", "该手机号已注册");
		if ("unique_no".equals(mode) && !known) throw Server.Fail.field("mobile", "该手机号未注册");
		String tableId = r.p("table_id").isEmpty() ? mobile : r.p("table_id");
		if (!s.checkImageCode(tableId, img)) throw Server.Fail.field("img_verify_code", "图形验证码错误，请重新获取");
		s.sendSms(mobile);
		r.message = "验证码已发送";
		return null;
	}

	static String phone(Server.Req r, String key) {
		String mobile = r.need(key, "请输入手机号");
		if (!mobile.matches(Store.PHONE)) throw Server.Fail.field(key, "手机号格式不正确");
		return mobile;
	}

	static void smsCode(Server.Req r, String mobile) {
		String code = r.need("mobile_rule", "请输入短信验证码");
		if (!r.store.checkSms(mobile, code)) throw Server.Fail.field("mobile_rule", "短信验证码错误或已过期");
	}

	static String newPassword(Server.Req r) {
		String pw = r.need("password", "请输入密码");
		if (pw.length() < 6 || pw.length() > 20) throw Server.Fail.field("password", "密码长度为6-20位");
		if (r.has("password_confirmation") && !pw.equals(r.p("password_confirmation"))) {
			throw Server.Fail.field("password_confirmation", "两次输入的密码不一致");
		}
		return pw;
	}

	// ------------------------------------------------------------------ register / login

	private static Object registerUser(Server.Req r) {
		Store s = r.store;
		String mobile = phone(r, "mobile");
		if (s.userByMobile(mobile) != null) throw Server.Fail.field("mobile", "该手机号已注册");
		if (!"1".equals(r.p("is_agree"))) throw Server.Fail.field("is_agree", "请阅读并同意用户协议");
		String pw = newPassword(r);
		smsCode(r, mobile);
		Store.User u = s.newUser(mobile, pw);
		s.welcome(u);
		r.message = "注册成功";
		return loginData(u, s.newToken(u));
	}

	private static Object login(Server.Req r) {
		Store s = r.store;
		String mobile = phone(r, "mobile");
		String pw = r.need("password", "请输入密码");
		Store.User u = s.userByMobile(mobile);
		if (u == null || !s.passwordIs(u, pw)) throw Server.Fail.of("手机号或密码错误");
		r.message = "登录成功";
		return loginData(u, s.newToken(u));
	}

	/** What LoginActivity and RegistActivity read: the token and the user's flags. */
	static Map<String, Object> loginData(Store.User u, String token) {
		return obj("api_token", token, "mobile", u.mobile, "name", u.name,
				"is_user_data", u.profileDone ? "0" : "1", "is_vbao_auth", u.vbaoAuth, "is_new", u.isNew, "level", u.level);
	}

	private static Object logout(Server.Req r) {
		r.user();
		r.store.tokens.remove(r.token());
		r.message = "已退出登录";
		return null;
	}

	static Map<String, Object> userInfo(Store.User u, String token) {
		return obj("id", u.id, "api_token", token, "mobile", u.mobile, "name", u.name, "avatar", u.avatar,
				"level", u.level, "is_vbao_auth", u.vbaoAuth, "is_user_data", u.profileDone ? 0 : 1,
				"is_new", u.isNew, "invite_code", u.inviteCode);
	}

	static Map<String, Object> userData(Store s, Store.User u) {
		return obj("id_number", u.idNumber,
				"education_id", u.educationId, "educations", u.educationId == 0 ? null : named(s, "educations", u.educationId),
				"certificate_front", u.certFront, "certificate_rear", u.certRear,
				"is_student", Math.max(0, u.isStudent),
				"trade_id", u.tradeId, "trade", named(s, "trades", u.tradeId),
				"schoole_id", u.schooleId, "schoole", named(s, "schools", u.schooleId),
				"schoole_custom", u.schooleCustom);
	}

	private static Map<String, Object> named(Store s, String list, int id) {
		String name = s.commonName(list, id);
		return obj("id", id, "name", name == null ? "" : name);
	}

	// ------------------------------------------------------------------ profile

	private static Object perfectUser(Server.Req r) {
		Store.User u = r.user();
		String name = r.need("name", "请输入姓名");
		if (name.length() < 2 || name.length() > 15) throw Server.Fail.field("name", "姓名长度为2-15个字");
		String id = idNumber(r, true);
		applyStudy(r, u, true);
		u.name = name;
		u.idNumber = id;
		u.profileDone = true;
		r.message = "资料已提交";
		return loginData(u, r.token());
	}

	private static String idNumber(Server.Req r, boolean required) {
		String id = required ? r.need("id_number", "请输入身份证号码") : r.p("id_number");
		id = id.toUpperCase();
		if (!id.isEmpty() && !id.matches("^\\d{15}$|^\\d{17}[\\dX]$")) throw Server.Fail.field("id_number", "身份证号码格式不正确");
		return id;
	}

	/** education, student or not, school (with a custom name for 其他) or trade. */
	private static void applyStudy(Server.Req r, Store.User u, boolean required) {
		Store s = r.store;
		int education = r.intOr("education_id", 0);
		if (s.commonName("educations", education) == null) throw Server.Fail.field("education_id", "请选择学历");
		String student = r.p("is_student");
		if (!"1".equals(student) && !"0".equals(student)) throw Server.Fail.field("is_student", "请选择是否为在校学生");
		int school = 0, trade = 0;
		String custom = "";
		if ("1".equals(student)) {
			school = r.intOr("schoole_id", 0);
			String schoolName = s.commonName("schools", school);
			if (schoolName == null) throw Server.Fail.field("schoole_id", "请选择学校");
			if ("其他".equals(schoolName)) {
				custom = r.p("schoole_custom");
				if (custom.isEmpty() || "null".equals(custom)) throw Server.Fail.field("schoole_custom", "请输入学校名称");
			}
		} else {
			trade = r.intOr("trade_id", 0);
			if (s.commonName("trades", trade) == null) throw Server.Fail.field("trade_id", "请选择行业");
		}
		u.educationId = education;
		u.isStudent = Integer.parseInt(student);
		u.schooleId = school;
		u.schooleCustom = custom;
		u.tradeId = trade;
	}

	private static Object editData(Server.Req r) {
		Store.User u = r.user();
		String id = idNumber(r, false);
		applyStudy(r, u, false);
		if (!id.isEmpty()) u.idNumber = id;
		if (r.has("certificate_front")) u.certFront = clean(r.p("certificate_front"));
		if (r.has("certificate_rear")) u.certRear = clean(r.p("certificate_rear"));
		r.message = "修改成功";
		return userData(r.store, u);
	}

	private static String clean(String v) {
		return "null".equals(v) ? "" : v;
	}

	/** The avatar file is kept and served back under uploads/. */
	private static Object avatar(Server.Req r) {
		Store.User u = r.user();
		Server.Part part = r.files.get("avatar");
		if (part == null || part.data.length == 0) throw Server.Fail.field("avatar", "请选择头像图片");
		String ext = Images.extension(part.data);
		if (ext == null) throw Server.Fail.field("avatar", "头像必须是JPG或PNG图片");
		if (part.data.length > 5 * 1024 * 1024) throw Server.Fail.field("avatar", "头像图片不能超过5M");
		String name = "avatar_" + u.id + "_" + r.store.hex(4) + "." + ext;
		r.store.uploads.put(name, new Server.Part(name, "jpg".equals(ext) ? "image/jpeg" : "image/png", part.data));
		r.message = "上传成功";
		return obj("avatar", r.store.base + "uploads/" + name);
	}

	/** member/edit: the avatar (a URL from common/avatar), or a new phone number. */
	private static Object edit(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		if (r.has("mobile")) {
			String mobile = phone(r, "mobile");
			if (mobile.equals(u.mobile)) throw Server.Fail.field("mobile", "新手机号不能与原手机号相同");
			if (s.userByMobile(mobile) != null) throw Server.Fail.field("mobile", "该手机号已注册");
			String pw = r.need("password", "请输入登录密码");
			if (!s.passwordIs(u, pw)) throw Server.Fail.field("password", "登录密码错误");
			smsCode(r, mobile);
			u.mobile = mobile;
			s.dropTokens(u);
			r.message = "修改成功";
			return userInfo(u, s.newToken(u));
		}
		String avatar = r.need("avatar", "请上传头像");
		String prefix = s.base + "uploads/";
		if (!avatar.startsWith(prefix) || !s.uploads.containsKey(avatar.substring(prefix.length()))) {
			throw Server.Fail.field("avatar", "头像地址无效，请重新上传");
		}
		u.avatar = avatar;
		r.message = "头像修改成功";
		return userInfo(u, r.token());
	}

	private static Object sign(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		if (s.today().equals(u.signDay)) throw Server.Fail.of("今天已经签到过了");
		int points = s.settings.get("sign_score").getAsInt();
		u.signDay = s.today();
		u.score += points;
		s.addScore(u, "每日签到", "+" + points);
		r.message = "签到成功";
		return points;
	}

	private static Object feedback(Server.Req r) {
		Store.User u = r.user();
		String content = r.need("content", "请输入反馈内容");
		if (content.length() > 200) throw Server.Fail.field("content", "反馈内容不能超过200字");
		r.store.feedback.add(obj("mobile", u.mobile, "content", content, "time", r.store.now().format(Store.TIME)));
		r.message = "提交成功";
		return null;
	}

	// ------------------------------------------------------------------ passwords and settings

	private static Object checkPassword(Server.Req r) {
		Store.User u = r.user();
		String old = r.need("oldpassword", "请输入登录密码");
		if (!r.store.passwordIs(u, old)) throw Server.Fail.field("oldpassword", "登录密码错误");
		r.message = "密码正确";
		return null;
	}

	private static Object changePassword(Server.Req r) {
		Store.User u = r.user();
		String old = r.need("oldpassword", "请输入原密码");
		if (!r.store.passwordIs(u, old)) throw Server.Fail.field("oldpassword", "原密码错误");
		String pw = newPassword(r);
		u.password = Store.hash(pw);
		r.message = "修改成功";
		return null;
	}

	private static Object retrievePassword(Server.Req r) {
		Store s = r.store;
		String mobile = phone(r, "mobile");
		Store.User u = s.userByMobile(mobile);
		if (u == null) throw Server.Fail.field("mobile", "该手机号未注册");
		String pw = newPassword(r);
		smsCode(r, mobile);
		u.password = Store.hash(pw);
		s.dropTokens(u);
		r.message = "密码设置成功";
		return null;
	}

	private static Object userPush(Server.Req r) {
		Store.User u = r.user();
		String type = r.p("type");
		if (!"open".equals(type) && !"close".equals(type)) throw Server.Fail.field("type", "参数错误");
		u.push = "open".equals(type);
		r.message = u.push ? "已开启消息推送" : "已关闭消息推送";
		return obj("is_open_push", u.push ? 1 : 0);
	}

	// ------------------------------------------------------------------ real name

	private static Object changeUserId(Server.Req r) {
		Store.User u = r.user();
		String name = r.need("username", "请输入姓名");
		String id = r.need("id_number", "请输入身份证号码").toUpperCase();
		if (id.length() != 15 && id.length() != 18) throw Server.Fail.field("id_number", "身份证号码应为15位或18位");
		u.name = name;
		u.idNumber = id;
		u.vbaoAuth = 0;
		r.message = "修改成功";
		return null;
	}

	/** Starts a verification of the saved name and ID number; zmUrl is its page on this server. */
	private static Object zmInit(Server.Req r) {
		Store s = r.store;
		Store.User u = r.user();
		String back = r.need("return_url", "缺少回跳地址");
		Store.ZmRecord z = new Store.ZmRecord();
		z.bizNo = "ZM" + s.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + s.hex(3).toUpperCase();
		z.user = u;
		z.name = u.name;
		z.idNumber = u.idNumber;
		z.returnUrl = back;
		z.time = s.now();
		s.zm.put(z.bizNo, z);
		return obj("biz_no", z.bizNo, "zmUrl", s.base + "zm/verify?biz_no=" + z.bizNo);
	}

	private static Store.ZmRecord lastZm(Store s, Store.User u) {
		Store.ZmRecord last = null;
		for (Store.ZmRecord z : s.zm.values()) if (z.user == u) last = z;
		return last;
	}

	private static Object zmQuery(Server.Req r) {
		Store.User u = r.user();
		Store.ZmRecord z = lastZm(r.store, u);
		if (z == null) throw Server.Fail.of("请先发起实名认证");
		String reason = "";
		if (!validName(z.name)) reason = "姓名格式不正确";
		else if (!validId(z.idNumber)) reason = "身份证号码不正确";
		boolean passed = reason.isEmpty();
		if (passed) u.vbaoAuth = 1;
		return obj("biz_no", z.bizNo, "passed", passed ? "true" : "false", "failed_reason", reason);
	}

	private static Object zmPage(Server.Req r) {
		Store.ZmRecord z = r.store.zm.get(r.p("biz_no"));
		if (z == null) return Server.Raw.html(MoneyHandlers.html("实名认证", "<p>认证记录不存在。</p>"));
		String id = z.idNumber.length() > 8 ? z.idNumber.substring(0, 4) + "**********" + z.idNumber.substring(z.idNumber.length() - 4) : z.idNumber;
		String back = z.returnUrl + (z.returnUrl.contains("?") ? "&" : "?") + "biz_no=" + z.bizNo;
		return Server.Raw.html(MoneyHandlers.html("实名认证",
				"<p>认证编号：" + z.bizNo + "</p><p>姓名：" + esc(z.name) + "</p><p>身份证号：" + esc(id) + "</p>"
						+ "<p>请确认以上信息为本人信息。</p><p><a href=\"" + esc(back) + "\">确认并返回应用</a></p>"));
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static boolean validName(String name) {
		return name != null && name.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$") && name.length() >= 2 && name.length() <= 20;
	}

	/** 18 digits (the last may be X), a real birth date, and the GB 11643 check character. */
	static boolean validId(String id) {
		if (id == null || !id.matches("^[1-9]\\d{16}[\\dX]$")) return false;
		try {
			LocalDate birth = LocalDate.parse(id.substring(6, 14),
					DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
			if (birth.getYear() < 1900 || birth.isAfter(LocalDate.now())) return false;
		} catch (Exception e) {
			return false;
		}
		int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
		return "10X98765432".charAt(sum % 11) == id.charAt(17);
	}
}
