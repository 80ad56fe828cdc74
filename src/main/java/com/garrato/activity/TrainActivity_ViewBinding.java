/*
 * Wires clicks on seven text views in TrainActivity's layout to its onClick(View), passing the
 * clicked view so the handler can switch on its id. Each view is kept in its own field so unbind
 * can clear that view's listener. unbind then nulls target, and a second call throws.
 */
package com.garrato.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class TrainActivity_ViewBinding<T extends TrainActivity> implements Unbinder {
  protected T target;

  /**
   * One field per bound view, each holding the view whose listener unbind later removes.
   */
  private View view2131231182;

  private View view2131231108;

  private View view2131231118;

  private View view2131231163;

  private View view2131231195;

  private View view2131231194;

  private View view2131231128;

  public TrainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each lookup; each result is stored in its own field before its listener
    // is attached.
    View view;
    // findRequiredView throws when an id is missing from the layout, so all seven ids must exist
    // in it.
    view = Utils.findRequiredView(source, R.id.tv_tidan, "method 'onClick'");
    view2131231182 = view;
    // Each debouncing listener ignores taps that come while a previous tap is still being handled.
    // It forwards the tapped view so TrainActivity can tell the entries apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fapiao, "method 'onClick'");
    view2131231108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hetong, "method 'onClick'");
    view2131231118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qingdan, "method 'onClick'");
    view2131231163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yusuan, "method 'onClick'");
    view2131231195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinhang, "method 'onClick'");
    view2131231194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This entry uses the same handler; its level check is in onClick.
    view = Utils.findRequiredView(source, R.id.tv_kemu, "method 'onClick'");
    view2131231128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each listener releases that listener's reference to target.
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
    view2131231108.setOnClickListener(null);
    view2131231108 = null;
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131231163.setOnClickListener(null);
    view2131231163 = null;
    view2131231195.setOnClickListener(null);
    view2131231195 = null;
    view2131231194.setOnClickListener(null);
    view2131231194 = null;
    view2131231128.setOnClickListener(null);
    view2131231128 = null;

    this.target = null;
  }
}
