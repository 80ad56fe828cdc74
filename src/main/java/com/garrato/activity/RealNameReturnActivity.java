package com.garrato.activity;

import android.app.Activity;
import android.os.Bundle;

import com.garrato.event.RealNameEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened by Alipay's return link after the real-name step
 * (garrato://garrato:8888/goodsDetail?goodsId=10011002): posts RealNameEvent, so whichever screen
 * started the check asks for its result, and closes.
 */
public class RealNameReturnActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().post(new RealNameEvent());
        finish();
    }
}
