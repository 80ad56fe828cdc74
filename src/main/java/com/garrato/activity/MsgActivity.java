/*
 * Shows the text of one system notice. The id from the intent's "id" extra is sent to
 * getMsgContent, and the parsed text is put into tv_content when the response arrives.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.bean.MsgBean;
import com.garrato.listener.MyStringCallback;

public class MsgActivity extends BaseActivity {

    TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        ButterKnife.bind(this);
        setActionBarTitleColor("系统通知", "#000000");
        setBack(R.mipmap.back);
        // A missing extra gives null, which is passed to the API unchanged.
        String msgId = getIntent().getStringExtra("id");
        api.getMsgContent(msgId, new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String response, int code) {
                if (isSuccess){
                    Gson gson = new Gson();
                    MsgBean bean = gson.fromJson(response, MsgBean.class);
                    // A failed request or a body without data leaves tv_content unchanged.
                    if (bean != null && bean.getData() != null){
                        tv_content.setText(bean.getData().getText());
                    }
                }
            }
        });
    }
}
