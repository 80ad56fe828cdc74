package com.garrato;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garrato.activity.TaskActivity;
import com.garrato.constant.Constant;
import com.garrato.constant.Task;

import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the guide, training and quiz tests share: following the screens a screen starts, stepping
 * through a guide's overlays and answering a guided task's pages as a user does.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class GuideScreens extends AppTest {

    /** Waits until the requests under way are answered (their loading dialog is gone). */
    static void answered() {
        waitFor("the backend's answer", () -> Constant.dialog == null);
    }

    /** Opens the screen the activity starts, and waits for its first answers. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        T next = AppTest.follow(from, screen);
        answered();
        return next;
    }

    static void steps(Activity screen, int... ids) {
        for (int id : ids) click(screen.getWindow().getDecorView(), id);
    }

    /** The page that the task screen shows. */
    static View page(TaskActivity screen) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        return Task.listPagers.get(pager.getCurrentItem()).mRootView;
    }

    /** Gives the page its answer the way its views take one, then presses Next. */
    static void answer(TaskActivity screen, String answer) {
        advance(300); // the page that Next built is in place
        View page = page(screen);
        advance(100);
        String[] parts = answer.split(",");
        if (page.findViewById(R.id.tv_end_date) != null) {
            type(page, R.id.tv_start_date, parts[0]);
            type(page, R.id.tv_end_date, parts[1]);
        } else if (page.findViewById(R.id.tv_start_date) != null) {
            type(page, R.id.tv_start_date, answer);
        } else if (page.findViewById(R.id.rb_is) != null) {
            ((RadioButton) page.findViewById("yes".equals(answer) ? R.id.rb_is : R.id.rb_no)).setChecked(true);
        } else if (page.findViewById(R.id.recycelView) != null) {
            RecyclerView rows = page.findViewById(R.id.recycelView);
            for (int i = 0; i < parts.length; i++) {
                View row = rows.getChildAt(i);
                if (row.findViewById(R.id.et_input) != null) {
                    type(row, R.id.et_input, parts[i]);
                } else {
                    click(row, R.id.iv_more);
                    pick(parts[i]);
                }
            }
        } else if (page.findViewById(R.id.list) != null && page.findViewById(R.id.iv_more) != null) {
            for (String part : parts) {
                click(page, R.id.iv_more);
                pick(part);
            }
        } else if (page.findViewById(R.id.list) != null) {
            // image choice: "#n" picks the n-th image
            ((RecyclerView) page.findViewById(R.id.list)).getChildAt(Integer.parseInt(answer.substring(1))).performClick();
        } else if (page.findViewById(R.id.tv_input) != null) {
            type(page, R.id.tv_input, answer);
        } else {
            type(page, R.id.et_input, answer);
        }
        click(screen.getFragment().getView(), R.id.btn_next);
    }

    /** Answers page after page; each answer must be taken (no toast, no wrong-answer message). */
    static void answers(TaskActivity screen, String... answers) {
        for (String answer : answers) {
            int pages = Task.listPagers.size();
            View page = page(screen);
            Dialog before = dialog();
            answer(screen, answer);
            if (page(screen) == page && Task.listPagers.size() == pages && dialog() == before) {
                fail("\"" + answer + "\" was not taken: " + toast());
            }
            if (dialog() != before && dialog().findViewById(R.id.tv_titke) == null && dialog().findViewById(R.id.tv_title) != null) {
                fail("\"" + answer + "\" was wrong: " + text(dialog(), R.id.tv_title));
            }
        }
    }

    /** Confirms the completion dialog; returns the message that the backend's answer shows. */
    static String complete() {
        Dialog confirm = dialog();
        assertNotNull(confirm.findViewById(R.id.tv_titke));
        click(confirm.getWindow().getDecorView(), R.id.btn_commit);
        answered();
        return text(dialog(), R.id.tv_title);
    }

    /** Taps the button of the message dialog on top. */
    static void ok() {
        click(dialog().getWindow().getDecorView(), R.id.btn_commit);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the row of the menu dialog on top that shows the text. */
    static void pick(String text) {
        advance(100);
        tap(dialog().getWindow().getDecorView(), text);
        advance(100);
    }

    /** Taps what shows the text: the view, or the nearest one around it that takes taps. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" on screen", view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view in the tree that shows the text, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
