/*
 * Links GudieTActivity's layout to its view fields and routes every button click to its one
 * onClick method, then undoes this on request. The constructor finds rl_t, iv_dialog and ten
 * buttons in the source view, stores them in the target's fields and gives each button a listener
 * that forwards the clicked view to target.onClick. The same button views are also kept in private
 * fields, because unbind nulls the target's fields before it removes the listeners. unbind can run
 * once; a second call throws.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

/**
 * The type bound on T means any subclass of GudieTActivity can reuse this binding, since only
 * members declared in GudieTActivity are accessed.
 */
public class GudieTActivity_ViewBinding<T extends GudieTActivity> implements Unbinder {
    /**
     * Holds the activity from construction until the end of unbind. unbind treats a null value as
     * proof that it has already run.
     */
    protected T target;

    /**
     * These private copies of the ten button views exist so unbind can still detach their
     * listeners after the matching fields in the target have been set to null.
     */
    private View btnNext1View;
    private View btnNext2View;
    private View btnNext3View;
    private View btnNext4View;
    private View btnNext5View;
    private View btnNext6View;
    private View btnNext7View;
    private View btnNext8View;
    private View btnNext9View;
    private View btnNextView;

    public GudieTActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view with this id exists in source or if it has
        // another type. The quoted text is used only to name the field in that exception.
        target.rl_t = Utils.findRequiredViewAsType(source, R.id.rl_t, "field 'rl_t'", RelativeLayout.class);
        target.iv_dialog = Utils.findRequiredViewAsType(source, R.id.iv_dialog, "field 'iv_dialog'", ImageView.class);
        View view;
        // Finding and casting are separate here because one View both fills the Button field and
        // gets the listener. The message names the field and onClick so that a failure reports
        // both.
        view = Utils.findRequiredView(source, R.id.btn_next1, "field 'btn_next1' and method 'onClick'");
        target.btn_next1 = Utils.castView(view, R.id.btn_next1, "field 'btn_next1'", Button.class);
        btnNext1View = view;
        // DebouncingOnClickListener drops a click arriving straight after another, before the main
        // thread has enabled clicks again. A fast double tap therefore advances only one page and
        // starts at most one load from btn_next.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is forwarded unchanged, so onClick can tell the buttons apart
                // by id even though all ten share this same forwarding code.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next2, "field 'btn_next2' and method 'onClick'");
        target.btn_next2 = Utils.castView(view, R.id.btn_next2, "field 'btn_next2'", Button.class);
        btnNext2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next3, "field 'btn_next3' and method 'onClick'");
        target.btn_next3 = Utils.castView(view, R.id.btn_next3, "field 'btn_next3'", Button.class);
        btnNext3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next4, "field 'btn_next4' and method 'onClick'");
        target.btn_next4 = Utils.castView(view, R.id.btn_next4, "field 'btn_next4'", Button.class);
        btnNext4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next5, "field 'btn_next5' and method 'onClick'");
        target.btn_next5 = Utils.castView(view, R.id.btn_next5, "field 'btn_next5'", Button.class);
        btnNext5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next6, "field 'btn_next6' and method 'onClick'");
        target.btn_next6 = Utils.castView(view, R.id.btn_next6, "field 'btn_next6'", Button.class);
        btnNext6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next7, "field 'btn_next7' and method 'onClick'");
        target.btn_next7 = Utils.castView(view, R.id.btn_next7, "field 'btn_next7'", Button.class);
        btnNext7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next8, "field 'btn_next8' and method 'onClick'");
        target.btn_next8 = Utils.castView(view, R.id.btn_next8, "field 'btn_next8'", Button.class);
        btnNext8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next9, "field 'btn_next9' and method 'onClick'");
        target.btn_next9 = Utils.castView(view, R.id.btn_next9, "field 'btn_next9'", Button.class);
        btnNext9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_next is bound last, after the nine step buttons, and its clicks reach the onClick
        // branch that may open TaskTActivity and finish the activity.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The guard makes a repeated unbind fail with IllegalStateException, because the previous
        // call left this.target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the activity's fields releases its references to the views, and any later use
        // of them in the activity throws NullPointerException.
        target.rl_t = null;
        target.iv_dialog = null;
        target.btn_next1 = null;
        target.btn_next2 = null;
        target.btn_next3 = null;
        target.btn_next4 = null;
        target.btn_next5 = null;
        target.btn_next6 = null;
        target.btn_next7 = null;
        target.btn_next8 = null;
        target.btn_next9 = null;
        target.btn_next = null;

        // Each anonymous listener captures target, so removing the listener stops the view from
        // keeping the activity alive. Nulling the stored view then releases it from this binding.
        btnNext1View.setOnClickListener(null);
        btnNext1View = null;
        btnNext2View.setOnClickListener(null);
        btnNext2View = null;
        btnNext3View.setOnClickListener(null);
        btnNext3View = null;
        btnNext4View.setOnClickListener(null);
        btnNext4View = null;
        btnNext5View.setOnClickListener(null);
        btnNext5View = null;
        btnNext6View.setOnClickListener(null);
        btnNext6View = null;
        btnNext7View.setOnClickListener(null);
        btnNext7View = null;
        btnNext8View.setOnClickListener(null);
        btnNext8View = null;
        btnNext9View.setOnClickListener(null);
        btnNext9View = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;

        // Reset only after every field and listener above has been released, so the check at the
        // top catches any later call.
        this.target = null;
    }
}
