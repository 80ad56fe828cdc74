/*
 * Home tab of a task-taking app: when its data is first loaded, and each time it is shown again,
 * it fetches the task and online-user counts and a home message bundle that can pop up update,
 * fertilizer, level-up, test-guide and inform dialogs. Taking a task goes through a mode kept in
 * the static model field (-1 undecided, 0 manual, 1 automatic), and automatic mode starts
 * SocketService. SocketEvent posts on the EventBus reach hasTack, which shows a has-task dialog
 * and a notification. Fetching a task parses a TaskBean into Constant.taskBean, sets Utils.hengban
 * and Constant.isShowAleart, and opens the screen for its type. A profile flag stored under a
 * phone-prefixed key sends the user to RegistActivity1 before counts, profile or tasks are
 * requested.
 */
package com.garrato.fragment;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrato.MainActivity;
import com.garrato.R;
import com.garrato.activity.GradeActivity;
import com.garrato.activity.GudieKActivity;
import com.garrato.activity.MsgActivity;
import com.garrato.activity.RegistActivity1;
import com.garrato.activity.TaskIActivity;
import com.garrato.activity.TaskKActivity;
import com.garrato.activity.TaskTActivity;
import com.garrato.activity.TrainActivity2;
import com.garrato.base.BaseActivity;
import com.garrato.base.BaseFragment;
import com.garrato.bean.HomeBean;
import com.garrato.bean.MsgBean;
import com.garrato.bean.NumBean;
import com.garrato.bean.TaskBean;
import com.garrato.bean.UseManureBean;
import com.garrato.bean.UserInfoBean;
import com.garrato.bean.deserializer.TaskBeanDeserializer;
import com.garrato.constant.Constant;
import com.garrato.event.SocketEvent;
import com.garrato.listener.MyStringCallback;
import com.garrato.service.SocketService;
import com.garrato.utils.DialogUtils;
import com.garrato.utils.Utils;
import com.garrato.view.SpreadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment state is spread over the view fields, the two dialog fields and the static model;
 * handlers change them together, so a change to one mode path usually needs the matching
 * visibility changes in the others.
 */
public class TaskFragment extends BaseFragment {
    SpreadView spreadView;
    ImageView iv_pai;
    private Intent intent;
    /**
     * Shows the loading indicator only until the first successful count or profile response, which
     * sets it to false for the rest of this instance.
     */
    boolean isShowLoading = true;
    UserInfoBean userInfoBean;
    TextView tv_all_task;
    ImageView iv_get_task;
    private NumBean numBean;
    TextView tv_online;
    Button btn_model;
    /**
     * Static, so its value is shared by every instance and read through the class; it is reset to
     * -1 in onCreateView, onDestroyView and after giving up a task.
     */
    public static int model = -1;
    /**
     * Holds the mode chooser so onDestroy can dismiss it; the chooser buttons set it back to null
     * after closing it.
     */
    AlertDialog dialog;
    /**
     * The has-task dialog; hasTack checks it so a second event does not stack another dialog while
     * one is open.
     */
    AlertDialog dialogTask;
    /**
     * Assigned only inside sendNotification, so clearNotify does nothing until a notification has
     * been sent.
     */
    NotificationManager notifyManager;
    /**
     * One-shot flag: the subject-test dialog appears at most once per fragment instance, though
     * getMsg runs again each time the tab is shown.
     */
    boolean isShowTest = true;
    /**
     * Cleared by checkUpdate once any version data arrives, so later getMsg calls skip the update
     * check.
     */
    boolean isShowUpdata = true;
    /**
     * Bill types of the most recently fetched task, rebuilt on each successful task response.
     */
    List list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A freshly created view always starts with the mode undecided.
        model = -1;
        // Registration lets hasTack receive SocketEvent posts; onDestroy removes it.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed before the fragment goes away so their windows are not left
        // attached to a finishing activity.
        if (dialogTask != null) {
            if (dialogTask.isShowing()) {
                dialogTask.dismiss();
            }
            dialogTask = null;
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        // Pairs with the registration in onCreateView; without it the bus would keep a reference
        // to this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View initView() {
        return View.inflate(mActivity, R.layout.fragment_task, null);
    }

    @Override
    public void initData() {
        super.initData();
        // Counts are requested before the home messages; the two requests are independent and may
        // finish in either order.
        getData();
        getMsg();
    }


    /**
     * 获取消息通知
     */
    private void getMsg() {
        api.homeMsg(new MyStringCallback(mActivity, false) {
            @Override
            public void formatData(boolean isSuccess, String data, int state) {
                if (isSuccess) {
                    Gson gson = new Gson();
                    HomeBean homeBean = gson.fromJson(data, HomeBean.class);
                    // A null body or null data skips every popup; each show method below also
                    // checks its own bean for null.
                    if (homeBean != null && homeBean.getData() != null) {
                        // The update check runs only until one version object has been received.
                        if (isShowUpdata) {
                            checkUpdate(homeBean.getData().getApp_version());
                        }
                        showFeiliao(homeBean.getData().getFertilizer_message());
                        showLevel(homeBean.getData().getLevel_data());
                        showTest(homeBean.getData().getNeed_lead_or_test());
                        List<MsgBean.DataBean> beanList = homeBean.getData().getUser_message();
                        // Each user message gets its own dialog, so several inform dialogs can be
                        // stacked on screen at once.
                        for (MsgBean.DataBean bean : beanList) {
                            showInform(bean);
                        }
                    }
                }
            }
        });
    }

    private void showTest(final HomeBean.DataBean.NeedLeadOrTestBean bean) {
        if (bean != null) {
            // Only the "kemu_test" lead type triggers this dialog; any other type, or a null type,
            // shows nothing.
            if ("kemu_test".equals(bean.getLead_type())) {
                if (isShowTest) {
                    isShowTest = false;
                    DialogUtils utils = new DialogUtils();
                    View view = View.inflate(mActivity, R.layout.dialog_text, null);
                    View close = view.findViewById(R.id.close);
                    View tv_details = view.findViewById(R.id.tv_details);
                    // This local dialog shadows the dialog field, so the listeners below close
                    // only this popup and onDestroy does not see it.
                    final AlertDialog dialog = utils.showDialog(mActivity, view, R.style.loadingDialogStyle, false);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                    tv_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // Details opens the subject guide in guide mode, the same target as
                            // the level-4 go button in showLevel.
                            intent = new Intent(mActivity, GudieKActivity.class);
                            intent.putExtra("guideType", "SUBJECT");
                            intent.putExtra("isGuide", true);
                            startActivity(intent);
                        }
                    });
                }
            }
        }

    }

    private void showLevel(final HomeBean.DataBean.LevelDataBeanX bean) {
        if (bean != null) {
            // Any nonzero has_up_level counts as a level-up; 0 shows nothing.
            if (bean.getHas_up_level() != 0) {
                DialogUtils utils = new DialogUtils();
                View view;
                int sdkInt = Build.VERSION.SDK_INT;
                // Devices below Android 6.0 get the alternate level layout; both layouts must
                // contain the same view ids.
                if (sdkInt < Build.VERSION_CODES.M) {
                    view = View.inflate(mActivity, R.layout.dialog_level2, null);
                } else {
                    view = View.inflate(mActivity, R.layout.dialog_level, null);
                }
                View close = view.findViewById(R.id.close);
                View tv_details = view.findViewById(R.id.tv_details);
                View tv_go = view.findViewById(R.id.tv_go);
                TextView tv_content = view.findViewById(R.id.tv_content);
                TextView tv_lv = view.findViewById(R.id.tv_lv);
                TextView tv_lvname = view.findViewById(R.id.tv_lvname);
                ImageView iv_leave = view.findViewById(R.id.iv_leave);
                tv_content.setText(bean.getLevel_data().getDesc());
                // Appending "" turns the id into text; passing the int to setText would treat it
                // as a string resource id.
                tv_lv.setText(bean.getLevel_data().getId() + "");
                tv_lvname.setText(bean.getLevel_data().getName());
                // Default image for ids outside 1 to 6, e.g. id 7 keeps image_lv1.
                int id = R.mipmap.image_lv1;
                switch (bean.getLevel_data().getId()) {
                    case 1:
                        id = R.mipmap.image_lv1;
                        break;
                    case 2:
                        id = R.mipmap.image_lv2;
                        break;
                    case 3:
                        id = R.mipmap.image_lv3;
                        break;
                    case 4:
                        id = R.mipmap.image_lv4;
                        // Only level 4 reveals the go button, which otherwise keeps its layout
                        // visibility.
                        tv_go.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        id = R.mipmap.image_lv5;
                        break;
                    case 6:
                        id = R.mipmap.image_lv6;
                        break;
                    default:
                        break;
                }
                iv_leave.setBackgroundResource(id);
                // The dialog is shown before its listeners are attached; the listeners close over
                // this local reference.
                final AlertDialog dialog = utils.showDialog(mActivity, view, R.style.loadingDialogStyle, false);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                tv_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        intent = new Intent(mActivity, GradeActivity.class);
                        startActivity(intent);
                    }
                });
                tv_go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Intent intent = new Intent(mActivity, GudieKActivity.class);
                        intent.putExtra("guideType", "SUBJECT");
                        intent.putExtra("isGuide", true);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    private void showFeiliao(final HomeBean.DataBean.FertilizerMessageBean bean) {
        if (bean != null) {
            // The offer appears only when can_apply is exactly "Y"; any other value or null shows
            // nothing.
            if ("Y".equals(bean.getCan_apply())) {
                DialogUtils utils = new DialogUtils();
                View view = View.inflate(mActivity, R.layout.dialog_feiliao, null);
                View tv_noaleat = view.findViewById(R.id.tv_noaleat);
                View tv_use = view.findViewById(R.id.tv_use);
                final AlertDialog dialog = utils.showDialog(mActivity, view, R.style.loadingDialogStyle, false);
                tv_noaleat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed inside noAlertUseManure only after the server
                        // confirms.
                        noAlertUseManure(dialog);
                    }
                });
                tv_use.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without fertilizer data the tap does nothing and the dialog stays open.
                        if (bean.getFertilizer_data() != null) {
                            use(dialog, bean.getFertilizer_data().get_id());
                        }
                    }
                });
            }
        }

    }


    private void showInform(final MsgBean.DataBean bean) {
        DialogUtils utils = new DialogUtils();
        View view;
        int sdkInt = Build.VERSION.SDK_INT;
        // Same version split as showLevel: below Android 6.0 the alternate inform layout is used.
        if (sdkInt < Build.VERSION_CODES.M) {
            view = View.inflate(mActivity, R.layout.dialog_inform2, null);
        } else {
            view = View.inflate(mActivity, R.layout.dialog_inform, null);
        }
        TextView tv_content = view.findViewById(R.id.tv_content);
        View close = view.findViewById(R.id.close);
        View tv_details = view.findViewById(R.id.tv_details);
        tv_content.setText(bean.getText());
        final AlertDialog dialog = utils.showDialog(mActivity, view, R.style.loadingDialogStyle, false);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Intent intent = new Intent(mActivity, MsgActivity.class);
                // The message id lets MsgActivity open this specific message.
                intent.putExtra("id", bean.get_id());
                startActivity(intent);
            }
        });
    }

    /**
     * 使用肥料
     *
     * @param dialog
     * @param id
     */
    private void use(final AlertDialog dialog, final String id) {
        api.useManure(id, new MyStringCallback(mActivity) {
            @Override
            public void formatData(boolean isSuccess, String data, int state) {
                if (isSuccess) {
                    Gson gson = new Gson();
                    UseManureBean manureBean = gson.fromJson(data, UseManureBean.class);
                    if (manureBean != null && manureBean.getData() != null) {
                        // Result "0" means failure, "1" success, "using_other" another fertilizer
                        // already in use; any other value shows no toast.
                        if ("0".equals(manureBean.getData().getResult())) {
                            ((BaseActivity) mActivity).showToast("使用失败");
                        } else if ("1".equals(manureBean.getData().getResult())) {
                            ((BaseActivity) mActivity).showToast("使用成功");
                        } else if ("using_other".equals(manureBean.getData().getResult())) {
                            ((BaseActivity) mActivity).showToast("正在使用其他肥料");
                        }
                    }
                    // The dialog closes after any successful response, including a failure result,
                    // but stays open when the request itself fails.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 不再提示
     *
     * @param dialog
     */
    private void noAlertUseManure(final AlertDialog dialog) {
        api.noAlertUseManure(new MyStringCallback(mActivity) {
            @Override
            public void formatData(boolean isSuccess, String data, int state) {
                if (isSuccess) {
                    // On a failed request the dialog stays open so the user can try again or
                    // choose to use the fertilizer.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }


    /**
     * 更新版本
     */
    private void checkUpdate(HomeBean.DataBean.AppVersionBean appVersion) {

        // Local versionCode compared with the server's; e.g. local 12 and server 13 shows the
        // dialog, while 13 and 13 does not.
        int version = Utils.getVersionCode(mActivity);
        if (appVersion != null) {
            // Cleared before the comparison, so even when no update is needed the check is not
            // repeated on this instance.
            isShowUpdata = false;
            if (version < appVersion.getVersionCode()) {
                View dialogView = View.inflate(mActivity, R.layout.dialog, null);
                TextView tv_content = dialogView.findViewById(R.id.tv_content);
                DialogUtils dialogUtils = new DialogUtils();
                final Dialog dialog = dialogUtils.showDialog(mActivity, dialogView, R.style.loadingDialogStyle, false);
                dialog.setCanceledOnTouchOutside(false);
                // is_must equal to 1 makes the update mandatory; any other value gives the
                // optional dialog.
                if (appVersion.getIs_must() == 1) {
                    //强制更新
                    tv_content.setText("检测到新版本，请确认更新");
                    // Returning true for every key consumes the back key, so together with the
                    // hidden cancel button and disabled outside touch the mandatory dialog cannot
                    // be closed.
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                event.getAction();
                            }
                            return true;
                        }
                    });
                    dialogView.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
                    // The mandatory dialog is never dismissed here, so it remains after the
                    // browser returns.
                    dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty URL leaves the button inert rather than firing an
                            // ACTION_VIEW with an empty Uri.
                            if (!TextUtils.isEmpty(appVersion.getUrl())) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appVersion.getUrl()));
                                startActivity(intent);
                            }
                        }
                    });

                } else {
                    //非强制更新
                    tv_content.setText("检测到新版本，是否确认更新");
                    dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The optional dialog closes only when a URL was opened; with an empty
                            // URL the tap does nothing.
                            if (!TextUtils.isEmpty(appVersion.getUrl())) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appVersion.getUrl()));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Counts and home messages refresh each time the fragment becomes visible again, e.g. when
        // switching back to this tab.
        if (!hidden) {
            getData();
            getMsg();
        }
    }

    private void showChangeModel() {
        DialogUtils utils = new DialogUtils();
        View view = View.inflate(mActivity, R.layout.dialog_model, null);
        View tv_self_motion = view.findViewById(R.id.tv_self_motion);
        View tv_manual = view.findViewById(R.id.tv_manual);
        // Kept in the field so onDestroy can dismiss it if the fragment is destroyed while the
        // chooser is open.
        dialog = utils.showDialog(mActivity, view, R.style.loadingDialogStyle, false);
        tv_self_motion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before starting SocketService; stopService clears it again.
                Constant.isSelfMotion = true;
                Intent intent = new Intent(mActivity, SocketService.class);
                mActivity.startService(intent);
                // Automatic mode shows the spreading animation and the mode button in place of the
                // get-task button.
                model = 1;
                dialog.dismiss();
                dialog = null;
                btn_model.setVisibility(View.VISIBLE);
                iv_get_task.setVisibility(View.GONE);
                spreadView.setVisibility(View.VISIBLE);
                iv_pai.setVisibility(View.VISIBLE);
            }
        });
        tv_manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual mode stops any running socket service first, then shows the get-task
                // button instead of the animation.
                stopService();
                model = 0;
                dialog.dismiss();
                dialog = null;
                btn_model.setVisibility(View.VISIBLE);
                iv_get_task.setVisibility(View.VISIBLE);
                spreadView.setVisibility(View.GONE);
                iv_pai.setVisibility(View.GONE);
            }
        });
    }

    private void stopService() {
        // The stop intent is sent only when the service is running; the flag below is cleared
        // either way.
        if (Utils.isServiceRunning(mActivity, SocketService.class.getName())) {
            Intent intent = new Intent(mActivity, SocketService.class);
            mActivity.stopService(intent);
        }
        Constant.isSelfMotion = false;
    }

    /**
     * Public entry that opens the same chooser getTask shows when the mode is undecided.
     */
    public void model() {
        showChangeModel();
    }

    public void button() {
        Log.e("dbg","AAAAA");
        // The flag is read from a key made of the stored phone plus "is_user_data"; "1" means
        // profile details still need completing, so registration opens instead of the profile
        // request.
        if ("1".equals(Utils.getString(mActivity, Utils.getString(mActivity, "myPhone", "") + "is_user_data", ""))) {
            Log.e("dbg","BBBBB");
            intent = new Intent(mActivity, RegistActivity1.class);
            startActivity(intent);
            return;
        }
        getPersonData();
    }

    /**
     * 获取个人信息数据
     */
    private void getPersonData() {
        Log.e("dbg","CCCCCC");
        // The loading indicator follows isShowLoading, so it shows only until the first successful
        // count or profile response.
        api.personMsg(new MyStringCallback(mActivity, isShowLoading) {
            @Override
            public void formatData(boolean isSuccess, String data, int state) {
                if (isSuccess) {
                    isShowLoading = false;
                    Gson gson = new Gson();
                    userInfoBean = gson.fromJson(data, UserInfoBean.class);
                    if (userInfoBean != null && userInfoBean.getData() != null) {
                        intent = new Intent(mActivity, TrainActivity2.class);
                        // The user's level is passed to the training screen as the "lv" extra.
                        intent.putExtra("lv", userInfoBean.getData().getLevel());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Delivered on the main thread; while the has-task dialog is showing, further events produce
     * neither a dialog nor a notification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hasTack(SocketEvent socketEvent) {
        if (dialogTask == null || !dialogTask.isShowing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showHasTackDialog();
                    sendNotification();
                }
            });
        }
    }

    private void showHasTackDialog() {
        DialogUtils utils = new DialogUtils();
        View view = View.inflate(mActivity, R.layout.dialog_has_task, null);
        View tv_give = view.findViewById(R.id.tv_give);
        View tv_start = view.findViewById(R.id.tv_start);
        // Stored in the field so hasTack, task, giveTack and onDestroy can check or dismiss it.
        dialogTask = utils.showDialog(mActivity, view, R.style.loadingDialogStyle, false);
        tv_give.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifications are cleared as soon as the user taps give up, before the server
                // responds.
                giveTack();
                clearNotify();
            }
        });
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing tv_start makes this button the one disabled while the task request runs.
                task(tv_start);
            }
        });
    }

    /**
     * Giving up a task returns to the undecided state: mode -1, mode button hidden, get-task
     * button back in place of the animation, service stopped.
     */
    private void giveTack() {
        api.giveTask(new MyStringCallback(mActivity) {
            @Override
            public void formatData(boolean isSuccess, String data, int state) {
                if (isSuccess) {
                    // Restores the get-task button's default image along with the undecided-state
                    // visibilities.
                    iv_get_task.setBackgroundResource(R.mipmap.order_receiving);
                    model = -1;
                    btn_model.setVisibility(View.GONE);
                    iv_get_task.setVisibility(View.VISIBLE);
                    spreadView.setVisibility(View.GONE);
                    iv_pai.setVisibility(View.GONE);
                    stopService();
                    // On a failed request nothing changes and the has-task dialog stays open.
                    if (dialogTask != null) dialogTask.dismiss();
                }
            }
        });
    }

    /**
     * 点击接单按钮
     */
    public void getTask() {
        Log.e("dbg","看这个点击的参数是什么"+model);
        // With no network the tap does nothing, not even the mode chooser.
        if (!netIsConnected()) return;
        if ("1".equals(Utils.getString(mActivity, Utils.getString(mActivity, "myPhone", "") + "is_user_data", ""))) {
            //去完善信息
            intent = new Intent(mActivity, RegistActivity1.class);
            startActivity(intent);
            return;
        }
        // An undecided mode opens the chooser; after the profile check the task request at the end
        // is sent in every mode.
        if (model == -1) {
            showChangeModel();
        } else if (model == 0) {
            Log.e("dbg","AAAAAAAAAAAAAAAAAAAAAAAAA");
        }

        // The get-task button itself is disabled while the request runs.
        task(iv_get_task);
    }

    private void task(final View view) {
        // Disabled to block repeated taps; re-enabled one second after either a response or an
        // error.
        view.setClickable(false);
        api.getTask(new MyStringCallback(mActivity, false) {
            @Override
            public void formatData(boolean isSuccess, String data, int state) {
                Utils.e("dbg","看看这个给我返回的什么"+data);
                if (isSuccess) {
                    Log.e("dbg","BBBBBBBBBBBBBBBBBBBBBB");
                    // A received task ends automatic mode: the socket service stops and
                    // Constant.isSelfMotion becomes false.
                    stopService();
                    GsonBuilder builder = new GsonBuilder();
                    // The custom deserializer handles TaskBean parsing, and serializeNulls affects
                    // only serialization with this Gson.
                    builder.registerTypeAdapter(TaskBean.class, new TaskBeanDeserializer());
                    builder.serializeNulls();
                    Gson gson = builder.create();
                    // Stored globally so the task screens opened below can read it.
                    Constant.taskBean = gson.fromJson(data, TaskBean.class);
                    // Cleared first so bill types from an earlier task do not carry over.
                    list.clear();
                    // The null checks sit in the loop condition, so a null bean, data or bill list
                    // leaves the list empty and hengban false.
                    for (int i = 0; Constant.taskBean != null && Constant.taskBean.getData() != null && Constant.taskBean.getData().getBills() != null && i < Constant.taskBean.getData().getBills().size(); i++) {
                        list.add(Constant.taskBean.getData().getBills().get(i).getType());
                    }
                    // hengban is true exactly when at least one bill has type "HENG_INVOICE".
                    if (!list.contains("HENG_INVOICE")) {
                        Utils.hengban = false;
                    } else {
                        Utils.hengban = true;
                    }
                    if (Constant.taskBean != null && Constant.taskBean.getData() != null) {
                        Log.e("dbg","这个数据getTd_type"+Constant.taskBean.getData().getTd_type());
                        // is_help_message 0 turns the alert off; any other value turns it on.
                        if (Constant.taskBean.getData().getIs_help_message() == 0) {
                            Constant.isShowAleart = false;
                        } else {
                            Constant.isShowAleart = true;
                        }
                        String type = Constant.taskBean.getData().getType();
                        Log.e("dbg","这个数据getType"+Constant.taskBean.getData().getType());
                        // Task type "I", "T" or "K" picks the screen. Only the "I" screen gets the
                        // open and alert messages as extras. Any other type, or none, opens nothing.
                        switch (type == null ? "" : type) {
                            case "I":
                                intent = new Intent(mActivity, TaskIActivity.class);
                                intent.putExtra("open_message", Constant.taskBean.getData().getOpen_message());
                                intent.putExtra("alert_message", Constant.taskBean.getData().getAlert_message());
                                break;
                            case "T":
                                intent = new Intent(mActivity, TaskTActivity.class);
                                break;
                            case "K":
                                intent = new Intent(mActivity, TaskKActivity.class);
                                break;
                            default:
                                intent = null;
                        }
                        // With an unknown or missing type the intent field is left null and no
                        // screen opens.
                        if (intent != null) startActivity(intent);
                    }
                }
                // The has-task dialog closes after any response, successful or not.
                if (dialogTask != null && dialogTask.isShowing()) {
                    dialogTask.dismiss();
                }
                // One-shot timer; cancelling it after it fires lets its background thread end.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // View changes must run on the UI thread, not the timer thread.
                        mActivity.runOnUiThread(new TimerTask() {
                            @Override
                            public void run() {
                                view.setClickable(true);
                            }
                        });
                        timer.cancel();
                    }
                }, 1000);
                // Notifications are cleared after any response but not on a request error.
                clearNotify();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mActivity.runOnUiThread(new TimerTask() {
                            @Override
                            public void run() {
                                view.setClickable(true);
                            }
                        });
                        timer.cancel();
                    }
                }, 1000);
            }
        });
        // Runs right after the task request is sent, without waiting for its reply, so counts
        // refresh in parallel.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Without a token nothing is requested, not even the profile check.
        if (TextUtils.isEmpty(Constant.token)) return;
        // Same phone-prefixed profile flag as button and getTask; "1" opens registration instead
        // of loading counts.
        if ("1".equals(Utils.getString(mActivity, Utils.getString(mActivity, "myPhone", "") + "is_user_data", ""))) {
            //去完善信息
            intent = new Intent(mActivity, RegistActivity1.class);
            startActivity(intent);
            return;
        }
        api.getNum(new MyStringCallback(mActivity, isShowLoading) {
            @Override
            public void formatData(boolean isSuccess, String data, int state) {
                if (isSuccess) {
                    isShowLoading = false;
                    Gson gson = new Gson();
                    numBean = gson.fromJson(data, NumBean.class);
                    // setData handles a null data field itself, so only a null bean is filtered
                    // here.
                    if (numBean != null) {
                        setData();
                    }
                }
            }
        });
    }

    /**
     * 设置数据显示
     */
    private void setData() {
        // Numbers are appended to "" for the same reason as in showLevel: setText with an int
        // would be read as a resource id.
        if (numBean.getData() != null) {
            tv_all_task.setText(numBean.getData().getTotal() + "");
            tv_online.setText(numBean.getData().getOnline_user() + "");
        }
    }

    private void sendNotification() {
        Intent resultIntent = new Intent(mActivity, MainActivity.class);
        // Tapping the notification opens MainActivity; request code 0 with FLAG_UPDATE_CURRENT
        // makes repeated calls reuse one pending intent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mActivity, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Stored so clearNotify can cancel the notification later.
        notifyManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mActivity)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("接到新的任务")
                .setAutoCancel(true)
                .setContentText("点击查看")
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "2"))
                .setContentIntent(resultPendingIntent);
        // The fixed id 1 means a new task notification replaces the previous one instead of adding
        // another.
        notifyManager.notify(1, mBuilder.build());
    }

    private void clearNotify() {
        if (notifyManager != null) {
            // cancelAll removes every notification this app has posted, not only the task
            // notification with id 1.
            notifyManager.cancelAll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the view ends automatic mode and resets the mode, so a recreated view starts
        // undecided.
        stopService();
        model = -1;
    }
}
