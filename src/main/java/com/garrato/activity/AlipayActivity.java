/*
 * Screen that shows the current Alipay account and lets the user replace it or reset the pay
 * password. The bound button calls changeBank, which opens a pay-password dialog; a
 * server-confirmed password starts AddAlipayActivity with the phone number and that password. The
 * dialog's alter link swaps to a reset dialog: the send-code link shows an image captcha, a filled
 * captcha starts a 60-second countdown and requests an SMS code, and commit sends the new password
 * with that code. The two dialogs share the dialog field, and the countdown state lives in
 * mHandler, time and isTimeOut.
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
import com.garrato.bean.BaseBean;
import com.garrato.event.Event;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.DialogUtils;
import com.garrato.utils.Utils;
import com.garrato.view.TextViewLeftAndRight;
import com.garrato.view.edittext.NoCnEditText;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更换支付宝
 */
public class AlipayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by AlipayActivity_ViewBinding; its right-hand text shows the "alipay_account" intent
     * extra.
     */
    TextViewLeftAndRight tv_bank;
    /**
     * Countdown handler, built lazily in sendMsg and set back to null when the SMS request fails,
     * so the next sendMsg builds a fresh one.
     */
    private Handler mHandler;
    /**
     * Holds whichever dialog is current, the password check or the password reset, because
     * showChangePswDialg reassigns it after dismissing the check dialog.
     */
    private AlertDialog dialog;
    private AlertDialog dialogImage;
    /**
     * SMS-code field of the reset dialog, not the captcha field of the same name local to
     * showImageCode.
     */
    private EditText et_code;
    /**
     * Seconds left in the countdown, reset to 60 before each run; sendMsg decrements before
     * drawing, so the first label reads 59.
     */
    private int time = 60;
    /**
     * True while no countdown is running; sendMsg sets it false, and the countdown's end or a
     * failed SMS request sets it true again.
     */
    private boolean isTimeOut = true;
    private NoCnEditText et_psw_new;
    private TextView tv_send_code;
    /**
     * Phone number from the "phone" extra; it is shown in the reset dialog and used in the captcha
     * URL, the SMS request and the password change.
     */
    private String phone;
    /**
     * Value 1, the "what" that sendMsg posts, so removeMessages(COUNTDOWN) also cancels the first
     * tick.
     */
    private int COUNTDOWN = 0x000001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay);
        ButterKnife.bind(this);
        // Registration lets onChangePhoneSucceed close this screen; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    public void initData() {
        setActionBarTitleColor("更换支付宝","#000000");
        setBack(R.mipmap.back);
        tv_bank.setRightText(getIntent().getStringExtra("alipay_account"));
        phone = getIntent().getStringExtra("phone");
    }

    public void changeBank(){
        check();
    }

    /**
     * Builds the pay-password dialog; empty input is refused locally and anything else goes to
     * api.checkPayPassword; if the check does not succeed, nothing here runs and the dialog stays
     * open.
     */
    public void check() {
        View view = View.inflate(this, R.layout.dialog_checkpsw, null);
        dialog = new DialogUtils().showDialog(this, view, R.style.loadingDialogStyle, false);
        EditText tv_content = view.findViewById(R.id.tv_content);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input made only of spaces counts as empty.
                final String psw = tv_content.getText().toString().trim();
                if (psw.length() == 0) {
                    showToast(R.string.psw_null);
                    return;
                }
                api.checkPayPassword(psw, new MyStringCallback(AlipayActivity.this) {
                    @Override
                    public void formatData(boolean success, String response, int id) {
                        if (success) {
                            dialog.dismiss();
                            Intent intent = new Intent(AlipayActivity.this, AddAlipayActivity.class);
                            intent.putExtra("phone",getIntent().getStringExtra("phone"));
                            // The checked password is forwarded as "oldPsw" so the next screen has
                            // it without asking again.
                            intent.putExtra("oldPsw", psw);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
        // The alter link closes the check dialog and opens the reset dialog in its place.
        view.findViewById(R.id.tv_alter_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showChangePswDialg();
            }
        });
    }

    /*
    * 正确输入信息，修改密码
    * */
    private void showChangePswDialg() {
        // Clears any countdown left from an earlier reset dialog so its pending ticks stop, and
        // starts time and isTimeOut fresh before tv_send_code is rebound to the new dialog's view.
        if (mHandler != null) mHandler.removeMessages(COUNTDOWN);
        time = 60;
        isTimeOut = true;
        DialogUtils dialogUtils = new DialogUtils();
        View view = View.inflate(this, R.layout.dialog_alter_psw, null);
        dialog = dialogUtils.showDialog(this, view, R.style.Theme_AppCompat_Dialog,false);
        Button btn_commit = view.findViewById(R.id.btn_commit);
        et_psw_new = view.findViewById(R.id.et_psw_new);
        ((TextView) view.findViewById(R.id.tv_phone_num)).setText(phone);
        et_code = view.findViewById(R.id.et_code);
        tv_send_code = view.findViewById(R.id.tv_send_code);

        // The activity itself handles both clicks; onClick tells them apart by view id.
        tv_send_code.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Checks the SMS code before the new password, and both values are trimmed before
                // they are sent.
                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(et_psw_new.getText().toString().trim())) {
                    showToast(R.string.psw_null_new);
                    return;
                }
                changePsw(et_psw_new.getText().toString().trim(), et_code.getText().toString().trim());
                break;
            case R.id.tv_send_code:
                // Offline users get a toast and no captcha dialog, since the captcha image could
                // not load.
                if (!Utils.netIsConnected(this)) {
                    showToast(R.string.network_anomaly);
                    return;
                }
                showImageCode();
                break;
        }
    }
    /**
     * 支付宝设置密码或修改密码
     *
     * @param psw
     * @param code
     */
    private void changePsw(String psw, String code) {
        // Sends phone, new password and SMS code; only on success does it close the reset dialog
        // and stop the countdown, and on failure the dialog stays open for another try.
        api.setBankPsw(phone, psw, code, new MyStringCallback(this) {
            @Override
            public void formatData(boolean success, String response, int id) {
                if (success) {
                    showToast("修改密码成功");
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        // Cleared so that onDestroy does not try to dismiss it again.
                        dialog = null;
                    }
                    if (mHandler != null) {
                        mHandler.removeMessages(COUNTDOWN);
                    }
                }
            }
        });
    }

    /**
     * 展示图片验证码
     */
    private void showImageCode() {
        // Captcha dialog; the image comes from api.imageCodeUri with the phone number appended,
        // and a filled code goes on to code().
        DialogUtils dialogUtils = new DialogUtils();
        View view = View.inflate(this, R.layout.dialog_code, null);
        View tv_noaleat = view.findViewById(R.id.tv_noaleat);
        View tv_use = view.findViewById(R.id.tv_use);
        final EditText et_code = view.findViewById(R.id.et_code);
        final ImageView iv_code = view.findViewById(R.id.iv_code);
        TextView tv_again = view.findViewById(R.id.tv_again);
        dialogImage = dialogUtils.showDialog(this, view, R.style.loadingDialogStyle, false);
        final String url = api.imageCodeUri + phone;
        // Memory and network caches are both skipped so that every load fetches a new captcha
        // image instead of showing an old one.
        Picasso.with(this).load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(iv_code);
        // Refresh reloads the image the same uncached way and empties the entry, because the old
        // text no longer matches the new image.
        tv_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Picasso.with(AlipayActivity.this).load(api.imageCodeUri + phone)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(iv_code);
                et_code.setText("");
            }
        });
        tv_noaleat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogImage != null && dialogImage.isShowing()) {
                    dialogImage.dismiss();
                }
            }
        });
        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not trimmed, unlike the reset dialog's fields.
                String imageCode = et_code.getText().toString();
                if (TextUtils.isEmpty(imageCode)) {
                    showToast("请输入验证码");
                    return;
                }
                // The countdown starts inside code(), before this dialog closes and before the
                // server answers.
                code(phone, imageCode);
                if (dialogImage != null && dialogImage.isShowing())
                    dialogImage.dismiss();
            }
        });
    }

    /**
     * 发送短信
     *
     * @param phone
     * @param code
     */
    private void code(String phone, String code) {
        // Resets to 60 and starts the countdown at once, so tv_send_code is disabled while the
        // request is still pending.
        time = 60;
        sendMsg();
        api.registCode2(phone, code, phone, new MyStringCallback(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                tv_send_code.setClickable(true);
                tv_send_code.setText("重新获取");
                isTimeOut = true;
                if (mHandler != null) {
                    mHandler.removeMessages(COUNTDOWN);
                    mHandler = null;
                }
            }

            @Override
            public void formatData(boolean success, String response, int id) {
                if (!success) {
                    tv_send_code.setClickable(true);
                    tv_send_code.setText("重新获取");
                    isTimeOut = true;
                    if (mHandler != null) {
                        mHandler.removeMessages(COUNTDOWN);
                        mHandler = null;
                    }
                } else {
                    // The toast appears only when the parsed code is 200; any other code, or a
                    // null parse, passes silently.
                    BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            showToast("获取验证码成功");
                        }
                    }
                }
            }
        });
    }
    /**
     * 验证码倒计时
     */
    private void sendMsg() {
        // Disables the send link and starts the countdown. Trace from time 60: this call posts a
        // tick and shows 59; each tick posts again and then shows one less, so the 59th tick shows
        // 0; the 60th tick, 60 seconds after the click, sees 0 and restores "重新获取".
        isTimeOut = false;
        tv_send_code.setClickable(false);
        if (mHandler == null) {
            // The no-argument Handler binds to the calling thread's looper, here the main thread,
            // so handleMessage may touch the views.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (time > 0) {
                        // Posting before decrementing is what delivers one last tick at time 0
                        // that takes the else branch.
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
        // The first tick runs inline so the label changes at once instead of one second later.
        if (time > 0) {
            mHandler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
            time--;
            tv_send_code.setText("验证码(" + time + "秒)");
        }
    }

    /**
     * Any posted Event closes this screen; its contents are not looked at.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangePhoneSucceed(Event event) {
        finish();
    }

    /**
     * Dismisses both dialogs and removes pending ticks, so nothing draws into this activity's
     * windows after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (dialogImage != null && dialogImage.isShowing()) {
            dialogImage.dismiss();
            dialogImage = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(COUNTDOWN);
        }
    }
}
