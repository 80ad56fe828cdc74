/*
 * Connects the iv_get_task view of a GudieActivity2 layout to its task method, and undoes that
 * link on unbind.
 */
package com.garrato.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class GudieActivity2_ViewBinding<T extends GudieActivity2> implements Unbinder {
  protected T target;

  private View taskClickView;

  public GudieActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException quoting this description if the layout has no iv_get_task.
    view = Utils.findRequiredView(source, R.id.iv_get_task, "method 'task'");
    taskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.task();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind hits this guard because the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    taskClickView.setOnClickListener(null);
    taskClickView = null;

    this.target = null;
  }
}
