/*
 * Wires four clickable views of a RecommendActivity layout to the activity's wechat, wzone, qq and
 * zone methods, and detaches them again. The constructor finds each view, keeps it in a field and
 * installs a listener that forwards the click to the target. unbind() reverses this and can run
 * once only.
 */
package com.garrato.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class RecommendActivity_ViewBinding<T extends RecommendActivity> implements Unbinder {
  protected T target;

  /**
   * Each view field exists only so unbind() can remove that view's listener. All four are null
   * after unbinding.
   */
  private View view2131231218;

  private View view2131231214;

  private View view2131230958;

  private View view2131231220;

  public RecommendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once on a missing id, with the quoted method name in its message,
    // so binding is all-or-nothing.
    view = Utils.findRequiredView(source, R.id.wechat, "method 'wechat'");
    view2131231214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.wzone, "method 'wzone'");
    view2131231218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wzone();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'qq'");
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qq();
      }
    });
    view = Utils.findRequiredView(source, R.id.zone, "method 'zone'");
    view2131231220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zone();
      }
    });
  }

  @Override
  public void unbind() {
    // target also serves as the bound flag: it is nulled last, so a second unbind() throws instead
    // of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131231214.setOnClickListener(null);
    view2131231214 = null;
    view2131231218.setOnClickListener(null);
    view2131231218 = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131231220.setOnClickListener(null);
    view2131231220 = null;

    target = null;
  }
}
