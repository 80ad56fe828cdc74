/*
 * Covers the login and forgot-password screens against the test backend. The first test logs in a
 * user with a complete profile and checks the token and per-phone flags stored in preferences. It
 * then logs in a user without a profile, who gets a new token and is sent to the profile screen.
 * The reset test requests an SMS code, watches the countdown run out, sets a new password and logs
 * in with it. The two check tests fill fields step by step and expect one validation toast per
 * step, ending with a refused wrong password.
 */
package com.garrato;

import android.view.View;
import android.widget.TextView;

import com.garrato.activity.ForgetPswActivity;
import com.garrato.activity.LoginActivity;
import com.garrato.activity.RegistActivity1;
import com.garrato.constant.Constant;
import com.garrato.utils.Utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in, and reset a forgotten password; the checks of both screens. */
public class SignInTest extends AppTest {

    @Test
    public void logsInStoresTokenAndFlagsAndRoutes() {
        LoginActivity login = login(DONE_USER);
        // Constant.token must hold the same value as the stored token.
        String token = Utils.getString(login, "token", "");
        assertEquals(token, Constant.token);
        assertEquals(DONE_USER, Utils.getString(login, "myPhone", ""));
        // Flags are stored under keys prefixed with the phone number, so each account keeps its
        // own values. DONE_USER gets "0" and goes to the main screen, while NEW_USER below gets
        // "1" and goes to the profile screen.
        assertEquals("0", Utils.getString(login, DONE_USER + "is_user_data", ""));
        assertEquals("0", Utils.getString(login, DONE_USER + "is_new", ""));
        assertEquals(1, Utils.getInt(login, DONE_USER + "is_vbao_auth", 0));
        assertEquals("张三", Utils.getString(login, DONE_USER + "name", ""));
        assertEquals("登录成功", toast());
        assertStarted(login, MainActivity.class);
        assertTrue(login.isFinishing());

        // the number is filled in next time; a user without a profile is sent to complete it
        LoginActivity again = open(LoginActivity.class);
        // The last logged-in number, stored as myPhone, is filled in when the login screen opens
        // again.
        assertEquals(DONE_USER, ((TextView) again.findViewById(R.id.et_phone_num)).getText().toString());
        type(root(again), R.id.et_phone_num, NEW_USER);
        type(root(again), R.id.et_psw, PASSWORD);
        click(root(again), R.id.btn_login);
        // Login completes asynchronously, so the test polls until the stored phone switches to the
        // second user.
        waitFor("second login", () -> NEW_USER.equals(Utils.getString(again, "myPhone", "")));
        assertEquals("1", Utils.getString(again, NEW_USER + "is_user_data", ""));
        assertStarted(again, RegistActivity1.class);
        // A fresh login replaces the token, so the one saved from DONE_USER no longer matches.
        assertTrue(!token.equals(Constant.token));
    }

    @Test
    public void resetsForgottenPassword() {
        LoginActivity login = open(LoginActivity.class);
        click(root(login), R.id.tv_forget_psw);
        // The forgot-password screen is opened with the intent the login screen started.
        ForgetPswActivity forget = open(ForgetPswActivity.class, started(login));
        View root = root(forget);
        type(root, R.id.et_phone_num, DONE_USER);
        String code = smsCode(forget, DONE_USER);
        TextView send = forget.findViewById(R.id.tv_send_code);
        // The countdown label reads 59 right after sending, before any time has passed.
        assertEquals("验证码(59)秒", send.getText().toString());
        waitFor("code sent", () -> "获取验证码成功".equals(toast()));
        // After 60 seconds the countdown has run out: the label returns to 重新获取 and the link is
        // clickable again.
        advance(60000);
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isClickable());
        type(root, R.id.et_code, code);
        type(root, R.id.et_psw, "abc123");
        type(root, R.id.et_again_psw, "abc123");
        click(root, R.id.btn_next);
        // Setting the password is asynchronous, so the test waits for the screen to finish.
        waitFor("password set", () -> forget.isFinishing());
        assertEquals("密码设置成功", toast());

        // the new password logs in
        LoginActivity next = open(LoginActivity.class);
        type(root(next), R.id.et_phone_num, DONE_USER);
        type(root(next), R.id.et_psw, "abc123");
        click(root(next), R.id.btn_login);
        waitFor("new password", () -> !Utils.getString(next, "token", "").isEmpty());
        assertStarted(next, MainActivity.class);
    }

    @Test
    public void loginChecks() {
        LoginActivity login = open(LoginActivity.class);
        View root = root(login);
        // Steps and toasts pair by index: both fields empty, then a phone with no password, then a
        // ten-digit number with a password, which is refused as a malformed number.
        String[][] steps = {{"", ""}, {"1380000000", ""}, {"1380000000", PASSWORD}};
        int[] toasts = {R.string.input_phone_num, R.string.psw_null, R.string.phone_num_error};
        checksInOrder(root, new int[]{R.id.et_phone_num, R.id.et_psw}, R.id.btn_login, steps, toasts);
        // a wrong password: refused, nothing stored
        type(root, R.id.et_phone_num, DONE_USER);
        type(root, R.id.et_psw, "654321");
        click(root, R.id.btn_login);
        waitFor("wrong password", () -> "手机号或密码错误".equals(toast()));
        // A refused login stores no token and leaves the login screen open.
        assertEquals("", Utils.getString(login, "token", ""));
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgetPasswordChecks() {
        ForgetPswActivity forget = open(ForgetPswActivity.class);
        View root = root(forget);
        TextView send = forget.findViewById(R.id.tv_send_code);
        // asking for the SMS code: a number in the right form, and registered
        click(root, R.id.tv_send_code);
        // On this screen an empty number already gets the format error when asking for a code.
        assertEquals(string(R.string.phone_num_error), toast());
        type(root, R.id.et_phone_num, "13511111111");
        click(root, R.id.tv_send_code);
        // Asking for the SMS code first shows an image-code dialog, and submitting it empty only
        // toasts.
        View code = dialog().getWindow().getDecorView();
        click(code, R.id.tv_use);
        assertEquals("请输入验证码", toast());
        // The image code is read from the test server's store once the app has requested it.
        waitFor("image code", () -> server.store().imageCodeFor("13511111111") != null);
        type(code, R.id.et_code, server.store().imageCodeFor("13511111111"));
        click(code, R.id.tv_use);
        waitFor("unknown number", () -> "该手机号未注册".equals(toast()));
        // A refused request for the code resets the link text and makes it clickable again.
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isClickable());

        // setting the password: each check in order
        String[][] steps = {
                {"", "", "", ""}, {"1380000000", "", "", ""}, {DONE_USER, "", "", ""}, {DONE_USER, "123456", "", ""},
                {DONE_USER, "123456", "abc12", ""}, {DONE_USER, "123456", "abc12", "abc13"},
                {DONE_USER, "123456", "abc12", "abc12"}};
        // Checks come in this order: phone present, phone form, code present, password present,
        // repeat present, both equal, then length. "abc12" has five characters, so only the final
        // length check refuses it.
        int[] toasts = {R.string.input_phone_num, R.string.phone_num_error, R.string.input_code, R.string.psw_null,
                R.string.again_psw_null, R.string.twice_psw_inconformity, R.string.psw_length_error};
        checksInOrder(root, new int[]{R.id.et_phone_num, R.id.et_code, R.id.et_psw, R.id.et_again_psw}, R.id.btn_next, steps, toasts);
    }
}
