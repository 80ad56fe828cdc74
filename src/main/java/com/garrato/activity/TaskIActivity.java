/*
 * Shows one task's image, lets the user turn it in quarter turns, and runs a two-step fragment
 * flow in R.id.fl_content: an attachment-type chooser, then a task fragment. The image URL and the
 * flag that picks the first step come from the static Constant.taskBean. Step one is reached
 * through choose(). Step two arrives through doTask, which EventBus calls on the main thread for
 * any posted Event. Each step swaps which pair of rotate buttons is visible. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, where it also shuts down its
 * own Picasso instance and closes the alert dialog.
 */
package com.garrato.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.garrato.R;
import com.garrato.constant.Constant;
import com.garrato.event.Event;
import com.garrato.fragment.ChooseTaskTypeFragment;
import com.garrato.fragment.DoTaskFragment;
import com.garrato.fragment.GudieTaskFragment;
import com.garrato.utils.DialogUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskIActivity extends TaskActivity {
    /**
     * Text for the optional alert dialog, read from the "alert_message" extra.
     */
    private String alert_message;
    private ChooseTaskTypeFragment chooseTaskTypeFragment;
    /**
     * Kept so the dialog's OK button and onDestroy can dismiss it.
     */
    private AlertDialog dialog;
    private String guideType;
    /**
     * Read from the "open_message" extra with a default of -1, so only an explicit 1 opens the
     * alert.
     */
    private int open_message;

    /*
		选择附件类型
	 */
    TextView tv_image_type;

    /*
		选择附件类别
	 */
    LinearLayout ll_image_type;
    /**
     * Task image URL; it stays null when Constant.taskBean is null.
     */
    private String image;
    //角度
    private int angle = 1;

    /**
     * iv_rotate and iv_rotate3 call rotate1 (left), and iv_rotate1 and iv_rotate2 call rotate
     * (right). The first pair is visible on the task step and the second pair on the chooser step.
     */
    ImageView iv_rotate;
    ImageView iv_rotate1;
    ImageView iv_rotate2;
    ImageView iv_rotate3;
    ImageView iv_task_pic;
    /**
     * Own Picasso instance built in initData and shut down in onDestroy.
     */
    private Picasso picasso;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        ButterKnife.bind(this);
        // Registered before initData so doTask can receive events; onDestroy must unregister it.
        EventBus.getDefault().register(this);
        // The extras are read before initData because initData and newChooseTaskTypeFragment pass
        // them on to fragments.
        isGuide = getIntent().getBooleanExtra("isGuide", false);
        isSetGuide = getIntent().getBooleanExtra("isSetGuide", false);
        guideType = getIntent().getStringExtra("guideType");
        open_message = getIntent().getIntExtra("open_message", -1);
        alert_message = getIntent().getStringExtra("alert_message");
        initData();
    }

    @Override
    public void initData() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Connect, read and write each time out after 20 seconds.
        okHttpClient.setConnectTimeout(20, TimeUnit.SECONDS);//设置连接超时时间
        okHttpClient.setReadTimeout(20, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(20, TimeUnit.SECONDS);
        picasso = new Picasso.Builder(this)
                .downloader(new OkHttpDownloader(okHttpClient))
                .build();
        if (Constant.taskBean != null) {
            image = Constant.taskBean.getData().getTask().getFile();
        }
        picasso
                .load(image)
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.mipmap.poor_net)
                .error(R.mipmap.poor_net)
                .into(iv_task_pic);
        // A flag other than "N" or "Y" adds no fragment. The alert check sits inside this branch,
        // so it never shows when taskBean or the flag is null.
        if (Constant.taskBean != null && Constant.taskBean.getData().getIs_skip_imgtype_choice() != null) {
            Log.e("cjn", "这个地方是AY " + Constant.taskBean.getData().getIs_skip_imgtype_choice());
            if (Constant.taskBean.getData().getIs_skip_imgtype_choice().equals("N")) {
                Log.e("cjn", "这个地方是 N" + Constant.taskBean.getData().getIs_skip_imgtype_choice());
                // "N": the chooser is the first step, so the chooser-state buttons are shown.
                newChooseTaskTypeFragment();
                addFragment(chooseTaskTypeFragment, R.id.fl_content, "ChooseTaskType");
                hideLifeTextAndImg();
            } else if (Constant.taskBean.getData().getIs_skip_imgtype_choice().equals("Y")) {
                Log.e("cjn", "这个地方是B Y" + Constant.taskBean.getData().getIs_skip_imgtype_choice());
                // "Y": the chooser is skipped and the task fragment goes in directly; choose()
                // creates the chooser later if it is needed.
                doTaskFragment = new DoTaskFragment();
                addFragment(doTaskFragment, R.id.fl_content, "DoTask");
                showLifeTextAndImg(null);
            }
            if (open_message == 1) {
                showAlertDialog();//提示对话框
            }
        } else {
            Log.e("cjn", "说明没有数据");
        }
    }

    /**
     * 提示对话框
     */
    private void showAlertDialog() {
        View v = View.inflate(this, R.layout.alert_dialog, null);
        TextView tvheng = v.findViewById(R.id.tv_content);
        tvheng.setText(alert_message);
        v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned below, before any click can happen.
                dialog.dismiss();
            }
        });
        DialogUtils dialogUtils = new DialogUtils();
        dialog = dialogUtils.showDialog(this, v, R.style.loadingDialogStyle, false);
    }

    /**
     * 向左旋转图片
     */
    public void rotate1() {
        // Rotates whatever bitmap is currently shown 90 degrees to the left into a new bitmap, so
        // repeated presses add up. A 400x300 image becomes 300x400. Any Exception from the cast or
        // from createBitmap shows a toast instead.
        try {
            if (iv_task_pic.getDrawable() != null) {
                Bitmap bitmap = ((BitmapDrawable) iv_task_pic.getDrawable())
                        .getBitmap();
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(-90f);
                    // With filter set to true, the rotated pixels are smoothed.
                    Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    iv_task_pic.setImageBitmap(bm);
                }
            }
        } catch (Exception e) {
            showToast("手机内存过小");
        }
    }

    /**
     * 向右旋转图片
     */
    public void rotate() {
        // Same as rotate1 but turns 90 degrees to the right.
        try {
            if (iv_task_pic.getDrawable() != null) {
                Bitmap bitmap = ((BitmapDrawable) iv_task_pic.getDrawable())
                        .getBitmap();
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(90f);
                    Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    iv_task_pic.setImageBitmap(bm);
                }
            }
        } catch (Exception e) {
            showToast("手机内存过小");
        }
    }

    /**
     * 选择类别//第一步
     */
    public void choose() {
        hideLifeTextAndImg();
        // A task that skipped the type chooser ("Y") gets it on first use.
        if (chooseTaskTypeFragment == null)
            newChooseTaskTypeFragment();
        switchContent(doTaskFragment, chooseTaskTypeFragment, "ChooseTaskType");
    }

    /**
     * Arguments are set before the fragment is added or switched in; the chooser gets guideType
     * and both guide flags.
     */
    private void newChooseTaskTypeFragment() {
        chooseTaskTypeFragment = new ChooseTaskTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", guideType);
        bundle.putBoolean("isGuide", isGuide);
        bundle.putBoolean("isSetGuide", isSetGuide);
        chooseTaskTypeFragment.setArguments(bundle);
    }

    /**
     * Chooser state: calls the inherited hideLifeText and shows only the rotate2/rotate3 pair.
     * INVISIBLE keeps the hidden buttons' layout space.
     */
    private void hideLifeTextAndImg() {
        hideLifeText();
        iv_rotate.setVisibility(View.INVISIBLE);
        iv_rotate1.setVisibility(View.INVISIBLE);

        iv_rotate2.setVisibility(View.VISIBLE);
        iv_rotate3.setVisibility(View.VISIBLE);
    }

    /**
     * Task state. A null or empty taskType keeps the label's current text, and both callers here
     * pass null.
     */
    public void showLifeTextAndImg(String taskType) {
        TextView tv_choose = mActionBar.getCustomView().findViewById(R.id.tv_choose);
        if (!TextUtils.isEmpty(taskType)) {
            tv_choose.setText(taskType);
        }
        tv_choose.setVisibility(View.VISIBLE);
        iv_rotate.setVisibility(View.VISIBLE);
        iv_rotate1.setVisibility(View.VISIBLE);

        iv_rotate2.setVisibility(View.INVISIBLE);
        iv_rotate3.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a new task fragment on every Event, a GudieTaskFragment with the guide arguments when
     * either guide flag is set. It then switches to it from the chooser and restores the
     * task-state buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doTask(Event event) {//第二步
        if (isGuide || isSetGuide) {
            doTaskFragment = new GudieTaskFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", guideType);
            bundle.putBoolean("isGuide", isGuide);
            bundle.putBoolean("isSetGuide", isSetGuide);
            doTaskFragment.setArguments(bundle);
        } else {
            doTaskFragment = new DoTaskFragment();
        }
        switchContent(chooseTaskTypeFragment, doTaskFragment, "DoTask");
        showLifeTextAndImg(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
        picasso.shutdown();

        // Closing the dialog here keeps a shown dialog from outliving its activity window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
