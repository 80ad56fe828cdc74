/*
 * Tests the settings screen reached from the profile tab, and the feedback screen. The first test
 * seeds a 3000-byte cache file and a matching package-stats entry, then opens SetActivity from the
 * intent the profile starts for a result. It toggles push, clears the cache and visits the about,
 * contact, web, market and feedback targets. It then hands the settings result back to the
 * profile, so the next launch carries push = 0. The second test covers the feedback blank and
 * length checks, and the toast shown when nothing can open the rating link.
 */
package com.garrato;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrato.activity.AboutActivity;
import com.garrato.activity.FeedbackActivity;
import com.garrato.activity.SetActivity;
import com.garrato.activity.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen (SetActivity) opened from the profile tab: push on and off, cache size and
 * clearing, about and contact, agreement and rule pages, rating, feedback; then its input checks.
 */
public class SettingsTest extends ProfileScreens {

    @Test
    public void settingsSwitchPushShowAndClearCacheAndOpenTheirPages() throws Exception {
        openProfile(DONE_USER);
        // A real 3000-byte file in the cache directory, so the clearing step can be seen by its
        // deletion.
        File cached = new File(main.getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3000]);
        }
        // The size shown on the row is compared with a stats entry of 3000 bytes, matching the
        // file. The returned object is kept so its cacheSize can be zeroed after clearing.
        PackageStats stats = systemCounts();

        tap(page, R.id.tv_set);
        // The profile starts settings for a result. The intent is kept so that result can be
        // delivered back at the end.
        ShadowActivity.IntentForResult asked = startedForResult(main);
        SetActivity set = launch(SetActivity.class, asked.intent);
        View v = root(set);
        // Push starts on, and one tap turns it off. That off state is what comes back as push = 0
        // at the end.
        assertEquals("已开启", right(v, R.id.tv_message));
        tap(v, R.id.tv_message);
        assertEquals("已关闭", right(v, R.id.tv_message));

        assertEquals(Formatter.formatFileSize(set, 3000), right(v, R.id.tv_clear));
        tap(v, R.id.tv_clear);
        // Clearing asks for confirmation in a dialog, and only the OK button deletes.
        shownDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(cached.exists());
        // The stats entry is a stored value that nothing here updates, so it is set to 0 by hand
        // to match the deleted file before the row is read again.
        stats.cacheSize = 0;
        quiet();
        assertEquals(Formatter.formatFileSize(set, 0), right(v, R.id.tv_clear));

        tap(v, R.id.tv_about);
        View about = root(follow(AboutActivity.class));
        assertEquals("版本号：1.0", text(about, R.id.tv_version));
        // About and contact open the same AboutActivity and differ only in which section is
        // visible.
        assertEquals(View.GONE, about.findViewById(R.id.tv_content).getVisibility());
        tap(v, R.id.tv_contact);
        View contact = root(follow(AboutActivity.class));
        assertEquals(View.VISIBLE, contact.findViewById(R.id.tv_content).getVisibility());
        assertEquals(View.GONE, contact.findViewById(R.id.ll_about).getVisibility());

        tap(v, R.id.tv_agreement);
        assertEquals("用户协议", title(follow(WebActivity.class)));
        tap(v, R.id.tv_rule);
        assertEquals("任务规则", title(follow(WebActivity.class)));

        tap(v, R.id.tv_good);
        // Rating opens the market details link for the app's own package id.
        assertEquals(Uri.parse("market://details?id=com.garrato"), started(set).getData());

        tap(v, R.id.tv_feedback);
        FeedbackActivity feedback = follow(FeedbackActivity.class);
        type(root(feedback), R.id.et_feedback, "任务图片有时加载很慢");
        // The typed text has 10 characters, so the counter reads 10 of the 200 allowed.
        assertEquals("10/200", text(root(feedback), R.id.tv_num));
        tap(root(feedback), R.id.btn_next);
        assertEquals("提交成功", toast());
        assertTrue(feedback.isFinishing());

        set.getSupportActionBar().getCustomView().findViewById(R.id.back).performClick();
        assertTrue(set.isFinishing());
        // The result is handed back to main explicitly. The next tap on the settings row must then
        // launch it with push = 0, the value left by the earlier toggle.
        shadowOf(main).receiveResult(asked.intent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        tap(page, R.id.tv_set);
        assertEquals(0, started(main).getIntExtra("push", -1));
    }

    /** What the system reports as the app's cache (Robolectric's package manager), counted now. */
    @SuppressWarnings("unchecked")
    private PackageStats systemCounts() throws Exception {
        PackageStats stats = new PackageStats(main.getPackageName());
        stats.cacheSize = 3000;
        // Reflection reaches the private static map the shadow package manager reads package stats
        // from. If the field is renamed, getDeclaredField throws and the test fails here.
        Field counts = ShadowPackageManager.class.getDeclaredField("packageStatsMap");
        counts.setAccessible(true);
        ((Map<String, PackageStats>) counts.get(null)).put(main.getPackageName(), stats);
        return stats;
    }

    /** The value shown at the right of a settings row (TextViewLeftAndRight). */
    private static String right(View root, int id) {
        // A settings row is a group whose second child holds the value text on the right.
        return ((TextView) ((ViewGroup) root.findViewById(id)).getChildAt(1)).getText().toString();
    }

    private static String title(Activity screen) {
        // Screens put their title in a custom action-bar view, so it is read from there rather
        // than from the activity title.
        return ((TextView) ((android.support.v7.app.AppCompatActivity) screen).getSupportActionBar()
                .getCustomView().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void feedbackAndRatingChecks() {
        login(DONE_USER);
        FeedbackActivity feedback = open(FeedbackActivity.class);
        View v = root(feedback);
        // Blank input made only of spaces counts as empty.
        type(v, R.id.et_feedback, "   ");
        tap(v, R.id.btn_next);
        assertEquals("请输入反馈内容", toast());
        StringBuilder tooLong = new StringBuilder();
        // 201 characters, one over the limit. The field keeps 200 (the counter shows 200/200),
        // toasts the limit and leaves the screen open.
        for (int i = 0; i < 201; i++) tooLong.append('字');
        type(v, R.id.et_feedback, tooLong.toString());
        assertEquals("反馈内容最多200字", toast());
        assertEquals("200/200", text(v, R.id.tv_num));
        assertFalse(feedback.isFinishing());

        // With activity checking on, Robolectric makes startActivity throw when no activity
        // resolves the intent. This is how the missing-market toast is reached.
        shadowOf(feedback.getApplication()).checkActivities(true);
        SetActivity set = open(SetActivity.class, new Intent().putExtra("push", 1));
        tap(root(set), R.id.tv_good);
        assertEquals("抱歉，你没有安装应用市场", toast());
    }
}
