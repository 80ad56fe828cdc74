/*
 * Binds ChooseTaskTypeFragment's grid view from the layout and routes submit-button clicks to its
 * commit method through ButterKnife. unbind clears both links and the target.
 */
package com.garrato.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class ChooseTaskTypeFragment_ViewBinding<T extends ChooseTaskTypeFragment> implements Unbinder {
    protected T target;


    private View view2131230756;

    public ChooseTaskTypeFragment_ViewBinding(final T target, View source) {
        this.target = target;


        target.gb_type = Utils.findRequiredViewAsType(source, R.id.gb_type, "field 'gb_type'", GridView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commit'");
        view2131230756 = view;
        // The listener is debounced and calls commit, which holds all the submission logic.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.gb_type = null;

        // Removing the listener stops the button from calling commit on a fragment that is no
        // longer bound.
        view2131230756.setOnClickListener(null);
        view2131230756 = null;


        this.target = null;
    }
}
