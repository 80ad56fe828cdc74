/*
 * Resets an account password by phone. The user enters a phone number and solves an image captcha
 * in a dialog to request an SMS code, then submits that code with the new password typed twice.
 * sendCode validates the number and opens the captcha dialog, whose confirm button calls code;
 * code starts the 60-second resend countdown and sends the request. next validates the form and
 * hands off to check. The countdown state (time, isTimeOut, mHandler) is shared by code, sendMsg
 * and the request callbacks, and the send-code label doubles as the countdown display.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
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
import com.garrato.base.SwipeBackActivity;
import com.garrato.bean.BaseBean;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.DialogUtils;
import com.garrato.utils.Utils;

import okhttp3.Call;

public class ForgetPswActivity extends SwipeBackActivity {
    EditText et_phone_num;
    EditText et_code;
    TextView tv_send_code;
    EditText et_psw;
    EditText et_again_psw;
    Button btn_next;
    /**
     * Seconds left on the resend countdown; code resets it to 60 only when no countdown is
     * running.
     */
    private int time = 60;
    /**
     * True while no countdown is running; sendMsg clears it, and the end of the countdown or a
     * failed request sets it back.
     */
    private boolean isTimeOut = true;
    /**
     * what-code of the countdown messages.
     */
    private int COUNTDOWN = 1;
    /**
     * Created lazily by sendMsg and dropped when a request fails, so the next countdown builds a
     * fresh one.
     */
    private Handler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw);
        ButterKnife.bind(this);
        initData();

    }

    @Override
    public void initData() {
        hideActionBar();
        // A non-empty value stored under key "myPhone" prefills the phone field and moves focus to
        // the code field so the user can type the code at once.
        String phone = Utils.getString(this, "myPhone", "");
        if (!TextUtils.isEmpty(phone)) {
            et_phone_num.setText(phone);
            et_code.requestFocus();
        }
    }


    public void close() {//关闭
        finish();
    }

    public void root() {//布局
        Utils.closeKeyboard(this);
    }

    public void sendCode() {//发送验证码
        String phone_num = et_phone_num.getText().toString().trim();
        if (!checkPhoneNmb(phone_num)) {   //含有中文,或者不符合正确的手机号
            showToast(R.string.phone_num_error);
            return;
        }

        if (!Utils.netIsConnected(this)) {
            showToast(R.string.network_anomaly);
            return;
        }
        // The SMS code is not requested here; the captcha dialog's confirm button triggers it.
        showImageCode(phone_num);

    }


    public void next() {//下一步
        String phone_num = et_phone_num.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String again_psw = et_again_psw.getText().toString().trim();
        String psw = et_psw.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure, so the user sees one toast
        // naming the first problem found.
        if (phone_num.length() == 0) {
            showToast(R.string.input_phone_num);
            return;
        }
        if (!checkPhoneNmb(phone_num)) {
            showToast(R.string.phone_num_error);
            return;
        }
        if (code.length() == 0) {
            showToast(R.string.input_code);
            return;
        }
        if (psw.length() == 0) {
            showToast(R.string.psw_null);
            return;
        }
        if (again_psw.length() == 0) {
            showToast(R.string.again_psw_null);
            return;
        }
        // The confirmation is compared before the length check, so mismatched entries are reported
        // even when both are too short.
        if (!again_psw.equals(psw)) {
            showToast(R.string.twice_psw_inconformity);
            return;
        }
        // Accepts 6 to 20 characters after trimming: "abc12" (5) is rejected and "abc123" passes.
        if (psw.length() < 6 || psw.length() > 20) {
            showToast(R.string.psw_length_error);
            return;
        }
        check(code, psw);
    }


    /**
     * Returns whether the whole number matches the regPhone pattern from resources (String.matches
     * needs a full match); on failure it also moves focus to the phone field.
     */
    private boolean checkPhoneNmb(String phoneNmb) {
        String regPhone = getResources().getString(R.string.regPhone);
        if (!phoneNmb.matches(regPhone)) {
            et_phone_num.requestFocus();
            return false;
        }
        return true;
    }


    private void showImageCode(final String phone_num) {
        DialogUtils dialogUtils = new DialogUtils();
        View dialogView = View.inflate(this, R.layout.dialog_code, null);
        View tv_noaleat = dialogView.findViewById(R.id.tv_noaleat);
        View tv_use = dialogView.findViewById(R.id.tv_use);
        // Inside the dialog, et_code names the captcha input and shadows the activity's SMS-code
        // field of the same name.
        final EditText et_code = dialogView.findViewById(R.id.et_code);
        final ImageView iv_code = dialogView.findViewById(R.id.iv_code);
        TextView tv_again = dialogView.findViewById(R.id.tv_again);

        final AlertDialog dialogImage = dialogUtils.showDialog(this, dialogView, R.style.loadingDialogStyle, false);


        //设置图片
        String imageCodeUri = api.imageCodeUri+phone_num;
        //加载新图片

        Picasso.with(this).load(imageCodeUri).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(iv_code);
        tv_again.setOnClickListener(new View.OnClickListener() {//重新获取验证码
            @Override
            public void onClick(View v) {
                // Both cache policies are disabled so each load fetches a new captcha image
                // instead of reusing the previous one, and the typed answer is cleared to match.
                Picasso.with(ForgetPswActivity.this).load(api.imageCodeUri+phone_num).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(iv_code);
                et_code.setText("");
            }
        });


        tv_noaleat.setOnClickListener(new View.OnClickListener() {  //取消
            @Override
            public void onClick(View v) {
                if (dialogImage != null && dialogImage.isShowing()) {
                    dialogImage.dismiss();
                }
            }
        });

        tv_use.setOnClickListener(new View.OnClickListener() {  //确定
            @Override
            public void onClick(View v) {
                // An empty answer keeps the dialog open; otherwise the request is sent and the
                // dialog closes without waiting for the result.
                String imageCode = et_code.getText().toString();
                if (TextUtils.isEmpty(imageCode)) {
                    showToast("请输入验证码");
                    return;
                }
                code(phone_num, imageCode);

                if (dialogImage != null && dialogImage.isShowing()) {
                    dialogImage.dismiss();
                }
            }
        });


    }

    private void code(String phone_num, String input_verify_code) {

        // A second request while the countdown runs leaves the timer alone, so it keeps counting
        // from where it is.
        if (isTimeOut) {
            time = 60;
            sendMsg();
        }
        // The phone number is passed twice, as the first and the third argument.
        api.registCode2(phone_num, input_verify_code, phone_num, new MyStringCallback(this) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request re-enables the send label, marks the countdown finished and
                // removes the pending tick so the countdown stops at once.
                tv_send_code.setClickable(true);
                tv_send_code.setText("重新获取");
                isTimeOut = true;
                if (mHandler != null) {
                    mHandler.removeMessages(COUNTDOWN);
                    mHandler = null;
                }
                Log.e("y_error", "RegistActivity 获取验证码=" + e.getMessage());
            }

            @Override
            public void formatData(boolean ok, String res, int id) {
                // A non-ok response gets the same reset as a network error.
                if (!ok) {
                    tv_send_code.setClickable(true);
                    tv_send_code.setText("重新获取");
                    isTimeOut = true;
                    if (mHandler != null) {
                        mHandler.removeMessages(COUNTDOWN);
                        mHandler = null;
                    }
                    return;
                }
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                // Only a parsed body with code 200 produces the success toast; other bodies leave
                // the countdown running without a message.
                if (baseBean != null && baseBean.getCode() == 200) {
                    showToast("获取验证码成功");
                }


            }
        });


    }

    private void check(String code, String psw) {
        if (!Utils.netIsConnected(this)) {
            showToast(R.string.network_anomaly);
            return;
        }
        // The phone is reread from the field rather than passed in; it is the same trimmed value
        // that next already checked.
        String phone = et_phone_num.getText().toString().trim();
        api.forgetPsw(phone, psw, code, new MyStringCallback(this) {
            @Override
            public void formatData(boolean ok, String res, int id) {
                // Only success leaves the screen; on failure the form stays as entered.
                if (ok) {
                    showToast("密码设置成功");
                    finish();
                }
            }
        });

    }

    /**
     * Starts the countdown. Each tick reschedules itself one second later and decrements time
     * before updating the label. From time 60 the label shows 59 at once, then 58, 57 and so on
     * down to 0, one per second. The tick after 0 restores "重新获取", re-enables the label and sets
     * isTimeOut.
     */
    private void sendMsg() {
        isTimeOut = false;
        tv_send_code.setClickable(false);//点击事件不可用
        if (mHandler == null) {
            // The Handler is reused across countdowns while the field holds it, so a run never
            // creates a second one.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (time > 0) {
                        mHandler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                        time--;
                        tv_send_code.setText("验证码(" + time + ")秒");
                    } else {
                        tv_send_code.setText("重新获取");
                        tv_send_code.setClickable(true);
                        isTimeOut = true;
                    }
                }
            };
        }

        // The first tick is posted here; handleMessage keeps the chain going.
        if (time > 0) {
            mHandler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
            time--;
            tv_send_code.setText("验证码(" + time + ")秒");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the queued tick so the countdown stops updating views once the activity is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeMessages(COUNTDOWN);
        }
    }
}
