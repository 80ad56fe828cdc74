/*
 * Hosts a task screen whose custom action bar holds a give-up view. That view and the back key
 * follow one rule: during guided training (isGuide) leaving is refused with a toast; when
 * isSetGuide is set the screen just closes; otherwise a dialog asks for confirmation. Confirmed,
 * it sends the give-up request and closes only if the request succeeds, restarting SocketService
 * when TaskFragment.model is 1. setActionBarView installs the action bar layout before back()
 * wires the give-up view.
 */
package com.garrato.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrato.R;
import com.garrato.base.BaseActivity;
import com.garrato.constant.Constant;
import com.garrato.fragment.DoTaskFragment;
import com.garrato.fragment.TaskFragment;
import com.garrato.listener.MyStringCallback;
import com.garrato.service.SocketService;
import com.garrato.utils.DialogUtils;

public class TaskActivity extends BaseActivity {

    /**
     * When true, the give-up view and the back key only show a toast; it is checked before
     * isSetGuide.
     */
    public boolean isGuide;

    /**
     * When true and isGuide is false, leaving finishes at once, with no confirmation and no
     * giveTask request.
     */
    public boolean isSetGuide;

    @Override
    public void back() {
        // Looks up tv_give in the custom action bar view, so it relies on setActionBarView having
        // set that layout first.
        TextView textView = mActionBar.getCustomView().findViewById(R.id.tv_give);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGuide) {
                    showToast("实战训练中不能放弃任务");
                } else {
                    if (isSetGuide) {
                        finish();
                    } else
                        showDialog();
                }
            }
        });
    }

    /**
     * Confirmation dialog with no title; its text warns about the limit on repeated give-ups.
     */
    private void showDialog() {
        DialogUtils dialogUtils = new DialogUtils();
        View view = View.inflate(this, R.layout.dialog_task_other, null);
        final AlertDialog dialog = dialogUtils.showDialog(TaskActivity.this, view, R.style.Theme_AppCompat_Dialog, false);
        Button shutdown = view.findViewById(R.id.btn_back);
        Button cancle = view.findViewById(R.id.btn_commit);
        // btn_back is relabelled and only dismisses. btn_commit, held in cancle, sends the give-up
        // request.
        shutdown.setText("取消");
        TextView tv_titke = view.findViewById(R.id.tv_titke);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_titke.setVisibility(View.GONE);
        tv_content.setText("确认要放弃此任务？若1小时内，任务放弃3次，则在随后的1小时内不能领取新任务");
        shutdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                api.giveTask(new MyStringCallback(TaskActivity.this) {
                    @Override
                    public void formatData(boolean flag, String response, int code) {
                        // Only a successful response closes the dialog and the activity; on
                        // failure the dialog stays open. When TaskFragment.model is 1 it also sets
                        // Constant.isSelfMotion and starts SocketService before finishing.
                        if (flag) {
                            if (TaskFragment.model == 1) {
                                Constant.isSelfMotion = true;
                                Intent intent = new Intent(TaskActivity.this, SocketService.class);
                                startService(intent);
                            }
                            dialog.dismiss();
                            finish();
                        }
                    }
                });
            }
        });
    }

    public DoTaskFragment doTaskFragment;

    /**
     * Returns the public field as it stands; it stays null until something assigns it.
     */
    public DoTaskFragment getFragment() {
        return doTaskFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isGuide) {
                showToast("实战训练中不能放弃任务");
            } else {
                if (isSetGuide) {
                    finish();
                } else
                    showDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setActionBarView() {
        // The layout has to be set before back() looks up tv_give inside it.
        mActionBar.setCustomView(R.layout.actionbar_task);
        back();
    }

    public void hideLifeText() {
        TextView textView = mActionBar.getCustomView().findViewById(R.id.tv_choose);
        // INVISIBLE hides the view but keeps its space in the action bar layout.
        textView.setVisibility(View.INVISIBLE);
    }


}
