/*
 * Shows a single image taken from the "url" intent extra, which Picasso loads asynchronously into
 * iv_task_pic. The action bar title is set to the app name.
 */
package com.garrato.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.garrato.R;
import com.garrato.base.BaseActivity;

public class ImageActivity extends BaseActivity {
    /**
     * ButterKnife.bind fills this field and it is null until that call, so the Picasso load has to
     * come after binding.
     */
    ImageView iv_task_pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iamge);
        ButterKnife.bind(this);
        setActionBarTitle(R.string.app_name);
        // ARGB_8888 keeps the picture's colours. poor_net appears while loading and again if the
        // load fails.
        Picasso.with(this).load(getIntent().getStringExtra("url"))
        .config(Bitmap.Config.ARGB_8888)
        .placeholder(R.mipmap.poor_net).error(R.mipmap.poor_net)
        .into(iv_task_pic);
    }
}
