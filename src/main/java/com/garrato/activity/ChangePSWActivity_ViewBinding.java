/*
 * Connects ChangePSWActivity to its layout. The constructor finds the phone label and both
 * password fields by id, stores them in the activity's fields, and makes the next button call
 * next(). Each lookup is required, so a layout missing one of these ids fails at bind time.
 * unbind() reverses this by clearing the fields and the button's click listener.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;
import com.garrato.view.edittext.NoCnEditText;

public class ChangePSWActivity_ViewBinding<T extends ChangePSWActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind() can remove the click listener from the next button.
   */
  private View view2131230766;

  public ChangePSWActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", TextView.class);
    target.et_psw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'et_psw'", NoCnEditText.class);
    target.et_again_psw = Utils.findRequiredViewAsType(source, R.id.et_again_psw, "field 'et_again_psw'", NoCnEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    view2131230766 = view;
    // The debouncing listener filters rapid repeated taps before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone_num = null;
    target.et_psw = null;
    target.et_again_psw = null;

    view2131230766.setOnClickListener(null);
    view2131230766 = null;

    this.target = null;
  }
}
