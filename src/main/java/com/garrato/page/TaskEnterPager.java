/*
 * A yes/no step. The constructors take both button labels from the rule's data and re-check
 * whichever button matches a saved "yes" or "no". Checking a button sets choice and forwards it to
 * the pager's listener when there is one. The next handler blocks if neither button is checked,
 * hands control to TaskIActivity.choose() when choice is "no", and otherwise saves the answer into
 * Task.dataMap.
 */
package com.garrato.page;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garrato.R;
import com.garrato.activity.TaskIActivity;
import com.garrato.base.BaseActivity;
import com.garrato.base.BasePager;
import com.garrato.bean.ResultBean;
import com.garrato.bean.RuleDataBeanB;
import com.garrato.bean.TaskBean;
import com.garrato.constant.Task;
import com.garrato.listener.NextOnClickListener;

public class TaskEnterPager extends BasePager {

    RadioGroup rg_group;
    RadioButton rb_is;
    RadioButton rb_no;
    /**
     * Holds "yes" or "no" as last set by the group listener; it is read by the next handler.
     */
    private String choice;


    public TaskEnterPager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, int position, boolean is_show_text, boolean isEnter) {
        super(activity, ruleDataBean, position, is_show_text, isEnter);
        // Requires the bean to be a RuleDataBeanB; any other type fails this cast.
        RuleDataBeanB ruleDataBeanB = (RuleDataBeanB) ruleDataBean;
        rb_is.setText(ruleDataBeanB.getData().getYes());
        rb_no.setText(ruleDataBeanB.getData().getNo());
        // Starts empty so that a missing saved entry leaves both buttons unchecked.
        String result = "";
        if (Task.dataMap.containsKey(mapKey)){
            result = Task.dataMap.get(mapKey).getValue();
        }
        // Saved values other than "yes" or "no" also leave both buttons unchecked.
        if (result.equals("yes")){
            rb_is.setChecked(true);
        }else if (result.equals("no")){
            rb_no.setChecked(true);
        }
    }

    /**
     * Same setup as the other constructor; only the superclass call also receives activityName.
     */
    public TaskEnterPager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, int position,String activityName, boolean is_show_text, boolean isEnter) {
        super(activity, ruleDataBean, position, activityName,is_show_text, isEnter);
        RuleDataBeanB ruleDataBeanB = (RuleDataBeanB) ruleDataBean;
        rb_is.setText(ruleDataBeanB.getData().getYes());
        rb_no.setText(ruleDataBeanB.getData().getNo());
        String result = "";
        if (Task.dataMap.containsKey(mapKey)){
            result = Task.dataMap.get(mapKey).getValue();
        }
        if (result.equals("yes")){
            rb_is.setChecked(true);
        }else if (result.equals("no")){
            rb_no.setChecked(true);
        }
    }

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.pager_task_whether, null);
        return view;
    }

    @Override
    public void initData() {

        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any change that leaves rb_is unchecked counts as "no".
                if (rb_is.isChecked()) {
                    choice = "yes";
                } else {
                    choice = "no";
                }
                if (listener!=null){
                    listener.addChooseListener(choice);
                }
            }
        });
        setNextOnClickListener();
    }

    @Override
    public void setNextOnClickListener() {
        getFragment().setNextOnClickListener(new NextOnClickListener() {
            @Override
            public boolean nextOnClick() {
                if (!rb_is.isChecked() && !rb_no.isChecked()) {
                    ((BaseActivity)mActivity).showToast(R.string.empty);
                    return false;
                }
                // A "no" answer is never stored here. The step stays put and the activity's
                // choose() takes over, so this pager needs a TaskIActivity host.
                if ("no".equals(choice)){
                    ((TaskIActivity) mActivity).choose();
                    return false;
                }else {
                    // Uses the pager's title as the label, where the other pagers use the rule
                    // name.
                    Task.dataMap.put(mapKey,new ResultBean(mapKey, choice, title, currentType));
                    return true;
                }
            }
        });
    }
}
