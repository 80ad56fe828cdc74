/*
 * Drives the guide and practice screens through the helpers in GuideScreens: a new user's whole
 * path from the profile to the main screen, then practice runs of the contract, detail, lading and
 * subject guides with wrong answers mixed in. A wrong answer goes through answer(), which presses
 * Next without checking the result, and shown() reads and dismisses the message that comes back. A
 * right answer goes through answers(), which fails the test whenever a page is not taken. Each
 * guide is first stepped through its overlay buttons, in the order of T_STEPS, I_STEPS or a
 * literal list, and only then does follow() reach the task screen. The per-user is_new preference
 * records how far the guide has got.
 */
package com.garrato;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.garrato.activity.GudieActivity;
import com.garrato.activity.GudieActivity2;
import com.garrato.activity.GudieIActivity;
import com.garrato.activity.GudieKActivity;
import com.garrato.activity.GudieTActivity;
import com.garrato.activity.KProblemsActivity;
import com.garrato.activity.LoginActivity;
import com.garrato.activity.RegistActivity1;
import com.garrato.activity.TaskIActivity;
import com.garrato.activity.TaskKActivity;
import com.garrato.activity.TaskTActivity;
import com.garrato.constant.Api;
import com.garrato.constant.Constant;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.Utils;

import org.junit.Test;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The new-user guide, and the answer checks that the guided tasks rest on. */
public class GuideTest extends GuideScreens {

    /**
     * Overlay buttons of the T (lading) guide, pressed in this order by steps(); the last one,
     * btn_next, leads on to TaskTActivity.
     */
    static final int[] T_STEPS = {R.id.btn_next1, R.id.btn_next2, R.id.btn_next3, R.id.btn_next4, R.id.btn_next5,
            R.id.btn_next6, R.id.btn_next7, R.id.btn_next8, R.id.btn_next9, R.id.btn_next};
    /**
     * Overlay buttons of the I (invoice) guide, 19 in all. btn_next comes seventh, not last, and
     * R.id.next ends the list. openInvoiceGuide relies on next being last, because it presses the
     * first 18 and then next on its own.
     */
    static final int[] I_STEPS = {R.id.btn_next1, R.id.btn_next2, R.id.btn_next3, R.id.btn_next4, R.id.btn_next5,
            R.id.btn_next6, R.id.btn_next, R.id.btn_next7, R.id.btn_next8, R.id.btn_next9, R.id.btn_next10,
            R.id.btn_next11, R.id.btn_next12, R.id.btn_next13, R.id.btn_next14, R.id.btn_next15, R.id.btn_next16,
            R.id.btn_next17, R.id.next};

    /**
     * The profile is posted directly through Api, with the same fields the profile screen sends,
     * so the next login goes to GudieActivity rather than back to RegistActivity1.
     */
    @Test
    public void aNewUserIsGuidedThroughTheLadingAndInvoiceTasksToTheMainScreen() {
        // A new user's login asks for the profile first (RegistActivity1, tried with sign-up);
        // it is sent here as that screen sends it, and the next login starts the guide.
        RegistActivity1 profile = follow(login(NEW_USER), RegistActivity1.class);
        // LinkedHashMap keeps the fields in the order they are put.
        Map<String, String> data = new LinkedHashMap<>();
        data.put("is_student", "0");
        data.put("trade_id", "1");
        data.put("education_id", "3");
        data.put("name", "王小明");
        data.put("id_number", "11010519900307123X");
        new Api(profile).postUserData(data, new MyStringCallback(profile) {
            @Override
            public void formatData(boolean isSuccess, String response, int id) {
                // The response text is the assertion message, so a refused post shows the
                // backend's reason.
                assertTrue(response, isSuccess);
            }
        });
        // Waits for the post's loading dialog to close, so the profile is stored before the second
        // login.
        answered();

        LoginActivity login = login(NEW_USER);
        GudieActivity intro = follow(login, GudieActivity.class);
        // The greeting carries the name posted above, which shows the profile reached the backend.
        assertEquals("亲爱的“王小明”用户您好", ((TextView) intro.findViewById(R.id.tv_show)).getText().toString());
        // The order of the taps matters: each one must find its button on the overlay that is
        // showing at that moment.
        steps(intro, R.id.button, R.id.btn_go, R.id.btn_go, R.id.btn_know, R.id.btn_know, R.id.btn_know, R.id.btn_know2);
        GudieActivity2 intro2 = follow(intro, GudieActivity2.class);
        steps(intro2, R.id.iv_get_task);

        GudieTActivity ladingGuide = follow(intro2, GudieTActivity.class);
        steps(ladingGuide, T_STEPS);
        TaskTActivity lading = follow(ladingGuide, TaskTActivity.class);
        // Six pages, each taking one answer; a refused answer fails the test inside answers().
        answers(lading, "COSU6182736", "Garrato Trading Co.", "Pacific Imports LLC", "海运", "2024-02-28", "120");
        assertTrue(complete().startsWith("恭喜你完成提单实战训练"));
        ok();
        assertTrue(lading.isFinishing());
        // After the lading task the user's is_new is "2", which sends the flow on to the invoice
        // guide instead of the main screen.
        assertEquals("2", Utils.getString(lading, NEW_USER + "is_new", ""));

        GudieIActivity invoiceGuide = follow(lading, GudieIActivity.class);
        steps(invoiceGuide, I_STEPS);
        TaskIActivity invoice = follow(invoiceGuide, TaskIActivity.class);
        GridView types = invoice.findViewById(R.id.gb_type);
        // Picks the first bill type in the grid, then confirms the kind in the dialog that opens,
        // before committing the choice.
        types.performItemClick(types.getChildAt(0), 0, 0);
        click(dialog().getWindow().getDecorView(), R.id.fapiao);
        click(dialog().getWindow().getDecorView(), R.id.ok_xuanze);
        click(invoice.getWindow().getDecorView(), R.id.btn_commit);
        // "yes" checks rb_is on a yes/no page, and "#0" picks the first image on the image-choice
        // page, because answer() parses the text after the '#'.
        answers(invoice, "1", "yes", "增值税专用发票", "04418820", "2024-03-05", "Garrato Trading Co.", "1130", "办公用品", "130", "13%", "#0");
        assertTrue(complete().startsWith("恭喜你完成发票实战训练"));
        ok();
        // is_new "0" marks the guide as done, so the login on the last line reaches MainActivity.
        assertEquals("0", Utils.getString(invoice, NEW_USER + "is_new", ""));
        assertStarted(invoice, MainActivity.class);
        follow(login(NEW_USER), MainActivity.class);
    }

    /** The bill-type choice and the I and T guides' pages: every answer against its true_value. */
    @Test
    public void guidedPagesCheckEveryAnswerAgainstItsTrueValue() {
        // DONE_USER has already finished the guide, so these screens are opened as practice
        // (isGuide false, isSetGuide true).
        login(DONE_USER);
        TaskIActivity contract = openInvoiceGuide("CONTRACT");
        GridView types = contract.findViewById(R.id.gb_type);
        // The choice at index 1 alone is the wrong choice: the first commit gives the general
        // message, and a second commit gives the specific hint.
        types.performItemClick(types.getChildAt(1), 1, 1);
        click(contract.getWindow().getDecorView(), R.id.btn_commit);
        assertEquals("附件类型选择有误，请仔细查看影像后重新选择。|明白了，我会认真填写", shown());
        click(contract.getWindow().getDecorView(), R.id.btn_commit);
        assertEquals("该影像中只有合同，请只选择“合同”。|知道了", shown());
        // Tapping index 1 again and index 2 gives the choice that the commit below accepts, since
        // the pages that follow are then answered.
        types.performItemClick(types.getChildAt(1), 1, 1);
        types.performItemClick(types.getChildAt(2), 2, 2);
        click(contract.getWindow().getDecorView(), R.id.btn_commit);

        // The same wrong answer twice: the first time brings the generic retry message, the second
        // brings the true value with a different button.
        answer(contract, "Office Lease");
        assertEquals("合同名称填写有误，请对照影像仔细核对后重新填写|明白了，我会认真填写", shown());
        answer(contract, "Office Lease");
        assertEquals("根据影像显示，合同名称应为：Office Lease Contract|知道了", shown());
        answers(contract, "Office Lease Contract", "Garrato Trading Co.", "60000");
        // The start and end dates are split on the comma by answer(); here the end date is one day
        // off, so the range is refused.
        answer(contract, "2024-01-01,2024-12-30");
        assertEquals("合同期限填写有误，请对照影像仔细核对后重新填写|明白了，我会认真填写", shown());
        answers(contract, "2024-01-01,2024-12-31", "yes");
        assertTrue(complete().startsWith("恭喜你完成合同实战训练"));
        ok();
        assertTrue(contract.isFinishing());

        // a count page wants one image
        TaskIActivity detail = openInvoiceGuide("DETAIL");
        // The same flow for a detail image: index 1 is accepted, but "2" on the count page is
        // wrong twice before "1".
        types = detail.findViewById(R.id.gb_type);
        types.performItemClick(types.getChildAt(1), 1, 1);
        click(detail.getWindow().getDecorView(), R.id.btn_commit);
        answer(detail, "2");
        assertTrue(shown().startsWith("此处填写不正确，请重新填写。（实战训练中填写不正确会有提示"));
        answer(detail, "2");
        assertEquals("根据影像显示，此影像中只有一张清单|知道了", shown());
        // Three comma-separated items, each picked from the menu that answer() opens for that row
        // or page.
        answers(detail, "1", "办公用品,电子设备,耗材");

        // back from the completion dialog, a changed last answer is checked again
        GudieTActivity ladingGuide = open(GudieTActivity.class, new Intent().putExtra("isGuide", false).putExtra("isSetGuide", true));
        // Waits for the guide data before its overlays are stepped through.
        answered();
        steps(ladingGuide, T_STEPS);
        TaskTActivity lading = follow(ladingGuide, TaskTActivity.class);
        answers(lading, "COSU6182736", "Garrato Trading Co.", "Pacific Imports LLC", "海运", "2024-02-28", "120");
        // btn_back on the completion dialog returns to the last page instead of completing, so
        // that page can be answered again.
        click(dialog().getWindow().getDecorView(), R.id.btn_back);
        // Changing the last count from 120 to 12 is checked again rather than carried over, so the
        // check comes before the completion dialog.
        answer(lading, "12");
        assertEquals("件数填写有误，请对照影像仔细核对后重新填写|明白了，我会认真填写", shown());
        answers(lading, "120");
        assertTrue(complete().startsWith("恭喜你完成提单实战训练"));
    }

    /** The subject guide checks every page of every line, the last one too, and cannot be left. */
    @Test
    public void theSubjectGuideChecksEveryLineAndCannotBeLeft() {
        login(NO_QUIZ_USER);
        // Opened as a real guide (isGuide true), so leaving is blocked further down.
        GudieKActivity guide = open(GudieKActivity.class, new Intent().putExtra("guideType", "SUBJECT").putExtra("isGuide", true));
        answered();
        steps(guide, R.id.btn_next1, R.id.btn_next2, R.id.btn_next3, R.id.btn_next4, R.id.btn_next5, R.id.btn_next6, R.id.btn_next7, R.id.btn_next8, R.id.btn_next);
        TaskKActivity subject = follow(guide, TaskKActivity.class);
        // The back key is sent to onKeyDown itself; during the guide the task screen answers with
        // a toast and stays open.
        subject.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("实战训练中不能放弃任务", toast());
        assertFalse(subject.isFinishing());

        answer(subject, "管理费用-办公费");
        assertEquals("会计科目填写有误，请对照报销单仔细核对。|明白了，我会认真填写", shown());
        answer(subject, "管理费用-办公费");
        assertEquals("根据报销单，会计科目应为：管理费用-差旅费|知道了", shown());
        // Five answers taken in a row; the wrong answers that follow are checked on the pages
        // after them.
        answers(subject, "管理费用-差旅费", "1200", "北京往返机票", "yes", "管理费用-办公费");
        answer(subject, "56");
        assertEquals("金额填写有误，请对照报销单仔细核对。|明白了，我会认真填写", shown());
        answers(subject, "560", "采购打印纸");
        answer(subject, "no");
        assertEquals("是否附有发票填写有误，请对照报销单仔细核对。|明白了，我会认真填写", shown());
        answers(subject, "yes");
        assertTrue(complete().startsWith("恭喜你完成科目实战训练"));
        ok();
        // Completing the subject guide opens KProblemsActivity, which is still flagged as part of
        // the guide.
        assertTrue(follow(subject, KProblemsActivity.class).isGuide);
    }

    /**
     * Practice of an I guide, opened as the training list opens it; its last step comes before
     * the guide data is in, so the guide fetches the data and then goes on.
     */
    private TaskIActivity openInvoiceGuide(String type) {
        // The same extras the training list uses to open a practice guide of the given type.
        Intent intent = new Intent().putExtra("guideType", type).putExtra("isGuide", false).putExtra("isSetGuide", true);
        GudieIActivity guide = open(GudieIActivity.class, intent);
        answered();
        // Presses every I_STEPS button except the last (next), copying 18 of the 19 ids.
        steps(guide, Arrays.copyOf(I_STEPS, I_STEPS.length - 1));
        // Clearing the cached task before next is pressed makes the guide fetch the guide data
        // itself before it goes on to TaskIActivity.
        Constant.taskBean = null;
        steps(guide, R.id.next);
        return follow(guide, TaskIActivity.class);
    }

    /** The message dialog on top as "message|button"; its button is tapped. */
    static String shown() {
        // Reads the message and its button label before ok() taps the button, because after the
        // tap this dialog is no longer the one on top.
        Dialog message = dialog();
        String shown = text(message, R.id.tv_title) + "|" + text(message, R.id.btn_commit);
        ok();
        return shown;
    }
}
