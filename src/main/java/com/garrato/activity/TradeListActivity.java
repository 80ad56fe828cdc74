/*
 * Shows a paged list of account transactions with sticky headers. The list can be filtered by one
 * picked day, by a last-week or last-month range, and by a transaction type. Every filter change
 * resets page to 1 and calls getData, which reads the current radio and date state and sends the
 * query. It then hands the result to the adapter as a first page or as a further page. Scrolling
 * to the bottom advances page until it reaches pageCount, the last page the server reported.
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
import com.garrato.adapter.TradeListAdapter;
import com.garrato.base.BaseActivity;
import com.garrato.bean.TradeBean;
import com.garrato.listener.MyStringCallback;
import com.garrato.listener.OnRcvScrollListener;
import com.garrato.utils.DividerItemDecoration;
import com.garrato.utils.Utils;

import java.util.Date;

public class TradeListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    /**
     * The picked day as formatted by Utils.formatDate, or empty when no single day is chosen.
     */
    String date;
    /**
     * page is the next page to load, with 1 meaning a fresh list. pageCount comes from the latest
     * response and stays 0 until one arrives, which keeps onBottom from loading more.
     */
    int page, pageCount;
    TextView et_date;
    RecyclerView recyclerview;
    RadioGroup rg_task;
    RadioGroup rg_time;
    RadioButton rb_last_week;
    RadioButton rb_last_month;
    RadioButton rb_all;
    RadioButton rb_pay;
    RadioButton rb_cash;
    RadioButton rb_other;
    TradeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradelist);
        ButterKnife.bind(this);
        initData();
        date = "";
        page = 1;
        getData();
    }

    @Override
    public void initData() {
        setActionBarTitleColor("账户明细", "#000000");
        setBack(R.mipmap.back);
        et_date.setHint(Utils.getNowTime());
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new TradeListAdapter(this);
        StickyHeaderDecoration decor = new StickyHeaderDecoration(adapter);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(decor, 0);
        recyclerview.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // Example: with pageCount 3, reaching the bottom loads page 2 and then page 3, and
                // further scrolling does nothing.
                if (page < pageCount) {
                    page++;
                    getData();
                }
            }
        });
        rg_time.setOnCheckedChangeListener(this);
        rg_task.setOnCheckedChangeListener(this);
        rb_all.setChecked(true);
    }

    /**
     * Click handler for the date field. Clearing the range group keeps a week or month choice from
     * applying once a day is picked. If a range was checked, clearCheck reports -1 to
     * onCheckedChanged, which reloads page 1 through its default branch.
     */
    public void date() {
        rg_time.clearCheck();
        showSelectData(et_date);
    }

    private void getData() {
        String month = "";
        String week = "";
        // A non-empty date field takes precedence, and week and month stay empty. Otherwise the
        // checked range sets one flag to "1", and with no range checked both stay empty.
        if(!TextUtils.isEmpty(et_date.getText().toString())) {
            // the picked day is already held in date
        }else{
            if(rb_last_week.isChecked()) {
                week = "1";
            }else if(rb_last_month.isChecked()) {
                month = "1";
            }
        }

        String type = "";
        // All-types sends an empty type; otherwise the checked button maps to TASK_PAY, CASH or
        // OTHER.
        if(!rb_all.isChecked()) {
            if(rb_pay.isChecked()){
                type = "TASK_PAY";
            }else if(rb_cash.isChecked()){
                type = "CASH";
            }else if(rb_other.isChecked()){
                type = "OTHER";
            }
        }

        // The page number goes as a string, and the same date value fills both date arguments.
        api.getTradeList(page+"", date, date, week, month, type, new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String response, int id) {
                if (isSuccess) {
                    TradeBean bean = new Gson().fromJson(response, TradeBean.class);
                    // A failed call, a null bean or any missing level of the data leaves the
                    // adapter and pageCount unchanged.
                    if (bean != null && bean.getData() != null && bean.getData().getData() != null) {
                        // isFirst tells the adapter whether this page starts a new list (page 1)
                        // or follows earlier ones.
                        boolean isFirst = page == 1 ? true : false;
                        adapter.setData(bean.getData().getData(), isFirst);
                        pageCount = bean.getData().getLast_page();
                    }
                }
            }
        });
    }

    private void showSelectData(TextView textView) {
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTitle(getResources().getString(R.string.choose_date));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // The same formatted day goes to the field and to date, so getData sees a
                // non-empty field and skips the range flags.
                textView.setText(Utils.formatDate(date));
                TradeListActivity.this.date = Utils.formatDate(date);
                // The adapter gets null as a first page and page is reset before the new day's
                // first page is requested.
                adapter.setData(null, true);
                page = 1;
                getData();
            }
        });
        pvTime.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any change in either group restarts from page 1. A type change or a cleared group (-1)
        // keeps the current day and just reloads.
        page = 1;
        switch (checkedId) {
            case R.id.rb_last_week:
                // Picking a range empties the date field and the picked day, so getData sends
                // week or month instead.
                et_date.setText("");
                date = "";
                getData();
                break;
            case R.id.rb_last_month:
                et_date.setText("");
                date = "";
                getData();
                break;
            default:
                getData();
                break;
        }
    }
}
