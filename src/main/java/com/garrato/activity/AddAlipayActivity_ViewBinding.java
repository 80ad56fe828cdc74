/*
 * Connects AddAlipayActivity to its layout. The constructor looks up each required view, assigns
 * it to the activity's fields and attaches debouncing click listeners that call btn() and root().
 * It keeps the two clickable views in private fields. unbind() undoes all of this by clearing the
 * activity fields, detaching the listeners and dropping the target, so it may run only once.
 */
package com.garrato.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class AddAlipayActivity_ViewBinding<T extends AddAlipayActivity> implements Unbinder {
  protected T target;

  private View view2131230748;

  private View view2131231000;

  @UiThread
  public AddAlipayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.etBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etBank'", EditText.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    // The btn view is both a field and a click target, so it is found untyped first, then cast,
    // and kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'btn'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    view2131230748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'root'");
    target.rlRoot = Utils.castView(view, R.id.rl_root, "field 'rlRoot'", LinearLayout.class);
    view2131231000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.root();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBank = null;
    target.etBank = null;
    target.rl = null;
    target.btn = null;
    target.rlRoot = null;

    view2131230748.setOnClickListener(null);
    view2131230748 = null;
    view2131231000.setOnClickListener(null);
    view2131231000 = null;

    this.target = null;
  }
}
