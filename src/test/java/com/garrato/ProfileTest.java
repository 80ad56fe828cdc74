/*
 * Drives the profile tab and the screens it opens against the test backend, each test starting
 * from `openProfile` with a prepared user. Started screens are opened with `follow` or `launch`.
 * Results handed back (camera, gallery, crop, chooser) are replayed with `receiveResult` after
 * `startedForResult` takes the matching request. The backend's answers are waited for with
 * `quiet`, and some tests seed extra rows on the server first. Checks read views, toasts, dialogs
 * and the server's records.
 */
package com.garrato;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import com.garrato.activity.ChoseIndustryActivity;
import com.garrato.activity.GradeActivity;
import com.garrato.activity.GradeEquitiesActivity;
import com.garrato.activity.LoginActivity;
import com.garrato.activity.MessageActivity;
import com.garrato.activity.MsgActivity;
import com.garrato.activity.PersonDataActivity;
import com.garrato.activity.RecommendActivity;
import com.garrato.activity.WorkListActivity;
import com.garrato.adapter.WorkListAdapter;
import com.garrato.backend.Arrange;
import com.garrato.backend.MoreRows;
import com.garrato.backend.Records;
import com.garrato.utils.Utils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile tab (PersonFragment) and the screens it opens: header and sign-in, avatar, personal
 * data, messages, recommend, grade, work list, log out.
 */
public class ProfileTest extends ProfileScreens {

    @Test
    public void headerShowsTheUserAndSignInRewardsPoints() {
        // DONE_USER starts with 560 points and 6 completed tasks, and has not signed in today.
        openProfile(DONE_USER);
        assertEquals("张三", text(page, R.id.tv_name));
        assertEquals("LV4 生茎", text(page, R.id.tv_grade));
        assertEquals("88.00", text(page, R.id.tv_balance));
        assertEquals("6", text(page, R.id.tv_complete));
        assertEquals("560", text(page, R.id.tv_integral));
        assertEquals("签到", text(page, R.id.tv_sign));

        // Signing in shows a dialog with the reward; closing it refreshes the header, so 560 + 5 =
        // 565.
        tap(page, R.id.tv_sign);
        View signed = shownDialog();
        assertEquals("+5", text(signed, R.id.tvvvv));
        tap(signed, R.id.close);
        assertEquals("已签到", text(page, R.id.tv_sign));
        assertEquals("565", text(page, R.id.tv_integral));

        // A second sign-in on the same day is refused with a toast.
        tap(page, R.id.tv_sign);
        assertEquals("今天已经签到过了", toast());
    }

    /**
     * The order here must match the order the app requests the permissions in; the denial message
     * below joins them in this same order.
     */
    private static final String[] CAMERA_PERMS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromCameraOrGalleryIsCroppedUploadedAndShown() throws Exception {
        // With storage mounted, the camera path goes on to capture instead of stopping with the
        // no-card toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openProfile(DONE_USER);
        tap(page, R.id.civ_head);
        // Tapping the avatar asks for the camera and storage permissions before the menu shows.
        assertArrayEquals(CAMERA_PERMS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        answerPermissions(main, true);

        // camera: it writes the photo where the app's FileProvider points it
        chooseInMenu("相机");
        ShadowActivity.IntentForResult capture = startedForResult(main);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture request carries the FileProvider URI the camera must write to, so the test
        // writes the photo there itself.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.garrato.fileProvider", output.getAuthority());
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            photo(Color.RED).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The camera result carries no intent; the app reads the photo from the output URI it
        // chose.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        cropUploadAndSee(null, Color.RED);

        // gallery: the picked picture goes to the crop as it is
        tap(page, R.id.civ_head);
        chooseInMenu("照片");
        ShadowActivity.IntentForResult pick = startedForResult(main);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            photo(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery answer carries the picked file as the intent's data URI.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // For the gallery the crop must receive exactly the picked URI; for the camera only its
        // action is checked.
        cropUploadAndSee(Uri.fromFile(picked), Color.BLUE);
    }

    @Test
    public void avatarChecks() {
        // With storage removed, the camera choice is refused before any capture is started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        openProfile(DONE_USER);
        tap(page, R.id.civ_head);
        // Declining shows a dialog that offers the app's settings page.
        answerPermissions(main, false);
        View settings = shownDialog();
        assertEquals("此功能需要" + String.join("\n", CAMERA_PERMS) + "权限，否则无法正常使用，是否打开设置",
                text(settings, android.R.id.message));
        // button1 is the dialog's positive button, which opens the app details settings.
        click(settings, android.R.id.button1);
        assertTrue(wasStarted(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));

        tap(page, R.id.civ_head);
        answerPermissions(main, true);
        chooseInMenu("相机");
        assertEquals("未检测到存储卡，无法拍照", toast());
        assertFalse(wasStarted(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    /** Whether a screen with this action was started (the record is used up). */
    private boolean wasStarted(String action) {
        // Every recorded start is read until `started` returns null, so the record is empty
        // afterwards and later checks see only new starts.
        boolean found = false;
        for (Intent i; (i = started(main)) != null; ) found |= action.equals(i.getAction());
        return found;
    }

    @Test
    public void personalDataChecks() {
        openProfile(STUDENT_USER);
        tap(page, R.id.tv_person_data);
        PersonDataActivity data = follow(PersonDataActivity.class);
        View v = root(data);
        // Choosing 其他 shows the school field and the save button.
        pick(data, "其他");
        type(v, R.id.et_schoolname, "");
        tap(v, R.id.btn_next);
        assertEquals("请输入学校名称", toast());
        // After the refusal the save button stays visible, so nothing was saved.
        assertEquals(View.VISIBLE, v.findViewById(R.id.btn_next).getVisibility());
    }

    /** Plays the crop app on the picture the app hands it, then waits for the header to show it. */
    private void cropUploadAndSee(Uri expected, int color) throws Exception {
        // The crop request follows the capture or pick result handled just before.
        ShadowActivity.IntentForResult crop = startedForResult(main);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        if (expected != null) assertEquals(expected, crop.intent.getData());
        Bitmap picture;
        try (InputStream in = main.getContentResolver().openInputStream(crop.intent.getData())) {
            picture = BitmapFactory.decodeStream(in);
        }
        // 334×250 is not square, so passing `shows` proves the app squares the picture on its way
        // to the header.
        Bitmap cropped = Bitmap.createScaledBitmap(picture, 334, 250, true);
        // The crop answer carries the bitmap itself under the extra "data".
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        quiet();
        ImageView head = (ImageView) page.findViewById(R.id.civ_head);
        // The loop advances the clock and rechecks until the header's drawable has the expected
        // colour.
        waitFor("the avatar in the header", () -> {
            advance(100); // Picasso's dispatcher hands its results over in delayed batches
            return shows(head.getDrawable(), color);
        });
    }

    private static Bitmap photo(int color) {
        Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** A square (circle-cut) picture whose middle has about this colour. */
    private static boolean shows(Drawable d, int color) {
        // Placeholders and other non-bitmap drawables count as not yet shown.
        if (!(d instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        if (b.getWidth() != b.getHeight()) return false;
        // Only the middle pixel is sampled, and each channel may differ by up to 39 to allow for
        // JPEG loss and scaling; pure red 255,0,0 still passes at 230,10,5.
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Math.abs(Color.red(p) - Color.red(color)) < 40 && Math.abs(Color.green(p) - Color.green(color)) < 40
                && Math.abs(Color.blue(p) - Color.blue(color)) < 40;
    }

    @Test
    public void personalDataSavesEducationTradeAndOwnSchool() {
        openProfile(STUDENT_USER);
        tap(page, R.id.tv_person_data);
        // STUDENT_USER is stored as a student of 上海会计学院 with education 大专.
        PersonDataActivity data = follow(PersonDataActivity.class);
        View v = root(data);
        assertEquals("李四", text(v, R.id.tv_name));
        assertEquals(STUDENT_USER, text(v, R.id.tv_phone_num));
        assertEquals("大专", text(v, R.id.tv_choose_education));
        assertTrue(((RadioButton) v.findViewById(R.id.rb_is)).isChecked());
        assertEquals("其他", text(v, R.id.tv_choose_industry));
        assertEquals("上海会计学院", text(v, R.id.et_schoolname));

        // The education choices come in a bottom menu, not in a separate screen.
        tap(v, R.id.tv_choose_education);
        chooseInMenu("本科");
        assertEquals("本科", text(v, R.id.tv_choose_education));

        // Switching to non-student relabels the field to 行业： and opens the trade list in the same
        // chooser.
        v.findViewById(R.id.rb_no).performClick();
        assertEquals("行业：", text(v, R.id.tv_industry));
        pick(data, "金融");
        assertEquals("金融", text(v, R.id.tv_choose_industry));

        v.findViewById(R.id.rb_is).performClick();
        // Back to student with 其他 chosen, the school can be typed by hand and the save button
        // reappears.
        pick(data, "其他");
        assertEquals(View.VISIBLE, v.findViewById(R.id.btn_next).getVisibility());
        type(v, R.id.et_schoolname, "华东会计学院");
        tap(v, R.id.btn_next);
        // A successful save hides the save button.
        assertEquals(View.GONE, v.findViewById(R.id.btn_next).getVisibility());

        // Reopening the screen loads the data again from the backend, so these checks prove the
        // save reached it.
        tap(page, R.id.tv_person_data);
        View again = root(follow(PersonDataActivity.class));
        assertEquals("本科", text(again, R.id.tv_choose_education));
        assertTrue(((RadioButton) again.findViewById(R.id.rb_is)).isChecked());
        assertEquals("其他", text(again, R.id.tv_choose_industry));
        assertEquals("华东会计学院", text(again, R.id.et_schoolname));
    }

    /** Picks a trade or school in ChoseIndustryActivity and hands its answer back. */
    private static void pick(PersonDataActivity data, String name) {
        // The chooser is started for a result, so the test launches it with that request's intent
        // and hands its result back itself.
        click(root(data), R.id.tv_choose_industry);
        ShadowActivity.IntentForResult asked = startedForResult(data);
        ChoseIndustryActivity chooser = launch(ChoseIndustryActivity.class, asked.intent);
        tapRow((RecyclerView) chooser.findViewById(R.id.recyclerView), name);
        // Tapping a row must finish the chooser with its answer already set.
        assertTrue(chooser.isFinishing());
        shadowOf(data).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        quiet();
    }

    @Test
    public void messagesArePagedAndAMessageOpens() {
        // The 25 added notices go on top of the user's existing 3, making 28 once the second page
        // loads.
        MoreRows.notices(server, DONE_USER, 25);
        openProfile(DONE_USER);
        tap(page, R.id.tv_message);
        MessageActivity messages = follow(MessageActivity.class);
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recyclerview);
        // The first page holds 20 rows.
        assertEquals(20, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(28, list.getAdapter().getItemCount());

        View newest = row(list, 0);
        assertEquals("通知25", text(newest, R.id.tv_message));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.dot).getVisibility());
        // Opening a message marks it read: its dot disappears in the list and stays gone after the
        // list is reloaded.
        newest.performClick();
        MsgActivity message = follow(MsgActivity.class);
        assertEquals("第25条通知的内容", text(root(message), R.id.tv_content));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.dot).getVisibility());

        tap(page, R.id.tv_message);
        RecyclerView reopened = (RecyclerView) follow(MessageActivity.class).findViewById(R.id.recyclerview);
        assertEquals(View.GONE, row(reopened, 0).findViewById(R.id.dot).getVisibility());
    }

    @Test
    public void recommendSharesTheInviteLink() {
        openProfile(DONE_USER);
        tap(page, R.id.tv_recommend);
        RecommendActivity recommend = follow(RecommendActivity.class);
        tap(root(recommend), R.id.wechat);
        ShadowActivity.IntentForResult chooser = startedForResult(recommend);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must hold the backend URL with the user's invite code taken from the
        // server's record.
        String link = BuildConfig.BACKEND_URL + "share?code=" + Records.inviteCode(server, DONE_USER);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }

    @Test
    public void gradeShowsTheLevelAndAllBenefits() {
        openProfile(DONE_USER);
        tap(page, R.id.tv_grade);
        GradeActivity grade = follow(GradeActivity.class);
        View v = root(grade);
        assertEquals("4", text(v, R.id.tv_lv));
        assertEquals("生茎", text(v, R.id.tv_lvname));
        assertEquals("成长值：6个任务", text(v, R.id.tv_growup));
        // The next level needs 800 tasks, so 6 done leaves 794.
        assertEquals("离开花还需794个任务，且达到85%正确率", text(v, R.id.tv_specific));
        tap(v, R.id.btn_all);
        RecyclerView benefits = (RecyclerView) follow(GradeEquitiesActivity.class).findViewById(R.id.recyclerview);
        // Six benefits, one per level, with the last for LV6.
        assertEquals(6, benefits.getAdapter().getItemCount());
        assertEquals("等级权限LV6", text(row(benefits, 5), R.id.tv_content));
        assertEquals("任务奖励提高20%", text(row(benefits, 5), R.id.tv_message));
    }

    @Test
    public void workListFiltersPagesAndGroupsByYear() throws Exception {
        // 15 tasks completed today join the user's older ones, giving 24 in all: a first page of
        // 20 and 4 more on scrolling.
        MoreRows.completedToday(server, DONE_USER, 15);
        openProfile(DONE_USER);
        tap(page, R.id.tv_work_list);
        WorkListActivity work = follow(WorkListActivity.class);
        View v = root(work);
        RecyclerView list = (RecyclerView) work.findViewById(R.id.recyclerview);
        WorkListAdapter rows = (WorkListAdapter) list.getAdapter();
        assertEquals(20, rows.getItemCount());
        scrollToEnd(list);
        assertEquals(24, rows.getItemCount());
        int thisYear = LocalDate.now().getYear(), longAgo = LocalDate.now().minusDays(400).getYear();
        // The header id is the task's year, so the first row is this year and the last, from about
        // 400 days back, falls in an earlier year.
        assertEquals(thisYear, rows.getHeaderId(0));
        assertEquals(longAgo, rows.getHeaderId(23));
        for (int i = 0; i < 24; i++) {
            // A header is drawn, as a top decoration, only above the first row of each year group.
            boolean startsYear = i == 0 || rows.getHeaderId(i) != rows.getHeaderId(i - 1);
            assertEquals("header above row " + i, startsYear, list.getLayoutManager().getTopDecorationHeight(row(list, i)) > 0);
        }

        // Each filter reloads the list from the backend; the user has one failed task.
        tap(v, R.id.rb_fail);
        assertEquals(1, rows.getItemCount());
        assertEquals("失败", text(row(list, 0), R.id.tv_state));

        tap(v, R.id.rb_all);
        tap(v, R.id.rb_last_week);
        // 全部 is picked before 上周 so only the week filter applies.
        assertEquals(19, rows.getItemCount());

        tap(v, R.id.et_date);
        LocalDate day = LocalDate.now().minusDays(8);
        View picker = shownDialog();
        // The date dialog's wheels are taken in view-tree order: year, month, day.
        List<NumberPicker> wheels = wheels(picker, new ArrayList<>());
        wheels.get(0).setValue(day.getYear());
        wheels.get(1).setValue(day.getMonthValue());
        wheels.get(2).setValue(day.getDayOfMonth());
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        quiet();
        // The chosen day is shown as ISO year-month-day, and only the one timed-out task from that
        // day remains.
        assertEquals(day.toString(), text(v, R.id.et_date));
        assertEquals(1, rows.getItemCount());
        assertEquals("超时", text(row(list, 0), R.id.tv_state));
    }

    /**
     * Walks the tree depth-first and collects every NumberPicker into `found`, which it returns.
     */
    private static List<NumberPicker> wheels(View root, List<NumberPicker> found) {
        if (root instanceof NumberPicker) found.add((NumberPicker) root);
        else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) wheels(((ViewGroup) root).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void logOutReturnsToLogin() {
        openProfile(DONE_USER);
        tap(page, R.id.btn_exit);
        // The default "x" would come back for a missing key, so "" shows the token was overwritten
        // with an empty string.
        assertEquals("", Utils.getString(main, "token", "x"));
        assertTrue(main.isFinishing());
        follow(LoginActivity.class);
    }

    @Test
    public void personalDataOfAUserWithoutAnEducation() {
        // The server's record for this user is changed to hold no education.
        Arrange.noEducation(server, DONE_USER);
        openProfile(DONE_USER);
        tap(page, R.id.tv_person_data);
        View v = root(follow(PersonDataActivity.class));
        assertEquals("", text(v, R.id.tv_choose_education));
        assertTrue(((RadioButton) v.findViewById(R.id.rb_no)).isChecked());
    }

    @Test
    public void aFilterPickedWhileTheNextPageLoadsKeepsOnlyItsRows() throws Exception {
        MoreRows.completedToday(server, DONE_USER, 15);
        // Answers to later work-list pages are held until the returned Runnable releases them.
        Runnable answerNextPage = MoreRows.nextWorkPagesLate(server);
        openProfile(DONE_USER);
        tap(page, R.id.tv_work_list);
        WorkListActivity work = follow(WorkListActivity.class);
        RecyclerView list = (RecyclerView) work.findViewById(R.id.recyclerview);
        WorkListAdapter rows = (WorkListAdapter) list.getAdapter();
        // the user scrolls to the end, and picks 失败 while page 2 of all tasks is on its way
        list.smoothScrollToPosition(rows.getItemCount() - 1);
        // Scrolls like `scrollToEnd` but without `quiet`, which would wait on the page being held
        // back.
        int frames = 0;
        do {
            advance(50);
        } while (list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && ++frames < 100);
        // The filter is picked while page 2 of all tasks is still unanswered.
        click(root(work), R.id.rb_fail);
        waitFor("the failed tasks", () -> rows.getItemCount() == 1);
        // The late page of all tasks arrives after the filter; the list must not add its rows.
        answerNextPage.run();
        quiet();
        assertEquals(1, rows.getItemCount());
        assertEquals("失败", text(row(list, 0), R.id.tv_state));
    }

    @Test
    public void cropWithoutAPictureLeavesTheAvatar() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openProfile(DONE_USER);
        tap(page, R.id.civ_head);
        answerPermissions(main, true);
        chooseInMenu("照片");
        Uri picked = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "picked.png"));
        // The first result answers the gallery pick and starts the crop.
        shadowOf(main).receiveResult(startedForResult(main).intent, Activity.RESULT_OK, new Intent().setData(picked));
        // this crop app saves the picture and answers with where it is, not with the picture
        ImageView head = (ImageView) page.findViewById(R.id.civ_head);
        Drawable shown = head.getDrawable();
        // This crop answer has a data URI and a rect but no "data" bitmap.
        shadowOf(main).receiveResult(startedForResult(main).intent, Activity.RESULT_OK, new Intent().setData(picked).putExtra("rect", "0,0,334,250"));
        quiet();
        // The header keeps the very same drawable object as before.
        assertSame(shown, head.getDrawable());
    }
}
