/*
 * Connects ChangePhoneNum2Activity to its layout. The constructor stores the new-number and code
 * fields, the send-code label and the next button in the activity's fields. It routes taps on the
 * label to sendCode2, on the button to next and on the root layout to root, which closes the
 * keyboard. Every lookup is required, so a layout lacking one of these ids fails at bind time.
 * unbind() clears the fields and all three listeners.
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

public class ChangePhoneNum2Activity_ViewBinding<T extends ChangePhoneNum2Activity> implements Unbinder {
  protected T target;

  /**
   * Each stored view is kept only so unbind() can remove its click listener.
   */
  private View view2131231172;

  private View view2131230766;

  private View view2131231000;

  public ChangePhoneNum2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_newphone = Utils.findRequiredViewAsType(source, R.id.et_newphone, "field 'et_newphone'", EditText.class);
    target.et_newcode = Utils.findRequiredViewAsType(source, R.id.et_newcode, "field 'et_newcode'", EditText.class);
    // The send-code label is both a field and a click target, so one lookup serves both: the view
    // is found once, then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_send_newcode, "field 'tv_send_newcode' and method 'sendCode2'");
    target.tv_send_newcode = Utils.castView(view, R.id.tv_send_newcode, "field 'tv_send_newcode'", TextView.class);
    view2131231172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'next'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // The root layout is bound only for its click; tapping outside the inputs hides the keyboard.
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
    // Calling unbind() twice fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_newphone = null;
    target.et_newcode = null;
    target.tv_send_newcode = null;
    target.btn_next = null;

    view2131231172.setOnClickListener(null);
    view2131231172 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131231000.setOnClickListener(null);
    view2131231000 = null;

    this.target = null;
  }
}
