/*
 * Wires the btn_previous view to KeMuFragment.previous through a debouncing click listener, on top
 * of the parent DoTaskFragment bindings.
 */
package com.garrato.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class KeMuFragment_ViewBinding<T extends KeMuFragment> extends DoTaskFragment_ViewBinding<T> {
  private View view2131230786;

  public KeMuFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.btn_previous, "method 'previous'");
    view2131230786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previous();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    // Unbinding removes the click listener and drops the view reference so the fragment is no
    // longer reachable from the button.
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
  }
}
