/*
 * Binds the date-range page's three text views by id and sends taps on the end and start views to
 * endate() and startDate(); tv_description gets no click handler. unbind() clears the fields and
 * both listeners.
 */
package com.garrato.page;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;
import com.garrato.base.BasePager_ViewBinding;

public class TaskTimeStartEndPager_ViewBinding<T extends TaskTimeStartEndPager> extends BasePager_ViewBinding<T> {

    /**
     * Kept so unbind() can detach the click listeners from the same view objects after the
     * target's fields have been nulled.
     */
    private View tvEndDateView;
    private View tvStartDateView;

    public TaskTimeStartEndPager_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tv_end_date' and method 'endate'");
        target.tv_end_date = Utils.castView(view, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
        tvEndDateView = view;
        // Debounced so a fast double tap opens one picker, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.endate();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tv_start_date' and method 'startDate'");
        target.tv_start_date = Utils.castView(view, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
        tvStartDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startDate();
            }
        });
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    }

    @Override
    public void unbind() {
        // Held in a local before super.unbind() so the fields can still be cleared whatever the
        // base does to its own reference.
        T target = this.target;

        super.unbind();
        target.tv_end_date = null;
        target.tv_start_date = null;
        target.tv_description = null;

        tvEndDateView.setOnClickListener(null);
        tvEndDateView = null;

        tvStartDateView.setOnClickListener(null);
        tvStartDateView = null;
    }
}
