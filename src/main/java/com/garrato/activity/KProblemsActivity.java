/*
 * Intro screen that passes the isGuide flag from its own intent on to DoKProblemsActivity when
 * enter is called. While that flag is set, it consumes the back key and shows a toast instead of
 * leaving.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.garrato.R;
import com.garrato.base.BaseActivity;

public class KProblemsActivity extends BaseActivity {

    /**
     * False when the extra is absent, in which case back behaves normally.
     */
    public boolean isGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problems_show);
        ButterKnife.bind(this);
        setActionBarTitle(R.string.app_name);
        isGuide = getIntent().getBooleanExtra("isGuide", false);
    }

    public void enter() {
        Intent intent = new Intent(this, DoKProblemsActivity.class);
        intent.putExtra("isGuide", isGuide);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isGuide) {
            showToast("实战训练中不能放弃任务");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
