/*
 * Covers registration, profile completion and the real-name check against the test backend.
 * Registration asks for an image code in a dialog before sending the SMS code, then runs a
 * countdown. Profile tests start at the splash screen so the common data is loaded, log in the
 * user without a profile, and fill the profile screen through a dialog list and the
 * ChoseIndustryActivity picker, whose result is delivered by hand. The profile screen's controller
 * is kept in a field so the @After method can tear it down. The real-name check needs the payment
 * app installed, opens it by an "alipays" intent, and ends with a result dialog.
 */
package com.garrato;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrato.activity.ChoseIndustryActivity;
import com.garrato.activity.GudieActivity;
import com.garrato.activity.LoginActivity;
import com.garrato.activity.RegistActivity;
import com.garrato.activity.RegistActivity1;
import com.garrato.activity.SplashActivity;
import com.garrato.constant.Constant;
import com.garrato.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register (image code, SMS code, countdown), complete the profile and pass the real-name check. */
public class SignUpTest extends AppTest {

    /**
     * PHONE is a number used for a new registration and for the register checks. ID is the
     * identity number the profile tests enter and that must never appear in the log.
     */
    private static final String PHONE = "13512345678", ID = "32010219880815001X";
    private ActivityController<RegistActivity1> profile;

    @After
    public void closeProfile() {
        // its EventBus subscription must not outlive the test
        if (profile != null) profile.pause().stop().destroy();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the row at the position of the first list under the view (a picker's or a menu's). */
    private static void pickRow(View root, int position) {
        // Uses the first RecyclerView found depth-first. findViewHolderForAdapterPosition gives
        // null for a row that is not laid out, so the position must be one the list has bound.
        RecyclerView list = find(root);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        advance(100);
    }

    private static RecyclerView find(View view) {
        // Depth-first search that returns the first RecyclerView, or null when the tree has none.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    /** Taps a picker row of RegistActivity1, picks the row at the position (or leaves with Back if -1), hands back the result. */
    private void choose(int row, int position) {
        RegistActivity1 screen = profile.get();
        click(root(screen), row);
        // The tap must start the picker, and this takes that intent from the started queue.
        Intent pick = started(screen);
        assertEquals(ChoseIndustryActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built from the same intent, so it sees whatever extras the profile screen
        // put there.
        ChoseIndustryActivity chose = Robolectric.buildActivity(ChoseIndustryActivity.class, pick).setup().get();
        // Back must finish the picker without a pick. The text check after choose(..., -1) shows
        // the row stays empty.
        if (position < 0) chose.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        else pickRow(root(chose), position);
        assertTrue(chose.isFinishing());
        // The result is delivered by hand to the profile screen, with the same request intent,
        // code and data that onActivityResult would get.
        shadowOf(screen).receiveResult(pick, shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
    }

    /** The app's start (the common data loaded), then the seeded user without a profile logs in: RegistActivity1. */
    private RegistActivity1 openProfile() {
        // Cleared so the wait below can only pass once this splash has loaded the common data
        // again.
        Constant.commonBean = null;
        // Marks the agreement dialog as already shown, so the splash goes on toward its advert and
        // skip button.
        Utils.putBoolean(app(), SplashActivity.hasShowAgreementDilaog, true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        advance(2100);
        Button skip = splash.get().findViewById(R.id.button);
        // The skip button must be visible and the common data loaded; the pickers read their rows
        // from that data.
        waitFor("advert", () -> skip.getVisibility() == View.VISIBLE && Constant.commonBean != null);
        skip.performClick();
        // The splash is torn down so it does not stay alive alongside the screens that follow.
        splash.pause().stop().destroy();
        assertStarted(splash.get(), LoginActivity.class);
        LoginActivity login = login(NEW_USER);
        Intent next = started(login);
        assertEquals(RegistActivity1.class.getName(), next.getComponent().getClassName());
        profile = Robolectric.buildActivity(RegistActivity1.class, next).setup();
        // forget what the earlier screens started (the permission screen)
        while (started(login) != null) ;
        return profile.get();
    }

    private static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        // Installing a package with this name is what lets the second press of next in
        // completesProfileAndPassesRealNameCheck go on to the check.
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app().getPackageManager()).installPackage(alipay);
    }

    /** Alipay's part: the app opens it with the check's page; the user confirms there and comes back by the return link. */
    private void passThroughAlipay() {
        RegistActivity1 screen = profile.get();
        waitFor("Alipay", () -> {
            // peek leaves the intent in the queue, so started(screen) below can still take it.
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && "alipays".equals(next.getScheme());
        });
        // The alipays intent carries the check page in its url parameter. That page must be the
        // backend's verify path with a biz_no starting ZM.
        String page = started(screen).getData().getQueryParameter("url");
        assertTrue(page, page.startsWith(BuildConfig.BACKEND_URL + "zm/verify?biz_no=ZM"));
        returnFromAlipay();
    }

    /** Waits for the real-name result dialog with the text, and closes it. */
    private static void closeResult(String text) {
        // A one-element array, because the lambda cannot assign a local variable. The last
        // matching dialog wins.
        Dialog[] result = new Dialog[1];
        waitFor(text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only dialogs still showing count, so result dialogs closed earlier in the test
                // are ignored.
                TextView msg = d.isShowing() ? d.findViewById(R.id.messid) : null;
                if (msg != null && text.equals(msg.getText().toString())) result[0] = d;
            }
            return result[0] != null;
        });
        // The button with id tv_change closes the result dialog.
        click(result[0].getWindow().getDecorView(), R.id.tv_change);
    }

    @Test
    public void registersWithImageAndSmsCodes() {
        LoginActivity login = open(LoginActivity.class);
        click(root(login), R.id.tv_regist);
        RegistActivity regist = open(RegistActivity.class, started(login));
        View root = root(regist);
        type(root, R.id.et_phone_num, PHONE);
        String code = smsCode(regist, PHONE);
        TextView send = regist.findViewById(R.id.tv_send_code);
        // Right after sending, the label reads 59 and the link is disabled. After 1 s it reads 58,
        // after 58 s more it reads 0, and one more second replaces it with the retry text and
        // enables the link: 60 s in all.
        assertEquals("获取验证码(59)秒", send.getText().toString());
        assertFalse(send.isClickable());
        waitFor("code sent", () -> "获取验证码成功".equals(toast()));
        advance(1000);
        assertEquals("获取验证码(58)秒", send.getText().toString());
        advance(58000);
        assertEquals("获取验证码(0)秒", send.getText().toString());
        advance(1000);
        assertEquals("重新获取验证码", send.getText().toString());
        assertTrue(send.isClickable());

        type(root, R.id.et_code, code);
        type(root, R.id.et_psw, PASSWORD);
        type(root, R.id.et_again_psw, PASSWORD);
        // The agreement box must be ticked. Leaving it unticked is the last refusal in
        // registerChecks.
        click(root, R.id.cb_protocol);
        click(root, R.id.btn_next);
        waitFor("account", () -> !Utils.getString(regist, "token", "").isEmpty());
        assertEquals("注册成功", toast());
        assertEquals(PHONE, Utils.getString(regist, "myPhone", ""));
        // A new registration sets both flags to "1", and the app goes on to the profile screen.
        assertEquals("1", Utils.getString(regist, PHONE + "is_user_data", ""));
        assertEquals("1", Utils.getString(regist, PHONE + "is_new", ""));
        assertStarted(regist, RegistActivity1.class);
        assertTrue(regist.isFinishing());
    }

    @Test
    public void completesProfileAndPassesRealNameCheck() {
        RegistActivity1 screen = openProfile();
        View root = root(screen);
        type(root, R.id.et_name, "赵六");
        type(root, R.id.et_identity, ID);
        click(root, R.id.tv_choose_education);
        // Education is picked from a list in a dialog, and row 3 is expected to read 本科.
        pickRow(dialog().getWindow().getDecorView(), 3);
        assertEquals("本科", text(screen, R.id.tv_choose_education));
        click(root, R.id.rb_no);
        // Answering not-a-student shows the trade row.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_industry).getVisibility());
        // leaving the trade picker with Back keeps the row empty; then a trade is picked
        choose(R.id.tv_choose_industry, -1);
        assertEquals("", text(screen, R.id.tv_choose_industry));
        choose(R.id.tv_choose_industry, 1);
        // Row 1 of the trade picker is expected to read 金融.
        assertEquals("金融", text(screen, R.id.tv_choose_industry));

        // without Alipay the data is sent, and the check cannot start
        click(root, R.id.btn_next);
        waitFor("no Alipay", () -> "请先安装支付宝APP".equals(toast()));
        // The identity number has been sent by now, and no log line may contain it.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains(ID));
        installAlipay();
        click(root, R.id.btn_next);
        passThroughAlipay();
        closeResult("认证成功");
        // After the check passes, the auth flag is 1 and is_user_data turns to "0", the same
        // values a user with a complete profile gets at login.
        assertEquals(1, Utils.getInt(screen, NEW_USER + "is_vbao_auth", 0));
        assertEquals("0", Utils.getString(screen, NEW_USER + "is_user_data", ""));
        Intent guide = started(screen);
        assertEquals(GudieActivity.class.getName(), guide.getComponent().getClassName());
        // The guide is told the user is new and is given the entered name.
        assertEquals(1, guide.getIntExtra("is_new", 0));
        assertEquals("赵六", guide.getStringExtra("name"));
        assertTrue(screen.isFinishing());
        // the backend has the profile: the next login goes on to the guide
        Utils.putString(screen, "token", "");
        assertStarted(login(NEW_USER), GudieActivity.class);
    }

    @Test
    public void registerChecks() {
        RegistActivity regist = open(RegistActivity.class);
        View root = root(regist);
        TextView send = regist.findViewById(R.id.tv_send_code);
        // asking for the SMS code
        click(root, R.id.tv_send_code);
        // Here an empty number gets the input prompt, unlike the forgot-password screen, which
        // gives the format error.
        assertEquals(string(R.string.input_phone_num), toast());
        // Ten digits, one short of PHONE, so the number is refused as malformed.
        type(root, R.id.et_phone_num, "1351234567");
        click(root, R.id.tv_send_code);
        assertEquals(string(R.string.phone_num_error), toast());
        type(root, R.id.et_phone_num, PHONE);
        click(root, R.id.tv_send_code);
        Dialog picture = dialog();
        click(picture.getWindow().getDecorView(), R.id.tv_use);
        assertEquals("请输入验证码", toast());
        // An empty image code only toasts and keeps the dialog open. The button with id tv_noaleat
        // closes it.
        assertTrue(picture.isShowing());
        click(picture.getWindow().getDecorView(), R.id.tv_noaleat);
        assertFalse(picture.isShowing());
        click(root, R.id.tv_send_code);
        View code = dialog().getWindow().getDecorView();
        waitFor("image code", () -> server.store().imageCodeFor(PHONE) != null);
        // The leading x makes the code wrong while still using the code the server just issued for
        // PHONE.
        type(code, R.id.et_code, "x" + server.store().imageCodeFor(PHONE));
        click(code, R.id.tv_use);
        waitFor("wrong image code", () -> "图形验证码错误，请重新获取".equals(toast()));
        // A refused image code resets the link text and makes it clickable again.
        assertEquals("重新获取验证码", send.getText().toString());
        assertTrue(send.isClickable());

        // registering: each check in order
        String[][] steps = {
                {"", "", "", ""}, {"1351234567", "", "", ""}, {PHONE, "", "", ""}, {PHONE, "123456", "", ""},
                {PHONE, "123456", "12345", ""}, {PHONE, "123456", "12345", "12346"}, {PHONE, "123456", "12345", "12345"},
                {PHONE, "123456", "123456", "123456"}};
        // The same order as the forgot-password checks, plus agreement at the end. "12345" has
        // five characters and fails the length check. Six characters pass it, and with the box
        // unticked the last step asks for agreement.
        int[] toasts = {R.string.input_phone_num, R.string.phone_num_error, R.string.input_code, R.string.psw_null,
                R.string.again_psw_null, R.string.twice_psw_inconformity, R.string.psw_length_error, R.string.noagree_protocol};
        checksInOrder(root, new int[]{R.id.et_phone_num, R.id.et_code, R.id.et_psw, R.id.et_again_psw}, R.id.btn_next, steps, toasts);
    }

    @Test
    public void profileChecks() {
        RegistActivity1 screen = openProfile();
        View root = root(screen);
        // A one-character name fails the name check, a 16-digit number fails the identity check,
        // and with ID accepted the next missing item is education.
        String[][] steps = {{"", ""}, {"赵", ""}, {"赵六", ""}, {"赵六", "1234567890123456"}, {"赵六", ID}};
        int[] toasts = {R.string.no_name, R.string.name_error, R.string.no_identity,
                R.string.identity_error, R.string.no_education};
        checksInOrder(root, new int[]{R.id.et_name, R.id.et_identity}, R.id.btn_next, steps, toasts);
        // an x is kept only as the 18th character
        type(root, R.id.et_identity, "3201021988x");
        // The x typed after ten digits is dropped because it is not at the 18th position.
        // Inserting an x inside the text at index 4 is dropped the same way.
        assertEquals("3201021988", text(screen, R.id.et_identity));
        ((EditText) screen.findViewById(R.id.et_identity)).getText().insert(4, "x");
        assertEquals("3201021988", text(screen, R.id.et_identity));
        type(root, R.id.et_identity, ID);
        click(root, R.id.tv_choose_education);
        pickRow(dialog().getWindow().getDecorView(), 0);
        click(root, R.id.btn_next);
        // With education chosen, the next missing answer is whether the user is a student.
        assertEquals(string(R.string.no_isStudent), toast());
        click(root, R.id.rb_is);
        click(root, R.id.btn_next);
        assertEquals(string(R.string.no_school), toast());
        // the school 其他 asks for its name
        choose(R.id.tv_choose_school, 5);
        assertEquals("其他", text(screen, R.id.tv_choose_school));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_schoole).getVisibility());
        click(root, R.id.btn_next);
        assertEquals(string(R.string.no_school2), toast());
        // not a student: the school is dropped and a trade is needed
        click(root, R.id.rb_no);
        // Switching to not-a-student hides the school-name field and clears the chosen school, so
        // the trade becomes the missing item.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_schoole).getVisibility());
        assertEquals("", text(screen, R.id.tv_choose_school));
        click(root, R.id.btn_next);
        assertEquals(string(R.string.no_industrys), toast());

        // all filled in but offline: said so, nothing sent
        choose(R.id.tv_choose_industry, 0);
        ConnectivityManager net = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = net.getActiveNetworkInfo();
        // With no active network the app reports a network problem and the request is not sent.
        // The network is then restored.
        shadowOf(net).setActiveNetworkInfo(null);
        click(root, R.id.btn_next);
        assertEquals(string(R.string.network_anomaly), toast());
        shadowOf(net).setActiveNetworkInfo(up);
    }
}
