/*
 * Collects a newly registered user's profile (name, ID number, education, and either a school or
 * an industry), posts it, and then runs real-name verification through the Alipay app before
 * moving the user on. The radio group, the education menu and onActivityResult fill params and the
 * display text views. btn_next checks those views, adds the name and ID, and posts params. A
 * successful post leads to realName, which opens the verification page; the outcome comes back
 * later as a RealNameEvent, is fetched with zmQuery and shown in a dialog whose button records the
 * verified state and calls loginNext.
 */
package com.garrato.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garrato.MainActivity;
import com.garrato.R;
import com.garrato.base.SwipeBackActivity;
import com.garrato.bean.CommonBean;
import com.garrato.bean.RealNameBean;
import com.garrato.bean.RegistBean;
import com.garrato.bean.ZmQuery;
import com.garrato.constant.Constant;
import com.garrato.event.RealNameEvent;
import com.garrato.listener.DialogItemListener2;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.ActivityTaskManager;
import com.garrato.utils.DialogUtils;
import com.garrato.utils.Utils;
import com.garrato.view.BottomMenuDialog;
import com.garrato.view.BottomMenuDialog2;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegistActivity1 extends SwipeBackActivity {

    // Views are bound by RegistActivity1_ViewBinding
    EditText et_identity;
    TextView tv_choose_education;
    RelativeLayout rl_industry;
    RelativeLayout rl_school;
    RadioGroup rg_group;
    RadioButton rb_is;
    RadioButton rb_no;
    TextView tv_choose_industry;
    TextView tv_choose_school;
    LinearLayout ll_schoole;
    EditText et_schoolname;
    Button btn_next;
    EditText et_name;
    /**
     * Education menu, built anew on each chooseEducation call.
     */
    private BottomMenuDialog dialog;
    /**
     * Parsed response of the last successful postUserData call.
     */
    private RegistBean codeBean;

    /**
     * Request body for postUserData, filled step by step: is_student by the radio group,
     * education_id by the menu, trade_id or schoole_id from onActivityResult, and schoole_custom,
     * name and id_number in btn_next. A LinkedHashMap keeps keys in insertion order; a key put
     * again keeps its first position but takes the new value.
     */
    Map<String,String>params;
    /**
     * Stays false until either radio button is checked. btn_next refuses to submit while it is
     * false, because neither the school check nor the industry check would apply.
     */
    boolean hasSelectIsSchoole;

    /**
     * Result dialog from showFailDialog; set back to null when its button closes it.
     */
    AlertDialog dialogzfb;
    boolean realName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist1);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, so realNameEvent is not delivered to a destroyed
        // screen.
        EventBus.getDefault().register(this);
        // Tracked by name in the app-wide task list, the same kind of name lookup that to_login
        // uses for LoginActivity.
        ActivityTaskManager.getInstance().putActivity("RegistActivity1", this);

        initData();
    }

    /**
     * Left empty without calling super, so the back key does nothing and the screen is left only
     * through to_login or loginNext.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initData() {
        setActionBarTitle("完善资料");
        hideBack();

        // Created once here; every later step writes into this same map.
        params = new LinkedHashMap<>();

        // 身份证号只允许在第18位输入x
        et_identity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the text is shorter than 18 characters, any x or X is removed, wherever it
                // was typed. setText re-enters the listener, which then finds no x. For example,
                // typing x into "12345" to give "12x345" gives back "12345".
                if(s.toString().length()<18 && (s.toString().contains("x") ||
                        s.toString().contains("X"))){
                    et_identity.setText(s.toString().replaceAll("[xX]",""));
                    // setText leaves the cursor at the start, so it is moved back to the end for
                    // further typing.
                    et_identity.setSelection(et_identity.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing one branch hides and clears the other branch's display text, so
                // btn_next checks only the visible branch. For example, picking rb_no after a
                // school was chosen empties tv_choose_school and hides the custom school row.
                switch (checkedId) {
                    case R.id.rb_is://是在校生
                        hasSelectIsSchoole =true;
                        rl_industry.setVisibility(View.GONE);
                        rl_school.setVisibility(View.VISIBLE);
                        tv_choose_industry.setText("");
                        params.put("is_student","1");
                        break;
                    case R.id.rb_no://不是在校生
                        hasSelectIsSchoole =true;
                        rl_school.setVisibility(View.GONE);
                        rl_industry.setVisibility(View.VISIBLE);
                        ll_schoole.setVisibility(View.GONE);
                        tv_choose_school.setText("");
                        params.put("is_student","0");

                        break;
                }

            }
        });


    }

    /**
     * Builds a bottom menu from the education list in Constant.commonBean, which must already be
     * loaded. The chosen item's name fills the display field, and its id, turned into a string,
     * goes into params as education_id.
     */
    public void chooseEducation() {
        dialog = new BottomMenuDialog2(this)
                .setData(Constant.commonBean.getData().getEducations())
                .setOnItemClickListener(new DialogItemListener2() {
                    @Override
                    public void onItemClick(Object obj) {
                        tv_choose_education.setText(((CommonBean.DataBean.Bean) obj).getName());
                        params.put("education_id",""+((CommonBean.DataBean.Bean) obj).getId());
                    }
                })

                .build();
        dialog.show();
    }

    /**
     * Opens the shared picker in industry mode; request code 0 sends its result to the industry
     * branch of onActivityResult.
     */
    public void chooseIndustry() {
        Intent intent = new Intent(this, ChoseIndustryActivity.class);
        intent.putExtra("mode", "industry");
        startActivityForResult(intent, 0);
    }

    /**
     * Opens the same picker in school mode with request code 1; its result also arrives under the
     * "industry" extra.
     */
    public void chooseSchool() {
        Intent intent = new Intent(this, ChoseIndustryActivity.class);
        intent.putExtra("mode", "school");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // No data or no "industry" extra means the picker closed without a choice, and the
        // previous choice stays. resultCode is not checked.
        if (data == null || !data.hasExtra("industry")) return;
        // Request code 0 came from chooseIndustry, so the chosen id is sent as trade_id.
        if (requestCode == 0) {//选择行业
            CommonBean.DataBean.Bean industryBean = (CommonBean.DataBean.Bean) data.getSerializableExtra("industry");
            tv_choose_industry.setText(industryBean.getName());
            params.put("trade_id",""+industryBean.getId());

        } else if (requestCode == 1) {//选择学校
            // Request code 1 came from chooseSchool, so the chosen id is sent as schoole_id.
            CommonBean.DataBean.Bean industryBean = (CommonBean.DataBean.Bean) data.getSerializableExtra("industry");
            tv_choose_school.setText(industryBean.getName());
            params.put("schoole_id",""+industryBean.getId());

            // The item named "其他" shows the free-text school row. btn_next then requires its text
            // and sends it as schoole_custom. Any other school hides the row again.
            if ("其他".equals(industryBean.getName())) {
                ll_schoole.setVisibility(View.VISIBLE);
            } else {
                ll_schoole.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 去登录
     */
    public void to_login() {
        // Starts LoginActivity only if one is not already tracked, then finishes this screen
        // either way, so only one login screen is open.
        if (!ActivityTaskManager.getInstance().containsName("LoginActivity")) {
            startActivity(new Intent(this, LoginActivity.class));

        }
        finish();
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast: name, ID
     * number, education, student choice, then the school or industry for the chosen branch, then
     * connectivity. Only when every check passes are name and id_number added and params posted.
     */
    public void btn_next() {
        String name = et_name.getText().toString().trim();
        String identity = et_identity.getText().toString().trim();
        String education = tv_choose_education.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            showToast(R.string.no_name);
            return;
        }

        // The trimmed name must be 2 to 8 characters long. "Li" passes, while a one-letter name or
        // a nine-character name gets name_error.
        if(name.length()<2 || name.length()>8){
            showToast(R.string.name_error);
            return;
        }
        if (TextUtils.isEmpty(identity)) {
            showToast(R.string.no_identity);
            return;
        }

        // Only lengths 15 and 18 pass; a 17-character entry gets identity_error.
        if (identity.length() != 15 && identity.length() != 18) {
            showToast(R.string.identity_error);
            return;
        }

        if (TextUtils.isEmpty(education)) {
            showToast(R.string.no_education);
            return;
        }



        if (!hasSelectIsSchoole) {
            showToast(R.string.no_isStudent);
            return;
        }
        // Student branch: a school must have been picked from the list.
        if (rb_is.isChecked() && TextUtils.isEmpty(tv_choose_school.getText().toString())) {
            showToast(R.string.no_school);
            return;
        }

        // Picking "其他" also requires a typed school name.
        if (rb_is.isChecked() && "其他".equals(tv_choose_school.getText().toString()) && TextUtils.isEmpty(et_schoolname.getText().toString())) {
            showToast(R.string.no_school2);
            return;
        }
        // The typed name is sent only for "其他"; a listed school is identified by schoole_id alone.
        if (rb_is.isChecked() && "其他".equals(tv_choose_school.getText().toString())) {
            params.put("schoole_custom",et_schoolname.getText().toString());
        }


        // Non-student branch: an industry must have been chosen.
        if (rb_no.isChecked()&&TextUtils.isEmpty(tv_choose_industry.getText().toString())) {
            showToast(R.string.no_industrys);
            return;
        }



        if (!Utils.netIsConnected(RegistActivity1.this)) {
            showToast(R.string.network_anomaly);
            return;
        }


        // These are put last so they carry the trimmed values at submit time, while earlier
        // choices such as education_id are already in params.
        params.put("name",name);
        params.put("id_number",identity);
        // Logs only the key names, not the entered values.
        Log.e("cjn", "注册后实名认证"+params.keySet() );
        api.postUserData(params, new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String data, int code) {
                if (isSuccess) {
                    Gson gson = new Gson();
                    codeBean = gson.fromJson(data, RegistBean.class);
                    // The name is saved under a key made by prefixing the stored phone value. For
                    // example, phone "p" gives the key "pname", which loginNext reads back for the
                    // guide screen.
                    Utils.putString(RegistActivity1.this, Utils.getString(RegistActivity1.this, "myPhone", "") + "name", name);
                    // Verification starts only after the profile post succeeds.
                    realName();
                }
            }
        });
    }

    /**
     * Shows msg in one dialog layout for both outcomes. When rz is true, closing it stores
     * is_vbao_auth = 1 and is_user_data = "0" under phone-prefixed keys and continues with
     * loginNext. When rz is false, closing only dismisses the dialog and the user stays on this
     * form.
     */
    private void showFailDialog(String msg,boolean rz) {
        DialogUtils dialogUtils = new DialogUtils();
        View viewS = View.inflate(this, R.layout.dialog_fail, null);
        View tv_close = viewS.findViewById(R.id.tv_change);
        TextView tv_msg = viewS.findViewById(R.id.messid);
        tv_msg.setText(msg);
        dialogzfb = dialogUtils.showDialog(this, viewS, R.style.loadingDialogStyle, false);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogzfb.dismiss();
                dialogzfb = null;
                if(rz){
                    String myPhone = Utils.getString(RegistActivity1.this, "myPhone", "");
                    Utils.putInt(RegistActivity1.this, myPhone + "is_vbao_auth", 1);
                    Utils.putString(RegistActivity1.this, Utils.getString(RegistActivity1.this, "myPhone", "") + "is_user_data", "0");
                    loginNext();
                }

            }
        });
    }

//    认证回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realNameEvent(RealNameEvent event) {
        // The event's contents are not read; the result is fetched with zmQuery instead.
        // ThreadMode.MAIN delivers the event on the main thread, so the dialog can be shown
        // directly. Only the string "true" in passed counts as success, and any other value shows
        // the failure dialog; a failed request shows nothing here.
        api.zmQuery(new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String data, int code) {
                if (isSuccess) {
                    Gson gson = new Gson();
                    ZmQuery bean = gson.fromJson(data, ZmQuery.class);
                    if(bean.getData().getPassed().equals("true")){
                        showFailDialog("认证成功",true);

                    }else {
                        showFailDialog("认证失败",false);
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this call, no further RealNameEvent reaches this instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reports a verification result to the server with the fixed flag "1". It acts only when the
     * request succeeded and realName is true, and then stores the same auth keys as showFailDialog
     * and calls loginNext.
     */
    private void updateZmRet(String oid, String zmscore) {
        api.updateZmRet(oid, zmscore, "1", new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String data, int code) {
                if (isSuccess && realName) {
                    showToast("恭喜您认证成功");
                    String myPhone = Utils.getString(RegistActivity1.this, "myPhone", "");
                    Utils.putInt(RegistActivity1.this, myPhone + "is_vbao_auth", 1);
                    Utils.putString(RegistActivity1.this, Utils.getString(RegistActivity1.this, "myPhone", "") + "is_user_data", "0");
                    loginNext();
                }
            }
        });
    }

    /**
     * Requires the Alipay app. Without it, a toast asks the user to install it, no request is
     * made, and the user stays on this form with the profile already posted. Otherwise, the server
     * returns zmUrl, which is URL-encoded, set as a parameter of an Alipay link and opened with
     * ACTION_VIEW.
     */
    private void realName() {
        if (!Utils.checkAliPayInstalled(this)) {
            Toast.makeText(this, "请先安装支付宝APP", Toast.LENGTH_LONG).show();
            return;
        }
        api.realName("garrato://garrato:8888/goodsDetail?goodsId=10011002", new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String data, int code) {
                if (isSuccess) {
                    Gson gson = new Gson();
                    RealNameBean realNameBean = gson.fromJson(data, RealNameBean.class);
                    Log.e("cjn", "注册实名认证realNameBean："+"   "+realNameBean.toString() );
                    Intent alipayIntent = new Intent(Intent.ACTION_VIEW);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("alipays://platformapi/startapp?appId=20000067&url=");
                    // Encoding stops the inner URL's own ? and & characters from being read as
                    // parameters of the outer link.
                    stringBuilder.append(URLEncoder.encode(realNameBean.getData().getZmUrl()));
                    alipayIntent.setData(Uri.parse(stringBuilder.toString()));
                    Log.e("cjn", "注册实名认证builder："+"   "+stringBuilder.toString() );
                    startActivity(alipayIntent);
                }
            }
        });
    }

    /**
     * 直接登陆
     */
    private void loginNext() {
        // Reads the phone-prefixed is_new flag. "1" or "2" opens GudieActivity with the saved name
        // and the flag as an int, and any other value, including the default "0", opens
        // MainActivity. finish() removes this form so the user cannot return to it.
        Intent intent;
        String myPhone = Utils.getString(this, "myPhone", "");
        String is_new = Utils.getString(this, myPhone + "is_new", "0");
        String name = Utils.getString(this, myPhone + "name", "");
        if ("1".equals(is_new)) {
            intent = new Intent(this, GudieActivity.class);
            intent.putExtra("name", name);
            // parseInt is reached only for "1" or "2", so it cannot throw here.
            intent.putExtra("is_new", Integer.parseInt(is_new));
        } else if ("2".equals(is_new)) {
            intent = new Intent(this, GudieActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("is_new", Integer.parseInt(is_new));
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        startActivity(intent);
        finish();
    }
}
