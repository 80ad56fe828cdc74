/*
 * Runs an interactive guide that walks the user through a chain of overlay steps. Each press of
 * the visible step button hides that button, reveals the following one and swaps the background of
 * rl_t. While the user reads, onCreate starts a request for the guide data of guideType, and the
 * parsed TaskBean goes into the shared static Constant.taskBean. The final next button opens
 * TaskIActivity at once if that static is filled; otherwise it asks again through getData(true)
 * and moves on when the reply arrives. The three intent extras are forwarded unchanged to
 * TaskIActivity.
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.bean.TaskBean;
import com.garrato.bean.deserializer.TaskBeanDeserializer;
import com.garrato.constant.Api;
import com.garrato.constant.Constant;
import com.garrato.listener.MyStringCallback;

public class GudieIActivity extends BaseActivity {


    /**
     * GudieIActivity_ViewBinding fills these views when ButterKnife.bind runs and clears them on
     * unbind, so they must not be private, and they are null before binding.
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
    Button btn_next9;
    Button btn_next10;
    Button btn_next11;
    Button btn_next12;
    Button btn_next13;
    Button btn_next14;
    Button btn_next15;
    Button btn_next16;
    Button btn_next17;
    Button btn_next;
    Button next;
    /**
     * Read once in onCreate. guideType is null when the extra is absent, and it is passed as it is
     * both to the request and to TaskIActivity.
     */
    boolean isGuide;
    String guideType;
    /**
     * isSetGuide also chooses which dialog image appears at the last step.
     */
    boolean isSetGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideActionBar();
        setContentView(R.layout.activity_guidei);
        ButterKnife.bind(this);
        isGuide = getIntent().getBooleanExtra("isGuide", false);
        guideType = getIntent().getStringExtra("guideType");
        isSetGuide = getIntent().getBooleanExtra("isSetGuide", false);
        // This is only a prefetch: with false, the reply just fills Constant.taskBean and the user
        // stays on this screen.
        getData(false);
    }

    /**
     * With isNext true, arriving data also opens TaskIActivity and closes this screen, unless it
     * is already closing. The "next" step uses this when the prefetch has not yet filled
     * Constant.taskBean. If isFormat is false, nothing happens and the user stays here.
     */
    private void getData(final boolean isNext) {
        new Api(this).getGuideData(guideType, new MyStringCallback(this) {
            @Override
            public void formatData(boolean isFormat, String data, int code) {
                if (isFormat) {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // TaskBean parsing goes through TaskBeanDeserializer instead of Gson's default
                    // reflection.
                    gsonBuilder.registerTypeAdapter(TaskBean.class, new TaskBeanDeserializer());
                    gsonBuilder.serializeNulls();
                    Gson gson = gsonBuilder.create();
                    // If the prefetch and a later getData(true) are both in flight, whichever
                    // reply is handled last leaves its value in the shared static.
                    Constant.taskBean = gson.fromJson(data, TaskBean.class);
                    if (isNext && !GudieIActivity.this.isFinishing()) {
                        Intent intent = new Intent(GudieIActivity.this, TaskIActivity.class);
                        intent.putExtra("isGuide", isGuide);
                        intent.putExtra("guideType", guideType);
                        intent.putExtra("isSetGuide", isSetGuide);
                        GudieIActivity.this.startActivity(intent);
                        GudieIActivity.this.finish();
                    }
                }
            }
        });
    }

    // Steps through the guide overlays, swapping the background image for each step
    public void onClick(View view) {
        // Only the btn_next6 and btn_next17 cases keep this default, so those two steps show the
        // i2 background behind the dialog image they display.
        int resId = R.mipmap.i2;
        switch (view.getId()) {
            // Each case hides the pressed button and shows the next one, so the order runs
            // btn_next1 to btn_next6, then btn_next, then btn_next7 to btn_next17, then next.
            case R.id.btn_next1:
                // The first step hides the dialog image. It comes back at btn_next6, btn_next
                // hides it again, and it comes back once more at btn_next17.
                iv_dialog.setVisibility(View.GONE);
                btn_next1.setVisibility(View.GONE);
                btn_next2.setVisibility(View.VISIBLE);
                resId=R.mipmap.i11;
                break;
            case R.id.btn_next2:
                btn_next2.setVisibility(View.GONE);
                btn_next3.setVisibility(View.VISIBLE);
                resId=R.mipmap.i12;
                break;
            case R.id.btn_next3:
                btn_next3.setVisibility(View.GONE);
                btn_next4.setVisibility(View.VISIBLE);
                resId=R.mipmap.i13;
                break;
            case R.id.btn_next4:
                btn_next4.setVisibility(View.GONE);
                btn_next5.setVisibility(View.VISIBLE);
                resId=R.mipmap.i14;
                break;
            case R.id.btn_next5:
                btn_next5.setVisibility(View.GONE);
                btn_next6.setVisibility(View.VISIBLE);
                resId=R.mipmap.i15;
                break;
            case R.id.btn_next6:
                btn_next6.setVisibility(View.GONE);
                btn_next.setVisibility(View.VISIBLE);
                iv_dialog.setVisibility(View.VISIBLE);
                iv_dialog.setImageResource(R.mipmap.img_i2);
                break;
            case R.id.btn_next:
                btn_next.setVisibility(View.GONE);
                iv_dialog.setVisibility(View.GONE);
                btn_next7.setVisibility(View.VISIBLE);
                resId=R.mipmap.i21;
                break;
            case R.id.btn_next7:
                btn_next7.setVisibility(View.GONE);
                btn_next8.setVisibility(View.VISIBLE);
                resId=R.mipmap.i22;
                break;
            case R.id.btn_next8:
                btn_next8.setVisibility(View.GONE);
                btn_next9.setVisibility(View.VISIBLE);
                resId=R.mipmap.i23;
                break;
            case R.id.btn_next9:
                btn_next9.setVisibility(View.GONE);
                btn_next10.setVisibility(View.VISIBLE);
                resId=R.mipmap.i24;
                break;
            case R.id.btn_next10:
                btn_next10.setVisibility(View.GONE);
                btn_next11.setVisibility(View.VISIBLE);
                resId=R.mipmap.i24;
                break;
            case R.id.btn_next11:
                btn_next11.setVisibility(View.GONE);
                btn_next12.setVisibility(View.VISIBLE);
                resId=R.mipmap.i25;
                break;
            case R.id.btn_next12:
                btn_next12.setVisibility(View.GONE);
                btn_next13.setVisibility(View.VISIBLE);
                resId=R.mipmap.i26;
                break;
            case R.id.btn_next13:
                btn_next13.setVisibility(View.GONE);
                btn_next14.setVisibility(View.VISIBLE);
                resId=R.mipmap.i27;
                break;
            case R.id.btn_next14:
                btn_next14.setVisibility(View.GONE);
                btn_next15.setVisibility(View.VISIBLE);
                resId=R.mipmap.i28;
                break;
            case R.id.btn_next15:
                btn_next15.setVisibility(View.GONE);
                btn_next16.setVisibility(View.VISIBLE);
                resId=R.mipmap.i29;
                break;
            case R.id.btn_next16:
                btn_next16.setVisibility(View.GONE);
                btn_next17.setVisibility(View.VISIBLE);
                resId=R.mipmap.i210;
                break;
            case R.id.btn_next17:
                btn_next17.setVisibility(View.GONE);
                next.setVisibility(View.VISIBLE);
                iv_dialog.setVisibility(View.VISIBLE);
                if (isSetGuide) {
                    iv_dialog.setImageResource(R.mipmap.img_i31);
                } else {
                    iv_dialog.setImageResource(R.mipmap.img_i3);
                }
                break;
            case R.id.next:
                // Any non-null value in the static is used, whether it came from this screen's
                // prefetch or was set earlier; while it is null, each press sends a new request.
                if (Constant.taskBean != null) {
                    Intent intent = new Intent(this, TaskIActivity.class);
                    intent.putExtra("isGuide", isGuide);
                    intent.putExtra("guideType", guideType);
                    intent.putExtra("isSetGuide", isSetGuide);
                    startActivity(intent);
                    finish();
                } else {
                    getData(true);
                }
                // Set on both branches. On the waiting branch the user sees i1 with next still
                // showing until the reply arrives.
                resId=R.mipmap.i1;
                break;
            default:
                // Any other view routed here resets the background to i1 and leaves the buttons as
                // they are.
                resId=R.mipmap.i1;
                break;
        }
        // Applied once after the switch, so every case, including the ones that leave the screen,
        // ends by setting rl_t's background.
        rl_t.setBackgroundResource(resId);
    }


}
