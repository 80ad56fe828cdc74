/*
 * Shows the user's point balance, a paged list of point records, and dialogs for exchanging
 * points, explaining how points are used or earned, and opening the lottery screen. The balance
 * arrives as an int extra and is shown at once. getIntegral fetches the page held in page, and the
 * scroll listener asks for the next one until last_page is reached. The dialog field is shared by
 * exchange, use and gain: each opening overwrites it and each close sets it to null. A successful
 * exchange closes the dialog, lowers the local balance and posts an Event two seconds later.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garrato.R;
import com.garrato.adapter.IntegralAdapter;
import com.garrato.base.BaseActivity;
import com.garrato.bean.IntegralBean;
import com.garrato.event.Event;
import com.garrato.listener.MyStringCallback;
import com.garrato.listener.OnRcvScrollListener;
import com.garrato.utils.DialogUtils;
import com.garrato.utils.DividerItemDecoration;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class IntegralActivity extends BaseActivity {

    /**
     * Filled from the layout by IntegralActivity_ViewBinding during ButterKnife.bind in onCreate,
     * so they are null before that call.
     */
    TextView tv_integral;
    RecyclerView recyclerview;
    IntegralAdapter adapter;

    /**
     * page is the page to request and starts at 1. pageCount holds last_page from the latest
     * response and stays 0 until one arrives, which keeps onBottom from paging early.
     */
    int pageCount, page = 1;
    /**
     * Balance shown in tv_integral. It is set from the intent and afterwards only reduced locally
     * after an exchange; it is never fetched again here.
     */
    int integral;
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void initData() {
        setActionBarTitle("我的积分");
        setBack(R.mipmap.back);
        // A missing extra shows 0.
        integral = getIntent().getIntExtra("integral", 0);
        tv_integral.setText(integral + "");
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        //添加分割线
        recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new IntegralAdapter(this);
        recyclerview.setAdapter(adapter);
        getIntegral();
        recyclerview.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // Example: with last_page 3, reaching the bottom loads page 2 and then page 3, and
                // further scrolling requests nothing because page equals pageCount.
                if (page < pageCount) {
                    page++;
                    getIntegral();
                }
            }
        });
    }

    public void getIntegral() {
        // The page number is sent as a string. Results reach the adapter only when the body parses
        // and carries a data object; otherwise the list and pageCount stay as they were.
        api.getIntegral(page + "", new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String response, int code) {
                if (isSuccess) {
                    Gson gson = new Gson();
                    IntegralBean bean = gson.fromJson(response, IntegralBean.class);
                    if (bean != null && bean.getData() != null) {
                        pageCount = bean.getData().getLast_page();
                        adapter.setData(bean.getData().getData());
                    }
                }
            }
        });
    }

    public void exchange() {
        View view = View.inflate(this, R.layout.dialog_exchange, null);
        dialog = new DialogUtils().showDialog(this, view, R.style.Theme_AppCompat_Dialog, false);
        EditText et_num = view.findViewById(R.id.et_num);
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_noaleat = view.findViewById(R.id.tv_noaleat);
        TextView tv_use = view.findViewById(R.id.tv_use);
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the money preview on every edit as the typed points divided by 100,
                // so 250 shows 2.5, and clearing the field clears the preview.
                String num = et_num.getText().toString().trim();
                if (!TextUtils.isEmpty(num)) {
                    tv_price.setText((Double.parseDouble(num) / 100) + "");
                } else {
                    tv_price.setText("");
                }
            }
        });
        tv_noaleat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the shared field means a late exchange reply finds null and does not
                // dismiss this dialog a second time.
                dialog.dismiss();
                dialog = null;
            }
        });
        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unclickable until the reply, so a second tap cannot exchange the points twice.
                v.setClickable(false);
                exchangeIntegral(et_num.getText().toString().trim(), v);
            }
        });

    }

    /**
     * num is the trimmed text of et_num, sent as typed and parsed again below for the local
     * deduction. button is clickable again once the answer or an error arrives, so a refused
     * exchange can be retried.
     */
    private void exchangeIntegral(final String num, final View button) {
        api.exchangeIntegral(num, new MyStringCallback(this) {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                button.setClickable(true);
            }

            @Override
            public void formatData(boolean isSuccess, String response, int code) {
                button.setClickable(true);
                if (isSuccess) {
                    // The dialog may have been cancelled while the exchange was on its way.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    showToast("兑换成功");
                    // The Event is posted from the Timer's own thread after 2000 ms, and cancel
                    // ends that thread once the single task has run.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Event event = new Event();
                            EventBus.getDefault().post(event);
                            timer.cancel();
                        }
                    }, 2000);
                    // Mirrors the deduction locally instead of reloading: a balance of 500 with
                    // num "200" becomes 300. num is the same text that was sent to the server.
                    integral -= Integer.parseInt(num);
                    tv_integral.setText(integral + "");
                }
            }
        });
    }

    public void use() {
        // use and gain inflate the same dialog_show layout and differ only in the text put into
        // tv_title; the button just closes the dialog and clears the shared field.
        View view = View.inflate(this, R.layout.dialog_show, null);
        dialog = new DialogUtils().showDialog(this, view, R.style.Theme_AppCompat_Dialog, false);
        Button btn_commit = view.findViewById(R.id.btn_commit);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("1.积分可以兑换余额，100积分兑换1元。" + "\r\n" + "2.积分可以进行抽奖，200积分抽奖一次。");
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
    }

    public void gain() {
        View view = View.inflate(this, R.layout.dialog_show, null);
        dialog = new DialogUtils().showDialog(this, view, R.style.Theme_AppCompat_Dialog, false);
        Button btn_commit = view.findViewById(R.id.btn_commit);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("1.每天签到可以赚积分。" + "\r\n" + "2.每天做够50个任务，可以赚取10积分。");
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
    }

    public void lotto() {
        Intent intent = new Intent(this, OpenSesameActivity.class);
        // Sets the intent's type to "score" before starting OpenSesameActivity; no other data is
        // passed.
        intent.setType("score");
        startActivity(intent);
    }

}
