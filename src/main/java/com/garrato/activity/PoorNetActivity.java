/*
 * Shows a plain screen titled with the app name and no back arrow in the action bar. A tap on
 * btn_back calls mback(), which finishes the activity.
 */
package com.garrato.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.garrato.R;
import com.garrato.base.BaseActivity;

public class PoorNetActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poor_net);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void initData() {
        setActionBarTitleColor(R.string.app_name,"#ffffff");
        hideBack();
    }
    public void mback(){
        finish();
    }
}
