/*
 * Picker screen that lists either trades or schools from the shared Constant.commonBean and
 * returns the tapped item to the caller. The caller's "mode" extra chooses the list: "industry"
 * gives trades, and any other value gives schools. Both a tap and the back key finish with result
 * code 0. A tap adds the chosen bean under the "industry" extra, while back returns an intent
 * without it, so the caller tells the two apart by that extra.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrato.R;
import com.garrato.adapter.ChoseIndustryAdapter;
import com.garrato.base.BaseActivity;
import com.garrato.bean.CommonBean;
import com.garrato.constant.Constant;
import com.garrato.listener.ListItemClickListener2;
import com.garrato.utils.DividerItemDecoration;

import java.util.List;

public class ChoseIndustryActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    String mode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_industry);
        ButterKnife.bind(this);
        // The caller must supply "mode", because initData calls equals on it.
        mode = getIntent().getStringExtra("mode");
        initData();
    }

    @Override
    public void initData() {

        List<CommonBean.DataBean.Bean> list;
        if (mode.equals("industry")) {
            setActionBarTitle(R.string.industry1);
            // Constant.commonBean must already hold its data before this screen opens.
            list = Constant.commonBean.getData().getTrades();
        } else {
            setActionBarTitle("学校");
            list = Constant.commonBean.getData().getSchools();
        }
        // With no action-bar back button, the screen is left either by a tap or by the hardware
        // back key handled in onKeyDown.
        hideBack();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);


        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        ChoseIndustryAdapter adapter = new ChoseIndustryAdapter(this, list, mode);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new ListItemClickListener2() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                Intent data=new Intent();
                // The item is cast to CommonBean.DataBean.Bean and passed to putExtra, so that
                // type must be Serializable or Parcelable.
                data.putExtra("industry",(CommonBean.DataBean.Bean)item);
                setResult(0,data);
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns an empty result instead of leaving with the default cancel, so the caller always
        // gets code 0.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            setResult(0, data);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
