/*
 * Binds GradeActivity's nine view fields by resource id and forwards clicks on the btn_all view to
 * all; unbind clears the fields and the listener. The lookups are required, so a layout missing
 * any of these ids fails in the constructor rather than later.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class GradeActivity_ViewBinding<T extends GradeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener attached in the constructor.
   */
  private View view2131230752;

  public GradeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_growup = Utils.findRequiredViewAsType(source, R.id.tv_growup, "field 'tv_growup'", TextView.class);
    target.tv_accuracy = Utils.findRequiredViewAsType(source, R.id.tv_accuracy, "field 'tv_accuracy'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_specific = Utils.findRequiredViewAsType(source, R.id.tv_specific, "field 'tv_specific'", TextView.class);
    target.tv_lvname = Utils.findRequiredViewAsType(source, R.id.tv_lvname, "field 'tv_lvname'", TextView.class);
    target.tv_lv = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'tv_lv'", TextView.class);
    target.tv_my = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tv_my'", TextView.class);
    target.iv_leave = Utils.findRequiredViewAsType(source, R.id.iv_leave, "field 'iv_leave'", ImageView.class);
    target.iv_lv = Utils.findRequiredViewAsType(source, R.id.iv_lv, "field 'iv_lv'", ImageView.class);
    // btn_all has no field of its own; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_all, "method 'all'");
    view2131230752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_growup = null;
    target.tv_accuracy = null;
    target.tv_description = null;
    target.tv_specific = null;
    target.tv_lvname = null;
    target.tv_lv = null;
    target.tv_my = null;
    target.iv_leave = null;
    target.iv_lv = null;

    // Detaching the listener drops the view's reference back to the activity.
    view2131230752.setOnClickListener(null);
    view2131230752 = null;

    this.target = null;
  }
}
