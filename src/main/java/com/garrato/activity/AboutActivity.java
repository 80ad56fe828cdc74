package com.garrato.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.utils.Utils;

/**
 * Opened from the settings with the String extra "flag": "about" shows the app's name and version,
 * "content" shows how to contact us.
 */
public class AboutActivity extends BaseActivity {
    LinearLayout ll_about;
    TextView tv_name;
    TextView tv_version;
    TextView tv_content;
    String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        flag = getIntent().getStringExtra("flag");
        initData();
    }

    @Override
    public void initData() {
        setBack(R.mipmap.back);
        if ("about".equals(flag)) {
            setActionBarTitle("关于我们");
            tv_name.setText(R.string.app_name);
            tv_version.setText("版本号：" + Utils.getVersionName(this));
            ll_about.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
        } else {
            // "content" (the contact row): the contact text from the layout.
            setActionBarTitle("联系我们");
            ll_about.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
        }
    }
}
