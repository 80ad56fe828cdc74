/*
 * Shows the user's account balance and takes them through withdrawing it. The steps are a
 * real-name check through the payment app, setting a withdrawal password when the server reports
 * none, choosing an amount, then entering the password and a verification code before the request
 * is sent. Server calls go through api with MyStringCallback handlers, which open the next dialog
 * when they succeed. The int flag_dialog records the current dialog, and onClick dispatches the
 * shared commit button on it. et_code, tv_send_code and btn_commit are reassigned to the newest
 * dialog's views. A one-second Handler countdown locks the send-code button after a code is
 * requested.
 */
package com.garrato.activity;

import android.content.Intent;
import android.net.Uri;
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
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.bean.AccountInfoBean;
import com.garrato.bean.BaseBean;
import com.garrato.bean.ExtractShowBean;
import com.garrato.bean.RealNameBean;
import com.garrato.bean.ZmQuery;
import com.garrato.event.Event;
import com.garrato.event.RealNameEvent;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.DialogUtils;
import com.garrato.utils.Utils;
import com.garrato.view.TextViewLeftAndRight;
import com.garrato.view.edittext.NoCnEditText;

import java.net.URLEncoder;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered on EventBus while alive, and used as the click listener for views inside the dialogs
 * it shows.
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {
    TextViewLeftAndRight tv_account;
    Button btn;
    /**
     * Balance text from the server. It is null until getAccountData gets an answer, and is parsed
     * as a double for the 50 minimum and the amount check.
     */
    String account;
    /**
     * Taken from the intent, and set true when an Event arrives. While false, withdrawing opens
     * AddAlipayActivity instead of the amount dialog.
     */
    private boolean hasAlipay;
    /**
     * Phone number passed in the intent. It is shown in dialogs, appended to the picture-code URL
     * and sent with the code, password and withdrawal requests.
     */
    String phone;
    private AlertDialog dialog;
    Button btn_commit;
    private EditText et_code, et_psw;
    private boolean isSetPsw;
    private DialogUtils dialogUtils;
    private TextView tv_send_code;
    private Handler mHandler;
    /**
     * Seconds left in the send-code countdown. code() resets it to 60, and each step takes one
     * off.
     */
    private int time = 60;
    private boolean isTimeOut = true;
    /**
     * The what-value of every countdown message, so that pending steps can be removed as a group.
     */
    private int COUNTDOWN = 1;
    private AlertDialog dialog3;
    private AlertDialog dialog4;
    private EditText et_money;
    private TextView tv_max_money;
    /**
     * Withdrawable amount as text from the server, shown as the maximum in the amount dialog.
     */
    String canCash;
    boolean realName;
    private NoCnEditText et_psw_new;
    /**
     * Which dialog the commit button belongs to: 1 sets a password, 2 enters the amount, 3 enters
     * the withdrawal password and code, and 4 changes the password. It starts at -1, which matches
     * no branch.
     */
    private int flag_dialog = -1;
    /**
     * Amount accepted in the amount dialog, later sent to both extractShow and extract.
     */
    String cash;
    private NoCnEditText et_withdraw_paw;
    private AlertDialog dialogImage;

    /**
     * Phone number kept in preferences under myPhone. It prefixes the is_vbao_auth key, so the
     * auth flag is stored per phone number.
     */
    String phone_num;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Binding fills tv_account and btn, and the account callback writes to tv_account.
        ButterKnife.bind(this);
        // Registered before any request, so that RealNameEvent and Event reach this activity. It
        // is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        phone_num = Utils.getString(this, "myPhone", "");
        initData();
    }

    @Override
    public void initData() {
        setActionBarTitleColor(R.string.person_account, "#000000");
        setBack(R.mipmap.back);
        phone = getIntent().getStringExtra("phone");
        hasAlipay = getIntent().getBooleanExtra("hasAlipay", false);
        getAccountData();
    }

    /**
     * 获取我的账户信息
     */
    private void getAccountData() {
        // A failed or empty answer leaves the earlier values in place, so account stays null until
        // one load has worked.
        api.getAccount(new MyStringCallback(AccountActivity.this) {
            @Override
            public void formatData(boolean isSuccess, String response, int id) {
                if (isSuccess) {
                    AccountInfoBean bean = new Gson().fromJson(response, AccountInfoBean.class);
                    if (bean != null && bean.getData() != null) {
                        account = bean.getData().getBalance();
                        canCash = bean.getData().getCash();
                        tv_account.setRightText(account);
                    }
                }
            }
        });
    }

    /**
     * Runs on a tv_lotto click and passes the word balance as the intent's type.
     */
    public void lotto() {
        Intent intent = new Intent(this, OpenSesameActivity.class);
        intent.setType("balance");
        startActivity(intent);
    }

    public void withdraw() {
        // A stored 0 is also the default for a phone number not seen before. It means the
        // real-name check comes first. showFailDialog writes 1 after a passing check, and after
        // that the password step runs directly.
        if (Utils.getInt(this, phone_num + "is_vbao_auth", 0) == 0) {
            realName();
        } else {
            checkIsSetPsw();
        }
    }

    /*从后台获取支付宝信息*/
    private void realName() {
        // Nothing is requested when the app is missing, because the ACTION_VIEW intent built below
        // needs it to open the returned URL.
        if (!Utils.checkAliPayInstalled(this)) {
            Toast.makeText(this, "请先安装支付宝APP", Toast.LENGTH_LONG).show();
            return;
        }
        api.realName("garrato://garrato:8888/goodsDetail?goodsId=10011002", new MyStringCallback(AccountActivity.this) {
            @Override
            public void formatData(boolean isSuccess, String response, int id) {
                if (isSuccess) {
                    Gson gson = new Gson();
                    Log.e("cjn", "gson222:" + response.toString());
                    RealNameBean realNameBean = gson.fromJson(response, RealNameBean.class);
                    Log.e("cjn", "gson222:" + realNameBean.toString());
                    // The server's zmUrl is URL-encoded and appended to an alipays: platform URI,
                    // and the payment app is opened on that URI.
                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                    StringBuilder builder = new StringBuilder();
                    builder.append("alipays://platformapi/startapp?appId=20000067&url=");
                    builder.append(URLEncoder.encode(realNameBean.getData().getZmUrl()));
                    Log.e("cjn", "builder:" + builder.toString());
                    mIntent.setData(Uri.parse(builder + ""));
                    startActivity(mIntent);
                   // Setting huidiao to 0 lets realNameEvent run its query when a RealNameEvent
                   // arrives after the user returns.
                   api.huidiao=0;
                }
            }
        });
    }

    /**
     * Shows resultStatus with one button. When renzheng is true the check passed, so the click
     * stores is_vbao_auth as 1 and the next withdraw skips the check. When it is false, the click
     * opens ChangeUserInfoActivity instead.
     */
    private void showFailDialog(String resultStatus, final boolean renzheng) {
        DialogUtils dialogUtils = new DialogUtils();
        View dialogView = View.inflate(this, R.layout.dialog_fail, null);
        View tv_change = dialogView.findViewById(R.id.tv_change);
        TextView messid = dialogView.findViewById(R.id.messid);
        messid.setText(resultStatus);
        dialog = dialogUtils.showDialog(this, dialogView, R.style.loadingDialogStyle, false);
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (renzheng){
                    Utils.putInt(AccountActivity.this, phone_num + "is_vbao_auth", 1);
                }else {
                    dialog.dismiss();
                    Intent intent = new Intent(AccountActivity.this, ChangeUserInfoActivity.class);
                    startActivity(intent);
                }


            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realNameEvent(RealNameEvent event) {
        Log.e("cjn", "体现时候的回调" + api.huidiao);
        // realName sets huidiao to 0 before opening the payment app. With any other value the
        // event is ignored here.
        if (api.huidiao == 0) {
                api.zmQuery(new MyStringCallback(this) {
                    @Override
                    public void formatData(boolean isSuccess, String response, int id) {
                        if (isSuccess) {
                            Gson gson = new Gson();
                            ZmQuery zmQuery = gson.fromJson(response, ZmQuery.class);
                            // passed is compared as the text true, so any other text, including a
                            // different letter case, is shown as a failure.
                            if (zmQuery.getData().getPassed().equals("true"))
                                showFailDialog("认证成功",true);
                            else showFailDialog("认证失败",false);

                        }
                    }
                });

        }
    }

    private void updateZmRet(String zmAuthUrl, String zmAuthID) {
        api.updateZmRet(zmAuthUrl, zmAuthID, "2", new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String response, int id) {
                if (isSuccess && realName) {
                    Utils.putInt(AccountActivity.this, phone_num + "is_vbao_auth", 1);
                }
            }
        });
    }

    /**
     * The result only chooses the next step. Success is taken as a password already existing (flag
     * 2, go to the amount step), and a failure means one must be set first (flag 1). withdrawNext
     * runs in both cases.
     */
    private void checkIsSetPsw() {
        api.getWhetherHasPayPsw(new MyStringCallback(AccountActivity.this) {
            @Override
            public void formatData(boolean isSuccess, String response, int id) {
                if (isSuccess) {
                    flag_dialog = 2;
                } else {
                    flag_dialog = 1;
                }
                withdrawNext();
            }
        });
    }

    private void withdrawNext() {
        // Kept in the field because checkIsBindAliAccount uses it to show the amount dialog.
        dialogUtils = new DialogUtils();
        if (flag_dialog == 1) {
            View dialogView = View.inflate(this, R.layout.dialog_set_psw, null);
            dialog = dialogUtils.showDialog(this, dialogView, R.style.Theme_AppCompat_Dialog, false);
            btn_commit = dialogView.findViewById(R.id.btn_commit);
            et_code = dialogView.findViewById(R.id.et_code);
            et_psw = dialogView.findViewById(R.id.et_psw);
            TextView tv_phone_num = dialogView.findViewById(R.id.tv_phone_num);
            tv_phone_num.setText(phone);
            tv_send_code = dialogView.findViewById(R.id.tv_send_code);
            // Both clicks go to onClick, where flag 1 sends the commit to setPsw.
            btn_commit.setOnClickListener(this);
            tv_send_code.setOnClickListener(this);
        } else {     //跳过设置密码直接提现
            flag_dialog = 2;
            checkIsBindAliAccount();
        }
    }

    /*判断是否绑定了支付宝*/
    private void checkIsBindAliAccount() {
        if (hasAlipay) {
            // The balance is unknown while the account request has failed or not answered yet.
            if (account == null) {
                showToast(R.string.network_anomaly);
                return;
            }
            // Withdrawing needs a balance of at least 50. For example, 49.99 stops here with a
            // toast, while 50.00 goes on to the amount dialog.
            if (Double.parseDouble(account) < 50.00) {
                showToast(R.string.cannat_extract);
                return;
            }
            View dialogView = View.inflate(this, R.layout.dialog_withdraw_money, null);
            dialog = dialogUtils.showDialog(this, dialogView, R.style.Theme_AppCompat_Dialog, false);
            btn_commit = dialogView.findViewById(R.id.btn_commit);
            tv_max_money = dialogView.findViewById(R.id.tv_max_money);
            et_money = dialogView.findViewById(R.id.et_money);
            // canCash fills the max_money format string, so the maximum shown is the withdrawable
            // amount, not the balance.
            tv_max_money.setText(String.format(getString(R.string.max_money), canCash));
            btn_commit.setOnClickListener(this);
        } else {
            // Without a linked account the user is sent to add one. hasAlipay turns true when
            // onChangePhoneSucceed receives an Event.
            startActivity(new Intent(this, AddAlipayActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangePhoneSucceed(Event event) {
        hasAlipay = true;
    }

    @Override
    public void onClick(View v) {
        // The views of several dialogs share these ids, so one handler serves them, and
        // flag_dialog tells which dialog's commit button was pressed.
        switch (v.getId()) {
            case R.id.btn_commit:
                if (dialog != null) {
                    if (flag_dialog == 1) {
                        setPsw();
                    } else if (flag_dialog == 2) {   //提现
                        if (TextUtils.isEmpty(et_money.getText().toString().trim())) {
                            showToast(R.string.input_withdraw_money);
                            return;
                        }
                        // A decimal point alone is no amount either.
                        try {
                            Double.parseDouble(et_money.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            showToast(R.string.input_withdraw_money);
                            return;
                        }
                        // 提现金额不能大于账户余额
                        if (Double.parseDouble(et_money.getText().toString().trim()) > Double.parseDouble(account)) {
                            showToast(R.string.error_withdraw_money);
                            return;
                        }
                        // 提现金额不能为0
                        if (Double.parseDouble(et_money.getText().toString().trim()) == 0.00) {
                            showToast(R.string.error_withdraw_money2);
                            return;
                        }
                        cash = et_money.getText().toString().trim();
                        dialogUtils = new DialogUtils();
                        // From here on the commit button belongs to the password-and-code dialog,
                        // so the next commit runs the flag 3 branch.
                        flag_dialog = 3;
                        View dialogView = View.inflate(this, R.layout.dialog_withdraw_psw, null);
                        dialog3 = dialogUtils.showDialog(this, dialogView, R.style.Theme_AppCompat_Dialog, false);
                        et_code = dialogView.findViewById(R.id.et_code);
                        TextView tv_phone_num = dialogView.findViewById(R.id.tv_phone_num);
                        // phone needs at least 7 characters. Characters 3–6 are masked, e.g.
                        // "13800000000" becomes "138****0000".
                        tv_phone_num.setText("已绑定手机号：" + phone.substring(0, 3) + "****" + phone.substring(7));
                        tv_send_code = dialogView.findViewById(R.id.tv_send_code);
                        tv_send_code.setOnClickListener(this);
                        btn_commit = dialogView.findViewById(R.id.btn_commit);
                        TextView tv_alter_psw = dialogView.findViewById(R.id.tv_alter_psw);
                        et_withdraw_paw = dialogView.findViewById(R.id.et_withdraw_paw);
                        btn_commit.setOnClickListener(this);
                        tv_alter_psw.setOnClickListener(this);
                        // The amount dialog is closed only once dialog3 is showing. By then, cash
                        // already holds the amount.
                        dialog.dismiss();
                        break;
                    } else if (flag_dialog == 3) {
                        if (TextUtils.isEmpty(et_withdraw_paw.getText().toString().trim())) {
                            showToast(R.string.input_withdraw_psw);
                            return;
                        }
                        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                            showToast("请输入验证码");
                            return;
                        }
                        // extractShow first fetches text for a confirmation dialog. The withdrawal
                        // is sent only when that dialog is confirmed, and extract reads the
                        // password and code from these fields again at that time.
                        extractShow();
                        dialog3.dismiss();
                    } else if (flag_dialog == 4) {
                        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                            showToast("请输入验证码");
                            return;
                        }
                        if (TextUtils.isEmpty(et_psw_new.getText().toString().trim())) {
                            showToast(R.string.psw_null_new);
                            return;
                        }
                        // The new password goes through the same setBankPsw call that setPsw uses,
                        // together with the phone and the code.
                        changePsw(et_psw_new.getText().toString().trim(), et_code.getText().toString().trim());
                    }
                }
                break;
            case R.id.tv_send_code:
                if (!Utils.netIsConnected(this)) {
                    showToast(R.string.network_anomaly);
                    return;
                }
                // A picture code must be entered first. The verification code is requested in
                // code() only after that.
                showImageCode();

                break;
            case R.id.tv_alter_psw:
                dialogUtils = new DialogUtils();
                // tv_alter_psw is wired in the withdrawal password dialog, which is closed once
                // this dialog is up. Flag 4 sends the next commit to changePsw.
                flag_dialog = 4;
                View dialogView = View.inflate(this, R.layout.dialog_alter_psw, null);
                dialog4 = dialogUtils.showDialog(this, dialogView, R.style.Theme_AppCompat_Dialog, false);
                Button btn_commit = dialogView.findViewById(R.id.btn_commit);
                et_psw_new = dialogView.findViewById(R.id.et_psw_new);
                TextView tv_phone_num = dialogView.findViewById(R.id.tv_phone_num);
                tv_phone_num.setText(phone);
                et_code = dialogView.findViewById(R.id.et_code);
                tv_send_code = dialogView.findViewById(R.id.tv_send_code);
                tv_send_code.setOnClickListener(this);
                btn_commit.setOnClickListener(this);
                if (dialog3 != null)
                    dialog3.dismiss();
                break;
        }
    }

    /**
     * 图形验证码
     */
    private void showImageCode() {
        DialogUtils dialogUtils = new DialogUtils();
        View dialogView = View.inflate(this, R.layout.dialog_code, null);
        View tv_noaleat = dialogView.findViewById(R.id.tv_noaleat);
        View tv_use = dialogView.findViewById(R.id.tv_use);
        final EditText et_code = dialogView.findViewById(R.id.et_code);
        final ImageView iv_code = dialogView.findViewById(R.id.iv_code);
        TextView tv_again = dialogView.findViewById(R.id.tv_again);
        dialogImage = dialogUtils.showDialog(this, dialogView, R.style.loadingDialogStyle, false);
        // phone is appended to imageCodeUri to form the picture's URL.
        String imageUri = api.imageCodeUri + phone;
        // Both the memory and network caches are bypassed, so each load fetches the picture again
        // instead of showing a stored one.
        Picasso.with(this)
                .load(imageUri)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(iv_code);
        // Reloads the picture and clears the typed code, since that code was for the previous
        // picture.
        tv_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imageUri = api.imageCodeUri + phone;
                Picasso.with(AccountActivity.this)
                        .load(imageUri)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(iv_code);
                et_code.setText("");
            }
        });
        tv_noaleat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogImage != null) {
                    if (dialogImage.isShowing()) {
                        dialogImage.dismiss();
                    }
                }
            }
        });
        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = et_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else {
                    // The picture dialog closes as soon as the request starts, and the result
                    // comes back in code()'s callbacks.
                    code(phone, code);
                    if (dialogImage != null) {
                        if (dialogImage.isShowing()) {
                            dialogImage.dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * 提现弹窗
     */
    private void extractShow() {
        // The server's answer for this amount is shown as text before the withdrawal is confirmed.
        // On failure nothing is shown, and dialog3 has already been closed.
        api.extractShow(cash, new MyStringCallback(AccountActivity.this) {
            @Override
            public void formatData(boolean isSuccess, String response, int id) {
                if (isSuccess) {
                    Gson gson = new Gson();
                    ExtractShowBean extractShowBean = gson.fromJson(response, ExtractShowBean.class);
                    if (extractShowBean != null) {
                        showExtract(extractShowBean);
                    }
                }
            }
        });
    }

    private void showExtract(ExtractShowBean extractShowBean) {
        // flag_dialog goes back to 2, the amount step. This dialog's buttons have their own
        // listeners, so onClick isn't involved here.
        flag_dialog = 2;
        DialogUtils dialogUtils = new DialogUtils();
        View dialogView = View.inflate(this, R.layout.dialog_show_extract, null);
        View tv_noaleat = dialogView.findViewById(R.id.tv_noaleat);
        View tv_use = dialogView.findViewById(R.id.tv_use);
        TextView tv_content = dialogView.findViewById(R.id.tv_content);
        TextView tv_rule = dialogView.findViewById(R.id.tv_rule);
        dialog = dialogUtils.showDialog(this, dialogView, R.style.loadingDialogStyle, false);
        tv_content.setText(extractShowBean.getData());
        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountActivity.this, WebActivity.class);
                intent.putExtra("flag", 3);
                startActivity(intent);

            }
        });
        tv_noaleat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    if (dialog.isShowing())
                        dialog.dismiss();
            }
        });
        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming sends the actual withdrawal with cash and the password and code typed
                // in the earlier dialog.
                extract();
            }
        });
    }


    /*提交提现申请*/
    private void extract() {
        // The password and code are read from the fields as onClick last assigned them.
        api.extract(cash, et_withdraw_paw.getText().toString().trim(), et_code.getText().toString().trim(), phone,
                new MyStringCallback(AccountActivity.this) {
                    @Override
                    public void formatData(boolean isSuccess, String response, int id) {
                        if (isSuccess) {
                            showToast("提现申请成功");
                            // The balance shown and checked here is reloaded, as it went down.
                            getAccountData();
                            EventBus.getDefault().post(new Event());
                        }
                        // The confirmation dialog closes whether or not the request succeeded.
                        if (dialog != null)
                            if (dialog.isShowing())
                                dialog.dismiss();
                    }
                });

    }

    /*设置提现密码*/
    private void setPsw() {
        // Checks run in order: missing code, empty password, length under 6, then network. For
        // example, a 5-character password stops with psw_length_error1, and nothing is sent.
        final String code = et_code.getText().toString().trim();
        final String psw = et_psw.getText().toString().trim();
        if (code.length() == 0) {
            showToast(R.string.input_code);
            return;
        }
        if (psw.length() == 0) {
            showToast(R.string.psw_null);
            return;
        }
        if (psw.length() < 6) {
            showToast(R.string.psw_length_error1);
            return;
        }
        if (!Utils.netIsConnected(this)) {
            showToast(R.string.network_anomaly);
            return;
        }
        api.setBankPsw(phone, psw, code, new MyStringCallback(AccountActivity.this) {
            @Override
            public void formatData(boolean isSuccess, String response, int id) {
                if (isSuccess) {
                    // On success no amount dialog opens. The next withdraw tap asks the server
                    // again and then reaches the amount step.
                    flag_dialog = 2;
                    isSetPsw = true;
                    showToast("提现密码设置成功");
                    if (dialog != null)
                        if (dialog.isShowing())
                            dialog.dismiss();
                }
            }
        });
    }

    /*修改提现密码*/
    private void changePsw(String passWord, String code) {
        // Uses the same setBankPsw call as setPsw, but without its length or network checks. On
        // success flag_dialog returns to 2 and dialog4 closes.
        api.setBankPsw(phone, passWord, code, new MyStringCallback(AccountActivity.this) {
            @Override
            public void formatData(boolean isSuccess, String response, int id) {
                if (isSuccess) {
                    flag_dialog = 2;
                    isSetPsw = true;
                    showToast("修改密码成功");
                    if (dialog4 != null)
                        if (dialog4.isShowing())
                            dialog4.dismiss();
                }
            }
        });

    }

    private void code(String phone, String imageCode) {
        // The countdown starts before the request, so the button is locked at once. Error and
        // failure paths below undo that. A countdown still running for another dialog is stopped
        // first, so that only one counts down.
        if (mHandler != null) mHandler.removeMessages(COUNTDOWN);
        time = 60;
        sendMsg();
        api.registCode2(phone, imageCode, phone, new MyStringCallback(AccountActivity.this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed call puts back the retry text, unlocks the button and drops the
                // handler. With mHandler null, sendMsg builds a new one next time.
                tv_send_code.setClickable(true);
                tv_send_code.setText("重新获取");
                isTimeOut = true;
                if (mHandler != null) {
                    mHandler.removeMessages(COUNTDOWN);
                    mHandler = null;
                }
                Log.e("y_error", "RegistActivity 获取验证码=" + e.getMessage());
            }

            @Override
            public void formatData(boolean isSuccess, String response, int id) {
                // The same reset as onError, for a call that reached the server but was not
                // successful.
                if (!isSuccess) {
                    tv_send_code.setClickable(true);
                    tv_send_code.setText("重新获取");
                    isTimeOut = true;
                    if (mHandler != null) {
                        mHandler.removeMessages(COUNTDOWN);
                        mHandler = null;
                    }
                    return;
                }
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                if (baseBean != null) {
                    // A toast is shown only for code 200. Any other code leaves the countdown
                    // running.
                    if (baseBean.getCode() == 200) {
                        showToast("获取验证码成功");
                    }
                }
            }
        });
    }

    /**
     * Locks the button and starts the count. The first step here, and each later step, posts the
     * next message one second later and takes one off time. From 60, the label shows 59 at once
     * and reaches 0 after 59 more steps. The step after that, about 60 seconds in, puts back the
     * retry text and makes the button clickable.
     */
    private void sendMsg() {
        isTimeOut = false;
        tv_send_code.setClickable(false);
        if (mHandler == null) {
            // The no-argument Handler uses the calling thread's Looper. sendMsg is reached from
            // click handling, so the steps run on the main thread, where the label may be changed.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (time > 0) {
                        mHandler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                        time--;
                        tv_send_code.setText("验证码" + "(" + time + "秒)");
                    } else {
                        tv_send_code.setText("重新获取");
                        tv_send_code.setClickable(true);
                        isTimeOut = true;
                    }
                }
            };
        }
        if (time > 0) {
            mHandler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
            time--;
            tv_send_code.setText("验证码" + "(" + time + "秒)");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending steps are removed so that none of them writes to a view after the activity is
        // gone.
        if (mHandler != null) {
            mHandler.removeMessages(COUNTDOWN);
        }
    }
}
