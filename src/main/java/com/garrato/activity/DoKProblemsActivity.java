/*
 * Questionnaire screen. It loads questions from getKProblems, shows one KProblemsPage per question
 * in a ViewPager, submits the answers through postKAnswer and then opens AnswerActivity with the
 * response. Answers live in the shared Constant.answers list, which is reset when questions load;
 * next and onPageSelected treat it as holding one answer per question, in page order. problemID
 * holds the question ids in that same order. When started with isGuide set, the back arrow is
 * hidden and the back key is refused, so the quiz can only end by submitting.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garrato.R;
import com.garrato.adapter.KProblemsAdapter;
import com.garrato.base.BaseActivity;
import com.garrato.bean.KProblemsBean;
import com.garrato.constant.Constant;
import com.garrato.listener.MyStringCallback;
import com.garrato.page.KProblemsPage;

import java.util.ArrayList;
import java.util.List;

public class DoKProblemsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.rl_show)
    RelativeLayout rl_show;
    @BindView(R.id.ll_problem)
    LinearLayout ll_problem;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.btn_next)
    Button btn_next;


    /**
     * Index of the page last accepted by onPageSelected; next uses it to check for an answer and
     * to advance.
     */
    private int pagePosition = 0;

    private List<KProblemsPage> pages;

    /**
     * Question ids joined by commas, built once when the questions load and null before that.
     */
    StringBuffer problemID;

    /**
     * Read from the launch intent and passed on to AnswerActivity.
     */
    public boolean isGuide = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problems);
        ButterKnife.bind(this);
        setActionBarTitle(R.string.app_name);
        isGuide = getIntent().getBooleanExtra("isGuide", false);
        if (isGuide) {
            hideBack();
        }
        api.getKProblems(new MyStringCallback(this) {
            @Override
            public void formatData(boolean valid, String data, int ret_code) {
                if (valid) {
                    KProblemsBean bean = new Gson().fromJson(data, KProblemsBean.class);
                    if (bean != null) {
                        // Starts empty so answers from an earlier round don't count in this
                        // round's size checks.
                        Constant.answers = new ArrayList<>();


                        pages = new ArrayList<>();
                        List<KProblemsBean.DataBean> list = bean.getData();

                        problemID = new StringBuffer();

                        // A comma follows every id except the last, so ids 5, 8 and 9 give
                        // "5,8,9".
                        for (int i = 0; i < list.size(); i++) {
                            KProblemsPage page = new KProblemsPage(DoKProblemsActivity.this, list.get(i), i);
                            pages.add(page);
                            if (i + 1 == list.size()) {
                                problemID.append(list.get(i).getId());
                            } else {
                                problemID.append(list.get(i).getId() + ",");
                            }
                        }

                        viewpager.setAdapter(new KProblemsAdapter(DoKProblemsActivity.this, pages));
                        viewpager.addOnPageChangeListener(DoKProblemsActivity.this);
                    }
                }
            }
        });

    }

    /**
     * Wired to btn_enter; it swaps the intro layout for the question layout.
     */
    public void enter() {
        rl_show.setVisibility(View.GONE);
        ll_problem.setVisibility(View.VISIBLE);
    }


    /**
     * The page at index p needs at least p+1 stored answers before moving on, so on index 2 with 2
     * answers only a toast appears. From the last page, the answers are submitted instead of
     * advancing.
     */
    public void next() {
        if (Constant.answers.size() < pagePosition + 1) {
            showToast("请选择答案");
            return;
        }

        if (pagePosition + 1 < pages.size()) {
            viewpager.setCurrentItem(pagePosition + 1);
        } else {
            // List.toString gives, for example, "[A, B, C]"; removing the brackets and spaces
            // leaves "A,B,C". Spaces inside an answer are removed as well.
            String result = Constant.answers.toString()
                    .replace("[", "").replace("]", "")
                    .replace(" ", "");
            submit(result);
        }
    }


    /**
     * On a valid response it opens the result screen and finishes, so back doesn't return to a
     * completed quiz.
     */
    public void submit(String answers) {
        api.postKAnswer(problemID.toString(), answers,new MyStringCallback(this) {
            @Override
            public void formatData(boolean valid, String data, int ret_code) {

                if (valid) {
                    Intent i = new Intent(DoKProblemsActivity.this, AnswerActivity.class);
                    i.putExtra("response", data);
                    i.putExtra("isGuide", isGuide);
                    startActivity(i);
                    finish();
                }
            }
        });

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe may not pass the first unanswered question, whose answer goes in at that index.
        if (Constant.answers != null && position > Constant.answers.size()) {
            // setCurrentItem fires onPageSelected again with the allowed index. With 2 answers, a
            // swipe to index 3 lands back on index 2.
            viewpager.setCurrentItem(Constant.answers.size());
            return;
        }
        this.pagePosition = position;
        // The last page labels the button for finishing, and any other page for the next question;
        // pages is null until the questions load.
        if (pages != null && position + 1 == pages.size()) {
            btn_next.setText("完成");
        } else {
            btn_next.setText("下一题");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //实战训练中拦截返回键，不允许退出
        if (keyCode == KeyEvent.KEYCODE_BACK && isGuide) {
            // Returning true consumes the key and keeps the activity open; outside guide mode back
            // behaves normally.
            showToast("实战训练中不能放弃任务");
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
