/*
 * Connects AddBankActivity to its layout. The constructor finds each required view, stores the
 * views the activity uses in its fields, and attaches debouncing click listeners that call
 * chooseOpeningBank(), btn(), sendCode(), image() and root(). Each clickable view is also kept in
 * a private field here so unbind() can detach its listener. Both image views call the same image()
 * method, and they and the root layout have click handlers but no activity field.
 */
package com.garrato.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class AddBankActivity_ViewBinding<T extends AddBankActivity> implements Unbinder {
  protected T target;

  private View view2131231087;

  private View view2131230748;

  private View view2131231171;

  private View view2131230881;

  private View view2131230882;

  private View view2131231000;

  /**
   * Fails fast: each required lookup throws if the layout lacks that id, so the activity's bound
   * fields are set once construction completes.
   */
  @UiThread
  public AddBankActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_choose_opening_bank, "field 'tv_choose_opening_bank' and method 'chooseOpeningBank'");
    target.tv_choose_opening_bank = Utils.castView(view, R.id.tv_choose_opening_bank, "field 'tv_choose_opening_bank'", TextView.class);
    view2131231087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseOpeningBank();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'btn'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    view2131230748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn();
      }
    });
    target.et_bank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'et_bank'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'sendCode'");
    target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    view2131231171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // Bound only for the click, with no cast, because the activity holds no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_iamge1, "method 'image'");
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.image();
      }
    });
    // The second image view shares image(), so tapping either one opens the same dialog.
    view = Utils.findRequiredView(source, R.id.iv_iamge2, "method 'image'");
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.image();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'root'");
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
    // Calling unbind() twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Activity fields are cleared before the listeners are detached; after this the activity must
    // not touch these views.
    target.tv_choose_opening_bank = null;
    target.btn = null;
    target.et_bank = null;
    target.et_phone = null;
    target.et_code = null;
    target.tv_send_code = null;
    target.tv_no = null;
    target.tv_name = null;

    view2131231087.setOnClickListener(null);
    view2131231087 = null;
    view2131230748.setOnClickListener(null);
    view2131230748 = null;
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
    view2131231000.setOnClickListener(null);
    view2131231000 = null;

    // Clearing target last lets the guard above detect a repeated call.
    this.target = null;
  }
}
