/*
 * Exam result screen: it parses the JSON passed as the "response" extra into an AnswerBean, shows
 * the summary message, hides the retry button once the result says passed, and lists each
 * question's result with AnswerAdapter. Both exits finish this activity, so the result screen is
 * not left on the back stack.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garrato.MainActivity;
import com.garrato.R;
import com.garrato.adapter.AnswerAdapter;
import com.garrato.base.BaseActivity;
import com.garrato.bean.AnswerBean;
import com.garrato.utils.DividerItemDecoration;

public class AnswerActivity extends BaseActivity {
    RecyclerView recyclerView;
    TextView tv_show;
    Button btn_again;
    AnswerBean answerBean;
    /**
     * Read from the intent and passed on unchanged to KProblemsActivity when the user retries.
     */
    boolean isGuide = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        ButterKnife.bind(this);
        setActionBarTitle("考核成绩");
        isGuide=getIntent().getBooleanExtra("isGuide",false);
        String response = getIntent().getStringExtra("response");
        // Gson returns null when the extra is missing or empty, and the check below then leaves
        // every view unfilled.
        answerBean = new Gson().fromJson(response, AnswerBean.class);
        if (answerBean != null) {
            tv_show.setText(answerBean.getData().getMessage());
            // The constant is on the left, so a null is_pass leaves the retry button visible
            // instead of throwing.
            if("Y".equals(answerBean.getData().getIs_pass())){
                btn_again.setVisibility(View.GONE);
            }
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            AnswerAdapter answerAdapter = new AnswerAdapter(this, answerBean.getData().getResult());
            recyclerView.setAdapter(answerAdapter);


        }
    }

    public void mback(){
        // Opens MainActivity explicitly rather than going back, then closes this screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    public void again(){
        // Retry opens the question screen again with the same isGuide flag and closes the results.
        Intent intent = new Intent(this, KProblemsActivity.class);
        intent.putExtra("isGuide", isGuide);
        startActivity(intent);
        finish();
    }
}
