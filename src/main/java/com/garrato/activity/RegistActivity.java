/*
 * Registers a user by phone number in two network steps. Sending a code validates the phone and
 * then asks for an image captcha in a dialog; submitting the captcha starts a 60-second countdown
 * on the send button and requests the text code. Registering validates every field and posts them.
 * On a 200 reply it saves the returned token and profile values, sets Constant.token and moves on
 * to RegistActivity1. The countdown state (time, isTimeOut, mHandler) is shared by code(),
 * sendMsg(), the request callback and onDestroy().
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.garrato.R;
import com.garrato.base.SwipeBackActivity;
import com.garrato.bean.BaseBean;
import com.garrato.bean.RegistBean;
import com.garrato.constant.Constant;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.ActivityTaskManager;
import com.garrato.utils.DialogUtils;
import com.garrato.utils.Utils;

import okhttp3.Call;

/**
 * 注册
 */
public class RegistActivity extends SwipeBackActivity{
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_phone_num)
    EditText et_phone_num;
    @BindView(R.id.et_psw)
    EditText et_psw;
    @BindView(R.id.et_again_psw)
    EditText et_again_psw;
    @BindView(R.id.cb_protocol)
    CheckBox cb_protocol;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.tv_protocol1)
    TextView tv_protocol1;
    @BindView(R.id.tv_protocol2)
    TextView tv_protocol2;
    @BindView(R.id.tv_protocol3)
    TextView tv_protocol3;

    /**
     * Seconds left on the send button; reset to 60 only when a new countdown starts.
     */
    private int time = 60;
    /**
     * True while no countdown runs. code() restarts the countdown only then; the last tick or a
     * failed request sets it back to true.
     */
    private boolean isTimeOut = true;

    /**
     * Created lazily by sendMsg() and nulled when a request fails or the screen is destroyed, so a
     * later countdown gets a fresh handler.
     */
    private Handler mHandler;
    /**
     * The message what-value used for every tick, so that removeMessages can cancel the whole
     * loop.
     */
    private int COUNTDOWN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        ActivityTaskManager.getInstance().putActivity("RegistActivity",this);
        initData();
    }


    @Override
    public void initData() {
        hideActionBar();
    }

    @OnClick(R.id.root)
    public void root(){
        Utils.closeKeyboard(RegistActivity.this);
    }

    @OnClick(R.id.close)
    public void close(){
        finish();
    }

    @OnClick(R.id.tv_protocol1)
    public void tv_protocol(){
        // Each protocol link closes the keyboard and opens WebActivity with its own flag value;
        // only flag 4 also carries a fixed url.
        Utils.closeKeyboard(RegistActivity.this);
        Intent intent = new Intent(RegistActivity.this, WebActivity.class);
        intent.putExtra("flag", 1);
        startActivity(intent);
    }
    @OnClick(R.id.tv_protocol3)
    public void tv_protoco3(){
        Utils.closeKeyboard(RegistActivity.this);
        Intent intent = new Intent(RegistActivity.this, WebActivity.class);
        intent.putExtra("flag", 4);
        intent.putExtra("url", "https://app.example/1.html");
        startActivity(intent);
    }

    @OnClick(R.id.tv_protocol2)
    public void tv_protoco2(){
        Utils.closeKeyboard(RegistActivity.this);
        Intent intent = new Intent(RegistActivity.this, WebActivity.class);
        intent.putExtra("flag", 2);
        startActivity(intent);
    }
    @OnClick(R.id.protocol)
    public void protocol(){
        Utils.closeKeyboard(RegistActivity.this);
    }



    @OnClick(R.id.tv_send_code)
    public void sendCode(){
        String phone_num=et_phone_num.getText().toString().trim();
        if(phone_num.length()==0){
            showToast(R.string.input_phone_num);
            return;
        }
        if(!checkPhoneNmb(phone_num)){
            showToast(R.string.phone_num_error);
            return;
        }
        if(!Utils.netIsConnected(RegistActivity.this)){
            showToast(R.string.network_anomaly);
            return;
        }
        tv_send_code.setClickable(true);
        showImageCode(phone_num);
    }

    /**
     * 显示图片验证码
     * @param phone_num
     */
    private void showImageCode(final String phone_num) {
        DialogUtils utils = new DialogUtils();
        View view = View.inflate(this, R.layout.dialog_code, null);
        View noaleatView = view.findViewById(R.id.tv_noaleat);
        View useView = view.findViewById(R.id.tv_use);
        final EditText et_code = view.findViewById(R.id.et_code);
        final ImageView iv_code = view.findViewById(R.id.iv_code);
        TextView againView = view.findViewById(R.id.tv_again);
        final AlertDialog dialog = utils.showDialog(this, view, R.style.loadingDialogStyle, false);
        String imageUri = api.imageCodeUri+phone_num;
        // Both captcha loads skip Picasso's memory and network caches, so each load makes a new
        // request to imageCodeUri plus the phone number instead of showing a stored image.
        Picasso.with(this).load(imageUri).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(iv_code);
        againView.setOnClickListener(new View.OnClickListener() { //刷新验证码
            @Override
            public void onClick(View v) {
                // Reloading also clears the typed code, because it belonged to the previous image.
                Picasso.with(RegistActivity.this).load(api.imageCodeUri+phone_num).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(iv_code);
                et_code.setText("");
            }
        });
        noaleatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        useView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = et_code.getText().toString();
                // Only an empty entry is rejected. The dialog closes as soon as the request is
                // sent, before any result arrives.
                if(TextUtils.isEmpty(code)){
                    showToast("请输入验证码");
                    return;
                }
                code(phone_num,code);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    private   void code(final String phone_num, String code) {
        // A countdown that is already running is left alone, so its remaining seconds keep
        // counting while the new request goes out.
        if(isTimeOut){
            time = 60;
            sendMsg();
        }
        api.registCode(phone_num,code,phone_num, new MyStringCallback(this) {
            public void onError(Call call, Exception e, int id) {
                // As a refused request: the countdown stops and sending is enabled again.
                formatData(false, null, id);
                Log.e("y_error","RegistActivity 获取验证码="+e.getMessage());
            }

            public void formatData(boolean isSuccess, String res, int id) {
                if (!isSuccess) {
                    tv_send_code.setText("重新获取验证码");
                    tv_send_code.setClickable(true);
                    isTimeOut = true;
                    // Removing pending COUNTDOWN messages ends the tick loop, and dropping the
                    // handler makes the next sendMsg() build a new one.
                    if(mHandler!=null){
                        mHandler.removeMessages(COUNTDOWN);
                        mHandler = null;
                    }
                    return;
                }
                // On success the countdown keeps running. The toast appears only when the body
                // parses to a BaseBean with code 200; otherwise nothing is shown.
                BaseBean baseBean = new Gson().fromJson(res,BaseBean.class);
                if(baseBean!=null &&  baseBean.getCode() == 200)
                    showToast("获取验证码成功");
            }
        });
    }

    @OnClick(R.id.btn_next)
    public void next(){
        Utils.closeKeyboard(RegistActivity.this);
        String phone_num=et_phone_num.getText().toString().trim();
        String code=et_code.getText().toString().trim();
        String psw=et_psw.getText().toString().trim();
        String again_psw=et_again_psw.getText().toString().trim();
        if(phone_num.length()==0){
            showToast(R.string.input_phone_num);
            return;
        }
        if(!checkPhoneNmb(phone_num)){
            showToast(R.string.phone_num_error);
            return;
        }
        if(code.length()==0){
            showToast(R.string.input_code);
            return;
        }
        if(psw.length()==0){
            showToast(R.string.psw_null);
            return;
        }
        if(again_psw.length()==0){
            showToast(R.string.again_psw_null);
            return;
        }
        if(!again_psw.equals(psw)){
            showToast(R.string.twice_psw_inconformity);
            return;
        }
        if(psw.length()<6||psw.length()>20){
            showToast(R.string.psw_length_error);
            return;
        }
        if(!cb_protocol.isChecked()){
            showToast(R.string.noagree_protocol);
            return;
        }

        checkCode(phone_num,code,psw,again_psw);

    }

    private boolean checkPhoneNmb(String phone){
        // String.matches requires the whole number to fit the regPhone resource pattern. A failed
        // check also moves focus to the phone field.
        String regex = getResources().getString(R.string.regPhone);
        boolean isPhone=phone.matches(regex);
        if(!isPhone){
            et_phone_num.requestFocus();
        }
        return isPhone;
    }

    private  void checkCode(final String phone_num, String code, String psw, String again_psw) {
        api.registUser(phone_num,code,psw,again_psw, new MyStringCallback(this) {
            public void onError(Call call, Exception e, int id) {
                Log.e("y_error","RegistActivity 注册="+e.getMessage());
            }

            public void formatData(boolean isSuccess, String res, int id) {
                // A failed request leaves the user on the form with no message from this callback.
                if (!isSuccess){

                    return;}
                RegistBean registBean = new Gson().fromJson(res,RegistBean.class);
                if(registBean!=null && registBean.getCode()==200){
                    showToast("注册成功");
                    // With code 200 the screen always moves on to RegistActivity1 and finishes.
                    // Token and profile values are saved only when data carries a non-empty
                    // api_token. Per-user values are keyed as phone plus a suffix, for example
                    // phone p gives key p+"name", while "token" and "myPhone" are fixed keys.
                    if(registBean.getData() != null && !TextUtils.isEmpty(registBean.getData().getApi_token())){
                        Utils.putString(RegistActivity.this, "token", registBean.getData().getApi_token());
                        Utils.putString(RegistActivity.this,phone_num+"is_user_data",registBean.getData().getIs_user_data());
                        // is_new is stored as text by appending an empty string.
                        Utils.putString(RegistActivity.this,phone_num+"is_new",registBean.getData().getIs_new()+"");
                        Utils.putInt(RegistActivity.this,phone_num+"is_vbao_auth", registBean.getData().getIs_vbao_auth());
                        Utils.putString(RegistActivity.this,phone_num+"name", registBean.getData().getName());
                        Utils.putString(RegistActivity.this,"myPhone", phone_num);
                        Constant.token =  registBean.getData().getApi_token();
                    }

                    Intent intent = new Intent(RegistActivity.this,RegistActivity1.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    private void sendMsg() {
        // Each call shows one decremented value and schedules the next tick a second later; ticks
        // then repeat in handleMessage. Trace from time = 60: sendMsg shows 59, then each second
        // shows one less down to 0. The tick after that restores the label, clickability and
        // isTimeOut, so about 60 seconds pass in all.
        isTimeOut = false;
        tv_send_code.setClickable(false);
        if(mHandler == null) {
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    // Scheduling happens before the decrement, so the tick that shows 0 still
                    // queues one more tick, and that tick performs the reset.
                    if (time > 0) {
                        mHandler.sendEmptyMessageDelayed(COUNTDOWN, 1000); // send message
                        time--;
                        tv_send_code.setText("获取验证码(" + time + ")秒");

                    } else {
                        tv_send_code.setText("重新获取验证码");
                        tv_send_code.setClickable(true);
                        isTimeOut = true;
                    }
                }
            };
        }

        if (time > 0) {
            mHandler.sendEmptyMessageDelayed(COUNTDOWN, 1000); // send message
            time--;
            tv_send_code.setText("获取验证码("+time+")秒");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks would otherwise keep updating tv_send_code after the activity is gone.
        if(mHandler!=null){
            mHandler.removeMessages(COUNTDOWN);
            mHandler = null;
        }
    }
}
