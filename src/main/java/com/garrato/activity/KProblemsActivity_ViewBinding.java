/*
 * Binds btn_go in KProblemsActivity's layout so that a click calls enter. The view is kept in a
 * field so unbind can detach the listener, and unbind throws if it is called again after target
 * was cleared.
 */
package com.garrato.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class KProblemsActivity_ViewBinding<T extends KProblemsActivity> implements Unbinder {
  protected T target;

  private View view2131230761;

  public KProblemsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if btn_go is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_go, "method 'enter'");
    view2131230761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enter();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    view2131230761.setOnClickListener(null);
    view2131230761 = null;

    this.target = null;
  }
}
