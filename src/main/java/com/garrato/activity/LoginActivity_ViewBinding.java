/*
 * Connects LoginActivity to its layout. It fills et_phone_num, et_psw, tv_regist and btn_login,
 * and routes clicks on tv_regist, btn_login, rl_root and tv_forget_psw to regist, login, root and
 * forgetPsw. tv_regist and btn_login are both fields and click targets, so each is looked up once
 * and then cast to its type. The four clicked views are kept so unbind can remove their listeners
 * and clear the fields.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View view2131231165;

  private View view2131230764;

  private View view2131231000;

  private View view2131231110;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
    target.et_psw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'et_psw'", EditText.class);
    // One lookup serves both the field and the click handler, and castView checks that the view
    // really is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tv_regist' and method 'regist'");
    target.tv_regist = Utils.castView(view, R.id.tv_regist, "field 'tv_regist'", TextView.class);
    view2131231165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regist();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'login'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // Tapping the root layout calls root, which closes the keyboard.
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'root'");
    view2131231000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.root();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "method 'forgetPsw'");
    view2131231110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPsw();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone_num = null;
    target.et_psw = null;
    target.tv_regist = null;
    target.btn_login = null;

    // Removing each listener drops its reference to the target, so the views stop pointing at the
    // finished activity.
    view2131231165.setOnClickListener(null);
    view2131231165 = null;
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131231000.setOnClickListener(null);
    view2131231000 = null;
    view2131231110.setOnClickListener(null);
    view2131231110 = null;

    this.target = null;
  }
}
