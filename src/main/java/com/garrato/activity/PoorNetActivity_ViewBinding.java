/*
 * Connects a PoorNetActivity to its layout by finding the required btn_back view and making a tap
 * on it call mback(). The view is kept so that unbind() can remove the listener; unbind() then
 * clears the target and throws on a second call.
 */
package com.garrato.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class PoorNetActivity_ViewBinding<T extends PoorNetActivity> implements Unbinder {
  protected T target;

  private View view2131230753;

  public PoorNetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'mback'");
    view2131230753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mback();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131230753.setOnClickListener(null);
    view2131230753 = null;

    this.target = null;
  }
}
