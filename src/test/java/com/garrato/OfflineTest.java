/*
 * Runs the main screens with the network switched off and expects each to either show the
 * network_anomaly toast or open PoorNetActivity. The network is switched off only after an online
 * login has been made and the screens it started have been discarded. The saved token is cleared
 * and the agreement is marked as shown before that, so the splash and login screens behave as they
 * do for a returning user. The MainActivity is built through a controller and destroyed at the
 * end.
 */
package com.garrato;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.garrato.activity.LoginActivity;
import com.garrato.activity.PoorNetActivity;
import com.garrato.activity.RegistActivity;
import com.garrato.activity.SplashActivity;
import com.garrato.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With no network the screens say so (the offline toast) or show PoorNetActivity. */
public class OfflineTest extends AppTest {

    @Test
    public void withoutNetworkScreensShowTheOfflineToastOrPoorNet() {
        Context app = RuntimeEnvironment.getApplication();
        String offline = app.getString(R.string.network_anomaly);
        LoginActivity online = login(DONE_USER);
        // With the token emptied, the check at 634 shows that the offline login stored nothing.
        Utils.putString(app, "token", "");
        Utils.putBoolean(app, SplashActivity.hasShowAgreementDilaog, true);
        while (started(online) != null) ;
        // No active network from here on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // the splash says so (for the advert, then for the common data) and closes after 2 s, routing nowhere
        ShadowToast.reset();
        SplashActivity splash = open(SplashActivity.class);
        // Just past the splash's 2 seconds, by which time both offline toasts have been shown.
        advance(2100);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(offline, toast());
        waitFor("splash closed", splash::isFinishing);
        // Having closed, the splash starts no next screen.
        assertNull(started(splash));

        // logging in and asking for an SMS code send nothing
        LoginActivity login = open(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.et_psw, PASSWORD);
        // Resetting the toasts first makes sure the toast checked below comes from this tap and
        // not from the splash.
        ShadowToast.reset();
        click(root, R.id.btn_login);
        assertEquals(offline, toast());
        settle();
        assertEquals("", Utils.getString(login, "token", ""));
        assertFalse(login.isFinishing());
        RegistActivity regist = open(RegistActivity.class);
        type(regist.getWindow().getDecorView(), R.id.et_phone_num, DONE_USER);
        ShadowToast.reset();
        // With the dialogs reset, a null dialog() below means the tap opened none, such as a
        // picture-code dialog.
        ShadowDialog.reset();
        click(regist.getWindow().getDecorView(), R.id.tv_send_code);
        assertEquals(offline, toast());
        assertNull(dialog());

        // taking a task opens PoorNetActivity, whose button closes it
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().getWindow().getDecorView(), R.id.iv_get_task);
        Intent next = started(main.get());
        // The screen that tapping iv_get_task starts is PoorNetActivity.
        assertEquals(PoorNetActivity.class.getName(), next.getComponent().getClassName());
        PoorNetActivity poor = open(PoorNetActivity.class, next);
        TextView title = poor.getSupportActionBar().getCustomView().findViewById(R.id.title);
        // The title is read from the custom view on the action bar.
        assertEquals(app.getString(R.string.app_name), title.getText().toString());
        click(poor.getWindow().getDecorView(), R.id.btn_back);
        assertTrue(poor.isFinishing());
        // its fragments' EventBus subscriptions must not outlive the test
        main.pause().stop().destroy();
    }
}
