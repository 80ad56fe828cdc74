/*
 * Binds ForgetPswActivity's views and clicks by resource id. The constructor fills the activity's
 * view fields and attaches click listeners that forward to sendCode, next, close and root, and
 * unbind undoes both. The constructor must run before the activity touches those fields, and
 * unbind may run only once.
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

public class ForgetPswActivity_ViewBinding<T extends ForgetPswActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view2131231171;

  private View view2131230766;

  private View view2131230871;

  private View view2131231000;

  public ForgetPswActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout, naming the field in its
    // message.
    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // The send-code label is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'sendCode'");
    target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    view2131231171 = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks, which limits double
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    target.et_psw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'et_psw'", EditText.class);
    target.et_again_psw = Utils.findRequiredViewAsType(source, R.id.et_again_psw, "field 'et_again_psw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'next'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // The close icon and the root layout have no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131230871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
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
  public void unbind() {
    T target = this.target;
    // A second call fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.et_phone_num = null;
    target.et_code = null;
    target.tv_send_code = null;
    target.et_psw = null;
    target.et_again_psw = null;
    target.btn_next = null;

    // Listeners are removed so the views stop holding references to the activity.
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131230871.setOnClickListener(null);
    view2131230871 = null;
    view2131231000.setOnClickListener(null);
    view2131231000 = null;

    this.target = null;
  }
}
