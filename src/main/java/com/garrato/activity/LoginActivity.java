/*
 * Collects a phone number and password, checks them locally and sends them to the login API. login
 * rejects empty fields, checkPhoneNum matches the number against the regPhone string resource, and
 * submit stores the returned token and account flags before loginNext picks the next screen and
 * finishes this one. The last phone number is saved and filled in on the next visit. The activity
 * registers itself with ActivityTaskManager on create and removes itself on destroy, and a second
 * back press within two seconds closes every registered activity and ends the process.
 */
package com.garrato.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garrato.MainActivity;
import com.garrato.MyApplication;
import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.bean.RegistBean;
import com.garrato.constant.Constant;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.ActivityTaskManager;
import com.garrato.utils.Utils;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {

    EditText et_phone_num;
    EditText et_psw;
    TextView tv_regist;
    Button btn_login;

    /**
     * Holds the last parsed login response. loginNext reads its flags, so it must be set before
     * that call.
     */
    private RegistBean codeBean;

    /**
     * 0 until the first back press, so the first press always takes the toast branch.
     */
    private long mExitTime; //按退出后的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        ActivityTaskManager.getInstance().putActivity("LoginActivity", this);
        initData();
        //请求权限
        MyApplication.MultPermission2(this);
    }

    @Override
    public void initData() {
        setActionBarTitle(R.string.login);
        hideActionBar();
        SpannableStringBuilder spanbulder = new SpannableStringBuilder(tv_regist.getText().toString());
        // Colours characters 9 through 15 of the registration text. The text must be at least 16
        // characters long, or setSpan throws.
        spanbulder.setSpan(new ForegroundColorSpan(Color.parseColor("#ae774e")), 9, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_regist.setText(spanbulder);
        String phone = Utils.getString(this, "myPhone", "");
        // When a number was saved, focus moves straight to the password field.
        if (!TextUtils.isEmpty(phone)) {
            et_phone_num.setText(phone);
            et_psw.requestFocus();
        }
    }

    public void root() {
        Utils.closeKeyboard(this);
    }

    public void forgetPsw() {
        Intent intent = new Intent(this, ForgetPswActivity.class);
        startActivity(intent);
    }

    public void regist() {
        Intent intent = new Intent(this, RegistActivity.class);
        startActivity(intent);
    }

    public void login() {
        String phone_num = et_phone_num.getText().toString().trim();
        // Both values are trimmed, so input made only of spaces counts as empty.
        String psw = et_psw.getText().toString().trim();
        if (phone_num.length() == 0) {//判断账号是否为空
            showToast(R.string.input_phone_num);
        } else if (psw.length() == 0) {//判断密码是否为空
            showToast(R.string.psw_null);
        } else {
            checkPhoneNum(phone_num, psw);
        }
    }

    // 检测手机号码合法性
    private void checkPhoneNum(String phone_num, String psw) {
        String regPhone = getResources().getString(R.string.regPhone);
        // matches requires the whole number to fit the pattern, not just part of it.
        if (!phone_num.matches(regPhone)) {
            showToast(R.string.phone_num_error);
            et_phone_num.requestFocus();
        } else {
            submit(phone_num, psw);
        }
    }

    // 数据上传
    private void submit(final String phone_num, String psw) {
        api.loginUser(phone_num, psw, new MyStringCallback(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(R.string.login_error);
            }

            @Override
            public void formatData(boolean isSuccess, String response, int code) {
                if (isSuccess) {
                    Gson gson = new Gson();
                    // Nothing is stored, no success is shown and no navigation happens unless the
                    // response carries a non-empty api_token.
                    codeBean = gson.fromJson(response, RegistBean.class);
                    if (codeBean != null) {
                        if (codeBean.getData() != null)
                            if (!TextUtils.isEmpty(codeBean.getData().getApi_token())) {//如果返回参数为空，则不存储
                                showToast("登录成功");
                                Utils.putString(LoginActivity.this, "token", codeBean.getData().getApi_token());
                                // Per-account flags are stored under keys prefixed with the phone
                                // number, so each account on the device keeps its own values.
                                // token and myPhone are shared keys that every login overwrites.
                                Utils.putString(LoginActivity.this, phone_num + "is_user_data", codeBean.getData().getIs_user_data());
                                Utils.putInt(LoginActivity.this, phone_num + "is_vbao_auth", codeBean.getData().getIs_vbao_auth());
                                Utils.putString(LoginActivity.this, phone_num + "is_new", codeBean.getData().getIs_new() + "");
                                Utils.putString(LoginActivity.this, phone_num + "name", codeBean.getData().getName());
                                Utils.putString(LoginActivity.this, "myPhone", phone_num);
                                // Also kept in Constant.token for use in memory during this run.
                                Constant.token = codeBean.getData().getApi_token();
                                loginNext();
                            }
                    }
                }
            }
        });
    }

    /**
     * 登录后跳转页面
     */
    private void loginNext() {
        Intent intent = null;
        // The checks run in order, so an is_user_data of "1" wins over is_new. Next, an is_new of
        // 1 or 2 goes to GudieActivity with the name and that value, and anything else opens
        // MainActivity. Example: is_user_data "0" with is_new 2 opens GudieActivity carrying
        // is_new 2.
        if (codeBean.getData().getIs_user_data().equals("1")) {
            intent = new Intent(this, RegistActivity1.class);
        } else if (codeBean.getData().getIs_new() == 1) {
            intent = new Intent(this, GudieActivity.class);
            intent.putExtra("name", codeBean.getData().getName());
            intent.putExtra("is_new", 1);
        } else if (codeBean.getData().getIs_new() == 2) {
            intent = new Intent(this, GudieActivity.class);
            intent.putExtra("name", codeBean.getData().getName());
            intent.putExtra("is_new", 2);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        // Finishing removes the login screen from the back stack once the next screen starts.
        finish();
    }


    // 监听back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at 0 ms and 1500 ms exit the app. Presses at 0 ms and 2500 ms show
            // the toast twice, because each toast press restarts the two-second window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, R.string.app_close, Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // Clears the app's notifications and closes the activities registered with
                // ActivityTaskManager before the process is killed.
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancelAll();//清除通知

                ActivityTaskManager.getInstance().closeAllActivity();
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the putActivity call in onCreate and uses the same key.
        ActivityTaskManager.getInstance().removeActivity("LoginActivity");
    }

}
