/*
 * Feedback form. A text watcher keeps a counter of the typed length against 200 and warns when it
 * reaches 200, and commit sends the trimmed text through addFeedback. The screen closes only after
 * a valid response.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.listener.MyStringCallback;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tv_num)
    TextView tv_num;

    /**
     * Declared as TextView, which is enough for getText and addTextChangedListener.
     */
    @BindView(R.id.et_feedback)
    TextView et_feedback;

    @BindView(R.id.btn_next)
    Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void initData() {
        setActionBarTitle(R.string.feedback);
        setBack(R.mipmap.back);

        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The toast fires only when the length is exactly 200, for example on typing the
                // 200th character, and not on every change above that.
                if (et_feedback.getText().toString().length() == 200) {
                    showToast(R.string.alert_feedback);
                }
                // The counter uses the untrimmed length, so 12 characters including spaces show
                // "12/200".
                tv_num.setText(et_feedback.getText().toString().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Wired to btn_next. Text of only whitespace is refused with a toast, and no request is sent.
     */
    public void commit() {
        if (et_feedback.getText().toString().trim().length() == 0) {
            showToast(R.string.input_feedback_msg);
            return;
        }
        api.addFeedback(et_feedback.getText().toString().trim(), new MyStringCallback(this) {
            @Override
            public void formatData(boolean valid, String data, int ret_code) {
                // An invalid response leaves the form open with its text intact.
                if (valid) {
                    finish();
                    showToast("提交成功");
                }
            }
        });
    }

}
