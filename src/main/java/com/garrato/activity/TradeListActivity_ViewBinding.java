/*
 * Connects TradeListActivity's view fields to the views in its layout and routes clicks on the
 * date field to date(). The constructor must run before the activity touches any of those fields.
 * unbind sets the fields back to null and detaches the click listener, and a second unbind throws
 * because target is already null.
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

public class TradeListActivity_ViewBinding<T extends TradeListActivity> implements Unbinder {
  /**
   * Null once unbind has run; unbind checks it to refuse a second call.
   */
  protected T target;

  /**
   * Holds the date field so unbind can remove the click listener set on it.
   */
  private View view2131230825;

  public TradeListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and this description names the
    // field and method in that message.
    view = Utils.findRequiredView(source, R.id.et_date, "field 'et_date' and method 'date'");
    target.et_date = Utils.castView(view, R.id.et_date, "field 'et_date'", TextView.class);
    view2131230825 = view;
    // The debouncing listener ignores a tap that arrives while the previous one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.date();
      }
    });
    target.recyclerview =
        Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.rg_task = Utils.findRequiredViewAsType(source, R.id.rg_task, "field 'rg_task'", RadioGroup.class);
    target.rg_time = Utils.findRequiredViewAsType(source, R.id.rg_time, "field 'rg_time'", RadioGroup.class);
    target.rb_last_week = Utils.findRequiredViewAsType(source, R.id.rb_last_week, "field 'rb_last_week'", RadioButton.class);
    target.rb_last_month = Utils.findRequiredViewAsType(source, R.id.rb_last_month, "field 'rb_last_month'", RadioButton.class);
    target.rb_all = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rb_all'", RadioButton.class);
    target.rb_pay = Utils.findRequiredViewAsType(source, R.id.rb_pay, "field 'rb_pay'", RadioButton.class);
    target.rb_cash = Utils.findRequiredViewAsType(source, R.id.rb_cash, "field 'rb_cash'", RadioButton.class);
    target.rb_other = Utils.findRequiredViewAsType(source, R.id.rb_other, "field 'rb_other'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_date = null;
    target.recyclerview = null;
    target.rg_task = null;
    target.rg_time = null;
    target.rb_last_week = null;
    target.rb_last_month = null;
    target.rb_all = null;
    target.rb_pay = null;
    target.rb_cash = null;
    target.rb_other = null;

    // Detaching the listener drops the anonymous listener's reference to target.
    view2131230825.setOnClickListener(null);
    view2131230825 = null;

    this.target = null;
  }
}
