/*
 * Lists the benefits of each level. onCreate sets the title and prepares a vertical list with
 * dividers, then requests the benefit data. On success it parses the reply into GradeEquitiesBean
 * and hands its data to a new GradeEquitiesAdapter. The list stays empty until a successful reply
 * arrives, and stays empty if the request fails.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garrato.R;
import com.garrato.adapter.GradeEquitiesAdapter;
import com.garrato.base.BaseActivity;
import com.garrato.bean.GradeEquitiesBean;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.DividerItemDecoration;

/** 等级权益*/
public class GradeEquitiesActivity extends BaseActivity {

    RecyclerView recyclerview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview);
        ButterKnife.bind(this);
        initData();

        // Declares that item changes never resize the RecyclerView, which lets it skip a layout
        // pass.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        // The divider orientation matches the vertical layout manager.
        recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        api.gradeEquities(new MyStringCallback(this) {
            @Override
            public void formatData(boolean ok, String res, int id) {
                if(ok){
                    Gson gson=new Gson();
                    GradeEquitiesBean gradeEquitiesBean = gson.fromJson(res, GradeEquitiesBean.class);
                    GradeEquitiesAdapter gradeEquitiesAdapter=new GradeEquitiesAdapter(GradeEquitiesActivity.this,gradeEquitiesBean.getData());
                    recyclerview.setAdapter(gradeEquitiesAdapter);
                }
            }
        });
    }

    @Override
    public void initData() {
        setActionBarTitle("等级权益");
        setBack(R.mipmap.back);
    }
}
