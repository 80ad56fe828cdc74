/*
 * Binds BasePager's package-private view fields to views under a root view and routes iv_help
 * clicks to help(); BasePager's constructors reach it through ButterKnife.bind. Each lookup throws
 * if its view is missing, and unbind undoes every binding step.
 */
package com.garrato.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.garrato.R;

public class BasePager_ViewBinding<T extends BasePager> implements Unbinder {
    protected T target;
    private View ivHelpView;

    public BasePager_ViewBinding(final T target, View source) {
        this.target = target;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_help, "field 'iv_help' and method 'help'");
        target.iv_help = Utils.castView(view, R.id.iv_help, "field 'iv_help'", ImageView.class);
        ivHelpView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap opens
        // one help dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.help();
            }
        });
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.sb_switch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sb_switch'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.iv_help = null;
        target.tv_description = null;
        target.sb_switch = null;

        // Removing the listener stops the view from holding a reference to the pager.
        ivHelpView.setOnClickListener(null);
        ivHelpView = null;

        this.target = null;
    }
}
