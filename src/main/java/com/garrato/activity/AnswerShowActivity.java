/*
 * Review of one answered question: it takes the question bean from the "bean" extra and its number
 * from the "id" extra, titles the screen "number.question", and adds one styled RadioButton per
 * answer option to radioGroup. Options are marked by comparing their key with the user's answer
 * and with the right answer. The know button only closes the screen.
 */
package com.garrato.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.bean.AnswerBean;
import com.garrato.utils.Utils;

public class AnswerShowActivity extends BaseActivity {
    TextView tv_title;
    RadioGroup radioGroup;
    AnswerBean.DataBean.ResultBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answershow);
        ButterKnife.bind(this);
        setActionBarTitle(R.string.app_name);
        // The cast expects the caller to have put a serializable ResultBean under "bean"; the next
        // lines read it without a null check.
        bean = (AnswerBean.DataBean.ResultBean) getIntent().getSerializableExtra("bean");
        String number = getIntent().getStringExtra("id");
        // With id "3" and question "Q", the title reads "3.Q".
        tv_title.setText(number + "." + bean.getQuestion());
        for (int i = 0; i < bean.getAnswer().size(); i++) {
            RadioButton radioButton = (RadioButton) View.inflate(this, R.layout.item_problem, null);
            // Each option is labelled "key:value", for example "A:text".
            radioButton.setText(bean.getAnswer().get(i).getKey() + ":" + bean.getAnswer().get(i).getValue());
            radioButton.setTextSize(16.0f);
            radioButton.setTextColor(Color.parseColor("#666666"));
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Padding is given in dp and converted to pixels: 20 left, 15 top, 10 right, 15
            // bottom.
            radioButton.setPadding(Utils.dip2px(20, this), Utils.dip2px(15, this), Utils.dip2px(10, this), Utils.dip2px(15, this));
            // The user's choice is tested first, so an option that is both the user's answer and
            // the right answer gets the left mfalse icon, not mtrue.
            if (bean.getUser_answer().equals(bean.getAnswer().get(i).getKey())) {
                Drawable startdrawable = getResources().getDrawable(R.mipmap.mfalse);
                // setCompoundDrawables draws using the drawable's own bounds, so bounds are set to
                // its minimum size first, or the icon would have no size.
                startdrawable.setBounds(0, 0, startdrawable.getMinimumWidth(), startdrawable.getMinimumHeight());
                radioButton.setCompoundDrawables(startdrawable, null, null, null);
            } else if (bean.getRight_answer().equals(bean.getAnswer().get(i).getKey())) {
                Drawable startdrawable = getResources().getDrawable(R.mipmap.mtrue);
                startdrawable.setBounds(0, 0, startdrawable.getMinimumWidth(), startdrawable.getMinimumHeight());
                // The right-answer icon goes on the right side, while the user's-choice icon goes
                // on the left.
                radioButton.setCompoundDrawables(null, null, startdrawable, null);
            }else {
                radioButton.setCompoundDrawables(null, null, null, null);
            }
            radioGroup.addView(radioButton);
        }

    }

    public void know(){
        finish();
    }
}
