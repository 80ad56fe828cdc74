/*
 * Binds WarehouseActivity's panel, list, tab-group and button fields to the layout and routes
 * use-button clicks to use(). The fields must be bound before initData runs. unbind nulls them,
 * removes the click listener and refuses a second call.
 */
package com.garrato.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class WarehouseActivity_ViewBinding<T extends WarehouseActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the use button so unbind can remove its listener.
   */
  private View view2131230789;

  public WarehouseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.ll_has = Utils.findRequiredViewAsType(source, R.id.ll_has, "field 'll_has'", LinearLayout.class);
    target.recyclerview =
        Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
    View view;
    // The button is both a field and a click target, so it is looked up once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_use, "field 'btn_use' and method 'use'");
    target.btn_use = Utils.castView(view, R.id.btn_use, "field 'btn_use'", Button.class);
    view2131230789 = view;
    // Taps that arrive while a previous tap is still being handled are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.use();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_no = null;
    target.ll_has = null;
    target.recyclerview = null;
    target.rg_group = null;
    target.btn_use = null;

    // Removing the listener drops its reference to target.
    view2131230789.setOnClickListener(null);
    view2131230789 = null;

    this.target = null;
  }
}
