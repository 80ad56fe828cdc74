/*
 * Walks the training library twice. As the level-4 user, it comes from the profile tab, opens the
 * subject guide, steps through its pages into a practice subject task and finishes its quiz. As
 * the student user, it comes from the task tab's button; there the subject guide is refused with a
 * level message, and the receipt guide opens instead. Both guides that open are checked for the
 * isSetGuide extra.
 */
package com.garrato;

import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.garrato.activity.GudieIActivity;
import com.garrato.activity.GudieKActivity;
import com.garrato.activity.KProblemsActivity;
import com.garrato.activity.TaskKActivity;
import com.garrato.activity.TrainActivity2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The training library: its guides opened for practice, the subject guide from level 4 only. */
public class TrainTest extends GuideScreens {

    @Test
    public void theLibraryOpensEachGuideForPracticeAndTheSubjectGuideFromLevelFour() {
        // from the profile tab, at level 4: the subject guide, practised through to its quiz
        MainActivity main = follow(login(DONE_USER), MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_person)).setChecked(true);
        answered();
        click(main.getWindow().getDecorView(), R.id.tv_train);
        TrainActivity2 library = follow(main, TrainActivity2.class);
        // Once loaded, the library lists eleven guides.
        assertEquals(11, loaded(library).getAdapter().getItemCount());
        tap(library.getWindow().getDecorView(), "科目实战训练");
        GudieKActivity guide = follow(library, GudieKActivity.class);
        assertTrue(guide.getIntent().getBooleanExtra("isSetGuide", false));
        // The guide's next buttons are tapped in order, and the last one leaves for the subject
        // task.
        steps(guide, R.id.btn_next1, R.id.btn_next2, R.id.btn_next3, R.id.btn_next4, R.id.btn_next5, R.id.btn_next6, R.id.btn_next7, R.id.btn_next8, R.id.btn_next);
        TaskKActivity subject = follow(guide, TaskKActivity.class);
        answers(subject, "管理费用-差旅费", "1200", "北京往返机票", "yes", "管理费用-办公费", "560", "采购打印纸", "yes");
        assertTrue(complete().startsWith("恭喜你完成科目实战训练"));
        ok();
        // After the quiz, the problems screen opens with isGuide false.
        assertFalse(follow(subject, KProblemsActivity.class).isGuide);

        // from the task tab's training button, below level 4: the subject guide stays shut
        main = follow(login(STUDENT_USER), MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.button);
        answered();
        library = follow(main, TrainActivity2.class);
        loaded(library);
        while (started(library) != null) ; // forgets what the logins started (the permission screen)
        tap(library.getWindow().getDecorView(), "科目实战训练");
        // Below level 4 the tap only shows this toast, and nothing is started.
        assertEquals("用户至少需要升级至4级", toast());
        assertNull(started(library));
        tap(library.getWindow().getDecorView(), "收据实战训练");
        GudieIActivity receipt = follow(library, GudieIActivity.class);
        assertEquals("RECEIPT", receipt.getIntent().getStringExtra("guideType"));
        assertTrue(receipt.getIntent().getBooleanExtra("isSetGuide", false));
    }

    private static RecyclerView loaded(TrainActivity2 library) {
        RecyclerView list = library.findViewById(R.id.recyclerview);
        // Waits until the adapter is set and not empty, then advances the clock a little more
        // before the list is used.
        waitFor("the library", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        advance(100);
        return list;
    }
}
