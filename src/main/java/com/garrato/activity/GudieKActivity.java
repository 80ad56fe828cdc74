/*
 * Walks the user through a fixed series of full-screen guide pages and then opens TaskKActivity.
 * onCreate reads three intent extras and starts loading guide data at once, so the shared
 * Constant.taskBean is usually ready by the last page. Each press handled by onClick hides the
 * current step button, shows the next one and swaps the background of rl_t. The final btn_next
 * either moves on straight away or, if no data has arrived yet, asks getData to load it and move
 * on when the reply comes. The extras are passed unchanged to TaskKActivity.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;
import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.bean.TaskBean;
import com.garrato.bean.deserializer.TaskBeanDeserializer;
import com.garrato.constant.Api;
import com.garrato.constant.Constant;
import com.garrato.listener.MyStringCallback;

public class GudieKActivity extends BaseActivity {

    /**
     * The view fields below are filled in by ButterKnife.bind through GudieKActivity_ViewBinding,
     * which writes them directly. They stay null until onCreate has made that call, and they must
     * not become private or the binding can no longer assign them.
     */
    RelativeLayout rl_t;
    ImageView iv_dialog;
    Button btn_next1;
    Button btn_next2;
    Button btn_next3;
    Button btn_next4;
    Button btn_next5;
    Button btn_next6;
    Button btn_next7;
    Button btn_next8;
    Button btn_next;

    /**
     * These are read once from the starting intent. isSetGuide only chooses the closing dialog
     * image, guideType selects which guide data getData requests, and all three are forwarded to
     * TaskKActivity. guideType is null when the extra is absent.
     */
    boolean isGuide;
    boolean isSetGuide;
    String guideType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideActionBar();
        setContentView(R.layout.activity_guidek);
        // bind has to follow setContentView, because the binding looks the views up in the
        // inflated layout and throws if a required id is missing.
        ButterKnife.bind(this);
        isGuide = getIntent().getBooleanExtra("isGuide", false);
        guideType=getIntent().getStringExtra("guideType");
        isSetGuide = getIntent().getBooleanExtra("isSetGuide", false);

        // The prefetch runs with isNext false, so it only stores the result and never navigates,
        // even if the user has already reached the last page.
        getData(false);
    }

    /**
     * Each step case hides the button just pressed and shows the next one, so one press advances
     * exactly one page. For example, pressing btn_next3 hides it, shows btn_next4 and sets the
     * background to k4. The order is btn_next1 to btn_next8 and then btn_next.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next1:
                // Only the first step hides iv_dialog, and it stays hidden until the btn_next8
                // step shows it again with a closing image.
                iv_dialog.setVisibility(View.GONE);
                btn_next1.setVisibility(View.GONE);
                btn_next2.setVisibility(View.VISIBLE);
                rl_t.setBackgroundResource(R.mipmap.k2);
                break;
            case R.id.btn_next2:
                btn_next2.setVisibility(View.GONE);
                btn_next3.setVisibility(View.VISIBLE);
                rl_t.setBackgroundResource(R.mipmap.k3);
                break;
            case R.id.btn_next3:
                btn_next3.setVisibility(View.GONE);
                btn_next4.setVisibility(View.VISIBLE);
                rl_t.setBackgroundResource(R.mipmap.k4);
                break;
            case R.id.btn_next4:
                btn_next4.setVisibility(View.GONE);
                btn_next5.setVisibility(View.VISIBLE);
                rl_t.setBackgroundResource(R.mipmap.k5);
                break;
            case R.id.btn_next5:
                btn_next5.setVisibility(View.GONE);
                btn_next6.setVisibility(View.VISIBLE);
                rl_t.setBackgroundResource(R.mipmap.k6);
                break;
            case R.id.btn_next6:
                btn_next6.setVisibility(View.GONE);
                btn_next7.setVisibility(View.VISIBLE);
                rl_t.setBackgroundResource(R.mipmap.t7);
                break;
            case R.id.btn_next7:
                btn_next7.setVisibility(View.GONE);
                btn_next8.setVisibility(View.VISIBLE);
                rl_t.setBackgroundResource(R.mipmap.k8);
                break;
            case R.id.btn_next8:
                btn_next8.setVisibility(View.GONE);
                btn_next.setVisibility(View.VISIBLE);
                iv_dialog.setVisibility(View.VISIBLE);
                rl_t.setBackgroundResource(R.mipmap.k1);
                // isSetGuide picks the closing image: t_over1 when true, t_over otherwise.
                if (isSetGuide) {
                    iv_dialog.setImageResource(R.mipmap.t_over1);
                } else {
                    iv_dialog.setImageResource(R.mipmap.t_over);
                }
                break;
            case R.id.btn_next:
                // The check only tests for null, so any bean already stored in the shared
                // Constant.taskBean lets this branch proceed, whichever screen loaded it.
                if (Constant.taskBean != null) {
                    Intent intent = new Intent(GudieKActivity.this, TaskKActivity.class);
                    intent.putExtra("isGuide", isGuide);
                    intent.putExtra("isSetGuide", isSetGuide);
                    intent.putExtra("guideType", guideType);
                    startActivity(intent);
                    // finish removes this guide from the back stack, so going back from
                    // TaskKActivity does not return here.
                    finish();
                } else {
                    // With no data yet, the press only starts another load. Because isNext is
                    // true, the callback performs the same navigation once the reply succeeds. If
                    // the load fails, nothing moves and the user has to press again.
                    getData(true);
                }
                // This runs on both branches, including after finish, so every press of btn_next
                // resets the background to t1.
                rl_t.setBackgroundResource(R.mipmap.t1);
                break;
            default:
                rl_t.setBackgroundResource(R.mipmap.t1);
                break;
        }
    }

    /**
     * Loads guide data for guideType. On success it replaces the shared Constant.taskBean. When
     * isNext is true and this screen is still open, it also opens TaskKActivity and closes this
     * screen. A failed call leaves Constant.taskBean as it was.
     */
    private void getData(boolean isNext) {
        Api api = new Api(this);
        api.getGuideData(guideType, new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String content, int tag) {
                if (isSuccess) {
                    // A new Gson is built for each reply with TaskBeanDeserializer registered, so
                    // TaskBean parsing goes through that deserializer instead of Gson's default
                    // field mapping.
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(TaskBean.class, new TaskBeanDeserializer());
                    builder.serializeNulls();
                    // This writes a static field that GudieTActivity writes as well, so the last
                    // successful load from either screen is the one that stays.
                    Constant.taskBean = builder.create().fromJson(content, TaskBean.class);
                    // isFinishing stops a reply that arrives after the screen was closed, for
                    // example after Back during the load, from starting TaskKActivity.
                    if (isNext && !GudieKActivity.this.isFinishing()) {
                        Intent intent = new Intent(GudieKActivity.this, TaskKActivity.class);
                        // These fields are read through the outer instance when the reply arrives.
                        // They are only set in onCreate, so they carry the values the intent
                        // supplied.
                        intent.putExtra("isGuide", GudieKActivity.this.isGuide);
                        intent.putExtra("isSetGuide", GudieKActivity.this.isSetGuide);
                        intent.putExtra("guideType", GudieKActivity.this.guideType);
                        GudieKActivity.this.startActivity(intent);
                        GudieKActivity.this.finish();
                    }
                }
            }
        });
    }
}
