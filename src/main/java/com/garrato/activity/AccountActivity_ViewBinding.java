/*
 * Binds AccountActivity's views from the given source view. tv_account and btn are looked up and
 * cast, and clicks on btn call withdraw() while clicks on tv_lotto call lotto(), both through
 * debouncing listeners. unbind undoes all of this.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;
import com.garrato.view.TextViewLeftAndRight;

public class AccountActivity_ViewBinding<T extends AccountActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View view2131230748;

  private View view2131231133;

  public AccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextViewLeftAndRight.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'withdraw'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    view2131230748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdraw();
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
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_account = null;
    target.btn = null;

    view2131230748.setOnClickListener(null);
    view2131230748 = null;
    view2131231133.setOnClickListener(null);
    view2131231133 = null;

    this.target = null;
  }
}
