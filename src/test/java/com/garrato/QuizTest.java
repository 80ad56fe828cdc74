/*
 * Drives the subject quiz from start to finish. A user who has not passed opens the intro and
 * takes five questions, answering only the first one right. The test then checks the 1-of-5 score
 * and each row's right or wrong icon, and opens the answer-detail screen for the second question.
 * Finally it retakes the quiz and passes with all five right. The static RIGHT table, filled once
 * from the backend-seed.json resource, gives each question's correct key by its text. WRONG maps
 * each key to a different one, so takeQuiz can answer right or wrong without knowing the question
 * order.
 */
package com.garrato;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garrato.activity.AnswerActivity;
import com.garrato.activity.AnswerShowActivity;
import com.garrato.activity.DoKProblemsActivity;
import com.garrato.activity.KProblemsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The subject quiz: one question a page, the score and the results, a result's review, again. */
public class QuizTest extends GuideScreens {

    @Test
    public void theQuizIsAnsweredScoredReviewedAndTakenAgain() {
        login(NO_QUIZ_USER);
        // the subject guide's end opens this screen
        KProblemsActivity intro = open(KProblemsActivity.class);
        AnswerActivity result = takeQuiz(intro, 1);
        // With right = 1, one answer of five is correct. 1/5 is 20%, below the 80% pass mark named
        // in the message, so the failure text is expected.
        assertEquals("本次考核共5题，答对1题，正确率20%。正确率需达到80%，请再接再厉。", ((TextView) result.findViewById(R.id.tv_show)).getText().toString());
        RecyclerView rows = result.findViewById(R.id.recyclerView);
        assertEquals(5, rows.getAdapter().getItemCount());
        // Row 0 was answered correctly because its index is below right, so it shows the true icon
        // and hides its look link. Row 1 was answered with the WRONG key, so it shows the false
        // icon.
        assertEquals(R.mipmap.mtrue, shadowOf(((ImageView) rows.getChildAt(0).findViewById(R.id.iv_answer)).getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.tv_look).getVisibility());
        assertEquals(R.mipmap.mfalse, shadowOf(((ImageView) rows.getChildAt(1).findViewById(R.id.iv_answer)).getDrawable()).getCreatedFromResId());

        // the review of a wrong answer: the user's choice marked on the left, the right one on the right
        click(rows.getChildAt(1), R.id.tv_look);
        // The look link on a wrong row opens the answer-detail screen for that question.
        AnswerShowActivity review = follow(result, AnswerShowActivity.class);
        String question = ((TextView) review.findViewById(R.id.tv_title)).getText().toString();
        // Titles carry a one-digit number and a dot. substring(2) strips the "2." prefix, leaving
        // the bare question text that RIGHT is keyed by.
        assertTrue(question.startsWith("2."));
        RadioGroup choices = review.findViewById(R.id.radioGroup);
        String right = RIGHT.get(question.substring(2));
        assertEquals(4, choices.getChildCount());
        for (int i = 0; i < choices.getChildCount(); i++) {
            RadioButton choice = (RadioButton) choices.getChildAt(i);
            // Choices are labelled "A:", "B:" and so on. Compound drawables come as start, top,
            // end, bottom. The right choice must have an end drawable (index 2). The user's wrong
            // pick, made with WRONG.get(right), must have a start drawable (index 0). Every other
            // choice must have neither.
            boolean isRight = choice.getText().toString().startsWith(right + ":");
            assertEquals(isRight, choice.getCompoundDrawables()[2] != null);
            assertEquals(!isRight && choice.getText().toString().startsWith(WRONG.get(right) + ":"), choice.getCompoundDrawables()[0] != null);
        }
        click(review.getWindow().getDecorView(), R.id.btn_know);
        assertTrue(review.isFinishing());

        // again: a new quiz; passed, there is no "again"
        click(result.getWindow().getDecorView(), R.id.btn_again);
        // Choosing again closes the result screen and opens the intro once more.
        assertTrue(result.isFinishing());
        // Answering all five right gives 5/5, 100%, above the 80% mark, so the pass text shows and
        // the again button is hidden.
        result = takeQuiz(follow(result, KProblemsActivity.class), 5);
        assertTrue(((TextView) result.findViewById(R.id.tv_show)).getText().toString().endsWith("恭喜你通过科目考核！"));
        assertEquals(View.GONE, result.findViewById(R.id.btn_again).getVisibility());
        click(result.getWindow().getDecorView(), R.id.btn_back);
        assertStarted(result, MainActivity.class);
    }

    /** The right key of each question, by its text, and a wrong key for each right one. */
    static final Map<String, String> RIGHT = new HashMap<>(), WRONG = new HashMap<>();

    static {
        // Runs once when the class loads. A missing resource, or a question lacking "question" or
        // "right", throws here and fails the class before any test runs.
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                QuizTest.class.getClassLoader().getResourceAsStream("backend-seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement q : seed.getAsJsonArray("questions")) {
            RIGHT.put(q.getAsJsonObject().get("question").getAsString(), q.getAsJsonObject().get("right").getAsString());
        }
        // Each key maps to the next letter, with D wrapping to A, so WRONG.get(k) never equals k.
        // This holds for the four choices A to D that the test counts on the answer-detail screen.
        WRONG.put("A", "B");
        WRONG.put("B", "C");
        WRONG.put("C", "D");
        WRONG.put("D", "A");
    }

    /** Takes the quiz from its intro screen, answering the first `right` questions right. */
    private AnswerActivity takeQuiz(KProblemsActivity intro, int right) {
        // Intro, then the quiz screen, then entering the first question.
        click(intro.getWindow().getDecorView(), R.id.btn_go);
        DoKProblemsActivity quiz = follow(intro, DoKProblemsActivity.class);
        click(quiz.getWindow().getDecorView(), R.id.btn_enter);
        advance(100);
        ViewPager pager = quiz.findViewById(R.id.viewpager);
        Button next = quiz.findViewById(R.id.btn_next);
        // Five pages, one per question, matching the five rows checked on the result screen.
        for (int i = 0; i < 5; i++) {
            // Pressing next with nothing chosen must toast and leave the pager on page i. The
            // button reads 完成 only on the last page (i == 4) and 下一题 before it.
            click(quiz.getWindow().getDecorView(), R.id.btn_next);
            assertEquals("请选择答案", toast());
            assertEquals(i, pager.getCurrentItem());
            assertEquals(i == 4 ? "完成" : "下一题", next.getText().toString());
            // a swipe past the unanswered question comes back to it
            pager.setCurrentItem(i + 1);
            assertEquals(i, pager.getCurrentItem());
            View page = null;
            // The pager keeps neighbouring pages as children in no fixed order. The page for
            // question i + 1 is therefore found by its title prefix, not by child index.
            for (int c = 0; c < pager.getChildCount(); c++) {
                String title = ((TextView) pager.getChildAt(c).findViewById(R.id.tv_title)).getText().toString();
                if (title.startsWith((i + 1) + ".")) page = pager.getChildAt(c);
            }
            assertNotNull(page);
            String key = RIGHT.get(((TextView) page.findViewById(R.id.tv_title)).getText().toString().substring(2));
            // Picks the correct key for i < right, otherwise its WRONG partner. For example, right
            // = 1 answers question 1 correctly and questions 2 to 5 wrongly. The ":" suffix
            // matches only the label, not a choice text that merely starts with that letter.
            String choice = (i < right ? key : WRONG.get(key)) + ":";
            RadioGroup choices = page.findViewById(R.id.radioGroup);
            for (int c = 0; c < choices.getChildCount(); c++) {
                RadioButton button = (RadioButton) choices.getChildAt(c);
                if (button.getText().toString().startsWith(choice)) button.performClick();
            }
            // The second press moves on after a choice is made. On the last page it finishes the
            // quiz and opens the result screen that follow returns.
            click(quiz.getWindow().getDecorView(), R.id.btn_next);
        }
        return follow(quiz, AnswerActivity.class);
    }
}
