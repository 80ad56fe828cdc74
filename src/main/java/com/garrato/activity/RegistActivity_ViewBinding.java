/*
 * Connects RegistActivity's ten view fields and eight click handlers to its layout. The
 * constructor finds each required id in source and stores the cast view on target. The phone, code
 * and password inputs get no listener, while the send-code label, the three protocol labels, the
 * protocol checkbox, the next button, the root layout and the close icon each call a method on
 * target. The eight clickable views are also kept here so unbind can detach them, and unbind
 * clears target so it cannot run twice.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  /**
   * Bound activity; null once unbind has run.
   */
  protected T target;

  /**
   * These eight fields hold the views given click listeners, kept only so unbind can remove those
   * listeners.
   */
  private View view2131231171;

  private View view2131231158;

  private View view2131231159;

  private View view2131231160;

  private View view2131230794;

  private View view2131230766;

  private View view2131231000;

  private View view2131230871;

  /**
   * Lookups run in a fixed order, and any missing or mistyped id throws here, before the activity
   * uses its fields.
   */
  public RegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The tv_send_code label triggers sendCode and is also kept as a field on target.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'sendCode'");
    target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    view2131231171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol1, "field 'tv_protocol1' and method 'tv_protocol'");
    target.tv_protocol1 = Utils.castView(view, R.id.tv_protocol1, "field 'tv_protocol1'", TextView.class);
    view2131231158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_protocol();
      }
    });
    // tv_protocol2 and tv_protocol3 call tv_protoco2 and tv_protoco3, the handler names as they
    // are declared on RegistActivity.
    view = Utils.findRequiredView(source, R.id.tv_protocol2, "field 'tv_protocol2' and method 'tv_protoco2'");
    target.tv_protocol2 = Utils.castView(view, R.id.tv_protocol2, "field 'tv_protocol2'", TextView.class);
    view2131231159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_protoco2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol3, "field 'tv_protocol3' and method 'tv_protoco3'");
    target.tv_protocol3 = Utils.castView(view, R.id.tv_protocol3, "field 'tv_protocol3'", TextView.class);
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_protoco3();
      }
    });
    // The four input fields are only assigned here; reading and checking them is left to
    // RegistActivity.
    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_psw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'et_psw'", EditText.class);
    target.et_again_psw = Utils.findRequiredViewAsType(source, R.id.et_again_psw, "field 'et_again_psw'", EditText.class);
    // The checkbox still toggles itself, and protocol runs after its checked state has already
    // flipped.
    view = Utils.findRequiredView(source, R.id.cb_protocol, "field 'cb_protocol' and method 'protocol'");
    target.cb_protocol = Utils.castView(view, R.id.cb_protocol, "field 'cb_protocol'", CheckBox.class);
    view2131230794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protocol();
      }
    });
    // Debounced like the other clicks, so a quick double tap calls next only once.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'next'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // rl_root and iv_close are bound only for their clicks and have no field on target.
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'root'");
    view2131231000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.root();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131230871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_send_code = null;
    target.tv_protocol1 = null;
    target.tv_protocol2 = null;
    target.tv_protocol3 = null;
    target.et_phone_num = null;
    target.et_code = null;
    target.et_psw = null;
    target.et_again_psw = null;
    target.cb_protocol = null;
    target.btn_next = null;

    // Each listener is removed before its view reference is dropped, so no click can reach the
    // activity afterwards.
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131231158.setOnClickListener(null);
    view2131231158 = null;
    view2131231159.setOnClickListener(null);
    view2131231159 = null;
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131230794.setOnClickListener(null);
    view2131230794 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131231000.setOnClickListener(null);
    view2131231000 = null;
    view2131230871.setOnClickListener(null);
    view2131230871 = null;

    this.target = null;
  }
}
