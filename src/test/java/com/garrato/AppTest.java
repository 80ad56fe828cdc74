package com.garrato;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garrato.activity.LoginActivity;
import com.garrato.activity.RealNameReturnActivity;
import com.garrato.backend.Server;
import com.garrato.constant.Api;
import com.garrato.constant.Constant;
import com.garrato.fragment.TaskFragment;
import com.garrato.utils.Utils;
import com.karumi.dexter.Dexter;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test gets the backend replacement, fresh, at the addresses the build
 * gave BuildConfig, and runs the app's screens under Robolectric against it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Seeded users (stubs/backend/resources/backend-seed.json), all with password 123456. */
    protected static final String DONE_USER = "13800000000", NEW_USER = "13900000000",
            STUDENT_USER = "13700000000", NO_QUIZ_USER = "13600000000", PASSWORD = "123456";

    protected Server server;

    /**
     * Each test starts as a fresh app process would: the app's statics at their first values, and an
     * EventBus, Dexter and Picasso without the screens and requests of earlier tests (those are never
     * destroyed).
     */
    @Before
    public void freshProcess() throws Exception {
        for (Object[] field : new Object[][]{{EventBus.class, "defaultInstance"}, {Dexter.class, "instance"}, {Picasso.class, "singleton"}}) {
            Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        Constant.token = Constant.balance = Constant.integral = null;
        Constant.answers = null;
        Constant.commonBean = null;
        Constant.taskBean = Constant.taskBean1 = null;
        Constant.isShowAleart = true;
        Constant.dialog = null;
        Constant.isSelfMotion = false;
        TaskFragment.model = -1;
        Api.huidiao = 0;
    }

    @Before
    public void startBackend() throws Exception {
        server = Server.start(URI.create(BuildConfig.BACKEND_URL).getPort(), URI.create(BuildConfig.SOCKET_URL).getPort());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper (where answers from the network arrive) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper (countdowns, delayed steps, animations). */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the next answer of the backend to be handled: until the toast changes or the time passes. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClassName(BuildConfig.APPLICATION_ID, screen.getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the activity started last, or null. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Waits until the activity starts the screen (other starts, such as the permission helper the
     * login starts, are passed over) and opens it as the system would.
     */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** Waits until the activity starts the screen, and gives its intent. */
    protected static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (screen.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static void assertStarted(Activity activity, Class<? extends Activity> screen) {
        Intent intent = started(activity);
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Types each step's texts into the fields, taps the button, and expects the step's toast. */
    protected static void checksInOrder(View root, int[] fields, int button, String[][] steps, int[] toasts) {
        for (int i = 0; i < steps.length; i++) {
            for (int f = 0; f < fields.length; f++) type(root, fields[f], steps[i][f]);
            click(root, button);
            assertEquals(string(toasts[i]), toast());
        }
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks a screen with the image code dialog (RegistActivity, ForgetPswActivity) for an SMS code: taps tv_send_code,
     * types the code the dialog's picture shows (the backend's store holds it), confirms, and returns the SMS code sent.
     */
    protected String smsCode(Activity screen, String phone) {
        click(screen.getWindow().getDecorView(), R.id.tv_send_code);
        View picture = dialog().getWindow().getDecorView();
        waitFor("image code", () -> server.store().imageCodeFor(phone) != null);
        type(picture, R.id.et_code, server.store().imageCodeFor(phone));
        click(picture, R.id.tv_use);
        waitFor("SMS code", () -> server.store().smsCodeFor(phone) != null);
        return server.store().smsCodeFor(phone);
    }

    /** Alipay's page sends the user back by the return link, which opens the one screen that declares it. */
    protected static void returnFromAlipay() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("garrato://garrato:8888/goodsDetail?goodsId=10011002"));
        List<ResolveInfo> screens = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, screens.size());
        assertEquals(RealNameReturnActivity.class.getName(), screens.get(0).activityInfo.name);
        Robolectric.buildActivity(RealNameReturnActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through LoginActivity as a user would, and waits until the token is stored. */
    protected static LoginActivity login(String phone) {
        LoginActivity login = open(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.et_phone_num, phone);
        type(root, R.id.et_psw, PASSWORD);
        Utils.putString(login, "token", "");
        click(root, R.id.btn_login);
        waitFor("login", () -> !Utils.getString(login, "token", "").isEmpty());
        return login;
    }
}
