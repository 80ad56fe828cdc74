/*
 * Runs the splash screen and then sends the user on to the next screen. onCreate starts two jobs
 * at once: the ad request, and a fade-in animation of the root view that, when it ends, also needs
 * the user agreement accepted before going on. The shared flag isLoadImage lets whichever job
 * finishes second call loadImage(). loadImage() either shows the ad with a countdown skip button
 * or goes on at once. next() then picks the login, registration, guide or main screen from stored
 * values and finishes this activity.
 */
package com.garrato.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.garrato.MainActivity;
import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.bean.AdvertisingBean;
import com.garrato.bean.CommonBean;
import com.garrato.constant.Api;
import com.garrato.constant.Constant;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.DialogUtils;
import com.garrato.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 * Listens to its own animation set, so onAnimationEnd can start the agreement and ad step.
 */
public class SplashActivity extends BaseActivity implements Animation.AnimationListener {

    RelativeLayout rl_root;
    ImageView iv_splash;
    /**
     * Countdown seconds for the skip button. The handler takes one off per tick and goes on once
     * it drops below zero, so a start of 2 gives about three seconds of ad.
     */
    int time = 2;

    /**
     * Ad image and click target from the ad response. Both stay null when there is no ad or the
     * request fails.
     */
    String image, url;
    /**
     * False until the first of the two jobs (ad response, or animation plus agreement) finishes.
     * Whichever arrives second sees true and calls loadImage().
     */
    boolean isLoadImage;
    Button button;

    /**
     * Preference key for whether the agreement dialog was confirmed. It is set in the dialog's
     * confirm handler and read in onAnimationEnd.
     */
    public static final String hasShowAgreementDilaog = "HASSHOWAGREEMENTDILAOG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // The ad request goes out before the animation starts, so it can complete during the
        // two-second fade.
        getAdvertising();
        initAnim();
    }

    /**
     * Stores the ad image and url. It sets isLoadImage even when the request fails, with a server
     * code or at the transport level, so loadImage() then falls through to next(true).
     */
    private void getAdvertising() {
        new Api(this).advertising(new MyStringCallback(this) {
            @Override
            public void formatData(boolean flag, String response, int code) {
                if (flag) {
                    Gson gson = new Gson();
                    Utils.e("cjn", "这个是什么时候请求的数据啊" + response);
                    Log.e("cjn", "response" + response);
                    // A null bean or null data leaves image and url unset, which loadImage()
                    // treats as no ad.
                    AdvertisingBean advertisingBean = gson.fromJson(response, AdvertisingBean.class);
                    if (advertisingBean != null && advertisingBean.getData() != null) {
                        image = advertisingBean.getData().getAd_image();
                        url = advertisingBean.getData().getUrl();
                    }
                }
                // Goes on here if the animation or agreement step has already finished, with or
                // without an ad; otherwise that step will do it.
                if (isLoadImage)
                    loadImage();
                isLoadImage = true;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                formatData(false, null, id);
            }
        });
    }

    /**
     * With an ad image, it shows the skip button, starts the one-second countdown and loads the
     * picture; the countdown, the skip button or an image tap then calls next(true). An empty or
     * null image goes on at once.
     */
    private void loadImage() {
        if (!TextUtils.isEmpty(image)) {
            button.setVisibility(View.VISIBLE);
            // The first tick arrives after one second; see the handler for the full trace.
            handler.sendEmptyMessageDelayed(1, 1000);
            // Builds a Picasso instance of its own that downloads through OkHttp with 20-second
            // connect, read and write timeouts.
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.setConnectTimeout(20, TimeUnit.SECONDS);
            okHttpClient.setReadTimeout(20, TimeUnit.SECONDS);
            okHttpClient.setWriteTimeout(20, TimeUnit.SECONDS);
            Picasso.Builder builder = new Picasso.Builder(this);
            builder.downloader(new OkHttpDownloader(okHttpClient));
            Picasso picasso = builder.build();

            // ARGB_8888 keeps full colour and alpha for the ad bitmap.
            picasso.load(image).config(Bitmap.Config.ARGB_8888).into(iv_splash);
            // Only an ad that also has a url makes the image tappable.
            if (!TextUtils.isEmpty(url))
                iv_splash.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops the countdown so it cannot call next() a second time. next(true)
                        // starts the usual next screen and finishes the splash, and the web page
                        // is started after it, so it opens last.
                        handler.removeMessages(1);
                        next(true);
                        Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                        intent.putExtra("flag", 4);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                });

        } else {
            next(true);
        }
    }

    /**
     * Fetches shared settings into Constant.commonBean. A request that fails or reports failure
     * leaves the previous value in place. With no network it shows a toast and finishes the
     * activity two seconds later from a Timer.
     */
    private void getCommonData() {
        if (!Utils.netIsConnected(this)) {
            showToast(R.string.network_anomaly);
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
            // This return only leaves this method. Both callers still go on to the ad step after
            // it.
            return;
        }
        new Api(this).getCommonData(new MyStringCallback(this) {
            @Override
            public void formatData(boolean flag, String response, int code) {
                if (flag)
                    Constant.commonBean = new Gson().fromJson(response, CommonBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    /**
     * Chooses the next screen, starts it and finishes the splash. Every call in this class passes
     * true; false would go straight to MainActivity. With a saved token, the per-user flags are
     * read from keys made of the stored myPhone value plus a suffix. Traces: missing is_user_data
     * defaults to "1" and goes to RegistActivity1; is_user_data "0" with is_new "2" goes to
     * GudieActivity with is_new 2; a missing is_new defaults to "0" and goes to MainActivity.
     */
    private void next(boolean isDelay) {
        Intent intent;
        if (isDelay)
            if (!TextUtils.isEmpty(Utils.getString(SplashActivity.this, "token", ""))) {
                String is_user_data = Utils.getString(SplashActivity.this, Utils.getString(SplashActivity.this, "myPhone", "") + "is_user_data", "1");
                if (is_user_data.equals("1")) {
                    intent = new Intent(SplashActivity.this, RegistActivity1.class);

                } else {
                    String is_new = Utils.getString(SplashActivity.this, Utils.getString(SplashActivity.this, "myPhone", "") + "is_new", "0");
                    String name = Utils.getString(SplashActivity.this, Utils.getString(SplashActivity.this, "myPhone", "") + "name", "");
                    if ("1".equals(is_new)) {
                        intent = new Intent(SplashActivity.this, GudieActivity.class);
                        intent.putExtra("name", name);
                        // parseInt cannot fail here, since only "1" or "2" reach these branches.
                        intent.putExtra("is_new", Integer.parseInt(is_new));
                    } else if ("2".equals(is_new)) {
                        intent = new Intent(SplashActivity.this, GudieActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("is_new", Integer.parseInt(is_new));
                    } else {
                        intent = new Intent(SplashActivity.this, MainActivity.class);
                    }
                }
                // Every branch that has a token copies it into the static Constant.token,
                // whichever screen is chosen.
                Constant.token = Utils.getString(SplashActivity.this, "token", "");
            } else {
                // No saved token means the user goes to login.
                intent = new Intent(SplashActivity.this, LoginActivity.class);
            }
        else
            intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Handles the countdown ticks (message 1). Trace with time starting at 2: the first tick sets
     * 1 and shows 跳过(1), the second sets 0 and shows 跳过(0), and the third sets -1 and calls
     * next(true), about three seconds after loadImage().
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            time--;
            if (time >= 0) {
                // The next tick is queued for every count of zero or more, so a -1 tick always
                // follows.
                handler.sendEmptyMessageDelayed(1, 1000);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        button.setText("跳过(" + time + ")");
                    }
                });

            } else {
                next(true);
            }
        }

        ;
    };

    /**
     * Quitting takes two back presses within two seconds. The first shows a toast and records the
     * time. Because mExitTime starts at 0, the very first press always takes the toast branch. The
     * second press finishes the activity and ends the whole process.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断是否是返回按键被点击

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "在按一次退出应用", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            // Back is consumed in both branches, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the exit toast, in milliseconds since the epoch.
     */
    private long mExitTime;

    /**
     * The view binding calls this when the skip button is tapped. Disabling the button first keeps
     * a second tap from reaching next() again.
     */
    public void button() {
        button.setEnabled(false);
        next(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so the handler does not call next() after the activity
        // is gone.
        handler.removeMessages(1);
        handler = null;
    }

    /**
     * Grows rl_root from its centre over one second while fading it in over two seconds. fillAfter
     * keeps the final full-size, opaque state. With interpolator sharing off, each part keeps its
     * own timing, and onAnimationEnd fires only after the two-second fade.
     */
    private void initAnim() {
        AnimationSet animationSet = new AnimationSet(false);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setAnimationListener(this);
        rl_root.startAnimation(animationSet);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Users who already confirmed skip the dialog. The dialog's confirm handler runs these
        // same three steps.
        if (Utils.getBoolean(this, hasShowAgreementDilaog)) {
            getCommonData();
            if (isLoadImage)
                loadImage();
            isLoadImage = true;
        } else
            showAgreementDialog();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Builds and shows the agreement dialog. Confirm saves acceptance and takes the same path as
     * onAnimationEnd; quit finishes the activity without going on.
     */
    private void showAgreementDialog() {
        View view = View.inflate(this, R.layout.layout_agreement_dialog, null);
        DialogUtils dialogUtils = new DialogUtils();
        AlertDialog dialog = dialogUtils.showDialog(this, view, R.style.loadingDialogStyle, false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes only the release of the back key, so back cannot close the dialog. The
                // press event returns false and is handled normally.
                if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == event.getAction())
                    return true;
                else
                    return false;
            }
        });

        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before going on, so later launches skip the dialog.
                Utils.putBoolean(SplashActivity.this, hasShowAgreementDilaog, true);
                dialog.dismiss();
                getCommonData();
                if (isLoadImage)
                    loadImage();
                isLoadImage = true;
            }
        });

        view.findViewById(R.id.btn_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        TextView tv_content1 = view.findViewById(R.id.tv_content1);
        // Plain text; only the paragraph below carries links.
        tv_content1.setText("    欢迎使用星河果客户端软件，请你务必审慎阅读、充分理解“使用协议”“服务规则”“权限使用规则”及“隐私政策”，包括但不限于：为了向你提供或分派任务及由此向你提供并支付报酬等服务，我们需要收集你的设备信息、个人实名信息、设备存储权限等个人信息。");
        final TextView textView = view.findViewById(R.id.tv_content);
        SpannableString spannableString = new SpannableString("    你可阅读《星河果平台用户使用协议》《星河果服务规则》《权限使用规则》及《隐私政策》了解详细信息。继续使用代表你已了解并同意以上协议政策，点击确定后将接受我们的服务。");
        // Offsets count characters of the text above. Four spaces and four characters put the
        // first 《 at index 8, so ranges 8-21, 21-30, 30-38 and 39-45 each cover one bracketed
        // title with its closing 》. The 及 at index 38 stays outside every link.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                // Flags 1 and 2 are sent to WebActivity without a url, while the flag 4 links
                // below pass their own url.
                intent.putExtra("flag", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline; the colour comes from the
                // ForegroundColorSpans below.
                ds.setUnderlineText(false);
            }
        }, 8, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 21, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                intent.putExtra("flag", 4);
                intent.putExtra("url", "https://i.xingheguo.example/authority.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 30, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                intent.putExtra("flag", 4);
                intent.putExtra("url", "https://i.xingheguo.example/privacy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 39, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the same four ranges as the clickable spans.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#67d38a")), 8, 21, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#67d38a")), 21, 30, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#67d38a")), 30, 38, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#67d38a")), 39, 45, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(spannableString);
        // LinkMovementMethod is what delivers taps on the text to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A fully transparent highlight hides the tap highlight on the links.
        textView.setHighlightColor(Color.parseColor("#00000000"));
        dialog.show();
    }


}
