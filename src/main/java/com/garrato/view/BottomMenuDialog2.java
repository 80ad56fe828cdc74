package com.garrato.view;

import android.content.Context;
import android.view.View;

import com.garrato.adapter.DialogAdapter2;
import com.garrato.bean.CommonBean;
import com.garrato.listener.DialogItemListener2;
import com.garrato.listener.ListItemClickListener2;

import java.util.List;

/**
 * Builds a BottomMenuDialog listing CommonBean.DataBean.Bean items by name. A tap closes the menu
 * and hands the tapped Bean to the DialogItemListener2.
 */
public class BottomMenuDialog2 {

    private Context context;
    private boolean cancelable;
    private List<CommonBean.DataBean.Bean> data;
    private DialogItemListener2 listener;

    /**
     * A menu that back and a tap outside close.
     */
    public BottomMenuDialog2(Context context) {
        this(context, true);
    }

    public BottomMenuDialog2(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    public BottomMenuDialog2 setData(List<CommonBean.DataBean.Bean> data) {
        this.data = data;
        return this;
    }

    public BottomMenuDialog2 setOnItemClickListener(DialogItemListener2 listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The menu, not yet shown.
     */
    public BottomMenuDialog build() {
        DialogAdapter2 adapter = new DialogAdapter2(context, data);
        BottomMenuDialog dialog = new BottomMenuDialog(context, adapter, cancelable);
        adapter.setOnItemClickListener(closeAndTell(dialog, listener));
        return dialog;
    }

    /**
     * The menu's row tap (here and in BottomMenuDialog3): closes the menu and hands the tapped
     * item to the listener, if there is one.
     */
    static ListItemClickListener2 closeAndTell(final BottomMenuDialog dialog, final DialogItemListener2 listener) {
        return new ListItemClickListener2() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(object);
                }
            }
        };
    }
}
