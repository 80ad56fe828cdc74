/*
 * Second step of changing the account phone number. The user enters a new number and passes an
 * image captcha to request an SMS code, then submits the number, the code and the password handed
 * over by the previous screen. The captcha dialog's confirm button calls code2, which starts a
 * 60-second countdown on the send label through mHandler and sends the code request. time2,
 * isTimeOut2 and mHandler are shared by code2, sendMsg2 and onDestroy. A successful change
 * broadcasts ChangePhoneEvent, stores the new token and number locally and closes the screen.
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
import com.garrato.base.BaseActivity;
import com.garrato.bean.BaseBean;
import com.garrato.bean.UserInfoBean;
import com.garrato.constant.Constant;
import com.garrato.event.ChangePhoneEvent;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.DialogUtils;
import com.garrato.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ChangePhoneNum2Activity extends BaseActivity {
    EditText et_newphone;
    EditText et_newcode;
    TextView tv_send_newcode;
    Button btn_next;
    /**
     * Seconds left on the send-code countdown; set back to 60 each time a new countdown starts.
     */
    private int time2 = 60;
    private Handler mHandler;
    /**
     * True when no countdown is running, so code2 may start one. sendMsg2 sets it to false, and it
     * turns true again when the count reaches zero or a request fails.
     */
    private boolean isTimeOut2 = true;
    /**
     * Message type for countdown ticks; pending ticks are removed by this value.
     */
    private int COUNTDOWN2 = 2;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phonenum2);
        ButterKnife.bind(this);
        // Password already verified on the previous screen; it is sent with the change request.
        password = getIntent().getStringExtra("password");
        initData();
    }

    @Override
    public void initData() {
        setActionBarTitleColor(R.string.change_phonenum, "#000000");
        setBack(R.mipmap.back);
    }

    public void root() {
        Utils.closeKeyboard(this);
    }

    /**
     * The captcha image URL is the image-code endpoint with the phone number appended. It is
     * loaded with memory and network caching off, so every load, including a refresh, fetches a
     * new image rather than a stale one.
     */
    private void showImageCode(final String phone_num) {
        DialogUtils dialogUtils = new DialogUtils();
        View v = View.inflate(this, R.layout.dialog_code, null);
        View tv_noaleat = v.findViewById(R.id.tv_noaleat);
        View tv_use = v.findViewById(R.id.tv_use);
        final EditText et_code = v.findViewById(R.id.et_code);
        final ImageView iv_code = v.findViewById(R.id.iv_code);
        TextView tv_again = v.findViewById(R.id.tv_again);
        final AlertDialog dialog = dialogUtils.showDialog(this, v, R.style.loadingDialogStyle, false);
        String url = api.imageCodeUri + phone_num;
        Picasso.with(this).load(url).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(iv_code);
        tv_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Picasso.with(ChangePhoneNum2Activity.this).load(api.imageCodeUri + phone_num).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(iv_code);
                // Clears the old entry, since it belonged to the previous image.
                et_code.setText("");
            }
        });
        tv_noaleat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = et_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                // The dialog closes once the request has been sent, whatever the outcome.
                code2(phone_num, code);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param phone_num
     */
    private void code2(String phone_num, String code) {
        // A countdown starts only if none is running; the request below is sent either way.
        if (isTimeOut2) {
            time2 = 60;
            sendMsg2();
        }

        api.registCode3(phone_num, code, phone_num, new MyStringCallback(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("y_error", "RegistActivity 获取验证码=" + e.getMessage());

            }

            @Override
            public void formatData(boolean isSuccess, String data, int id) {
                // On failure the countdown stops at once. Pending ticks are removed and the
                // handler is dropped, so the next sendMsg2 builds a fresh one, and the label
                // becomes clickable again for a retry.
                if (!isSuccess) {
                    tv_send_newcode.setText("重新获取验证码");
                    tv_send_newcode.setClickable(true);
                    isTimeOut2 = true;
                    if (mHandler != null) {
                        mHandler.removeMessages(COUNTDOWN2);
                        mHandler = null;
                    }
                    return;
                }
                // Only a body code of 200 shows a success toast. Any other code, or a body that
                // parses to null, is ignored without a message.
                BaseBean baseBean = new Gson().fromJson(data, BaseBean.class);
                if (baseBean == null) {
                    return;
                }
                switch (baseBean.getCode()) {
                    case 200:
                        showToast("获取验证码成功");
                        break;
                }
            }
        });

    }

    /**
     * Checks run in order: empty number, pattern mismatch, then connectivity. Only a number
     * passing all three opens the captcha dialog. While a countdown runs the label is unclickable,
     * so taps do not reach here.
     */
    public void sendCode2() {
        String phone_num = et_newphone.getText().toString().trim();
        if (phone_num.length() == 0) {
            showToast(R.string.input_phone_num);
            return;
        }
        if (!checkPhoneNmb(phone_num)) {
            showToast(R.string.phone_num_error);
            return;
        }
        if (!Utils.netIsConnected(this)) {
            showToast(R.string.network_anomaly);
            return;
        }
        showImageCode(phone_num);
    }

    /**
     * Same checks as sendCode2, plus a non-empty code. A malformed number also moves focus back to
     * the number field. Nothing is sent if any check fails.
     */
    public void next() {
        Utils.closeKeyboard(this);
        String newPhone = et_newphone.getText().toString().trim();
        String newcode = et_newcode.getText().toString().trim();
        if (newPhone.length() == 0) {
            showToast(R.string.input_phone_num);
            return;
        }
        if (!checkPhoneNmb(newPhone)) {
            et_newphone.requestFocus();
            showToast(R.string.phone_num_error);
            return;
        }
        if (newcode.length() == 0) {
            showToast(R.string.input_code);
            return;
        }
        if (!Utils.netIsConnected(this)) {
            showToast(R.string.network_anomaly);
            return;
        }
        api.changePhoneNum(newPhone, newcode, password, new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String data, int id) {
                if (isSuccess) {
                    UserInfoBean userInfoBean = new Gson().fromJson(data, UserInfoBean.class);
                    // ChangePhoneNumActivity subscribes to this event and finishes when it
                    // arrives.
                    EventBus.getDefault().post(new ChangePhoneEvent(userInfoBean));
                    // The new API token is saved both to local storage here and to Constant.token
                    // below, so both copies hold the new value.
                    Utils.putString(ChangePhoneNum2Activity.this, "token", userInfoBean.getData().getApi_token());//保存信息
                    // The key prefix is the number stored under "myPhone", which is the new one now.
                    Utils.putString(ChangePhoneNum2Activity.this, "myPhone", newPhone);
                    Utils.putString(ChangePhoneNum2Activity.this, Utils.getString(ChangePhoneNum2Activity.this, "myPhone", "") + "is_user_data", "" + userInfoBean.getData().getIs_user_data());
                    Constant.token = userInfoBean.getData().getApi_token();
                    showToast(userInfoBean.getMessage());
                    finish();
                }
            }
        });
    }

    /**
     * Matches the whole number against the pattern from the regPhone string resource; it returns
     * true only when the entire string fits.
     */
    private boolean checkPhoneNmb(String phone_num) {
        String reg = getResources().getString(R.string.regPhone);
        if (!phone_num.matches(reg)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Starts a countdown: it marks one as running, disables the label, creates the handler on
     * first use, then shows the first tick at once. With time2 at 60, this posts a tick for one
     * second later and shows 59. Each tick repeats that until time2 reaches 0, and the tick after
     * that restores the label and clears the running flag, about 60 seconds in all.
     */
    private void sendMsg2() {
        isTimeOut2 = false;
        tv_send_newcode.setClickable(false);
        if (mHandler == null) {
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == COUNTDOWN2) {
                        if (time2 > 0) {
                            // The next tick is queued before the count drops, so the chain
                            // continues until a tick finds time2 at zero.
                            mHandler.sendEmptyMessageDelayed(COUNTDOWN2, 1000);
                            time2--;
                            tv_send_newcode.setText("获取验证码(" + time2 + "秒)");
                        } else {
                            tv_send_newcode.setText("获取验证码(60秒)");
                            tv_send_newcode.setClickable(true);
                            isTimeOut2 = true;
                        }
                    }
                }

                ;
            };
        }
        if (time2 > 0) {
            mHandler.sendEmptyMessageDelayed(COUNTDOWN2, 1000);
            time2--;
            tv_send_newcode.setText("获取验证码(" + time2 + "秒)");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued ticks so that none updates the label after the screen is gone.
        if (mHandler != null) {
            mHandler.removeMessages(COUNTDOWN2);
        }
    }

}
