package com.garrato.view;

import android.content.Context;

import com.garrato.adapter.DialogAdapter3;
import com.garrato.bean.RuleDataBeanC;
import com.garrato.listener.DialogItemListener2;

import java.util.List;

/**
 * Builds a BottomMenuDialog listing a rule's options (RuleDataBeanC.DataBean) by name. A tap
 * closes the menu and hands the tapped option to the DialogItemListener2.
 */
public class BottomMenuDialog3 {

    private Context context;
    private boolean cancelable;
    private List<RuleDataBeanC.DataBean> data;
    private DialogItemListener2 listener;

    /**
     * @param cancelable whether back and a tap outside close the menu
     */
    public BottomMenuDialog3(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    public BottomMenuDialog3 setData(List<RuleDataBeanC.DataBean> data) {
        this.data = data;
        return this;
    }

    public BottomMenuDialog3 setOnItemClickListener(DialogItemListener2 listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The menu, not yet shown.
     */
    public BottomMenuDialog build() {
        DialogAdapter3 adapter = new DialogAdapter3(context, data);
        BottomMenuDialog dialog = new BottomMenuDialog(context, adapter, cancelable);
        adapter.setOnItemClickListener(BottomMenuDialog2.closeAndTell(dialog, listener));
        return dialog;
    }
}
