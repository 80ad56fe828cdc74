/*
 * Connects SetActivity to its layout by looking up each row by id in the given root view. Three of
 * the rows are also stored in the activity's fields, and every row gets a debouncing click
 * listener that calls the matching activity method. The row views are kept in fields so that
 * unbind() can remove their listeners. unbind() then clears the activity fields and the target,
 * and a second call throws IllegalStateException.
 */
package com.garrato.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;
import com.garrato.view.TextViewLeftAndRight;

public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
    protected T target;

    /**
     * One field per clickable row, holding the view until unbind() detaches its listener.
     */
    private View view2131231139;
    private View view2131231073;
    private View view2131231089;
    private View view2131231077;
    private View view2131231167;
    private View view2131231114;
    private View view2131231094;
    private View view2131231109;
    private View view2131231083;

    public SetActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // so every listed row must exist.
        view = Utils.findRequiredView(source, R.id.tv_message, "field 'tv_message' and method 'message'");
        // castView checks the type, so this row must be a TextViewLeftAndRight.
        target.tv_message = Utils.castView(view, R.id.tv_message, "field 'tv_message'", TextViewLeftAndRight.class);
        view2131231139 = view;
        // DebouncingOnClickListener ignores further clicks until the next frame after one is
        // handled, which guards against rapid repeat taps sending duplicate toggle requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.message();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about, "field 'tv_about' and method 'about'");
        target.tv_about = Utils.castView(view, R.id.tv_about, "field 'tv_about'", TextViewLeftAndRight.class);
        view2131231073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.about();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'clear'");
        target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextViewLeftAndRight.class);
        view2131231089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clear();
            }
        });
        // Rows from here on are bound only for clicks; the activity keeps no field for them.
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'agreement'");
        view2131231077 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.agreement();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rule, "method 'rule'");
        view2131231167 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rule();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_good, "method 'good'");
        view2131231114 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.good();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contact, "method 'contact'");
        view2131231094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contact();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'feedback'");
        view2131231109 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_changePSW, "method 'changePSW'");
        view2131231083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePSW();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end, so a second unbind() fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Activity fields are cleared so the activity no longer holds these views after unbinding.
        target.tv_message = null;
        target.tv_about = null;
        target.tv_clear = null;

        // Each listener is removed before its reference is dropped, which releases the inner class
        // that refers to target.
        view2131231139.setOnClickListener(null);
        view2131231139 = null;
        view2131231073.setOnClickListener(null);
        view2131231073 = null;
        view2131231089.setOnClickListener(null);
        view2131231089 = null;
        view2131231077.setOnClickListener(null);
        view2131231077 = null;
        view2131231167.setOnClickListener(null);
        view2131231167 = null;
        view2131231114.setOnClickListener(null);
        view2131231114 = null;
        view2131231094.setOnClickListener(null);
        view2131231094 = null;
        view2131231109.setOnClickListener(null);
        view2131231109 = null;
        view2131231083.setOnClickListener(null);
        view2131231083 = null;

        this.target = null;
    }
}
