package com.garrato;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garrato.activity.LoginActivity;
import com.garrato.activity.SplashActivity;
import com.garrato.constant.Constant;
import com.garrato.fragment.PersonFragment;
import com.karumi.dexter.DexterActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the profile tests share: the way to the profile tab (splash, login, MainActivity, tab 我的),
 * waiting for the backend's answers, following a started screen, and finding rows and dialog views.
 */
public abstract class ProfileScreens extends AppTest {

    protected MainActivity main;
    /** The profile tab's view. */
    protected View page;

    /**
     * The way a new user gets to the profile tab: the splash (after its animation the user agrees to
     * the terms, the common lists load, the splash moves on to login), the login screen (its
     * camera/storage request is declined for now), MainActivity, then tab 我的.
     */
    protected void openProfile(String phone) {
        open(SplashActivity.class);
        advance(3000);
        click(shownDialog(), R.id.btn_confirm);
        waitFor("common data", () -> Constant.commonBean != null);
        advance(5000);
        quiet();
        advance(5000);
        LoginActivity login = follow(LoginActivity.class);
        answerPermissions(follow(DexterActivity.class), false);
        View form = root(login);
        type(form, R.id.et_phone_num, phone);
        type(form, R.id.et_psw, PASSWORD);
        tap(form, R.id.btn_login);
        main = follow(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_person)).performClick();
        quiet();
        page = ((PersonFragment) main.getSupportFragmentManager().findFragmentByTag("Person")).getView();
    }

    /** Answers the screen's last permission request as the user would in the system's dialog. */
    protected static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission asked", asked);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        quiet();
    }

    /** Waits until no request is in flight, including those that answers start. */
    protected static void quiet() {
        for (int i = 0; i < 3; i++) {
            waitFor("answers", () -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        }
    }

    /** Clicks a view and waits for the requests it starts. */
    protected static void tap(View root, int id) {
        click(root, id);
        quiet();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the screen started last (by any screen), as the system would; it must be of this class. */
    protected static <T extends Activity> T follow(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return launch(screen, intent);
    }

    /** Opens a screen with the intent a screen started it with; the intent must name this screen. */
    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        assertEquals(intent.toString(), screen.getName(), intent.getComponent() == null ? null : intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        quiet();
        return activity;
    }

    /** Drops the record of the screens started so far. */
    protected static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** The screen started last for a result (by a screen or its fragment). */
    protected static ShadowActivity.IntentForResult startedForResult(Activity from) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", next);
        return next;
    }

    /** The dialog shown last, which must be showing. */
    protected static View shownDialog() {
        Dialog d = dialog();
        assertNotNull("no dialog", d);
        assertEquals("dialog showing", true, d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** Row views of a list, laid out. */
    protected static View row(RecyclerView list, int position) {
        advance(50);
        if (list.getWidth() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        }
        list.scrollToPosition(position);
        advance(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Scrolls a list to its end as a user's fling would, and waits for what that loads. */
    protected static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        int frames = 0;
        do {
            advance(50);
        } while (list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && ++frames < 100);
        quiet();
    }

    /** The first RecyclerView inside a view tree (the menus and lists made in code). */
    protected static RecyclerView listIn(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = listIn(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the menu row of a bottom menu (BottomMenuDialog) that shows this label. */
    protected static void chooseInMenu(String label) {
        tapRow(listIn(shownDialog()), label);
    }

    /** Taps the row of a list of names (its R.id.tv_item) that shows this label. */
    protected static void tapRow(RecyclerView list, String label) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = row(list, i);
            if (label.equals(((TextView) r.findViewById(R.id.tv_item)).getText().toString())) {
                r.performClick();
                quiet();
                return;
            }
        }
        throw new AssertionError("no menu row " + label);
    }
}
