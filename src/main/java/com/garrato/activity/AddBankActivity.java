/*
 * Collects a bank card number, an opening bank, a phone number and an SMS code, and submits them
 * as a bank binding; it also shows the holder's name and ID number loaded from the user endpoint.
 * User data is fetched on creation, whenever an Event arrives on EventBus, and on return from
 * request 0 to ChangeUserInfoActivity. Sending the SMS code first passes the phone checks, then an
 * image-code dialog, then code(), which starts a 60-second countdown on a Handler shared with
 * sendMsg() and onDestroy(). isTimeOut and time hold that countdown's state, and bankId is set by
 * the bank picker and read by btn().
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.bean.BaseBean;
import com.garrato.bean.CommonBean;
import com.garrato.bean.UserBean;
import com.garrato.constant.Api;
import com.garrato.constant.Constant;
import com.garrato.event.Event;
import com.garrato.listener.DialogItemListener2;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.DialogUtils;
import com.garrato.utils.Utils;
import com.garrato.view.BottomMenuDialog2;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBankActivity extends BaseActivity {

    @BindView(R.id.tv_choose_opening_bank)
    TextView tv_choose_opening_bank;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.et_bank)
    EditText et_bank;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /***验证码发送间隔 60秒**/
    private int time = 60;
    /***验证码时间是否发送完毕**/
    private boolean isTimeOut = true;
    /**
     * This is the message "what" for countdown ticks.
     */
    private int COUNTDOWN = 1;
    /**
     * Id of the chosen opening bank as a string; it stays null until the picker reports a choice,
     * and btn() refuses to submit while it is empty.
     */
    String bankId;
    /**
     * Created lazily by sendMsg(). It is set back to null on a failed code request and in
     * onDestroy(), so the next countdown builds a fresh one.
     */
    private Handler mHandler;
    /**
     * Holds the dialog opened by image(); both of its button handlers dismiss it and clear this
     * field.
     */
    AlertDialog dialog;
    private OptionsPickerView pvOptions;
    /**
     * Last parsed user response; setData() reads it only after getUserData() has checked that it
     * and its data are non-null.
     */
    UserBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbank);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy(), so data(Event) can reload for the whole
        // life of the activity.
        EventBus.getDefault().register(this);
        initData();
        getUserData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void data(Event e) {
        getUserData();
    }

    private void getUserData() {
        new Api(this).user(new MyStringCallback(AddBankActivity.this) {
            @Override
            public void formatData(boolean isSuccess, String response, int id) {
                if (isSuccess) {
                    Gson gson = new Gson();
                    bean = gson.fromJson(response, UserBean.class);
                    // A response that parses to null or has no data leaves the shown name and ID
                    // unchanged.
                    if (bean == null || bean.getData() == null)return;
                    setData();
                }
            }
        });
    }

    private void setData() {

        tv_name.setText(bean.getData().getUsername());
        tv_no.setText(bean.getData().getId_number());


    }

    @OnClick({R.id.iv_iamge1,R.id.iv_iamge2})
    public void image() {
        DialogUtils dialogUtils = new DialogUtils();
        View dialogView = View.inflate(this, R.layout.dialog_bank, null);
        View tv_change = dialogView.findViewById(R.id.tv_change);
        View tv_know = dialogView.findViewById(R.id.tv_know);
        dialog = dialogUtils.showDialog(this, dialogView, R.style.loadingDialogStyle, false);
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog = null;
                Intent intent = new Intent(AddBankActivity.this, ChangeUserInfoActivity.class);
                // Request code 0 is what onActivityResult() checks before reloading the user data
                // on return.
                startActivityForResult(intent, 0);
            }
        });
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog = null;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from request 0 reloads the data; ChangeUserInfoActivity sets no result, so
        // none is required.
        if (requestCode != 0)return;
        getUserData();
    }

    @Override
    public void initData() {
        setActionBarTitleColor("绑定银行卡","#000000");
        setBack(R.mipmap.back);
    }

    @OnClick(R.id.rl_root)
    public void root() {
        Utils.closeKeyboard(this);
    }

    @OnClick(R.id.tv_choose_opening_bank)
    public void chooseOpeningBank() {

        Utils.closeKeyboard(this);

        // Reads the bank list from Constant.commonBean, which must already hold data when the
        // picker opens; each chosen item is cast back to CommonBean.DataBean.Bean.
        new BottomMenuDialog2(this, true).setData(Constant.commonBean.getData().getBanks())
                .setOnItemClickListener(new DialogItemListener2() {
                    @Override
                    public void onItemClick(Object object) {
                        tv_choose_opening_bank.setText(((CommonBean.DataBean.Bean) object).getName());
                        // Appending "" turns the id into a string, e.g. 12 becomes "12", which
                        // btn() later checks for emptiness.
                        bankId = ((CommonBean.DataBean.Bean) object).getId() + "";
                    }
                })
                .build().show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes the picker if it is showing and consumes the key.
            if (pvOptions != null && pvOptions.isShowing()) {
                pvOptions.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.tv_send_code)
    public void sendCode() {
        // Checks run in order: empty, then format against R.string.regPhone, then connectivity;
        // the first failure shows its toast and nothing is requested.
        String phone = et_phone.getText().toString().trim();
        if (phone.length() == 0) {
            showToast(R.string.input_phone_num);
            return;
        }
        if (!checkPhoneNmb(phone)) {
            showToast(R.string.phone_num_error);
            return;
        }
        if (!Utils.netIsConnected(this)) {
            showToast(R.string.network_anomaly);
            return;
        }

        showImageCode(phone);

    }

    private void showImageCode(final String phone) {

        DialogUtils dialogUtils = new DialogUtils();
        View view = View.inflate(this, R.layout.dialog_code, null);
        View tv_noaleat = view.findViewById(R.id.tv_noaleat);
        View tv_use = view.findViewById(R.id.tv_use);
        final EditText et_code = view.findViewById(R.id.et_code);
        final ImageView iv_code = view.findViewById(R.id.iv_code);
        TextView tv_again = view.findViewById(R.id.tv_again);

        final AlertDialog dialog = dialogUtils.showDialog(this, view, R.style.loadingDialogStyle, false);

        // The image address is imageCodeUri with the phone number appended.
        String path = api.imageCodeUri + phone;
        // Both caches are bypassed because each load uses the same URL; a cached bitmap would show
        // the old image instead of a new one.
        Picasso.with(this).load(path).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(iv_code);

        tv_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Picasso.with(AddBankActivity.this).load(api.imageCodeUri + phone).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(iv_code);
                // A new image makes any typed answer stale, so the field is cleared.
                et_code.setText("");
            }
        });
        tv_noaleat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imageCode = et_code.getText().toString();
                if (TextUtils.isEmpty(imageCode)) {
                    showToast("请输入验证码");
                    return;
                }
                // The dialog is dismissed as soon as the request is started, whatever its outcome.
                code(phone, imageCode);

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void code(String phone, String imageCode) {

        // A tap during a running countdown still sends the request but leaves the countdown alone.
        // Only when the previous countdown has ended is time reset to 60 and a new one started.
        if (isTimeOut) {
            time = 60;
            sendMsg();
        }

        api.registCode3(phone, imageCode, phone, new MyStringCallback(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // As a refused request: the countdown stops and sending is enabled again.
                formatData(false, null, id);
                Log.e("y_error", "RegistActivity 获取验证码=" + e.getMessage());
            }

            @Override
            public void formatData(boolean isSuccess, String response, int id) {
                // Failure stops the countdown at once. Pending ticks are removed and the handler
                // is dropped, so sendMsg() will build a new one and the code button can be used
                // again.
                if (!isSuccess) {
                    tv_send_code.setText("重新获取验证码");
                    tv_send_code.setClickable(true);
                    isTimeOut = true;
                    if (mHandler != null) {
                        mHandler.removeMessages(COUNTDOWN);
                        mHandler = null;
                    }
                    return;
                }
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                // A parsed code other than 200 shows nothing.
                if (baseBean != null && baseBean.getCode() == 200) {
                    showToast("获取验证码成功");
                }
            }
        });
    }

    @OnClick(R.id.btn)
    public void btn() {

        Utils.closeKeyboard(this);
        String account = et_bank.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();

        // Validation stops at the first failing field, in this order: card number, opening bank,
        // phone, SMS code, then network.
        if (account.length() == 0) {
            showToast(R.string.input_bank_num);
            return;
        }
        if (!checkBankNum(account)) {
            showToast(R.string.error_bank_num);
            return;
        }
        if (TextUtils.isEmpty(bankId)) {
            showToast(R.string.choose_opening_bank);
            return;
        }
        if (!checkPhoneNmb(phone)) {
            showToast(R.string.phone_num_error);
            return;
        }
        if (code.length() == 0) {
            showToast(R.string.input_code);
            return;
        }

        if (!Utils.netIsConnected(this)) {
            showToast(R.string.network_anomaly);
            return;
        }

        // The button stays disabled until the callback runs, whatever its result, so a second tap
        // cannot send a duplicate binding.
        btn.setClickable(false);
        api.addBank(bankId, account, phone, code, new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String response, int id) {
                btn.setClickable(true);
                if (isSuccess) {
                    // The event is posted from the Timer's thread 2000 ms later, after finish()
                    // has been called; any live subscriber such as data() then reloads.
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


    private boolean checkBankNum(String bankNum) {
        return true;
    }

    private boolean checkPhoneNmb(String phoneNum) {
        // The pattern comes from the R.string.regPhone resource, and matches() requires the whole
        // string to fit it.
        String regex = getResources().getString(R.string.regPhone);
        if (phoneNum.matches(regex)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 发送消息，倒计时
     */
    private void sendMsg() {
        // Disabling the button and clearing isTimeOut mark the countdown as running before the
        // first tick.
        isTimeOut = false;
        tv_send_code.setClickable(false);
        if (mHandler == null) {
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    // Each tick re-posts itself until time reaches 0. Starting from 60, sendMsg()
                    // shows 59 at once, the ticks show 58 down to 0 about a second apart, and the
                    // tick after 0 restores the button about 60 seconds after the start.
                    if (time > 0) {
                        mHandler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                        time--;
                        tv_send_code.setText("获取验证码(" + time + "秒)");
                    } else {
                        tv_send_code.setText("重新获取验证码");
                        tv_send_code.setClickable(true);
                        isTimeOut = true;
                    }
                }
            };
        }
        // The first tick is posted here, and time drops at once so the label shows 59 without
        // waiting a second.
        if (time > 0) {
            mHandler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
            time--;
            tv_send_code.setText("获取验证码(" + time + "秒)");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so none runs against the destroyed activity's views.
        if (mHandler != null) {
            mHandler.removeMessages(COUNTDOWN);
            mHandler = null;
        }
        EventBus.getDefault().unregister(this);
    }

}
