/*
 * Lets the user save a name and ID number, then starts a real-name check in the Alipay app and
 * reports whether it passed. commit validates both fields and calls changeUserInfo; on success,
 * realName asks the server for a check address and opens it through an alipays deep link. When a
 * RealNameEvent arrives, realNameEvent asks zmQuery for the outcome and shows it in a dialog. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, so it receives events
 * only while it exists.
 */
package com.garrato.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.bean.RealNameBean;
import com.garrato.bean.UserBean;
import com.garrato.bean.ZmQuery;
import com.garrato.constant.Api;
import com.garrato.event.RealNameEvent;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.DialogUtils;
import com.garrato.utils.Utils;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeUserInfoActivity extends BaseActivity {


    @BindView(R.id.ll_know)
    LinearLayout ll_know;

    @BindView(R.id.ll_do)
    LinearLayout ll_do;


    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_no)
    EditText et_no;

    UserBean bean;

    /**
     * The dialog currently open from showFailDialog; its button sets this back to null after
     * dismissing it.
     */
    AlertDialog dialogzfb;

    /**
     * Starts false. Only updateZmRet reads it, to decide whether a valid upload closes the screen.
     */
    boolean realName = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_info);
        ButterKnife.bind(this);
        // Needed for realNameEvent to receive RealNameEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void initData() {
        // Sets the title text and paints it black.
        setActionBarTitleColor("修改资料","#000000");
        setBack(R.mipmap.back);
    }

    /**
     * Wired to btn_know by the view binding; it closes the screen without saving anything.
     */
    public void know() {
        finish();
    }

    /**
     * Wired to btn_commit. The checks run in order: non-empty name after trim, then non-empty ID,
     * then an ID length of 15 or 18. The first failure shows a toast and returns with no request
     * sent, so a name of only spaces stops at the first check and a 17-character ID stops at the
     * third.
     */
    public void commit() {


        String name = et_name.getText().toString().trim();

        if (TextUtils.isEmpty(name)){
            showToast("请输入姓名");
            return ;
        }
        String no = et_no.getText().toString().trim();
        if (TextUtils.isEmpty(no)){
            showToast("请输入身份证号码");
            return ;
        }


        if (no.length()!=15&&no.length()!=18){
            showToast(R.string.identity_error);
            return ;
        }


        new Api(this).changeUserInfo(no, name, new MyStringCallback(this) {
            @Override
            public void formatData(boolean valid, String data, int ret_code) {
                // An invalid response ends the flow here, so no Alipay check starts.
                if (valid) {
                    showToast("修改成功");
                    realName();

                }
            }
        });

    }

    private void realName() {
        // Without Alipay installed, the alipays link built below has nothing to open it, so a long
        // toast is shown and no request is made.
        if (!Utils.checkAliPayInstalled(this)){
            Toast.makeText(this,"请先安装支付宝APP",Toast.LENGTH_LONG).show();
            return ;
        }
        api.realName("garrato://garrato:8888/goodsDetail?goodsId=10011002", new MyStringCallback(this) {
            @Override
            public void formatData(boolean valid, String data, int ret_code) {
                if (valid) {
                    RealNameBean bean = new Gson().fromJson(data,RealNameBean.class);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // zmUrl is URL-encoded so that its own ? and & characters stay inside the url
                    // parameter of the alipays link instead of splitting it.
                    String url = URLEncoder.encode(bean.getData().getZmUrl());
                    String realNameUrl = "alipays://platformapi/startapp?appId=20000067&url="+url;
                    i.setData(Uri.parse(realNameUrl));
                    ChangeUserInfoActivity.this.startActivity(i);
                    // This screen answers the result alone: AccountActivity below it only does so
                    // while huidiao is 0.
                    api.huidiao = 1;
                }
            }
        });

    }


    /**
     * One dialog serves both outcomes. Only success=true leaves the screen when the button is
     * tapped.
     */
    private void showFailDialog(String myMsg, boolean success){

        // Inflates dialog_fail, fills in the message and keeps the shown dialog in dialogzfb so
        // the button's listener can dismiss it.
        DialogUtils dialogUtils = new DialogUtils();
        View notifyview = View.inflate(this, R.layout.dialog_fail, null);
        View tvChange = notifyview.findViewById(R.id.tv_change);
        TextView msg = notifyview.findViewById(R.id.messid);
        msg.setText(myMsg);
        dialogzfb = dialogUtils.showDialog(ChangeUserInfoActivity.this, notifyview, R.style.loadingDialogStyle, false);
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogzfb.dismiss();
                dialogzfb = null;
                if(success){
                    api.huidiao = 1;
                    finish();
                }
            }
        });
    }


    /**
     * Runs on the main thread because it ends by showing a dialog. The event's contents are not
     * read; its arrival only triggers the zmQuery request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realNameEvent(RealNameEvent realNameEvent) {
        api.zmQuery( new MyStringCallback(this) {
            @Override
            public void formatData(boolean valid, String data, int ret_code) {
                if (valid) {
                    ZmQuery bean = new Gson().fromJson(data, ZmQuery.class);
                    // passed is compared with the string "true". Any other value, including
                    // "false", shows the failure dialog, which leaves the screen open.
                    if(bean.getData().getPassed().equals("true")){

                        showFailDialog("认证成功",true);
                    }else{
                        showFailDialog("认证失败",false);
                    }
                }

            }
        });
    }

    /**
     * Sends the result, the parameter and the constant "2". The screen closes only when the
     * response is valid and realName is true.
     */
    private void updateZmRet(String zmRet, String zmParam) {
        api.updateZmRet(zmRet, zmParam, "2", new MyStringCallback(this) {
            @Override
            public void formatData(boolean valid, String data, int ret_code) {

                if (valid) {
                    if (realName) {
                        finish();

                    }
                }
            }
        });
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
