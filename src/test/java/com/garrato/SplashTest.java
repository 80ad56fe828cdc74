/*
 * Drives SplashActivity under Robolectric from launch to the screen it routes to: the agreement
 * dialog on a first launch, the common data load, the advert countdown, and how stored values pick
 * the next screen. splash() builds the activity and runs the clock past its animation.
 * skipAdvert() waits for the advert and taps through it, then returns the intent the splash
 * started. The tests share state through values stored with Utils and static Constant fields, so
 * each test sets the flag, token, phone and per-user keys it needs before opening the splash.
 * Backend replies come from the inherited server, shaped by Arrange or stopped.
 */
package com.garrato;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrato.activity.GudieActivity;
import com.garrato.activity.LoginActivity;
import com.garrato.activity.RegistActivity1;
import com.garrato.activity.SplashActivity;
import com.garrato.activity.WebActivity;
import com.garrato.backend.Arrange;
import com.garrato.constant.Constant;
import com.garrato.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The splash screen, its agreement dialog, the common data, the advert and the routes by stored state. */
public class SplashTest extends AppTest {

    /**
     * The application context Robolectric runs; the tests read and write the splash's stored
     * values through it with Utils.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the splash and lets its animation end. */
    private static ActivityController<SplashActivity> splash() {
        Intent intent = new Intent().setClassName(BuildConfig.APPLICATION_ID, SplashActivity.class.getName());
        // setup() runs create, start, resume and visible, so the splash is on screen before the
        // clock is advanced.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // Advances the clock just past two seconds so the animation has ended and the splash has
        // shown its dialog or advert.
        advance(2100);
        return splash;
    }

    /** Waits for the advert's skip button and taps it; returns the screen the splash routes to, once it is gone. */
    private static Intent skipAdvert(ActivityController<SplashActivity> splash) {
        Button skip = splash.get().findViewById(R.id.button);
        waitFor("advert", () -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        // The skip tap must finish the splash; its lifecycle is then run down before the intent it
        // started is read.
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        return started(splash.get());
    }

    @Test
    public void firstLaunchAsksForAgreementLoadsDataShowsAdvertAndGoesToLogin() {
        // Cleared so the later wait proves this launch loaded the common data, not an earlier
        // test.
        Constant.commonBean = null;
        // quit closes the app
        SplashActivity first = splash().get();
        // The agreement flag is unset, so the dialog is up once the animation ends.
        Dialog agreement = dialog();
        assertTrue(agreement.isShowing());
        click(agreement.getWindow().getDecorView(), R.id.btn_quit);
        assertTrue(first.isFinishing());
        // Quitting stores no flag, so the next launch asks again.
        assertFalse(Utils.getBoolean(app(), SplashActivity.hasShowAgreementDilaog));

        SplashActivity splash = splash().get();
        View dialogView = dialog().getWindow().getDecorView();
        // the four links open the agreement, the rules, and the two pages
        TextView links = dialogView.findViewById(R.id.tv_content);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        assertEquals(4, spans.length);
        // The expected flag extra for each span in text order: the agreement gives 1, the rules
        // give 2, and the last two pages both give 4.
        int[] flags = {1, 2, 4, 4};
        for (int i = 0; i < 4; i++) {
            spans[i].onClick(links);
            // Each span starts one WebActivity; reading it here empties the queue for the next
            // span.
            Intent page = started(splash);
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(flags[i], page.getIntExtra("flag", 0));
            if (i == 0) {
                // Only the first page is opened; its action bar title is awaited because it is set
                // once the page loads.
                WebActivity web = open(WebActivity.class, page);
                TextView title = web.getSupportActionBar().getCustomView().findViewById(R.id.title);
                waitFor("agreement page", () -> "用户协议".equals(title.getText().toString()));
            }
        }
        // Four taps started exactly four screens.
        assertNull(started(splash));
        click(dialogView, R.id.btn_confirm);
        // Confirming stores the flag that routesByStoredState sets directly to skip the dialog.
        assertTrue(Utils.getBoolean(app(), SplashActivity.hasShowAgreementDilaog));
        waitFor("common data", () -> Constant.commonBean != null);
        // The fourth education entry, index 3, names the degree level.
        assertEquals("本科", Constant.commonBean.getData().getEducations().get(3).getName());

        // the advert counts down 跳过(1), 跳过(0), then the splash routes on
        Button skip = splash.findViewById(R.id.button);
        waitFor("advert", () -> skip.getVisibility() == View.VISIBLE);
        advance(1000);
        assertEquals("跳过(1)", skip.getText().toString());
        advance(1000);
        assertEquals("跳过(0)", skip.getText().toString());
        assertNull(started(splash));
        advance(1000);
        assertStarted(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void routesByStoredState() {
        Utils.putBoolean(app(), SplashActivity.hasShowAgreementDilaog, true);
        // no agreement dialog any more; no token: login
        assertEquals(LoginActivity.class.getName(), skipAdvert(splash()).getComponent().getClassName());

        // Per-user keys are the stored phone plus a suffix, for example NEW_USER + "is_user_data".
        Utils.putString(app(), "token", "t");
        Utils.putString(app(), "myPhone", NEW_USER);
        // a token but no profile flag stored, or "1": complete the profile
        assertEquals(RegistActivity1.class.getName(), skipAdvert(splash()).getComponent().getClassName());
        Utils.putString(app(), NEW_USER + "is_user_data", "1");
        assertEquals(RegistActivity1.class.getName(), skipAdvert(splash()).getComponent().getClassName());

        // a pending guide
        Utils.putString(app(), NEW_USER + "is_user_data", "0");
        Utils.putString(app(), NEW_USER + "is_new", "2");
        Utils.putString(app(), NEW_USER + "name", "赵六");
        Intent guide = skipAdvert(splash());
        assertEquals(GudieActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(2, guide.getIntExtra("is_new", 0));
        assertEquals("赵六", guide.getStringExtra("name"));
        // The stored token is copied into Constant.token on the way.
        assertEquals("t", Constant.token);

        // else the main screen; tapping the advert routes and opens its page on top
        Utils.putString(app(), NEW_USER + "is_new", "0");
        SplashActivity splash = splash().get();
        Button skip = splash.findViewById(R.id.button);
        waitFor("advert", () -> skip.getVisibility() == View.VISIBLE);
        // Tapping the advert image starts WebActivity (flag 4, url ending page/ad) and then
        // MainActivity. After three more seconds nothing else starts, so the countdown does not
        // route a second time.
        splash.findViewById(R.id.iv_splash).performClick();
        Intent page = started(splash);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(4, page.getIntExtra("flag", 0));
        assertTrue(page.getStringExtra("url").endsWith("page/ad"));
        assertStarted(splash, MainActivity.class);
        advance(3000);
        assertNull(started(splash));
    }

    @Test
    public void backendDownStillRoutesOn() {
        Utils.putBoolean(app(), SplashActivity.hasShowAgreementDilaog, true);
        // With the backend down there is no common data or advert, yet with no token the splash
        // still opens login.
        server.stop();
        started(splash().get(), LoginActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGreyAdvertShowsAsItIs() throws Exception {
        // Serves the advert as a grey scan of value 0xE0.
        Arrange.greyScan(server, "ad", 0xE0);
        Utils.putBoolean(app(), SplashActivity.hasShowAgreementDilaog, true);
        ImageView advert = splash().get().findViewById(R.id.iv_splash);
        // Each check advances 100 ms so Picasso's load can finish. The class name check waits for
        // Picasso's drawable, not a placeholder.
        waitFor("advert", () -> {
            advance(100);
            return advert.getDrawable() != null && advert.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        // Pixel (2, 2) must be opaque with every channel 0xE0, the value served, so the advert is
        // shown unaltered.
        assertEquals(0xFFE0E0E0, ((BitmapDrawable) advert.getDrawable()).getBitmap().getPixel(2, 2));
    }
}
