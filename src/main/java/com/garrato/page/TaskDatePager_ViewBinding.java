/*
 * Binds tv_start_date after the base bindings and gives it a debounced click listener that calls
 * startDate on the target. The view is kept in a field so that unbind can later remove its
 * listener and release it.
 */
package com.garrato.page;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;
import com.garrato.base.BasePager_ViewBinding;

public class TaskDatePager_ViewBinding<T extends TaskDatePager> extends BasePager_ViewBinding<T> {
  private View view2131231179;

  public TaskDatePager_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // One lookup serves both the field and the click handler, and the message names both in case
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tv_start_date' and method 'startDate'");
    target.tv_start_date = Utils.castView(view, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
    view2131231179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDate();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind so its field can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.tv_start_date = null;

    // Removing the listener stops further clicks from reaching a target whose views are gone.
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
  }
}
