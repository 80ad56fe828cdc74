/*
 * Steps the user through a fixed series of full-screen guide pages and then opens TaskTActivity.
 * onCreate reads two intent extras and starts a data load at once, so the shared Constant.taskBean
 * is usually filled before the last page. Each click reaching onClick hides the current step
 * button, shows the next and changes the background of rl_t. The final btn_next either moves on
 * immediately or, if nothing has loaded yet, has getData fetch again and move on when the reply
 * succeeds.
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

public class GudieTActivity extends BaseActivity {

    /**
     * ButterKnife.bind assigns these fields directly through GudieTActivity_ViewBinding, so they
     * are null before that call and must stay visible to that class.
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
    Button btn_next;

    /**
     * Both flags are read once from the intent. isSetGuide chooses the closing image, and both
     * flags are forwarded to TaskTActivity. Unlike GudieKActivity, no guideType extra is read.
     */
    boolean isGuide;
    boolean isSetGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideActionBar();
        setContentView(R.layout.activity_guidet);
        // This must come after setContentView, because the binding searches the inflated layout
        // and throws if a required view is missing.
        ButterKnife.bind(this);
        isGuide = getIntent().getBooleanExtra("isGuide", false);
        isSetGuide = getIntent().getBooleanExtra("isSetGuide", false);

        // With isNext false the reply is only stored and never triggers navigation, whatever page
        // the user is on when it arrives.
        getData(false);
    }

    /**
     * Each step case hides the pressed button and shows the next, so a press moves forward one
     * page. For example, pressing btn_next8 hides it, reveals btn_next9 and sets the background to
     * t9. The chain runs from btn_next1 to btn_next9 and then btn_next.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next1:
                // iv_dialog is hidden on the first step and only shown again at the btn_next9
                // step.
                iv_dialog.setVisibility(View.GONE);
                btn_next1.setVisibility(View.GONE);
                btn_next2.setVisibility(View.VISIBLE);
                rl_t.setBackgroundResource(R.mipmap.t2);
                break;
            case R.id.btn_next2:
                btn_next2.setVisibility(View.GONE);
                btn_next3.setVisibility(View.VISIBLE);
                rl_t.setBackgroundResource(R.mipmap.t3);
                break;
            case R.id.btn_next3:
                btn_next3.setVisibility(View.GONE);
                btn_next4.setVisibility(View.VISIBLE);
                rl_t.setBackgroundResource(R.mipmap.t4);
                break;
            case R.id.btn_next4:
                btn_next4.setVisibility(View.GONE);
                btn_next5.setVisibility(View.VISIBLE);
                rl_t.setBackgroundResource(R.mipmap.t5);
                break;
            case R.id.btn_next5:
                btn_next5.setVisibility(View.GONE);
                btn_next6.setVisibility(View.VISIBLE);
                rl_t.setBackgroundResource(R.mipmap.t6);
                break;
            case R.id.btn_next6:
                btn_next6.setVisibility(View.GONE);
                btn_next7.setVisibility(View.VISIBLE);
                rl_t.setBackgroundResource(R.mipmap.t7);
                break;
            case R.id.btn_next7:
                btn_next7.setVisibility(View.GONE);
                btn_next8.setVisibility(View.VISIBLE);
                rl_t.setBackgroundResource(R.mipmap.t8);
                break;
            case R.id.btn_next8:
                btn_next8.setVisibility(View.GONE);
                btn_next9.setVisibility(View.VISIBLE);
                rl_t.setBackgroundResource(R.mipmap.t9);
                break;
            case R.id.btn_next9:
                btn_next9.setVisibility(View.GONE);
                btn_next.setVisibility(View.VISIBLE);
                iv_dialog.setVisibility(View.VISIBLE);

                // When isSetGuide is true the closing dialog shows t_over1, otherwise t_over.
                if (isSetGuide) {
                    iv_dialog.setImageResource(R.mipmap.t_over1);
                } else {
                    iv_dialog.setImageResource(R.mipmap.t_over);
                }
                // The last step returns the background to t1, the same image used by btn_next and
                // the default case.
                rl_t.setBackgroundResource(R.mipmap.t1);
                break;
            case R.id.btn_next:
                // Only null is tested, so a bean left in the shared Constant.taskBean by any
                // screen's load lets this branch go ahead.
                if (Constant.taskBean != null) {
                    Intent intent = new Intent(this, TaskTActivity.class);
                    intent.putExtra("isGuide", isGuide);
                    intent.putExtra("isSetGuide", isSetGuide);
                    startActivity(intent);
                    finish();
                } else {
                    // No data yet: this press starts a fresh load with isNext true, and the
                    // callback then opens TaskTActivity itself. A failed load leaves the user
                    // here, free to press again.
                    getData(true);
                }
                // This runs whether or not finish was just called, so btn_next always leaves the
                // background at t1.
                rl_t.setBackgroundResource(R.mipmap.t1);
                break;
            default:
                rl_t.setBackgroundResource(R.mipmap.t1);
                break;
        }
    }

    /**
     * On success, parses the reply into the shared Constant.taskBean. If isNext is true and this
     * screen is still open, it also starts TaskTActivity and finishes this activity. On failure
     * nothing happens.
     */
    private void getData(boolean isNext) {
        Api api = new Api(this);
        // The guide type is the fixed string "LADING" rather than an intent extra, so every
        // GudieTActivity requests the same data.
        api.getGuideData("LADING",new MyStringCallback(this) {
            @Override
            public void formatData(boolean isSuccess, String content, int tag) {
                if (isSuccess) {
                    GsonBuilder builder = new GsonBuilder();
                    // Registering TaskBeanDeserializer makes Gson hand TaskBean parsing to it
                    // instead of its default reflection-based mapping.
                    builder.registerTypeAdapter(TaskBean.class, new TaskBeanDeserializer());
                    builder.serializeNulls();
                    // This replaces the static bean that GudieKActivity also writes, so whichever
                    // successful load finishes last is what TaskTActivity and other readers of
                    // Constant see.
                    Constant.taskBean = builder.create().fromJson(content, TaskBean.class);
                    // The isFinishing check means a reply arriving after this screen has closed
                    // only stores the bean and does not launch TaskTActivity.
                    if (isNext && !GudieTActivity.this.isFinishing()) {
                        Intent intent = new Intent(GudieTActivity.this, TaskTActivity.class);
                        intent.putExtra("isGuide", GudieTActivity.this.isGuide);
                        intent.putExtra("isSetGuide", GudieTActivity.this.isSetGuide);
                        GudieTActivity.this.startActivity(intent);
                        GudieTActivity.this.finish();
                    }
                }
            }
        });
    }
}
