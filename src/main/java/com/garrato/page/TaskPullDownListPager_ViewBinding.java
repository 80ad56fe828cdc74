/*
 * Binds the pull-down page's views by id onto its fields and routes iv_more clicks to more();
 * unbind() reverses this. A missing view fails at bind time with an error naming the field.
 */
package com.garrato.page;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;
import com.garrato.base.BasePager_ViewBinding;

public class TaskPullDownListPager_ViewBinding<T extends TaskPullDownListPager> extends BasePager_ViewBinding<T> {

    private View ivMoreView;

    public TaskPullDownListPager_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'more'");
        target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
        ivMoreView = view;
        // The debouncing listener drops rapid repeat taps, so one burst opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.more();
            }
        });
        target.tv_input = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tv_input'", EditText.class);
    }

    @Override
    public void unbind() {
        // Target is held in a local before super.unbind() so it stays usable whatever the base
        // does to the inherited field.
        T target = this.target;

        super.unbind();
        target.iv_more = null;
        target.tv_input = null;

        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
    }
}
