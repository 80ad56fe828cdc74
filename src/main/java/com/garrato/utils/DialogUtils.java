package com.garrato.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrato.R;

/**
 * Shows the app's custom dialogs. Every dialog comes back already shown; callers only wire its
 * buttons and dismiss it.
 */
public class DialogUtils {

    /**
     * Shows view in a dialog of the given theme.
     *
     * @param cancelable whether back and a tap outside close the dialog (true for the help
     *                   dialogs, which have no close button)
     */
    public AlertDialog showDialog(Context context, View view, int styleRes, boolean cancelable) {
        // A view shown before (the same dialog view reused) must leave its old parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        AlertDialog dialog = new AlertDialog.Builder(context, styleRes)
                .setView(view)
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the "加载中..." dialog that MyStringCallback keeps up while a request runs. Returns null
     * when the activity is already finishing, since a dialog can no longer be shown there.
     */
    public AlertDialog showLoadingDialog(Context context, int styleRes, boolean cancelable) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        int padding = Utils.dip2px(20, context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundResource(R.drawable.bg_dialog);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextSize(14);
        text.setTextColor(context.getResources().getColor(R.color.text_black));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = Utils.dip2px(10, context);
        layout.addView(text, textParams);

        return showDialog(context, layout, styleRes, cancelable);
    }
}
