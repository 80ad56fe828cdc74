/*
 * Shows the training library as a list. initData sets up the RecyclerView and requests the test
 * list once. Only a successful response creates the adapter, built from the returned data and the
 * user level from the lv extra.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garrato.R;
import com.garrato.adapter.TrainAdapter;
import com.garrato.base.BaseActivity;
import com.garrato.bean.TrainBean;
import com.garrato.constant.Api;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.DividerItemDecoration;

public class TrainActivity2 extends BaseActivity {

    int lv;
    RecyclerView recyclerview;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview);
        ButterKnife.bind(this);
        // Defaults to 0 when the launching Intent has no lv extra; it is passed on to the adapter.
        lv = getIntent().getIntExtra("lv", 0);
        setActionBarTitle("实战训练库");
        setBack(R.mipmap.back);
        initData();
    }

    @Override
    public void initData() {
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        Api api = new Api(this);
        api.getTestList(new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String response, int id) {
                // On failure no adapter is set, so the list stays empty.
                if (isSuccess) {
                    TrainBean bean = new Gson().fromJson(response, TrainBean.class);
                    // The adapter is created only here, from bean.getData() as returned and the
                    // current lv.
                    TrainAdapter adapter = new TrainAdapter(TrainActivity2.this, bean.getData(), lv);
                    recyclerview.setAdapter(adapter);
                }
            }
        });
    }
}
