/*
 * Shows one numbered quiz question and records which answer the user picks. The constructor
 * inflates the layout, lets ButterKnife fill tv_title and radioGroup, then runs initData. That
 * order matters because initData writes into those bound views. initData adds one radio button per
 * answer, showing the answer's key and value. When a button is checked, the matching answer key is
 * written into the shared Constant.answers list at index current.
 */
package com.garrato.page;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrato.R;
import com.garrato.bean.KProblemsBean;
import com.garrato.constant.Constant;
import com.garrato.utils.Utils;

/**
 * Each instance covers one question; current is that question's zero-based index and is also its
 * slot in Constant.answers.
 */
public class KProblemsPage {
    Activity activity;
    KProblemsBean.DataBean bean;
    public View mRootView;
    int current;
    TextView tv_title;
    RadioGroup radioGroup;


    public KProblemsPage(Activity activity, KProblemsBean.DataBean bean, int current) {
        this.bean = bean;
        this.activity = activity;
        this.current = current;
        mRootView = initView();
        ButterKnife.bind(this, mRootView);
        initData();
    }

    public View initView() {
        View view = View.inflate(activity, R.layout.page_kproblem, null);
        return view;
    }


    public void initData() {
        // The label is one-based, so current 0 with question "Q" shows "1.Q".
        tv_title.setText((current+1)+"."+bean.getQuestion());
        for (int i = 0; i < bean.getAnswer().size(); i++) {
            //动态添加RadioButton
            RadioButton rb_item = (RadioButton) View.inflate(activity, R.layout.item_problem, null);
            rb_item.setText(bean.getAnswer().get(i).getKey()+":" + bean.getAnswer().get(i).getValue());
            rb_item.setTextSize(16);
            rb_item.setTextColor(Color.parseColor("#666666"));
            // Every button fills the group's width and gets fixed dp padding, converted to pixels
            // for this activity.
            rb_item.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            rb_item.setPadding(Utils.dip2px(20,activity),
                    Utils.dip2px(15,activity), Utils.dip2px(10,activity),Utils.dip2px(15,activity));
            //添加到RadioGroup布局中
            radioGroup.addView(rb_item);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < bean.getAnswer().size(); i++) {
                    // Assumes child i of the group is the button added for answer i in the loop
                    // above.
                    if (checkedId == group.getChildAt(i).getId()) {
                        // Any entry already at this index is removed before the new key is
                        // inserted, so a changed answer replaces the old one and does not shift
                        // later entries.
                        if (Constant.answers.size() > current) {
                            Constant.answers.remove(current);
                        }
                        Constant.answers.add(current, bean.getAnswer().get(i).getKey());

                        // Stops at the first match, since only one button can carry the checked
                        // id.
                        return;
                    }
                }
            }
        });

    }


}
