/*
 * Connects IntegralActivity to its layout. The constructor looks up tv_integral and recyclerview
 * by id and stores them in the activity's fields, then routes clicks on tv_exchange, tv_use,
 * tv_gain and tv_lotto to exchange, use, gain and lotto. Each clicked view is kept in a field so
 * unbind can detach its listener. unbind may run only once, after which target is null.
 */
package com.garrato.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class IntegralActivity_ViewBinding<T extends IntegralActivity> implements Unbinder {
  protected T target;

  private View view2131231104;

  private View view2131231191;

  private View view2131231111;

  private View view2131231133;

  /**
   * findRequiredView and findRequiredViewAsType throw an exception naming the field or method when
   * an id is absent or has the wrong type, so the layout must contain all six ids.
   */
  public IntegralActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'exchange'");
    view2131231104 = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a double
    // tap opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exchange();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use, "method 'use'");
    view2131231191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.use();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gain, "method 'gain'");
    view2131231111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gain();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lotto, "method 'lotto'");
    view2131231133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lotto();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_integral = null;
    target.recyclerview = null;

    // Each listener is removed so the views stop holding the activity through the anonymous
    // listeners.
    view2131231104.setOnClickListener(null);
    view2131231104 = null;
    view2131231191.setOnClickListener(null);
    view2131231191 = null;
    view2131231111.setOnClickListener(null);
    view2131231111 = null;
    view2131231133.setOnClickListener(null);
    view2131231133 = null;

    this.target = null;
  }
}
