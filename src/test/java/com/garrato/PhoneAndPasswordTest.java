/*
 * Tests changing the phone number and the password against the test server's store, which provides
 * the picture and SMS codes. Each change first asks for the current password in a dialog and, if
 * it is right, opens the next screen. The page, main, openProfile, follow, shownDialog and tap
 * used here come from ProfileScreens. The last tests go through the input checks one case at a
 * time, and one of them destroys a screen while its password check is still waiting for an answer.
 */
package com.garrato;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.garrato.activity.ChangePSWActivity;
import com.garrato.activity.ChangePhoneNum2Activity;
import com.garrato.activity.ChangePhoneNumActivity;
import com.garrato.activity.LoginActivity;
import com.garrato.activity.PersonDataActivity;
import com.garrato.activity.SetActivity;
import com.garrato.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Changing the phone number (personal data, ChangePhoneNumActivity, ChangePhoneNum2Activity) and the
 * password (settings, ChangePSWActivity), then the input checks of these screens.
 */
public class PhoneAndPasswordTest extends ProfileScreens {

    /**
     * An 11-digit number different from DONE_USER, so a change can be seen everywhere the number
     * is shown.
     */
    private static final String NEW_PHONE = "13512345678";

    @Test
    public void phoneNumberChangesWhereverItIsShown() {
        openProfile(DONE_USER);
        tap(page, R.id.tv_person_data);
        PersonDataActivity data = follow(PersonDataActivity.class);
        tap(root(data), R.id.tv_phone_num);
        ChangePhoneNumActivity check = follow(ChangePhoneNumActivity.class);
        assertEquals(DONE_USER, text(root(check), R.id.tv_phone_num));
        tap(root(check), R.id.btn_change);
        // The password dialog opened by btn_change; a right password leads on to
        // ChangePhoneNum2Activity.
        View password = shownDialog();
        type(password, R.id.tv_content, PASSWORD);
        tap(password, R.id.btn_ok);

        ChangePhoneNum2Activity change = follow(ChangePhoneNum2Activity.class);
        View v = root(change);
        type(v, R.id.et_newphone, NEW_PHONE);
        View code = askForSms(v);
        // The store gives the picture code that was issued for this number, so the right code is
        // typed.
        type(code, R.id.et_code, server.store().imageCodeFor(NEW_PHONE));
        tap(code, R.id.tv_use);
        assertEquals("获取验证码成功", toast());
        // A code that is accepted starts the countdown on the send button, which shows 59 seconds
        // right away.
        assertEquals("获取验证码(59秒)", text(v, R.id.tv_send_newcode));
        type(v, R.id.et_newcode, server.store().smsCodeFor(NEW_PHONE));
        tap(v, R.id.btn_next);
        assertEquals("修改成功", toast());
        // A successful change closes both the screen that checked the password and the screen that
        // set the new number.
        assertTrue(change.isFinishing());
        assertTrue(check.isFinishing());
        // The data screen still open below shows the new number, and it is also saved under
        // myPhone.
        assertEquals(NEW_PHONE, text(root(data), R.id.tv_phone_num));
        assertEquals(NEW_PHONE, Utils.getString(data, "myPhone", ""));
        tap(root(data), R.id.tv_phone_num);
        assertEquals(NEW_PHONE, text(root(follow(ChangePhoneNumActivity.class)), R.id.tv_phone_num));

        tap(page, R.id.tv_person_data);
        assertEquals(NEW_PHONE, text(root(follow(PersonDataActivity.class)), R.id.tv_phone_num));
        tap(page, R.id.tv_set);
        // The settings screen is started with the new number as its phone extra.
        assertEquals(NEW_PHONE, started(main).getStringExtra("phone"));
    }

    /** Taps 获取验证码 and waits for the picture code the dialog loads. */
    private View askForSms(View screen) {
        // The number is read back from the field, so the wait below is for that number's picture
        // code.
        String phone = text(screen, R.id.et_newphone);
        tap(screen, R.id.tv_send_newcode);
        View code = shownDialog();
        // The dialog loads its picture code from the server; this waits until the store has one
        // for the number.
        waitFor("the picture code", () -> server.store().imageCodeFor(phone) != null);
        return code;
    }

    @Test
    public void passwordChangesAfterTheOldOneIsChecked() {
        openProfile(DONE_USER);
        tap(page, R.id.tv_set);
        SetActivity set = follow(SetActivity.class);
        tap(root(set), R.id.tv_changePSW);
        View old = shownDialog();
        type(old, R.id.tv_content, PASSWORD);
        tap(old, R.id.btn_ok);

        ChangePSWActivity change = follow(ChangePSWActivity.class);
        View v = root(change);
        assertEquals(DONE_USER, text(v, R.id.et_phone_num));
        type(v, R.id.et_psw, "abc12345");
        type(v, R.id.et_again_psw, "abc12345");
        tap(v, R.id.btn_next);
        assertEquals("修改成功", toast());
        assertTrue(change.isFinishing());

        // The old password is refused after the change and the new one is accepted, which shows
        // the change reached the server.
        View login = root(open(LoginActivity.class));
        type(login, R.id.et_phone_num, DONE_USER);
        type(login, R.id.et_psw, PASSWORD);
        tap(login, R.id.btn_login);
        assertEquals("手机号或密码错误", toast());
        type(login, R.id.et_psw, "abc12345");
        tap(login, R.id.btn_login);
        assertEquals("登录成功", toast());
    }

    @Test
    public void passwordChecksOfSettingsAndChangePhoneNumber() {
        login(DONE_USER);
        View set = root(open(SetActivity.class, new Intent().putExtra("phone", DONE_USER)));
        tap(set, R.id.tv_changePSW);
        // The dialog is kept so the test can check that a wrong password leaves it open.
        Dialog dialog = dialog();
        View form = shownDialog();
        // Spaces only count as no password.
        type(form, R.id.tv_content, "  ");
        tap(form, R.id.btn_ok);
        assertEquals("请输入密码", toast());
        type(form, R.id.tv_content, "wrong1");
        tap(form, R.id.btn_ok);
        assertEquals("登录密码错误", toast());
        assertTrue(dialog.isShowing());

        // Clears the screens already started, so the null check at the end refers only to this
        // screen.
        forgetStarted();
        ChangePhoneNumActivity check = open(ChangePhoneNumActivity.class, new Intent().putExtra("phone", DONE_USER));
        tap(root(check), R.id.btn_change);
        dialog = dialog();
        form = shownDialog();
        type(form, R.id.tv_content, "wrong1");
        tap(form, R.id.btn_ok);
        assertEquals("登录密码错误", toast());
        assertTrue(dialog.isShowing());
        // With a wrong password, ChangePhoneNumActivity starts no next screen.
        assertNull(started(check));
    }

    @Test
    public void newPhoneNumberChecks() {
        login(DONE_USER);
        ChangePhoneNum2Activity change = open(ChangePhoneNum2Activity.class, new Intent().putExtra("password", PASSWORD));
        View v = root(change);
        tap(v, R.id.tv_send_newcode);
        assertEquals("请输入手机号码", toast());
        // Ten digits, one too few: both send-code and Next refuse the number.
        type(v, R.id.et_newphone, "1351234567");
        tap(v, R.id.tv_send_newcode);
        assertEquals("手机号码格式不正确", toast());
        tap(v, R.id.btn_next);
        assertEquals("手机号码格式不正确", toast());
        type(v, R.id.et_newphone, NEW_PHONE);
        tap(v, R.id.btn_next);
        assertEquals("请输入验证码", toast());

        View code = askForSms(v);
        // An empty picture code is refused before anything is sent.
        tap(code, R.id.tv_use);
        assertEquals("请输入验证码", toast());
        type(code, R.id.et_code, "0000");
        tap(code, R.id.tv_use);
        assertEquals("图形验证码错误，请重新获取", toast());
        // A wrong picture code resets the send button to ask again and makes it clickable once
        // more.
        assertEquals("重新获取验证码", text(v, R.id.tv_send_newcode));
        assertTrue(v.findViewById(R.id.tv_send_newcode).isClickable());
    }

    @Test
    public void newPasswordChecks() {
        // Opened directly with the phone and old password that the settings flow would pass.
        ChangePSWActivity change = open(ChangePSWActivity.class,
                new Intent().putExtra("phone", DONE_USER).putExtra("oldPsw", PASSWORD));
        View v = root(change);
        // The rows are password, repeat, expected toast. Both length cases are refused: "abc12"
        // has 5 characters and the long one has 10+10+1 = 21, either side of the allowed 6 to 20.
        String[][] cases = {
                {"", "", "请输入密码"},
                {"abc12345", "", "请再次输入密码"},
                {"abc12345", "abc12346", "两次输入的密码不一致"},
                {"abc12", "abc12", "密码长度应为6-20位"},
                {"abcdefghij0123456789x", "abcdefghij0123456789x", "密码长度应为6-20位"},
        };
        for (String[] c : cases) {
            type(v, R.id.et_psw, c[0]);
            type(v, R.id.et_again_psw, c[1]);
            tap(v, R.id.btn_next);
            assertEquals(c[2], toast());
        }
        // No case was accepted, so the screen stays open.
        assertFalse(change.isFinishing());
    }

    @Test
    public void passwordCheckAnsweredAfterTheScreenIsRecreated() {
        login(DONE_USER);
        // The component is set explicitly so that the intent names the screen when it is built
        // through the controller.
        Intent intent = new Intent().setClassName(BuildConfig.APPLICATION_ID, ChangePhoneNumActivity.class.getName());
        ActivityController<ChangePhoneNumActivity> check = Robolectric.buildActivity(ChangePhoneNumActivity.class, intent.putExtra("phone", DONE_USER)).setup();
        tap(root(check.get()), R.id.btn_change);
        View form = shownDialog();
        type(form, R.id.tv_content, PASSWORD);
        click(form, R.id.btn_ok);
        // The screen is destroyed before its password check has been answered.
        check.pause().stop().destroy();
        quiet();
        // The answer still starts ChangePhoneNum2Activity even though the screen that asked is
        // gone.
        follow(ChangePhoneNum2Activity.class);
    }
}
