/*
 * Lets the user enter an account and submit it for binding. The Butter Knife bindings send a tap
 * on the button to btn(), which checks the trimmed text and calls the API; a tap on the root
 * layout only hides the keyboard. On success the screen closes at once, and two seconds later an
 * Event is posted on the default EventBus from a Timer thread so that subscribers can reload.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.event.Event;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class AddAlipayActivity extends BaseActivity {

    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.et_bank)
    EditText etBank;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.rl_root)
    LinearLayout rlRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alipay);
        // bind must follow setContentView, because the binding looks up views in the inflated
        // layout and fails on a missing one.
        ButterKnife.bind(this);
        initData();

    }

    @Override
    public void initData() {
        setActionBarTitleColor("绑定支付宝","#000000");
        setBack(R.mipmap.back);
    }

    @OnClick(R.id.rl_root)
    public void root() {
        Utils.closeKeyboard(this);
    }

    @OnClick(R.id.btn)
    public void btn() {

        Utils.closeKeyboard(this);
        String account = etBank.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            showToast("请输入支付宝账号");
            return;
        }
        // Blocks a second submission while the request is in flight; the callback re-enables the
        // button whether or not the call succeeded.
        btn.setClickable(false);

        api.bindAlipayForApp(account, new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String response, int id) {
                btn.setClickable(true);
                if (isSuccess) {
                    // The Timer runs its task on its own thread after 2000 ms and cancels itself
                    // there, so the event arrives after finish() has already been requested.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new Event());
                            timer.cancel();
                        }
                    }, 2*1000);
                    finish();
                }
            }
        });

    }


}
