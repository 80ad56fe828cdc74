/*
 * ButterKnife binding for AlipayActivity: the constructor finds tv_bank and the btn view in the
 * source view, assigns the field and routes debounced clicks on btn to changeBank. unbind undoes
 * both steps and drops the target, so it may run only once.
 */
package com.garrato.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;
import com.garrato.view.TextViewLeftAndRight;

public class AlipayActivity_ViewBinding<T extends AlipayActivity> implements Unbinder {
  protected T target;

  private View btnView;

  public AlipayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_bank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tv_bank'", TextViewLeftAndRight.class);
    View view;
    // btn is wired only as a click target; no field holds it.
    view = Utils.findRequiredView(source, R.id.btn, "method 'changeBank'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBank();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_bank = null;

    btnView.setOnClickListener(null);
    btnView = null;

    this.target = null;
  }
}
