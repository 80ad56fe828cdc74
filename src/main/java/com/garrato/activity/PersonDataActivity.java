/*
 * Shows and edits the user's profile. Name and phone come from the launching intent, and the rest
 * is fetched from the server and displayed. Each edit (education, school or industry, or a custom
 * school name) is sent back as the whole params map. setUserData() seeds params from the fetched
 * profile, the radio-group listener and the pickers overwrite keys, and addEdu()/addInd() post the
 * map and update a label only on success. The activity receives phone changes from the event bus
 * between its registration in onCreate and onDestroy.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.bean.CommonBean;
import com.garrato.bean.UserDataBean;
import com.garrato.constant.Constant;
import com.garrato.event.ChangePhoneEvent;
import com.garrato.listener.DialogItemListener2;
import com.garrato.listener.MyStringCallback;
import com.garrato.view.BottomMenuDialog2;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人资料
 */
public class PersonDataActivity extends BaseActivity {
    TextView tv_choose_education;
    TextView tv_choose_industry;
    TextView tv_name;
    TextView tv_identity;
    TextView tv_industry;
    TextView tv_phone_num;
    RadioGroup rg_group;
    RadioButton rb_is;
    RadioButton rb_no;
    LinearLayout ll_schoole;
    EditText et_schoolname;
    Button btn_next;
    UserDataBean userDataBean;
    /**
     * Student flag as loaded from the server. It is set only in setUserData(), and the radio
     * listener uses it to decide whether the saved school or trade still applies.
     */
    boolean initialIsStudent;
    /**
     * Current radio choice. It decides which list chooseIndustry() opens and which key
     * onActivityResult() writes.
     */
    boolean isStudent;
    String name;
    String phone;
    /**
     * Form state that is sent whole on every save, kept in insertion order. Keys are never
     * removed, so a save after switching mode still carries ids written for the other mode.
     */
    Map<String, String> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data);
        ButterKnife.bind(this);
        // Registered before the fetch so that a phone change made in ChangePhoneNumActivity
        // reaches onChangePhoneSucceed. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        initData();
    }

    @Override
    public void initData() {
        setActionBarTitleColor(R.string.person_data, "#000000");
        setBack(R.mipmap.back);
        tv_name.setText(name);
        tv_phone_num.setText(phone);
        params = new LinkedHashMap<>();
        // The listener is attached before getUserMoreData(). That way, when setUserData() calls
        // setChecked() and changes the selection, this listener also runs for the loaded value.
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every change first blanks the choice label and hides the custom-school row and
                // the button. The case below refills them only when the chosen mode matches the
                // loaded profile.
                tv_choose_industry.setText("");
                ll_schoole.setVisibility(View.GONE);
                btn_next.setVisibility(View.GONE);
                switch (checkedId) {
                    case R.id.rb_is:
                        params.put("is_student", "1");
                        isStudent = true;
                        tv_industry.setText("学校：");
                        // The saved school is shown and its id put back into params only when the
                        // profile was loaded as a student. Otherwise the label stays blank until
                        // the user picks one.
                        if (initialIsStudent) {
                            if (userDataBean != null && userDataBean.getData() != null && userDataBean.getData().getSchoole() != null) {
                                tv_choose_industry.setText(userDataBean.getData().getSchoole().getName());
                            }
                            params.put("schoole_id", userDataBean.getData().getSchoole_id() + "");
                        }
                        //判断是否要显示输入框
                        if (userDataBean != null && userDataBean.getData() != null && userDataBean.getData().getSchoole() != null) {
                            // The custom-name row reappears whenever the loaded school is "其他"
                            // (Other), whatever the value of initialIsStudent.
                            if ("其他".equals(userDataBean.getData().getSchoole().getName())) {
                                ll_schoole.setVisibility(View.VISIBLE);
                                et_schoolname.setText(userDataBean.getData().getSchoole_custom());
                            }
                        }
                        break;
                    case R.id.rb_no:
                        params.put("is_student", "0");
                        isStudent = false;
                        tv_industry.setText("行业：");
                        // Switching to non-student restores the saved trade and custom school only
                        // if the loaded profile was a non-student.
                        if (!initialIsStudent && userDataBean != null && userDataBean.getData() != null) {
                            if (userDataBean.getData().getTrade() != null) {
                                tv_choose_industry.setText(userDataBean.getData().getTrade().getName());
                            }
                            params.put("trade_id", userDataBean.getData().getTrade_id() + "");
                            params.put("schoole_custom", userDataBean.getData().getSchoole_custom());
                        }
                        break;
                }
            }
        });
        // The fetch is asynchronous. Until it returns, params holds only what the radio listener
        // has written.
        getUserMoreData();
    }

    /**
     * Shows btn_next as soon as the user types in the custom school name. It is attached only from
     * setUserData(), when the loaded school is "其他".
     */
    private void setListener() {
        et_schoolname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btn_next.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Fetches the full profile. On success with a non-null data section it fills the views and
     * params through setUserData(). A failed call leaves the screen as initData() set it.
     */
    private void getUserMoreData() {
        api.userMoreData(new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String json, int resCode) {
                if (isSuccess) {
                    Gson gson = new Gson();
                    userDataBean = gson.fromJson(json, UserDataBean.class);
                    if (userDataBean != null && userDataBean.getData() != null) {
                        setUserData();
                    }
                }
            }
        });
    }

    /**
     * Copies the loaded profile into both the views and params, so later saves resend the
     * unchanged fields. Numeric ids become strings by appending "", so education id 3 becomes "3".
     */
    private void setUserData() {
        if (!TextUtils.isEmpty(userDataBean.getData().getId_number())) {
            tv_identity.setText(userDataBean.getData().getId_number());
            params.put("id_number", userDataBean.getData().getId_number());
        }
        if (userDataBean.getData().getEducations() != null) {
            tv_choose_education.setText(userDataBean.getData().getEducations().getName());
        }
        params.put("education_id", userDataBean.getData().getEducation_id() + "");
        params.put("certificate_front", userDataBean.getData().getCertificate_front());
        params.put("certificate_rear", userDataBean.getData().getCertificate_rear());
        params.put("is_student", userDataBean.getData().getIs_student() + "");
        // is_student 0 means non-student, and any other value is treated as student.
        // initialIsStudent is set before setChecked(), so the radio listener that runs sees the
        // loaded mode.
        if (userDataBean.getData().getIs_student() == 0) {
            isStudent = false;
            initialIsStudent = false;
            rb_no.setChecked(true);
            tv_industry.setText("行业：");
            if (userDataBean != null && userDataBean.getData() != null && userDataBean.getData().getTrade() != null) {
                tv_choose_industry.setText(userDataBean.getData().getTrade().getName());
            }
            params.put("trade_id", userDataBean.getData().getTrade_id() + "");
        } else {
            isStudent = true;
            initialIsStudent = true;
            rb_is.setChecked(true);
            tv_industry.setText("学校：");
            if (userDataBean != null && userDataBean.getData() != null && userDataBean.getData().getSchoole() != null) {
                tv_choose_industry.setText(userDataBean.getData().getSchoole().getName());
            }
            params.put("schoole_id", userDataBean.getData().getSchoole_id() + "");
            params.put("schoole_custom", userDataBean.getData().getSchoole_custom());
            //判断是否要显示输入框
            if (userDataBean.getData().getSchoole() != null && "其他".equals(userDataBean.getData().getSchoole().getName())) {
                ll_schoole.setVisibility(View.VISIBLE);
                et_schoolname.setText(userDataBean.getData().getSchoole_custom());
                setListener();
            }
        }
    }

    /**
     * Opens the phone-change screen with the current number. The new number comes back through
     * onChangePhoneSucceed, not as an activity result.
     */
    public void phoneNum() {
        Intent intent = new Intent(this, ChangePhoneNumActivity.class);
        intent.putExtra("phone", phone);
        startActivity(intent);
    }

    /**
     * Lists educations from Constant.commonBean. The chosen id goes into params at once and
     * addEdu() saves it, and the id stays in params even if the save fails.
     */
    public void chooseEducation() {
        new BottomMenuDialog2(PersonDataActivity.this)
                .setData(Constant.commonBean.getData().getEducations())
                .setOnItemClickListener(new DialogItemListener2() {
                    @Override
                    public void onItemClick(Object data) {
                        CommonBean.DataBean.Bean eduBean = (CommonBean.DataBean.Bean) data;
                        params.put("education_id", eduBean.getId() + "");
                        addEdu(eduBean.getName());
                    }
                }).build().show();
    }

    /**
     * Sends the whole params map. The label shows the new education only after the server reports
     * success.
     */
    private void addEdu(final String education) {
        api.changeUserData(params, new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String json, int resCode) {
                if (isSuccess) {
                    tv_choose_education.setText(education);
                }
            }
        });
    }

    /**
     * Opens the picker in school or industry mode according to isStudent. Request code 0 is
     * matched in onActivityResult().
     */
    public void chooseIndustry() {
        Intent intent = new Intent(this, ChoseIndustryActivity.class);
        if (isStudent) {
            intent.putExtra("mode", "school");
        } else {
            intent.putExtra("mode", "industry");
        }
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In both modes the picker returns the chosen item under "industry". A missing intent or
        // item means nothing was picked, and params is left untouched.
        if (requestCode == 0) {
            if (data == null) return;
            CommonBean.DataBean.Bean industry = (CommonBean.DataBean.Bean) data.getSerializableExtra("industry");
            if (industry == null) return;
            if (!isStudent) {//行业
                params.put("trade_id", industry.getId() + "");
                addInd(industry.getName());
            } else {
                params.put("schoole_id", industry.getId() + "");
                // Choosing "其他" does not save yet. It shows the name field and btn_next, and the
                // save happens in next() once a name has been typed.
                if ("其他".equals(industry.getName())) {
                    tv_choose_industry.setText("其他");
                    ll_schoole.setVisibility(View.VISIBLE);
                    btn_next.setVisibility(View.VISIBLE);
                } else {
                    ll_schoole.setVisibility(View.GONE);
                    addInd(industry.getName());
                }
            }
        }
    }

    /**
     * Saves the custom school name together with the schoole_id already set by the picker. An
     * empty field shows a toast and sends nothing.
     */
    public void next() {
        String schoole_custom = et_schoolname.getText().toString();
        if (TextUtils.isEmpty(schoole_custom)) {
            showToast("请输入学校名称");
            return;
        }
        params.put("schoole_custom", schoole_custom);
        addInd("其他");
    }

    /**
     * Shared save for school, trade and custom-school changes. On success it updates the choice
     * label and hides btn_next.
     */
    private void addInd(final String industry) {
        api.changeUserData(params, new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String json, int resCode) {
                if (isSuccess) {
                    tv_choose_industry.setText(industry);
                    btn_next.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs on the main thread because it touches a view. It keeps phone up to date so that a later
     * phoneNum() passes the new number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangePhoneSucceed(ChangePhoneEvent changePhoneEvent) {
        phone = changePhoneEvent.getUserInfoBean().getData().getMobile();
        tv_phone_num.setText(phone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the bus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
