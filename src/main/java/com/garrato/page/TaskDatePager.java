/*
 * A form step that collects one date. The constructor fills the date view from the rule's default,
 * then its placeholder, then any value already saved in Task.dataMap under mapKey. Tapping the
 * view, wired by the binding class, opens a year-month-day picker that writes the formatted date.
 * Turning the switch off disables and clears the view. The registered next handler saves the text
 * into Task.dataMap under mapKey, but only once a date is present while the switch is on.
 */
package com.garrato.page;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.base.BasePager;
import com.garrato.bean.ResultBean;
import com.garrato.bean.TaskBean;
import com.garrato.constant.Task;
import com.garrato.listener.NextOnClickListener;
import com.garrato.utils.Utils;

import java.util.Date;

public class TaskDatePager extends BasePager {

    TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean;
    TextView tv_start_date;

    public TaskDatePager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, int position, boolean is_show_text, boolean isEnter) {
        super(activity, ruleDataBean, position, is_show_text, isEnter);
        this.ruleDataBean = ruleDataBean;
        // A saved value applied below overrides this default.
        if (!TextUtils.isEmpty(ruleDataBean.getDefaultX())){
            tv_start_date.setText(ruleDataBean.getDefaultX());
        }
        if (!TextUtils.isEmpty(ruleDataBean.getPlaceholder())){
            tv_start_date.setHint(ruleDataBean.getPlaceholder());
        }
        // Applied last, so a previously saved answer wins over the default when the step is shown
        // again.
        if (Task.dataMap.containsKey(mapKey))
            tv_start_date.setText(Task.dataMap.get(mapKey).getValue());
    }


    /**
     * Same setup as the other constructor; only the superclass call also receives activityName.
     */
    public TaskDatePager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, int position, String activityName, boolean is_show_text, boolean isEnter) {
        super(activity, ruleDataBean, position, activityName, is_show_text, isEnter);
        this.ruleDataBean=ruleDataBean;
        if (!TextUtils.isEmpty(ruleDataBean.getDefaultX())){
            tv_start_date.setText(ruleDataBean.getDefaultX());
        }
        if (!TextUtils.isEmpty(ruleDataBean.getPlaceholder())){
            tv_start_date.setHint(ruleDataBean.getPlaceholder());
        }
        if (Task.dataMap.containsKey(mapKey))
            tv_start_date.setText(Task.dataMap.get(mapKey).getValue());
    }

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.pager_task_date, null);
        return view;
    }

    @Override
    public void initData() {
        sb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    tv_start_date.setEnabled(true);
                } else {
                    tv_start_date.setEnabled(false);
                    // Clearing here means a switched-off step later saves an empty date.
                    tv_start_date.setText("");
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
                String date = tv_start_date.getText().toString().trim();
                // An empty date only blocks when the switch is on; with it off, the empty text is
                // saved as the answer.
                if (sb_switch.isChecked() && TextUtils.isEmpty(date)) {
                    ((BaseActivity)mActivity).showToast(R.string.empty);
                    return false;
                }
                // Overwrites any earlier entry for mapKey, so revisiting the step replaces its
                // answer.
                Task.dataMap.put(mapKey,new ResultBean(mapKey,date,ruleDataBean.getName(),currentType));
                return true;
            }
        });
    }

    /**
     * Entry point for the click binding on tv_start_date.
     */
    public void startDate() {
        showSelectData(tv_start_date);
    }

    private void showSelectData(final TextView time) {
        TimePickerView pvTime = new TimePickerView(mActivity, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTitle(mActivity.getResources().getString(R.string.choose_date));
        // The picker always opens on today's date, not on the date already shown.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The picked date replaces the view's text in the form produced by
                // Utils.formatDate.
                time.setText(Utils.formatDate(date));
            }
        });
        pvTime.show();
    }
}
