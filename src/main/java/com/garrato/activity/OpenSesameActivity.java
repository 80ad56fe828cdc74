/*
 * Lets the user spend either balance or points on a draw and then shows the prize it returns.
 * onCreate takes the starting mode from the launch Intent's type, initData shows the shared
 * Constant totals and checks the matching radio button, and onCheckedChanged keeps `type` in step
 * with later choices. A click on an image opens a confirm dialog whose confirm button calls
 * drawFertilizer. On success that posts an Event two seconds later, deducts the cost locally and
 * opens a result dialog, whose OK button passes the prize id to use.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.bean.DrawBean;
import com.garrato.bean.UseManureBean;
import com.garrato.constant.Constant;
import com.garrato.event.Event;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.DialogUtils;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class OpenSesameActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_group)
    RadioGroup rg_group;
    @BindView(R.id.rb_balance)
    RadioButton rb_balance;
    @BindView(R.id.rb_integral)
    RadioButton rb_integral;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_integral)
    TextView tv_integral;

    /**
     * Holds the result dialog opened by drawFertilizer, so that use can close it once its request
     * succeeds; the confirm dialog in showDialog uses its own local variable instead.
     */
    AlertDialog dialog;

    /**
     * Draw mode sent to the server as it stands; every branch here treats "balance" as the balance
     * path and any other value as the points path.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openosesame);
        ButterKnife.bind(this);
        type = getIntent().getType();

        initData();
    }

    @Override
    public void initData() {
        setActionBarTitle("芝麻开门");
        setBack(R.mipmap.back);

        tv_integral.setText("积分：" + Constant.integral);
        tv_balance.setText("余额：" + Constant.balance);
        // The radio button is checked before the listener is registered, so this first check does
        // not call onCheckedChanged and `type` keeps the value from the Intent.
        if (type.equals("balance")) {
            rb_balance.setChecked(true);
        } else {
            rb_integral.setChecked(true);
        }
        rg_group.setOnCheckedChangeListener(this);
    }

    /**
     * Reached through the view binding from any of the three image views; the clicked view is
     * ignored and each one opens the same confirm dialog.
     */
    public void onClick(View view) {
        showDialog();
    }

    private void showDialog() {
        DialogUtils util = new DialogUtils();
        View view = View.inflate(this, R.layout.dialog_feiliao, null);
        final TextView noaleat = view.findViewById(R.id.tv_noaleat);
        final TextView use = view.findViewById(R.id.tv_use);
        TextView tv_content = view.findViewById(R.id.tv_content);

        // The prompt is picked from `type` at the moment the dialog opens, so it matches the radio
        // button checked at that point.
        if (type.equals("balance")) {
            tv_content.setText("确认用2元余额进行抽奖");
        } else {
            tv_content.setText("确认用200积分进行抽奖");
        }

        use.setText("确认");
        noaleat.setText("取消");

        final AlertDialog dialog = util.showDialog(this, view, R.style.loadingDialogStyle, false);
        noaleat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Runs after the dismiss, so the draw request uses whatever `type` holds when
                // confirm is pressed.
                drawFertilizer();
            }
        });
    }

    private void drawFertilizer() {
        api.drawFertilizer(type, new MyStringCallback(OpenSesameActivity.this) {
            @Override
            public void formatData(boolean isSuccess, String result, int code) {
                if (isSuccess) {
                    // A one-shot timer; cancelling it inside run lets its thread end after the
                    // single post.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Posted 2000 ms after a successful draw; subscribers such as
                            // PersonAccountActivity.onChangePhoneSucceed reload their data when it
                            // arrives.
                            EventBus.getDefault().post(new Event());
                            timer.cancel();
                        }
                    }, 2000);

                    // The amount is deducted locally instead of reloaded, and before the body is
                    // parsed, so the labels change even if the prize data is missing. For example,
                    // balance "10.00" becomes "8.00" (decimal, so "4.40" becomes "2.40"), and
                    // points "1000" becomes "800".
                    if (type.equals("balance")) {
                        Constant.balance = new BigDecimal(Constant.balance).subtract(new BigDecimal(2)).toPlainString();
                    } else {
                        Constant.integral = "" + (Integer.parseInt(Constant.integral) - 200);
                    }
                    tv_integral.setText("积分：" + Constant.integral);
                    tv_balance.setText("余额：" + Constant.balance);

                    // Each null check below returns before the result dialog is built, but the
                    // deduction above has already been applied.
                    final DrawBean bean = new Gson().fromJson(result, DrawBean.class);

                    if (bean == null)
                        return;

                    if (bean.getData() == null)
                        return;

                    if (bean.getData().getDetail() == null || bean.getData().getRet() == null)
                        return;

                    DialogUtils util = new DialogUtils();
                    View view = View.inflate(OpenSesameActivity.this, R.layout.dialog_draw, null);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    TextView tv_content = view.findViewById(R.id.tv_content);
                    TextView tv_time = view.findViewById(R.id.tv_time);
                    ImageView iv_menure = view.findViewById(R.id.iv_manure);
                    TextView tv_content2 = view.findViewById(R.id.tv_content2);
                    final Button btn_cancel = view.findViewById(R.id.btn_cancel);
                    final Button btn_ok = view.findViewById(R.id.btn_ok);

                    tv_name.setText(bean.getData().getDetail().getTitle());
                    tv_content.setText(bean.getData().getDetail().getDesc());
                    tv_time.setText(bean.getData().getDetail().getTime());

                    DrawBean.DataBean.RetBean.FertilizerBean fertilizer = bean.getData().getRet().getFertilizer();
                    // A missing fertilizer object or name becomes "" before the switch, because a
                    // switch on a null String throws a NullPointerException.
                    String name = fertilizer == null ? null : fertilizer.getName();
                    // Any other name, or none, leaves the layout's default image.
                    switch (name == null ? "" : name) {
                        case "普通肥料":
                            iv_menure.setImageResource(R.mipmap.manure1);
                            break;
                        case "优质肥料":
                            iv_menure.setImageResource(R.mipmap.manure2);
                            break;
                        case "超级肥料":
                            iv_menure.setImageResource(R.mipmap.manure3);
                            break;
                    }
                    // The prize title is used both as the dialog heading and inside this
                    // congratulation line.
                    tv_content2.setText("恭喜你获得" + bean.getData().getDetail().getTitle() + "一袋");

                    // Stored in the field rather than a local so that use can close this dialog
                    // after its request succeeds.
                    dialog = util.showDialog(OpenSesameActivity.this, view, R.style.loadingDialogStyle, false);
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });

                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the id from the parsed bean held by this listener, which the
                            // null checks above already proved has a non-null ret.
                            use(bean.getData().getRet().get_id());
                        }
                    });
                }
            }
        });
    }

    /**
     * Redeems the prize with the given id and maps the response's result to a toast: "0", "1" and
     * "using_other" each have their own message, and any other value shows none.
     */
    public void use(String id) {
        api.useManure(id, new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String result, int code) {
                if (isSuccess) {
                    UseManureBean bean = new Gson().fromJson(result, UseManureBean.class);
                    if (bean != null && bean.getData() != null) {
                        if ("0".equals(bean.getData().getResult())) {
                            showToast("使用失败");
                        } else if ("1".equals(bean.getData().getResult())) {
                            showToast("使用成功");
                        } else if ("using_other".equals(bean.getData().getResult())) {
                            showToast("正在使用其他肥料");
                        }
                    }

                    // Runs on every successful response, even when the body has no data, so the
                    // result dialog closes; after a failed request it stays open for another try.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Only these two ids change `type`; "score" is the value this screen sends for the points
        // path.
        switch (checkedId) {
            case R.id.rb_balance:
                type = "balance";
                break;
            case R.id.rb_integral:
                type = "score";
                break;
        }
    }
}
