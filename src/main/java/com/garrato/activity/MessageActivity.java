/*
 * Lists messages page by page in a RecyclerView with a vertical divider. initData loads page 1
 * through getMsg. The scroll listener requests the next page on reaching the bottom while pages
 * remain, as reported by last_page in each response. getMsg hands the parsed list to
 * MessageAdapter only when the body parses and carries data.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garrato.R;
import com.garrato.adapter.MessageAdapter;
import com.garrato.base.BaseActivity;
import com.garrato.bean.MsgListBean;
import com.garrato.listener.MyStringCallback;
import com.garrato.listener.OnRcvScrollListener;
import com.garrato.utils.DividerItemDecoration;

public class MessageActivity extends BaseActivity {

    RecyclerView recyclerview;
    MessageAdapter adapter;

    /**
     * pageCount is 0 until the first response, so reaching the bottom before then requests
     * nothing. page is the last page requested.
     */
    int pageCount, page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void initData() {
        setActionBarTitleColor(R.string.message, "#000000");
        setBack(R.mipmap.back);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        //添加分割线
        recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new MessageAdapter(this);
        recyclerview.setAdapter(adapter);
        getMsg();
        recyclerview.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // Example: with last_page 1 no further request is made; with last_page 4, pages 2,
                // 3 and 4 are requested in turn.
                if (page < pageCount) {
                    page++;
                    getMsg();
                }
            }
        });
    }

    private void getMsg() {
        api.getMsg(page + "", new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String response, int code) {
                if (isSuccess) {
                    Gson gson = new Gson();
                    MsgListBean bean = gson.fromJson(response, MsgListBean.class);
                    if (bean != null && bean.getData() != null) {
                        pageCount = bean.getData().getLast_page();
                        adapter.setData(bean.getData().getData());
                    }
                }
            }
        });
    }

}
