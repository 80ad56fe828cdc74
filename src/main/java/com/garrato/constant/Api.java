/*
 * Wraps each backend endpoint the app calls in one method that checks connectivity, builds an
 * OkHttpUtils GET or POST and hands the outcome to the caller's Callback. The constructor picks
 * the host from the build type and writes it into the static baseUri, and in non-release builds
 * also into the static uri, so all instances share whichever host was set last. Every request
 * method runs the same path: chackNet returns early when offline, then a user-agent header from
 * device model, Android release and version name is added, many calls add an Authorization header
 * from Constant.token, and the request is tagged with the Context. Parameters, when present, go in
 * a LinkedHashMap so they keep insertion order. No method returns a result; responses arrive only
 * through the Callback.
 */
package com.garrato.constant;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.garrato.BuildConfig;
import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Carries no per-request state besides the Context, so one instance can issue many calls; each
 * call returns at once and its outcome is delivered later through the Callback passed in.
 */
public class Api {

	public static int huidiao = 0;
	/**
	 * Used for the connectivity check, the version name in the user-agent and the request tag;
	 * chackNet casts it to BaseActivity, so the Context passed in must be one.
	 */
	private Context context;
	/**
	 * Public and static, so other code can read it without an Api instance; it holds its initial
	 * value until a non-release constructor replaces it with BuildConfig.SOCKET_URL.
	 */
	public static String uri = "https://api.backend.example:9501";
	/**
	 * Endpoint paths such as common/form are appended with no separator, so this value has to end
	 * with a slash. Being static, the host chosen by the most recent constructor applies to every
	 * instance.
	 */
	private static String baseUri = "https://apis.backend.example/";
	/**
	 * Built again in the constructor once baseUri is chosen, so the first instance gets the right host too.
	 */
	public String imageCodeUri = baseUri + "common/imageVerify?table_id=";

	/**
	 * The Context given here is kept for the life of the instance and must be a BaseActivity for
	 * chackNet to work.
	 */
	public Api(Context context) {
		this.context = context;
		// Only the exact build type "release" selects the public host. Any other build type uses
		// the addresses the build sets (the backend on this machine by default).
		if (BuildConfig.BUILD_TYPE.equals("release")) {
			baseUri = "https://apis.backend.example/";
		} else {
			// Both static fields change here, so code reading uri or baseUri sees the build's
			// addresses only after the first Api has been constructed.
			baseUri = BuildConfig.BACKEND_URL;
			uri = BuildConfig.SOCKET_URL;
		}
		imageCodeUri = baseUri + "common/imageVerify?table_id=";
	}

	/**
	 * Returns true when Utils.netIsConnected reports a connection. Otherwise it shows
	 * network_anomaly through the activity's showToast and returns false; every caller then
	 * returns before building a request, so its Callback is never invoked while offline.
	 */
	private boolean chackNet(){
		if (!Utils.netIsConnected(context)){
			((BaseActivity)context).showToast(R.string.network_anomaly);
			return false;
		}else {
			return true;
		}
	}

	/**
	 * GET of common/form with no parameters and no Authorization header, so it does not depend on
	 * Constant.token being set.
	 */
	public void getCommonData(Callback callback) {
		if (!chackNet()){
			return;
		}
		// The catch only covers exceptions raised while building or enqueuing the request;
		// outcomes of a request that was sent are delivered to the Callback instead.
		try {
			// The user-agent is formatted on each call; for example model X1 on Android 13 with
			// version name 2.1.0 gives (phone X1; android 13; app-android 2.1.0).
			OkHttpUtils
					.get()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.url(baseUri + "common/form").tag(context).build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Sends the phone number, img_verify_code and table_id, the same key that ends imageCodeUri,
	 * to mobile/send/unique; no Authorization header is sent.
	 */
	public void registCode(String phone, String code, String tid,
			Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// As a GET, these entries become query parameters, and the LinkedHashMap keeps them in
			// the order mobile, img_verify_code, table_id.
			Map<String, String> params = new LinkedHashMap<>();
			params.put("mobile", phone);
			params.put("img_verify_code", code);
			params.put("table_id", tid);
			OkHttpUtils
					.get()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.url(baseUri + "mobile/send/unique").tag(context)
					.params(params)
					.build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Same parameters and headers as registCode; only the path differs, mobile/send/unique_no, so
	 * a change to the parameter set has to be repeated in all three methods.
	 */
	public void registCode2(String phone, String code, String tid,
			Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			Map<String, String> params = new LinkedHashMap<>();
			params.put("mobile", phone);
			params.put("img_verify_code", code);
			params.put("table_id", tid);
			OkHttpUtils
					.get()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.url(baseUri + "mobile/send/unique_no").tag(context)
					.params(params)
					.build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Same parameters as registCode and registCode2, sent to mobile/send with no suffix.
	 */
	public void registCode3(String phone, String code, String tid,
							Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			Map<String, String> params = new LinkedHashMap<>();
			params.put("mobile", phone);
			params.put("img_verify_code", code);
			params.put("table_id", tid);
			OkHttpUtils
					.get()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.url(baseUri + "mobile/send").tag(context)
					.params(params)
					.build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 注册
	 */
	public void registUser(String phone, String scode, String password,
			String confirmPassword, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// POST form to member/register with no Authorization header. The SMS code travels as
			// mobile_rule, the key the other code-checked calls also use, and the confirmation is
			// passed through exactly as the caller gave it.
			Map<String, String> params = new LinkedHashMap<>();
			params.put("mobile", phone);
			params.put("mobile_rule", scode);
			params.put("password", password);
			params.put("password_confirmation", confirmPassword);
			// Fixed at 1 on every call, whatever the screen shows, so any agreement check has to
			// happen before this method is called.
			params.put("is_agree", "1");
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.url(baseUri + "member/register").tag(context)
					.params(params)
					.build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 密码登录
	 */
	public void loginUser(String phone, String psw, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// The client name is fixed to "Android", and the version name is sent both as a field
			// and in the user-agent.
			Map<String, String> params = new LinkedHashMap<>();
			params.put("mobile", phone);
			params.put("password", psw);
			params.put("login_client", "Android");
			params.put("login_client_version", Utils.getVersionName(context));
			// POST to member/login with no Authorization header. Nothing here stores a token;
			// Constant.token, which later calls read, has to be set elsewhere from the response.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.url(baseUri + "member/login").tag(context)
					.params(params)
					.build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 上传身份证图片
	 */
	public void postIdcardp(File file, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Multipart POST to common/identity with the file under the form field image and its
			// own name as filename, and no token. A null file throws at file.getName() inside the
			// try, so nothing is sent and the Callback is not called.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.url(baseUri + "common/identity").tag(context)
					.addFile("image", file.getName(), file).build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 完善用户资料
	 */
	public void postUserData(Map<String, String> params, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Forwards the caller's map unchanged to member/perfect/user, so the field names are
			// the caller's choice. Constant.token is read when this runs, so a token set after
			// construction is still picked up.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/perfect/user").tag(context)
					.params(params)
					.build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 注销登录
	 */
	public void exit(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// GET to member/logout with the current token; nothing here clears Constant.token
			// afterwards, so that is left to the caller.
			OkHttpUtils
					.get()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/logout").tag(context).build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 个人信息
	 */
	public void personMsg(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// POST with no form fields to member/information; the user is identified only by the
			// Authorization header.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/information").tag(context).build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 账户信息
	 */
	public void accountMsg(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Same shape as personMsg, an empty POST identified by the token, sent to
			// member/account.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/account").tag(context).build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 额外信息
	 */
	public void userMoreData(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Empty POST to member/user_data, identified by the token alone.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/user_data").tag(context).build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 我的等级
	 */
	public void myLevel(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Empty POST to member/my/level with the current token.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/my/level").tag(context).build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 上传头像
	 */
	public void postAvatar(File file, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Multipart upload like postIdcardp, but to common/avatar, with the file under the
			// field avatar and with the Authorization header.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "common/avatar").tag(context)
					.addFile("avatar", file.getName(), file).build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 上传头像图片
	 */
	public void updataHeadImage(String path, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			Map<String, String> params = new LinkedHashMap<>();
			params.put("avatar", path);
			// Sends the path string itself, not file contents, as the avatar field of member/edit,
			// the same endpoint changePhoneNum posts other fields to.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/edit").tag(context)
					.params(params)
					.build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 签到领取积分
	 */
	public void sign(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Empty POST to member/sign; the token alone identifies whose sign-in is recorded.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/sign").tag(context).build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 意见反馈
	 */
	public void addFeedback(String content, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// The caller's text goes unmodified in the content field of a POST to member/feedback.
			Map<String, String> params = new LinkedHashMap<>();
			params.put("content", content);
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/feedback").tag(context)
					.params(params)
					.build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 等级权益
	 */
	public void gradeEquities(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// GET of common/level_profit with no Authorization header, so it does not rely on
			// Constant.token.
			OkHttpUtils
					.get()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.url(baseUri + "common/level_profit").tag(context)
					.build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 修改手机号
	 */
	public void changePhoneNum(String phone, String scode, String password,
			Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Posts mobile, mobile_rule and password to member/edit, the endpoint updataHeadImage
			// uses with only an avatar field.
			Map<String, String> params = new LinkedHashMap<>();
			params.put("mobile", phone);
			params.put("mobile_rule", scode);
			params.put("password", password);
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/edit").tag(context)
					.params(params)
					.build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 编辑资料
	 */
	public void changeUserData(Map<String, String> params, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Like postUserData, forwards the caller's map unchanged, here to member/edit_data,
			// with the current token.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/edit_data").tag(context)
					.params(params)
					.build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 豆豆 总数
	 */
	public void getNum(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// GET of member/total with the token and no parameters.
			OkHttpUtils
					.get()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/total").tag(context)
					.build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 豆豆 任务列表
	 */
	public void getTask(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// GET of member/task; commitTask POSTs to the same path, so the method decides which
			// operation runs.
			OkHttpUtils
					.get()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/task").tag(context)
					.build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 豆豆 任务详情
	 */
	public void postTaskTypes(String type, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// The type is concatenated into the URL as given rather than passed through params, so
			// it should hold only URL-safe characters; type 2, for example, requests baseUri +
			// member/task?type=2.
			OkHttpUtils
					.get()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/task?type=" + type).tag(context)
					.build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 豆豆 放弃任务
	 */
	public void giveTask(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// GET of member/waiver with the token and no parameters.
			OkHttpUtils
					.get()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/waiver").tag(context)
					.build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 通知 获取列表
	 */
	public void getMsg(String pager, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Pages of 20, the same fixed limit as getManure, getIntegral and getTradeList; pager
			// is the page number as text and method is always 0 here.
			Map<String, String> params = new LinkedHashMap<>();
			params.put("limit", "20");
			params.put("page", pager);
			params.put("method", "0");
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/list/messages").tag(context)
					.params(params)
					.build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 通知 获取详情
	 */
	public void getMsgContent(String id, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Fetches a single message by id from member/list/messages/show; the id is sent as a
			// form field.
			Map<String, String> params = new LinkedHashMap<>();
			params.put("id", id);
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/list/messages/show").tag(context)
					.params(params)
					.build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 化肥领取列表
	 */
	public void getManure(String pager, String manureType,
			Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			Map<String, String> params = new LinkedHashMap<>();
			params.put("limit", "20");
			params.put("page", pager);
			// Unlike getMsg, method comes from the caller, so the same list endpoint can return
			// different sets depending on manureType.
			params.put("method", manureType);
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/fertilizer").tag(context)
					.params(params)
					.build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 使用化肥
	 */
	public void useManure(String userManureId, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			Map<String, String> params = new LinkedHashMap<>();
			// The id is sent under the key user_feritilizer_id, spelled as the endpoint path
			// member/use/feritilizer is.
			params.put("user_feritilizer_id", userManureId);
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/use/feritilizer").tag(context)
					.params(params)
					.build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 不再弹出化肥提示
	 */
	public void noAlertUseManure(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// The map stays empty, so the POST carries no form fields and the token alone
			// identifies the user.
			LinkedHashMap<String, String> params = new LinkedHashMap<>();
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/ignore/feritilizer").tag(context)
					.params(params)
					.build()
					.execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 积分列表
	 */
	public void getIntegral(String pager, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Pages of 20 from member/list/scores; only limit and page are sent.
			Map<String, String> params = new LinkedHashMap<>();
			params.put("limit", "20");
			params.put("page", pager);
			OkHttpUtils.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/list/scores").tag(context)
					.params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 兑换豆豆
	 */
	public void exchangeIntegral(String score, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			Map<String, String> params = new LinkedHashMap<>();
			// The score is passed as text under score; any numeric range checks happen before this
			// call or on the server response.
			params.put("score", score);
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/scores/exchange").tag(context)
					.params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 获取银行卡信息
	 */
	public void getBank(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Empty POST to member/bindShow with the token.
			OkHttpUtils.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/bindShow").tag(context)
					.build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 获取地区列表
	 */
	public void getAddress(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Although under common/, this call sends the token; of the common/ paths used here,
			// only this one and common/avatar do.
			OkHttpUtils
					.get()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "common/regions").tag(context)
					.build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 添加银行卡
	 */
	public void addBank(String id, String num, String phone, String scode,
			Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Card details plus the SMS code under mobile_rule are posted to member/bindCard in
			// the order bank_id, card_no, mobile, mobile_rule.
			Map<String, String> params = new LinkedHashMap<>();
			params.put("bank_id", id);
			params.put("card_no", num);
			params.put("mobile", phone);
			params.put("mobile_rule", scode);
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/bindCard").tag(context)
					.params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 交易明细
	 */
	public void getTradeList(String pager, String startTime,
			String endTime, String week, String month,
			String cashMegtod, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// All seven fields are put unconditionally, including null or empty ones, unlike
			// getWorkList, which leaves out empty filters.
			Map<String, String> params = new LinkedHashMap<>();
			params.put("limit", "20");
			params.put("page", pager);
			params.put("date_start", startTime);
			params.put("date_end", endTime);
			params.put("week", week);
			// The key is mongth as written, the same key getWorkList uses for its month filter.
			params.put("mongth", month);
			params.put("method", cashMegtod);
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/list/balance").tag(context)
					.params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 提现银行信息
	 */
	public void getAccount(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Empty POST to member/casher/cash_view; extractShow posts a cash amount to the
			// related cash_view_two path.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/casher/cash_view").tag(context)
					.build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 提现是否有支付密码
	 */
	public void getWhetherHasPayPsw(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Empty POST to member/is_cash_password; the answer is read from the response in the
			// Callback.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/is_cash_password").tag(context)
					.build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 设置提现密码
	 */
	public void setBankPsw(String phone, String psw, String scode,
			Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			Map<String, String> params = new LinkedHashMap<>();
			params.put("mobile", phone);
			params.put("password", psw);
			params.put("mobile_rule", scode);
			// The single psw is sent as both password and password_confirmation, so any comparison
			// of two typed entries has to be done before calling.
			params.put("password_confirmation", psw);
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/password/carry/show").tag(context)
					.params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 提现申请
	 */
	public void extract(String cash, String psw, String scode, String phonenum,
			Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// The scode value goes under mobile_rule.
			Map<String, String> params = new LinkedHashMap<>();
			params.put("cash", cash);
			params.put("password", psw);
			params.put("mobile_rule", scode);
			params.put("mobile", phonenum);
			// Posts cash, password, mobile_rule and mobile to member/casher/submit with the
			// current token.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/casher/submit").tag(context)
					.params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 提现查看
	 */
	public void extractShow(String cash, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			Map<String, String> params = new LinkedHashMap<>();
			params.put("cash", cash);
			// Sends only the cash amount to member/casher/cash_view_two, the variant of getAccount
			// that takes an amount.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/casher/cash_view_two").tag(context)
					.params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 忘记密码
	 */
	public void forgetPsw(String phone, String psw, String scode,
			Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			Map<String, String> params = new LinkedHashMap<>();
			params.put("mobile", phone);
			params.put("password", psw);
			params.put("mobile_rule", scode);
			params.put("password_confirmation", psw);
			// Same field layout as setBankPsw, with psw again doubled as confirmation, but sent to
			// member/password_retrieval with no Authorization header.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.url(baseUri + "member/password_retrieval").tag(context)
					.params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 抽奖领取化肥
	 */
	public void drawFertilizer(String number, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			Map<String, String> params = new LinkedHashMap<>();
			// The number argument is sent under luck_draw_type to member/luck_draw_fertilizer.
			params.put("luck_draw_type", number);
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/luck_draw_fertilizer").tag(context)
					.params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 检测旧密码是否正确
	 */
	public void checkPassword(String oldPsw, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			Map<String, String> params = new LinkedHashMap<>();
			// Sends the old password alone under oldpassword; changePassword sends the same key
			// together with the new one.
			params.put("oldpassword", oldPsw);
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/check/password").tag(context)
					.params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 修改密码
	 */
	public void changePassword(String oldPsw, String newPsw,
			Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			Map<String, String> params = new LinkedHashMap<>();
			params.put("oldpassword", oldPsw);
			params.put("password", newPsw);
			// newPsw is sent as both password and password_confirmation, so the caller has to
			// compare any two typed entries itself.
			params.put("password_confirmation", newPsw);
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/change/password").tag(context)
					.params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 申请记录
	 */
	public void getWorkList(String status, String day, String week,
			String month, String pager, Callback callback) {
		if (!chackNet()){
			return;
		}
		// Unlike the other methods, the map is filled before the try; these are plain puts on a
		// new map, so the catch is not needed for them.
		Map<String, String> params = new LinkedHashMap<>();
		// Only non-empty filters are added, and TextUtils.isEmpty treats null and "" alike; status
		// 1, day "", week null and month 3 with page 2 send status=1, mongth=3, page=2 as query
		// parameters of member/task_detail.
		if (!TextUtils.isEmpty(status)) {
			params.put("status", status);
		}
		if (!TextUtils.isEmpty(day)) {
			params.put("day", day);
		}
		if (!TextUtils.isEmpty(week)) {
			params.put("week", week);
		}
		if (!TextUtils.isEmpty(month)) {
			params.put("mongth", month);
		}
		// The page is added without any check, so it is sent even when empty; no limit is sent by
		// this method.
		params.put("page", pager);
		try {
			OkHttpUtils
					.get()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/task_detail").tag(context)
					.params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 首页消息
	 */
	public void homeMsg(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Empty POST to member/index/messages with the token.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/index/messages").tag(context)
					.build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 提交任务
	 */
	public void commitTask(Map<String, String> params, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Forwards the caller's map as a POST to member/task, the path getTask reads with a
			// GET.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/task").tag(context)
					.params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 设置推送开关
	 */
	public void setNotification(String pushable, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			Map<String, String> params = new LinkedHashMap<>();
			// The pushable value goes under the key type, the same key getGuideData and
			// commitGuideTask use.
			params.put("type", pushable);
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/change/userpush").tag(context)
					.params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 新手引导做任务
	 */
	public void getGuideData(String typeId, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			Map<String, String> params = new LinkedHashMap<>();
			// typeId is sent under type to member/task/lead with the current token.
			params.put("type", typeId);
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/task/lead").tag(context)
					.params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 获取K-线测试列表
	 */
	public void getTestList(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// GET of member/getTestList with the token and no parameters.
			OkHttpUtils.get()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/getTestList").tag(context)
					.build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 提交新手任务
	 */
	public void commitGuideTask(String id, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			Map<String, String> params = new LinkedHashMap<>();
			// The id argument is sent under type, not id, to member/finish/lead.
			params.put("type", id);
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/finish/lead").tag(context)
					.params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 获取测试问题
	 */
	public void getKProblems(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Empty POST to member/random/choice; postKAnswer sends the reply to the answer path
			// beneath it.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/random/choice").tag(context)
					.build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 提交答案
	 */
	public void postKAnswer(String id, String result, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// The id and the chosen answer go as id and answer to member/random/choice/answer.
			Map<String, String> params = new LinkedHashMap<>();
			params.put("id", id);
			params.put("answer", result);
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/random/choice/answer").tag(context)
					.params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 获取分享内容
	 */
	public void share(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// GET of member/zhimacai/share with the token.
			OkHttpUtils
					.get()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.addHeader("Authorization", Constant.token)
					.url(baseUri + "member/zhimacai/share").tag(context)
					.build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * web
	 */
	public void web(String call, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// The call string is appended to baseUri verbatim, so it must be a relative path
			// without a leading slash and with any query already encoded; about?x=1, for example,
			// requests baseUri + about?x=1. No token is sent.
			OkHttpUtils
					.get()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.url(baseUri + call).tag(context)
					.build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 获取身份证信息
	 */
	public void user(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Here the Authorization header is added after url(); both only set up the builder
			// before build(), so the order does not change the request.
			OkHttpUtils
					.get()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.url(baseUri + "member/get/userid").addHeader("Authorization", Constant.token)
							.tag(context).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 查询余额 通联信息认证
	 */
	public void vbaoauth(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Empty POST to member/pass/vbaoauth with the token added after the URL, as in user.
			OkHttpUtils.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.url(baseUri + "member/pass/vbaoauth").addHeader("Authorization", Constant.token)
							.tag(context).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 查询是否实名信息
	 */
	public void zmQuery(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Empty POST to member/zmQuery with the token.
			OkHttpUtils.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.url(baseUri + "member/zmQuery").addHeader("Authorization", Constant.token)
					.tag(context).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 修改身份证信息
	 */
	public void changeUserInfo(String idNumber, String realName,
			Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// The realName value is sent as username.
			Map<String, String> params = new LinkedHashMap<>();
			params.put("id_number", idNumber);
			params.put("username", realName);
			// Posts id_number and username to member/change/userid with the current token.
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.url(baseUri + "member/change/userid").addHeader("Authorization", Constant.token)
					.tag(context).params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 获取广告图
	 */
	public void advertising(Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// GET of member/ad/image with no Authorization header, so it does not depend on
			// Constant.token.
			OkHttpUtils
					.get()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.url(baseUri + "member/ad/image").tag(context)
					.build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 实名认证
	 */
	public void realName(String returnUrl, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			Map<String, String> params = new LinkedHashMap<>();
			// The caller's returnUrl is sent as return_url to member/zmInit; it is passed through
			// without any change here.
			params.put("return_url", returnUrl);
			OkHttpUtils
					.post()
					.addHeader(
							"user-agent",
							String.format("(phone %s; android %s; app-android %s)",
									Build.MODEL, Build.VERSION.RELEASE,
									Utils.getVersionName(context)))
					.url(baseUri + "member/zmInit").addHeader("Authorization", Constant.token)
					.tag(context).params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 实名认证
	 */
	public void updateZmRet(String bizNo,String passed, String step, Callback callback) {
		if (!chackNet()){
			return;
		}
		try {
			// Posts biz_no, passed and step to member/updateZmRet, all as text exactly as the
			// caller supplied them.
			Map<String, String> params = new LinkedHashMap<>();
			params.put("biz_no", bizNo);
			params.put("passed", passed);
			params.put("step", step);
			OkHttpUtils
				.post()
				.addHeader(
						"user-agent",
						String.format("(phone %s; android %s; app-android %s)",
								Build.MODEL, Build.VERSION.RELEASE,
								Utils.getVersionName(context)))
				.url(baseUri + "member/updateZmRet").addHeader("Authorization", Constant.token)
				.tag(context).params(params).build().execute(callback);
		}catch (Exception e){
			Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
		}

	}

    /**
     * 绑定支付宝
     */
    public void bindAlipayForApp(String alipayAccount, Callback callback) {
        if (!chackNet()){
            return;
        }
        try {
            Map<String, String> params = new LinkedHashMap<>();
            // The account string is sent under alipay_account to member/bindAlipayForApp with the
            // current token.
            params.put("alipay_account", alipayAccount);
            OkHttpUtils
                    .post()
                    .addHeader(
                            "user-agent",
                            String.format("(phone %s; android %s; app-android %s)",
                                    Build.MODEL, Build.VERSION.RELEASE,
                                    Utils.getVersionName(context)))
                    .url(baseUri + "member/bindAlipayForApp").addHeader("Authorization", Constant.token)
                    .tag(context).params(params).build().execute(callback);
        }catch (Exception e){
            Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
        }

    }

    /**
     * Sends the entered password under password to member/checkPayPassword with the token; the
     * result of the check is read from the response in the Callback.
     */
    public void checkPayPassword(String password, Callback callback) {
        if (!chackNet()){
            return;
        }
        try {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("password", password);
            OkHttpUtils
                    .post()
                    .addHeader(
                            "user-agent",
                            String.format("(phone %s; android %s; app-android %s)",
                                    Build.MODEL, Build.VERSION.RELEASE,
                                    Utils.getVersionName(context)))
                    .url(baseUri + "member/checkPayPassword").addHeader("Authorization", Constant.token)
                    .tag(context).params(params).build().execute(callback);
        }catch (Exception e){
            Toast.makeText(context,R.string.network_anomaly,Toast.LENGTH_SHORT);
        }

    }
}
