/*
 * Yes/no question page: two radio buttons are labelled from the rule's data, and a switch locks
 * and clears them. Each selection change sets choice to "yes" or "no" and reports it to the base
 * pager's listener. Next stores choice in Task.dataMap under mapKey and drops older data when the
 * answer changed. A previously stored "yes" or "no" is restored on construction.
 */
package com.garrato.page;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.base.BasePager;
import com.garrato.bean.ResultBean;
import com.garrato.bean.RuleDataBeanB;
import com.garrato.bean.TaskBean;
import com.garrato.constant.Task;
import com.garrato.listener.NextOnClickListener;

public class TaskWhetherPager extends BasePager {
    RadioGroup rg_group;
    RadioButton rb_is;
    RadioButton rb_no;

    /**
     * Holds "yes" or "no". Only the group listener assigns it, and the Next handler reads it both
     * for the change check and for the stored value.
     */
    private String choice;

    public TaskWhetherPager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, int type, boolean isEditable, boolean required) {
        super(activity, ruleDataBean, type, isEditable, required);
        // The rule must be a RuleDataBeanB; its data supplies the labels for both buttons.
        RuleDataBeanB ruleDataBeanB = (RuleDataBeanB) ruleDataBean;
        rb_is.setText(ruleDataBeanB.getData().getYes());
        rb_no.setText(ruleDataBeanB.getData().getNo());
        // Any stored value other than "yes" or "no", or no entry at all, leaves both buttons
        // unchecked.
        String value = Task.dataMap.containsKey(mapKey) ? Task.dataMap.get(mapKey).getValue() : "";
        if (value.equals("yes")) {
            rb_is.setChecked(true);
        } else if (value.equals("no")) {
            rb_no.setChecked(true);
        }
    }

    public TaskWhetherPager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, int type, String mapKey, boolean isEditable, boolean required) {
        super(activity, ruleDataBean, type, mapKey, isEditable, required);
        RuleDataBeanB ruleDataBeanB = (RuleDataBeanB) ruleDataBean;
        rb_is.setText(ruleDataBeanB.getData().getYes());
        rb_no.setText(ruleDataBeanB.getData().getNo());
        // this.mapKey reads the field the base constructor set, since the parameter of the same
        // name shadows it.
        String value = Task.dataMap.containsKey(this.mapKey) ? Task.dataMap.get(this.mapKey).getValue() : "";
        if (value.equals("yes")) {
            rb_is.setChecked(true);
        } else if (value.equals("no")) {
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
        sb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rg_group.setClickable(true);
                    rb_is.setClickable(true);
                    rb_no.setClickable(true);

                } else {
                    rg_group.setClickable(false);
                    rb_is.setClickable(false);
                    rb_is.setChecked(false);
                    rb_no.setClickable(false);
                    rb_no.setChecked(false);

                }
            }
        });
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only rb_is decides: any state where it is not checked, including neither button
                // checked, gives "no".
                if (rb_is.isChecked()) {
                    choice = "yes";
                } else {
                    choice = "no";
                }
                if (listener != null) {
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
                // A changed answer drops older data; this runs before the check that a button is
                // selected.
                if (Task.dataMap.containsKey(mapKey) && !choice.equals(Task.dataMap.get(mapKey).getValue())) {
                    getFragment().removeOldData();
                }
                // An entry is written only when a button is checked; otherwise a toast shows and
                // Next is blocked.
                if (rb_is.isChecked() || rb_no.isChecked()) {
                    Task.dataMap.put(mapKey, new ResultBean(mapKey, choice, ruleDataBean.getName(), currentType));
                } else {
                    ((BaseActivity) mActivity).showToast(R.string.empty);
                    return false;
                }
                return true;
            }
        });
    }
}
