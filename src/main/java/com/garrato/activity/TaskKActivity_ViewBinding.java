/*
 * Finds TaskKActivity's two required RecyclerViews in source and stores them in its fields. It
 * routes debounced tv_choose clicks to choose(). unbind clears these once.
 */
package com.garrato.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class TaskKActivity_ViewBinding<T extends TaskKActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the tv_choose listener.
   */
  private View view2131231084;

  public TaskKActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.rv_kemu = Utils.findRequiredViewAsType(source, R.id.rv_kemu, "field 'rv_kemu'", RecyclerView.class);
    // Throws if tv_choose is missing from source.
    view = Utils.findRequiredView(source, R.id.tv_choose, "method 'choose'");
    view2131231084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.rv_kemu = null;

    view2131231084.setOnClickListener(null);
    view2131231084 = null;

    this.target = null;
  }
}
