/*
 * First step of changing the phone number. It shows the current number from the launching Intent
 * and, on tap, asks for the login password in a dialog. The password is checked with the server,
 * and on success it is handed to ChangePhoneNum2Activity, which performs the change. This screen
 * listens on EventBus for ChangePhoneEvent, posted when that change succeeds, and finishes itself.
 * It registers in onCreate and unregisters in onDestroy.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.event.ChangePhoneEvent;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.ActivityTaskManager;
import com.garrato.utils.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更换用户手机号
 */
public class ChangePhoneNumActivity extends BaseActivity {
    TextView tv_phone_num;

    private String phone;
    /**
     * The open password dialog, shared by changePSW, its success callback and onDestroy; each
     * changePSW call replaces it.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phonenum);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Also stored in the task manager under a fixed name.
        ActivityTaskManager.getInstance().putActivity("ChangePhoneNumActivity", this);
        phone = getIntent().getStringExtra("phone");
        initData();
    }

    @Override
    public void initData() {
        setActionBarTitleColor(R.string.person_data, "#000000");
        setBack(R.mipmap.back);
        tv_phone_num.setText(phone);
    }

    /**
     * Does nothing when the Intent brought no phone number, whether null or empty.
     */
    public void change() {
        if (!TextUtils.isEmpty(phone)) {
            changePSW();
        }
    }

    public void changePSW() {
        View dialogView = View.inflate(this, R.layout.dialog_changepsw, null);
        DialogUtils dialogUtils = new DialogUtils();
        dialog = dialogUtils.showDialog(this, dialogView, R.style.loadingDialogStyle, false);
        final EditText tv_content = dialogView.findViewById(R.id.tv_content);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        tv_title.setText("验证登录密码");
        //取消
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //确定
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String psw = tv_content.getText().toString().trim();
                if (psw.length() == 0) {
                    showToast(R.string.psw_null);
                    return;
                }
                // The typed password goes to the server for checking first; only after a
                // successful check is it passed on as the password extra.
                api.checkPassword(psw, new MyStringCallback(ChangePhoneNumActivity.this) {
                    @Override
                    public void formatData(boolean isSuccess, String data, int id) {
                        if (isSuccess) {
                            Intent i = new Intent(ChangePhoneNumActivity.this, ChangePhoneNum2Activity.class);
                            i.putExtra("password", psw);
                            startActivity(i);
                            // The dialog closes only on success; after a failure it stays open for
                            // another try. onDestroy has already closed and dropped it if the
                            // screen went away meanwhile.
                            if (dialog != null) dialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Closes this step once ChangePhoneNum2Activity reports a successful change, so it does not
     * remain on the back stack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangePhoneSucceed(ChangePhoneEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissing here keeps the dialog from staying attached to a destroyed window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
