/*
 * Fills WorkListActivity's view fields from a root view by resource id and wires taps on et_date
 * to startDate. unbind later clears the fields and that click listener. Binding has to happen
 * before the activity reads any of these fields, and the fields are null again after unbind.
 */
package com.garrato.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class WorkListActivity_ViewBinding<T extends WorkListActivity> implements Unbinder {
  protected T target;

  /**
   * The et_date view is kept here because unbind must detach its click listener after the target's
   * field has been cleared.
   */
  private View etDateView;

  public WorkListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view throws at once, with a message that names both the field and the click method
    // needing it.
    view = Utils.findRequiredView(source, R.id.et_date, "field 'et_date' and method 'startDate'");
    target.et_date = Utils.castView(view, R.id.et_date, "field 'et_date'", TextView.class);
    etDateView = view;
    // The debouncing listener collapses rapid repeat taps, so a double tap does not open two date
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDate();
      }
    });
    // Each of these views is required as well: a missing id or a view of the wrong class throws
    // while binding, before the activity can use it.
    target.rg_task = Utils.findRequiredViewAsType(source, R.id.rg_task, "field 'rg_task'", RadioGroup.class);
    target.rg_time = Utils.findRequiredViewAsType(source, R.id.rg_time, "field 'rg_time'", RadioGroup.class);
    target.rb_all = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rb_all'", RadioButton.class);
    target.rb_last_week = Utils.findRequiredViewAsType(source, R.id.rb_last_week, "field 'rb_last_week'", RadioButton.class);
    target.rb_last_month = Utils.findRequiredViewAsType(source, R.id.rb_last_month, "field 'rb_last_month'", RadioButton.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.rb_complete = Utils.findRequiredViewAsType(source, R.id.rb_complete, "field 'rb_complete'", RadioButton.class);
    target.rb_auditing = Utils.findRequiredViewAsType(source, R.id.rb_auditing, "field 'rb_auditing'", RadioButton.class);
    target.rb_give = Utils.findRequiredViewAsType(source, R.id.rb_give, "field 'rb_give'", RadioButton.class);
    target.rb_fail = Utils.findRequiredViewAsType(source, R.id.rb_fail, "field 'rb_fail'", RadioButton.class);
    target.rb_timeout = Utils.findRequiredViewAsType(source, R.id.rb_timeout, "field 'rb_timeout'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_date = null;
    target.rg_task = null;
    target.rg_time = null;
    target.rb_all = null;
    target.rb_last_week = null;
    target.rb_last_month = null;
    target.recyclerview = null;
    target.rb_complete = null;
    target.rb_auditing = null;
    target.rb_give = null;
    target.rb_fail = null;
    target.rb_timeout = null;

    // Removing the listener drops the view's reference to the target, so the activity is no longer
    // reachable through et_date.
    etDateView.setOnClickListener(null);
    etDateView = null;

    this.target = null;
  }
}
