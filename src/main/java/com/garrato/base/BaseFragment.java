/*
 * Base fragment that ties the lifecycle to subclass hooks. onCreate stores the host activity and
 * an Api, and onCreateView takes its view from initView and binds ButterKnife to it.
 * onActivityCreated then calls initData, so data setup sees bound views. netIsConnected works like
 * the activity version and launches PoorNetActivity from the host when offline.
 */
package com.garrato.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.garrato.activity.PoorNetActivity;
import com.garrato.constant.Api;
import com.garrato.utils.Utils;

public abstract class BaseFragment extends Fragment {
    public Api api;
    public Activity mActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        api = new Api(mActivity);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化布局
        View view = initView();
        //绑定初始化ButterKnife
        ButterKnife.bind(this, view);
        // initView receives neither inflater nor container, so the subclass inflates its layout on
        // its own.
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化数据
        initData();
    }

    /**
     * 初始化View
     */
    public abstract View initView();

    /**
     * 初始化数据
     */
    public void initData() {

    }

    //网络连接情况
    public boolean netIsConnected(){
        if (!Utils.netIsConnected(mActivity)) {
            Intent intent= new Intent(mActivity,PoorNetActivity.class);
            // mActivity is set in onCreate, so this needs the fragment to have been created first.
            mActivity.startActivity(intent);
        }
        return Utils.netIsConnected(mActivity);
    }
}
