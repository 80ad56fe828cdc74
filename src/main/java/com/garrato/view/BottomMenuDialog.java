package com.garrato.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrato.R;
import com.garrato.utils.DividerItemDecoration;
import com.garrato.utils.Utils;

/**
 * A menu that slides up from the bottom of the screen: the rows of a list (at most 60% of the
 * screen high, scrolling beyond that) and a "取消" button under them. Built by BottomMenuDialog2
 * and BottomMenuDialog3, which give it the list's adapter.
 */
public class BottomMenuDialog extends Dialog {

    /**
     * @param adapter    the menu rows
     * @param cancelable whether back and a tap outside close the menu
     */
    public BottomMenuDialog(Context context, RecyclerView.Adapter adapter, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

        int margin = Utils.dip2px(10, context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        final int maxHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f);
        RecyclerView list = new RecyclerView(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                // A long list stops growing at maxHeight and scrolls instead.
                super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
            }
        };
        list.setLayoutManager(new LinearLayoutManager(context));
        list.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        list.setBackgroundResource(R.drawable.bg_dialog);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Rounds the rows' corners along with the background.
            list.setClipToOutline(true);
        }
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextSize(16);
        cancel.setTextColor(context.getResources().getColor(R.color.text_gray));
        cancel.setGravity(Gravity.CENTER);
        int padding = Utils.dip2px(15, context);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setBackgroundResource(R.drawable.bg_dialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);

        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
    }
}
