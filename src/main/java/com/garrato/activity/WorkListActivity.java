/*
 * Shows a paged list of work items filtered by time and by task state. The time filter is either a
 * date chosen in a picker or the last-week or last-month radio button. The state filter comes from
 * a second radio group. getData reads the filter straight from the views on each call, and a
 * scroll-to-bottom listener asks for the next page until the server's last page is reached. Any
 * filter change restarts at page 1. listNumber ties each answer to the list it was asked for, so
 * answers from an older filter are ignored.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.garrato.R;
import com.garrato.adapter.WorkListAdapter;
import com.garrato.base.BaseActivity;
import com.garrato.bean.WorkBean;
import com.garrato.listener.MyStringCallback;
import com.garrato.listener.OnRcvScrollListener;
import com.garrato.utils.DividerItemDecoration;
import com.garrato.utils.Utils;

import java.util.Date;

public class WorkListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    TextView et_date;
    RadioGroup rg_task;
    RadioGroup rg_time;
    RadioButton rb_all;
    RadioButton rb_last_week;
    RadioButton rb_last_month;
    RecyclerView recyclerview;
    RadioButton rb_complete;
    RadioButton rb_auditing;
    RadioButton rb_give;
    RadioButton rb_fail;
    RadioButton rb_timeout;

    WorkListAdapter adapter;
    /**
     * Page to request next, counted from 1; it is reset to 1 whenever the filter changes.
     */
    int page = 1;
    /**
     * Last page number from the most recent accepted answer; it is 0 until the first answer
     * arrives, so onBottom loads nothing more before then.
     */
    int pageCount;
    /**
     * Counts the lists asked for: each page-1 request starts a new one.
     */
    int listNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_list);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void initData() {
        setActionBarTitle(R.string.work_list);
        setBack(R.mipmap.back);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL));
        adapter = new WorkListAdapter(this);
        final StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(decoration, 0);
        et_date.setHint(Utils.getNowTime());
        // Both radio groups share this activity's onCheckedChanged, so a change in either one
        // reloads the list from page 1.
        rg_time.setOnCheckedChangeListener(this);
        rg_task.setOnCheckedChangeListener(this);
        // If checking rb_all fires onCheckedChanged, that request and the following getData each
        // start a new list, and only the later answer passes the listNumber check.
        rb_all.setChecked(true);
        getData();
        //监听滚动到底部
        recyclerview.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // More is fetched only while pages remain, e.g. page 2 with pageCount 3 requests
                // page 3, and at page 3 nothing more is requested.
                if (page < pageCount) {
                    page++;
                    getData();
                }
            }
        });
    }

    //选择日期
    public void startDate() {
        // Clearing the time group reports checkedId -1 to onCheckedChanged, which reloads page 1
        // with no week or month filter before a date has been picked.
        rg_time.clearCheck();
        showSelectData(et_date);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        page = 1;
        // The week and month buttons blank the date because getData prefers a date whenever one is
        // shown; the default case covers state buttons and a cleared time group and keeps any
        // date.
        switch (checkedId) {
            case R.id.rb_last_month:
                et_date.setText("");
                getData();
                break;
            case R.id.rb_last_week:
                et_date.setText("");
                getData();
                break;
            default:
                getData();
                break;
        }
    }

    private void getData() {
        String date = "", week = "", month = "";
        // A shown date wins over the radio buttons; otherwise week or month is sent as "1", and
        // when none applies all three time parameters stay empty.
        if (!TextUtils.isEmpty(et_date.getText().toString())) {
            date = et_date.getText().toString();
        } else {
            if (rb_last_week.isChecked()) {
                week = "1";
            } else if (rb_last_month.isChecked()) {
                month = "1";
            }
        }
        String state = "";
        // With rb_all checked, or with no state button checked, state stays empty and no state
        // filter is sent.
        if (!rb_all.isChecked()) {
            if (rb_complete.isChecked()) {
                state = "SUCCESS";
            } else if (rb_auditing.isChecked()) {
                state = "AUDIT";
            } else if (rb_give.isChecked()) {
                state = "WAIVER";
            } else if (rb_fail.isChecked()) {
                state = "FAILS";
            } else if (rb_timeout.isChecked()) {
                state = "TIMEOUT";
            }
        }
        // An answer for an earlier list (the filter has changed since) is dropped.
        final int requestPage = page, requestList = page == 1 ? ++listNumber : listNumber;
        api.getWorkList(state, date, week, month, "" + requestPage,
                new MyStringCallback(this) {
                    @Override
                    public void formatData(boolean success, String body, int id) {
                        // For example, while page 2 of list 3 is pending the user changes a
                        // filter, so listNumber becomes 4 and that page 2 answer is dropped here.
                        if (success && requestList == listNumber) {
                            WorkBean bean = new Gson().fromJson(body, WorkBean.class);
                            if (bean != null) {
                                if (bean.getData() != null) {
                                    if (bean.getData().getData() != null) {
                                        // True only for an answer to page 1, so the adapter can
                                        // tell a fresh first page from a following one.
                                        boolean isHashData = requestPage == 1 ? true : false;
                                        adapter.setData(bean.getData().getData(), isHashData);
                                        // last_page from this answer becomes the bound that
                                        // onBottom checks before asking for another page.
                                        pageCount = bean.getData().getLast_page();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Opens a year-month-day picker that starts at today and does not wrap around; picking a date
     * writes its formatted text into the given view and reloads from page 1, while cancelling
     * changes nothing.
     */
    private void showSelectData(final TextView time) {
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTitle(getResources().getString(R.string.choose_date));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                time.setText(Utils.formatDate(date));
                page = 1;
                getData();
            }
        });
        pvTime.show();
    }
}
