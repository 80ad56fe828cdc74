/*
 * Shows a full-screen guide page whose one action, task, picks the next guide screen from the
 * is_new extra and then closes this page; the click that calls task is wired in the matching
 * binding class.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.garrato.R;
import com.garrato.base.BaseActivity;

public class GudieActivity2 extends BaseActivity {
    int flag;
    int is_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideActionBar();
        setContentView(R.layout.activity_guide2);
        ButterKnife.bind(this);
        // A missing extra counts as 1, so a caller that passes nothing gets the GudieTActivity
        // path.
        is_new = getIntent().getIntExtra("is_new", 1);
    }

    public void task() {
        Intent intent;
        if (is_new == 1) {
            intent = new Intent(this, GudieTActivity.class);
        } else {
            intent = new Intent(this, GudieIActivity.class);
            intent.putExtra("guideType",  "INVOICE");
        }
        intent.putExtra("isGuide", true);
        startActivity(intent);
        finish();
    }


}
