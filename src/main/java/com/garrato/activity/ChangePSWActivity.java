/*
 * Screen that sets a new password. It shows the phone number passed in through the launching
 * Intent and keeps the old password from the same Intent. When the next button is tapped it checks
 * the two new entries, then sends the old and new passwords to the server and closes on success.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.listener.MyStringCallback;
import com.garrato.view.edittext.NoCnEditText;

public class ChangePSWActivity  extends BaseActivity {
    TextView et_phone_num;
    NoCnEditText et_psw;
    NoCnEditText et_again_psw;
    String oldPsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepsw);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void initData() {
        setBack(R.mipmap.back);
        setActionBarTitle("密码修改");
        et_phone_num.setText(getIntent().getStringExtra("phone"));
        // Kept only to be sent with the change request; if the Intent carries no such extra it
        // stays null.
        oldPsw = getIntent().getStringExtra("oldPsw");
    }


    /**
     * The checks run in order and stop at the first failure, so length is judged only once both
     * entries match and are non-empty. For example, "abc" typed twice passes the first three
     * checks and then fails the 6-to-20 rule. Trimming means surrounding spaces neither count
     * toward the length nor reach the server.
     */
    public void next(){
        String psw = et_psw.getText().toString().trim();
        String againPsw = et_again_psw.getText().toString().trim();
        if (psw.length() == 0){
            showToast(R.string.psw_null);return;
        }
        if (againPsw.length() == 0){
            showToast(R.string.again_psw_null);return;
        }
        if (!againPsw.equals(psw)){
            showToast(R.string.twice_psw_inconformity);return;
        }
        if (psw.length() < 6 || psw.length() > 20){
            showToast(R.string.psw_length_error);return;
        }
        api.changePassword(oldPsw,psw, new MyStringCallback(this) {

            @Override
            public void formatData(boolean isSuccess, String data, int id) {
                if (isSuccess){
                    showToast("修改成功");
                    finish();
                }
            }
        });
    }
}
