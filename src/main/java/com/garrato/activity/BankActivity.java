/*
 * Screen showing the user's bank card number, taken from the "Card_no" extra, with a button that
 * opens AddBankActivity. It registers on EventBus while alive and closes when any Event is posted,
 * so it shuts once a later screen posts one.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.event.Event;
import com.garrato.view.TextViewLeftAndRight;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改银行卡
 */
public class BankActivity extends BaseActivity {

    TextViewLeftAndRight tv_bank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    public void initData() {
        setActionBarTitleColor(R.string.person_account, "#000000");
        setBack(R.mipmap.back);
        // Shows whatever the caller put under "Card_no"; the value is not checked or formatted
        // here.
        tv_bank.setRightText(getIntent().getStringExtra("Card_no"));
    }

    public void changeBank() {
        // This screen stays on the back stack; it closes only through the event handler below.
        startActivity(new Intent(this, AddBankActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangePhoneSucceed(Event event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
