/*
 * Settings screen that shows whether push notifications are on, the app version and the current
 * cache size, and sends each settings row to its action. ButterKnife binding in onCreate fills the
 * three row views before initData reads the "push" extra and writes to them, so binding must come
 * first. The notification toggle goes to the server through api. On success it flips the local
 * state and marks that a result must be returned, and both the action-bar back button and the
 * hardware back key then hand the new push value to the caller. The cache size comes from a
 * reflective package-size query whose callback passes the formatted text to a main-thread Handler.
 */
package com.garrato.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.DataCleanManager;
import com.garrato.utils.DialogUtils;
import com.garrato.utils.Utils;
import com.garrato.view.TextViewLeftAndRight;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SetActivity extends BaseActivity implements View.OnClickListener {
    TextViewLeftAndRight tv_message;
    TextViewLeftAndRight tv_about;
    TextViewLeftAndRight tv_clear;
    private Intent intent;
    /**
     * Holds the action to send on the next toggle and is kept opposite to the current state:
     * "close" while push is 1, "open" otherwise.
     */
    private String natice;
    /**
     * 1 means notifications are on, and any other value counts as off; it is returned to the
     * caller on back once it has changed.
     */
    private int push;
    /**
     * Shared by clear() and changePSW(), so it refers to whichever dialog was shown last, and
     * onClick dismisses that one.
     */
    private AlertDialog dialog;
    /**
     * Set only after a successful toggle; while false, both back paths finish without setting a
     * result.
     */
    private boolean needSetBackResult;
    /**
     * Written by the stats callback and read by mHandler when its message runs.
     */
    private String size;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        // Defaults to 0, so a missing extra shows notifications as closed and makes the first
        // toggle send "open".
        push = getIntent().getIntExtra("push", 0);
        initData();
    }

    @Override
    public void initData() {
        setActionBarTitle(R.string.set);
        setBack(R.mipmap.back);
        if (push == 1) {
            tv_message.setRightText(R.string.hasOpen);
            natice = "close";
        } else {
            tv_message.setRightText(R.string.hasClose);
            natice = "open";
        }
        tv_about.setRightText(Utils.getVersionName(this));
        // The size query answers asynchronously, so tv_clear keeps its layout text until the
        // callback posts; reflection failures are only printed and leave that text in place.
        try {
            getPkgSize(this, getPackageName());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void agreement() {
        // agreement() and rule() both open WebActivity and differ only in the flag extra, 1 here
        // and 2 there.
        intent = new Intent(this, WebActivity.class);
        intent.putExtra("flag", 1);
        startActivity(intent);
    }

    public void rule() {
        intent = new Intent(this, WebActivity.class);
        intent.putExtra("flag", 2);
        startActivity(intent);
    }

    public void good() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // With no app able to handle the market URI, startActivity throws
            // ActivityNotFoundException and a toast is shown instead.
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "抱歉，你没有安装应用市场", Toast.LENGTH_LONG).show();
        }
    }

    public void message() {
        // Checked before any request, so an offline tap shows a message and changes nothing.
        if (!Utils.netIsConnected(this)) {
            showToast(R.string.network_anomaly);
            return;
        }
        // A failed response leaves natice, push and the row text untouched, so the next tap
        // retries the same action.
        api.setNotification(natice, new MyStringCallback(this) {

            @Override
            public void formatData(boolean success, String response, int id) {
                if (success) {
                    needSetBackResult = true;
                    // Example: with push 1, natice is "close"; after success push becomes 0,
                    // natice becomes "open" and the row shows closed.
                    if ("close".equals(natice)) {
                        natice = "open";
                        push = 0;
                        tv_message.setRightText(R.string.hasClose);
                    } else {
                        natice = "close";
                        push = 1;
                        tv_message.setRightText(R.string.hasOpen);
                    }
                }
            }
        });
    }

    public void clear() {
        View view = View.inflate(this, R.layout.dialog, null);
        // This dialog's buttons go to this activity's onClick, where btn_ok clears the app data.
        dialog = new DialogUtils().showDialog(this, view, R.style.loadingDialogStyle, false);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    public void contact() {
        intent = new Intent(this, AboutActivity.class);
        // contact() and about() both open AboutActivity and differ only in the string flag,
        // "content" or "about".
        intent.putExtra("flag", "content");
        startActivity(intent);
    }

    public void about() {
        intent = new Intent(this, AboutActivity.class);
        intent.putExtra("flag", "about");
        startActivity(intent);
    }

    public void feedback() {
        intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    public void changePSW() {
        View view = View.inflate(this, R.layout.dialog_changepsw, null);
        dialog = new DialogUtils().showDialog(this, view, R.style.loadingDialogStyle, false);
        final EditText tv_content = view.findViewById(R.id.tv_content);
        // Unlike clear(), this dialog wires its own button listeners, so onClick is not involved
        // here.
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty and is rejected before any
                // request.
                final String psw = tv_content.getText().toString().trim();
                if (psw.length() == 0) {
                    showToast(R.string.psw_null);
                    return;
                }
                // The server checks the entered password first; only on success does the dialog
                // close and ChangePSWActivity open with this activity's "phone" extra and the
                // checked old password, and on failure the dialog stays open.
                api.checkPassword(psw, new MyStringCallback(SetActivity.this) {
                    @Override
                    public void formatData(boolean success, String response, int id) {
                        if (success) {
                            dialog.dismiss();
                            intent = new Intent(SetActivity.this, ChangePSWActivity.class);
                            intent.putExtra("phone", getIntent().getStringExtra("phone"));
                            intent.putExtra("oldPsw", psw);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both ids belong to the layout inflated in clear().
        switch (v.getId()) {
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.btn_ok://清除
                DataCleanManager clean = new DataCleanManager();
                clean.cleanApplicationData(this);
                try {
                    // Size is queried again after cleaning, so the row shows the new cache size
                    // once the callback arrives.
                    getPkgSize(this, getPackageName());
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                break;
        }
    }

    /**
     * 通过反射调用PackageManager类中的getPackageSizeInfo方法，在回调中获取应用缓存大小并显示
     */
    private void getPkgSize(final Context context, String packageName) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        PackageManager pm = context.getPackageManager();
        // 通过反射获取到该方法
        Method method = PackageManager.class.getMethod("getPackageSizeInfo", new Class<?>[]{String.class, IPackageStatsObserver.class});
        method.invoke(pm, new Object[]{packageName, new IPackageStatsObserver.Stub() {
            @Override
            public void onGetStatsCompleted(PackageStats stats, boolean succeeded) throws RemoteException {
                // mHandler belongs to the main thread, so the calling thread needs no looper of its
                // own; without stats (the query failed) the row keeps no size.
                if (!succeeded || stats == null) return;
                // cacheSize is in bytes, and formatFileSize turns it into a short size string with
                // a unit.
                size = Formatter.formatFileSize(context, stats.cacheSize);
                // Only message 1 is ever sent, and handleMessage ignores the code and just shows
                // size.
                mHandler.sendEmptyMessage(1);
            }
        }});
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tv_clear.setRightText(size);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops a pending size update so it is not delivered after the activity is destroyed.
            mHandler.removeMessages(1);
            mHandler = null;
        }
    }

    @Override
    public void back() {
        // Replaces the base back wiring; this click handler mirrors onKeyDown so that both back
        // paths return the same result.
        ImageView back = mActionBar.getCustomView().findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needSetBackResult) {
                    Intent intent = new Intent();
                    intent.putExtra("push", push);
                    // Result code 1 with the push extra tells the caller the new notification
                    // state.
                    setResult(1, intent);
                }
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When no setting has changed, the key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && needSetBackResult) {
            Intent intent = new Intent();
            intent.putExtra("push", push);
            setResult(1, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
