/*
 * Connects a PersonAccountActivity to its layout. The constructor finds three required views,
 * stores two of them in the activity's tv_account and tv_bank fields, and makes taps on all three
 * call account(), bank() and trade(). Each tapped view is kept here so that unbind() can detach
 * its listener. unbind() clears the fields, the listeners and the target, and it throws if it is
 * called a second time.
 */
package com.garrato.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;
import com.garrato.view.TextViewLeftAndRight;

public class PersonAccountActivity_ViewBinding<T extends PersonAccountActivity> implements Unbinder {
  protected T target;

  private View view2131231074;

  private View view2131231081;

  private View view2131231188;

  public PersonAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tv_account' and method 'account'");
    target.tv_account = Utils.castView(view, R.id.tv_account, "field 'tv_account'", TextViewLeftAndRight.class);
    view2131231074 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a single tap produces a single call on
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.account();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank, "field 'tv_bank' and method 'bank'");
    target.tv_bank = Utils.castView(view, R.id.tv_bank, "field 'tv_bank'", TextViewLeftAndRight.class);
    view2131231081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bank();
      }
    });
    // tv_trade only gets a click handler and has no activity field, so unbind() clears just its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_trade, "method 'trade'");
    view2131231188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trade();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_account = null;
    target.tv_bank = null;

    view2131231074.setOnClickListener(null);
    view2131231074 = null;
    view2131231081.setOnClickListener(null);
    view2131231081 = null;
    view2131231188.setOnClickListener(null);
    view2131231188 = null;

    this.target = null;
  }
}
