/*
 * Connects GudieKActivity's layout to its view fields and its single onClick handler, and later
 * undoes that connection. The constructor looks up rl_t, iv_dialog and nine buttons in the source
 * view and writes them straight into the target's fields. It gives every button a listener that
 * forwards the clicked view to target.onClick, so one switch in the activity handles every step.
 * The button views are also kept here so unbind can detach the listeners after it has cleared the
 * target's fields. unbind works once and throws on any later call.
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
 * T lets this binding serve GudieKActivity or any subclass of it, because it only touches fields
 * and the onClick method declared in GudieKActivity.
 */
public class GudieKActivity_ViewBinding<T extends GudieKActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared as the last step of unbind. A null value here is how
     * unbind detects that it has already run.
     */
    protected T target;

    /**
     * These hold the button views apart from the target's fields, so unbind can still reach them
     * to remove listeners after it has nulled target.btn_next1 and the rest.
     */
    private View btnNext1View;
    private View btnNext2View;
    private View btnNext3View;
    private View btnNext4View;
    private View btnNext5View;
    private View btnNext6View;
    private View btnNext7View;
    private View btnNext8View;
    private View btnNextView;

    public GudieKActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout has no view with this id or the view is not
        // a RelativeLayout. The quoted string only names the field in that error message.
        target.rl_t = Utils.findRequiredViewAsType(source, R.id.rl_t, "field 'rl_t'", RelativeLayout.class);
        target.iv_dialog = Utils.findRequiredViewAsType(source, R.id.iv_dialog, "field 'iv_dialog'", ImageView.class);
        View view;
        // Lookup and cast are done as two steps because the same View must both fill the Button
        // field and receive the listener. The description mentions onClick so that a lookup error
        // names both uses.
        view = Utils.findRequiredView(source, R.id.btn_next1, "field 'btn_next1' and method 'onClick'");
        target.btn_next1 = Utils.castView(view, R.id.btn_next1, "field 'btn_next1'", Button.class);
        btnNext1View = view;
        // DebouncingOnClickListener ignores a click that comes right after another, before the
        // main thread has enabled clicks again. This keeps a quick double tap from skipping two
        // pages or starting two loads from btn_next.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The view received here is the clicked button itself, which lets onClick switch
                // on its id.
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
        // A second call throws IllegalStateException instead of passing silently, because the
        // first call nulls this.target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's view fields drops its references to the view tree. Any later use
        // of these fields inside the activity would throw NullPointerException.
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
        target.btn_next = null;

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // captures target, so the views no longer keep the activity reachable.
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
        btnNextView.setOnClickListener(null);
        btnNextView = null;

        // This is cleared last so that a repeat call fails the check at the top, after every field
        // and listener above has been released.
        this.target = null;
    }
}
