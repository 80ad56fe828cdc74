/*
 * Shows the user's balance and withdrawal account and opens the account detail, withdrawal account
 * and trade screens. initData reads the phone number and calls getAccountData, which fills both
 * labels and sets hasAlipay; bank reads that flag to choose between the account page and the
 * password check. When no withdrawal password exists, a dialog collects an SMS code and a new
 * password, and its send-code button first asks for an image code and then runs a 60-second
 * countdown on mHandler. An EventBus Event reloads the data, and onDestroy unregisters, stops the
 * countdown and closes both dialogs.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.bean.AccountBean;
import com.garrato.bean.BaseBean;
import com.garrato.event.Event;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.DialogUtils;
import com.garrato.utils.Utils;
import com.garrato.view.TextViewLeftAndRight;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonAccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The set-password dialog; setPsw closes it after the password is saved.
     */
    private AlertDialog dialog;
    /**
     * The image-code dialog opened before an SMS code is requested.
     */
    private AlertDialog dialogImage;

    private String account;

    private Intent intent;
    private String phone;

    TextViewLeftAndRight tv_account;
    TextViewLeftAndRight tv_bank;
    private TextView tv_send_code;

    private EditText et_code;
    private EditText et_psw;
    /**
     * Created lazily by sendMsg and set back to null when the code request fails, so the next
     * countdown builds a new one.
     */
    private Handler mHandler;
    private String alipay_account;
    /**
     * Stays false until getAccountData sees a non-empty account, so bank called before the data
     * loads goes to the password check.
     */
    private boolean hasAlipay = false;

    /**
     * Seconds left in the countdown; code resets it to 60 each time a request starts.
     */
    private int time = 60;
    private boolean isTimeOut = true;
    /**
     * The message code used for countdown ticks, and the one removed when the countdown is
     * stopped.
     */
    private int COUNTDOWN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_account);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initData();
    }

    @Override
    public void initData() {
        setActionBarTitleColor(R.string.person_account, "#000000");
        setBack(R.mipmap.back);

        // Reread on every call, including the reload from onChangePhoneSucceed, so a changed
        // number reaches the labels and requests.
        phone = getIntent().getStringExtra("phone");
        getAccountData();
    }


    /**
     * 获取用户账户信息
     */
    private void getAccountData() {
        api.accountMsg(new MyStringCallback(PersonAccountActivity.this) {

            @Override
            public void formatData(boolean isSuccess, String result, int code) {
                if (isSuccess) {
                    AccountBean bean = new Gson().fromJson(result, AccountBean.class);
                    if (bean == null)
                        return;
                    if (bean.getData() == null)
                        return;
                    // An empty balance keeps the label's previous text instead of blanking it.
                    if (!TextUtils.isEmpty(bean.getData().getBalance())) {
                        account = bean.getData().getBalance();
                        tv_account.setRightText(account);
                    }
                    // An empty account clears hasAlipay but leaves the label and alipay_account
                    // with their old values.
                    if (!TextUtils.isEmpty(bean.getData().getAlipay_account())) {
                        alipay_account = bean.getData().getAlipay_account();
                        tv_bank.setRightText(bean.getData().getAlipay_account());

                        hasAlipay = true;
                    } else {
                        hasAlipay = false;
                    }
                }
            }
        });
    }

    /**
     * 账户明细
     */
    public void account() {
        intent = new Intent(PersonAccountActivity.this, AccountActivity.class);
        intent.putExtra("phone", getIntent().getStringExtra("phone"));
        intent.putExtra("hasAlipay", hasAlipay);
        startActivity(intent);
    }

    /**
     * 提现账户
     */
    public void bank() {
        /**
         *  如果有支付宝账号就进入支付宝账户页面
         *  否则的话需要判断是否设置了提现密码
         */
        if (!hasAlipay) {
            // 如果设置了提现密码，就直接到添加账户页面
            // 如果没有设置，弹出设置提现密码的对话框
            checkHasPayPsw();
        } else {
            intent = new Intent(PersonAccountActivity.this, AlipayActivity.class);
            intent.putExtra("alipay_account", alipay_account);
            intent.putExtra("phone", phone);
            startActivity(intent);
        }

    }

    /**
     * 检测用户是否设置了提现密码
     */
    private void checkHasPayPsw() {
        // Any reply the callback reports as successful is taken to mean a password already exists;
        // any other reply opens the set-password dialog.
        api.getWhetherHasPayPsw(new MyStringCallback(PersonAccountActivity.this) {

            @Override
            public void formatData(boolean isSuccess, String result, int code) {
                if (isSuccess) {
                    intent = new Intent(PersonAccountActivity.this, AddAlipayActivity.class);
                    startActivity(intent);
                } else {
                    withdrawNext();
                }
            }
        });
    }

    /**
     * 设置提现密码
     */
    private void withdrawNext() {
        DialogUtils dialogUtils = new DialogUtils();
        View view = View.inflate(PersonAccountActivity.this, R.layout.dialog_set_psw, null);
        dialog = dialogUtils.showDialog(PersonAccountActivity.this, view, R.style.Theme_AppCompat_Dialog, false);

        Button btn_commit = view.findViewById(R.id.btn_commit);
        // These fields are replaced each time the dialog is built, so setPsw and the countdown
        // always use the most recent dialog's views.
        et_code = view.findViewById(R.id.et_code);
        et_psw = view.findViewById(R.id.et_psw);
        TextView tv_phone_num = view.findViewById(R.id.tv_phone_num);
        tv_send_code = view.findViewById(R.id.tv_send_code);

        tv_phone_num.setText(phone);

        // The activity is the listener for both buttons, and onClick tells them apart by id.
        btn_commit.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 提交设置密码
            case R.id.btn_commit:
                setPsw();
                break;
            // 发送验证码
            case R.id.tv_send_code:
                // The network check comes before the image-code dialog, so no image is requested
                // while offline.
                if (!Utils.netIsConnected(this)) {
                    showToast(R.string.network_anomaly);
                    return;
                }
                showImageCode();
                break;
        }
    }

    /**
     * Checks run in order: empty SMS code, empty password, password under 6 characters after
     * trimming, then network; for example "  12345 " trims to "12345", length 5, and is rejected.
     * The dialog stays open unless the request succeeds.
     */
    private void setPsw() {
        String code = et_code.getText().toString().trim();
        String psw = et_psw.getText().toString().trim();
        if (code.length() == 0) {
            showToast(R.string.input_code);
            return;
        }
        if (psw.length() == 0) {
            showToast(R.string.psw_null);
            return;
        }
        if (psw.length() < 6) {
            showToast(R.string.psw_length_error1);
            return;
        }
        if (!Utils.netIsConnected(this)) {
            showToast(R.string.network_anomaly);
            return;
        }
        api.setBankPsw(phone, psw, code, new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String result, int code) {
                if (isSuccess) {
                    showToast("提现密码设置成功");
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 弹出图片验证码的对话框
     */
    private void showImageCode() {
        DialogUtils dialogUtils = new DialogUtils();
        View view = View.inflate(this, R.layout.dialog_code, null);
        final View noaleat = view.findViewById(R.id.tv_noaleat);
        final View use = view.findViewById(R.id.tv_use);
        // This local et_code belongs to the image-code dialog and hides the field of the same
        // name, which holds the SMS code box.
        final EditText et_code = view.findViewById(R.id.et_code);
        final ImageView iv_code = view.findViewById(R.id.iv_code);
        TextView tv_again = view.findViewById(R.id.tv_again);

        dialogImage = dialogUtils.showDialog(this, view, R.style.loadingDialogStyle, false);

        // The image URL is api.imageCodeUri followed by the phone number; both caching policies
        // are off so every load fetches a new image.
        String uri = api.imageCodeUri + phone;
        Picasso.with(PersonAccountActivity.this).load(uri)
                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                .into(iv_code);

        tv_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Picasso.with(PersonAccountActivity.this)
                        .load(api.imageCodeUri + phone)
                        .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(iv_code);
                // Clears the typed code because it belongs to the image that was just replaced.
                et_code.setText("");
            }
        });

        noaleat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogImage != null && dialogImage.isShowing()) {
                    dialogImage.dismiss();
                }
            }
        });

        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = et_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }

                // The typed image code is passed as the key. The dialog closes as soon as the
                // request starts, and errors come back through code's callback.
                code(phone, code);

                if (dialogImage != null && dialogImage.isShowing()) {
                    dialogImage.dismiss();
                }
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    private void code(String phone, String key) {
        // The countdown starts before the request is sent, so the send button is locked at once; a
        // failure unlocks it.
        time = 60;
        sendMsg();
        api.registCode2(phone, key, phone, new MyStringCallback(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Restores the button, removes the pending tick and drops the handler so that the
                // next sendMsg starts fresh.
                tv_send_code.setClickable(true);
                tv_send_code.setText("重新获取");
                isTimeOut = true;
                if (mHandler != null) {
                    mHandler.removeMessages(COUNTDOWN);
                    mHandler = null;
                }
            }

            @Override
            public void formatData(boolean isSuccess, String result, int code) {
                if (!isSuccess) {
                    tv_send_code.setClickable(true);
                    tv_send_code.setText("重新获取");
                    isTimeOut = true;
                    if (mHandler != null) {
                        mHandler.removeMessages(COUNTDOWN);
                        mHandler = null;
                    }
                    return;
                }
                BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                if (bean == null) {
                    return;
                }
                // A reply that parses but carries any code other than 200 shows no toast and
                // leaves the countdown running.
                if (bean.getCode() == 200) {
                    showToast("获取验证码成功");
                }
            }
        });
    }

    /**
     * 关闭获取验证码的按钮并开始倒计时
     */
    private void sendMsg() {
        // Trace from time 60: this call shows 59 and schedules a tick; each tick lowers the count
        // by one and schedules the next, until a tick finds 0, shows the retry text and unlocks
        // the button about 60 seconds after the start.
        isTimeOut = false;
        tv_send_code.setClickable(false);
        if (mHandler == null) {

            // The no-argument Handler is tied to the looper of the thread that creates it, here
            // the UI thread, so handleMessage may change tv_send_code.
            mHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    if (time > 0) {
                        mHandler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                        time--;
                        tv_send_code.setText("验证码(" + time + "秒)");
                    } else {
                        tv_send_code.setText("重新获取");
                        tv_send_code.setClickable(true);
                        isTimeOut = true;
                    }
                }
            };
        }
        if (time > 0) {
            mHandler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
            time--;
            tv_send_code.setText("验证码(" + time + "秒)");
        }

    }

    /**
     * 交易记录
     */
    public void trade() {
        intent = new Intent(PersonAccountActivity.this, TradeListActivity.class);
        startActivity(intent);
    }

    /**
     * Delivered on the main thread for every Event posted, including the one OpenSesameActivity
     * posts after a draw, and reloads the phone number and account data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangePhoneSucceed(Event event) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            // Removes pending ticks so the handler no longer changes tv_send_code after the
            // activity is gone.
            mHandler.removeMessages(COUNTDOWN);
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (dialogImage != null && dialogImage.isShowing()) {
            dialogImage.dismiss();
            dialogImage = null;
        }
    }
}
