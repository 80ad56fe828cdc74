/*
 * Form page for a date range: two text views each open a year-month-day picker and show the
 * formatted pick. On Next, both dates are required while the switch is on. They are stored
 * together in one ResultBean under mapKey, along with a second key derived from the rule's
 * field_other. Switching off disables and clears both views, and Next then stores empty dates.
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

public class TaskTimeStartEndPager extends BasePager {
    TextView tv_end_date;
    TextView tv_start_date;
    TextView tv_description;

    /**
     * The rule's default and placeholder go into both start and end, so with a default the two
     * dates begin equal until one side is changed.
     */
    public TaskTimeStartEndPager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, int type, boolean isEditable, boolean required) {
        super(activity, ruleDataBean, type, isEditable, required);
        if (!TextUtils.isEmpty(ruleDataBean.getDefaultX())) {
            tv_start_date.setText(ruleDataBean.getDefaultX());
            tv_end_date.setText(ruleDataBean.getDefaultX());
        }
        if (!TextUtils.isEmpty(ruleDataBean.getPlaceholder())) {
            tv_start_date.setHint(ruleDataBean.getPlaceholder());
            tv_end_date.setHint(ruleDataBean.getPlaceholder());
        }
    }

    public TaskTimeStartEndPager(Activity activity, TaskBean.TaskDataBean.RuleBean.RuleDataBean ruleDataBean, int type, String mapKey, boolean isEditable, boolean required) {
        super(activity, ruleDataBean, type, mapKey, isEditable, required);
        if (!TextUtils.isEmpty(ruleDataBean.getDefaultX())) {
            tv_start_date.setText(ruleDataBean.getDefaultX());
            tv_end_date.setText(ruleDataBean.getDefaultX());
        }
        if (!TextUtils.isEmpty(ruleDataBean.getPlaceholder())) {
            tv_start_date.setHint(ruleDataBean.getPlaceholder());
            tv_end_date.setHint(ruleDataBean.getPlaceholder());
        }
    }

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.pager_task_time_start_end, null);
        return view;
    }

    @Override
    public void initData() {
        sb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_end_date.setEnabled(true);
                    tv_start_date.setEnabled(true);
                } else {
                    tv_end_date.setEnabled(false);
                    tv_start_date.setEnabled(false);
                    tv_end_date.setText("");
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
                // field_other gets the same page mark as the field got in mapKey (CONTRACT_*_endDate -> CONTRACT_0_endDate).
                String field = ruleDataBean.getField(), key1 = field.contains("*") ? ruleDataBean.getField_other().replace("*", mapKey.substring(field.indexOf("*"), mapKey.length() - field.length() + field.indexOf("*") + 1)) : ruleDataBean.getField_other();
                if (!sb_switch.isChecked()) {//如果不使用的话 直接返回
                    // An unused range still writes an entry, so Next here overwrites any older
                    // range stored under mapKey.
                    Task.dataMap.put(mapKey, new ResultBean(mapKey, "", key1, "", ruleDataBean.getName(), currentType));
                } else {
                    // Both trimmed dates must be non-empty; if either is missing, a toast shows,
                    // Next is blocked and dataMap is left untouched.
                    if (!TextUtils.isEmpty(tv_start_date.getText().toString().trim()) && !TextUtils.isEmpty(tv_end_date.getText().toString().trim())) {
                        Task.dataMap.put(mapKey, new ResultBean(mapKey, tv_start_date.getText().toString().trim(), key1, tv_end_date.getText().toString().trim(), ruleDataBean.getName(), currentType));
                    } else {
                        ((BaseActivity) mActivity).showToast(R.string.empty);
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public void endate() {
        showSelectData(tv_end_date);
    }

    public void startDate() {
        showSelectData(tv_start_date);
    }

    /**
     * 弹出日期选择
     */
    private void showSelectData(final TextView time) {
        // The picker starts at today rather than at the date already shown, and is non-cyclic so
        // scrolling stops at the ends of its range. Cancelling leaves the text unchanged, since
        // only a selection writes to it.
        TimePickerView timePickerView = new TimePickerView(mActivity, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.setTitle(mActivity.getResources().getString(R.string.choose_date));
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                time.setText(Utils.formatDate(date));
            }
        });
        timePickerView.show();
    }
}
