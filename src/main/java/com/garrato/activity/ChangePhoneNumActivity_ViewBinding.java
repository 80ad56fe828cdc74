/*
 * Connects ChangePhoneNumActivity to its layout. The constructor stores the phone label in the
 * activity and routes taps on the change button to change(), filtering rapid repeats. unbind()
 * clears the label field and the button's listener, and fails if called a second time.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class ChangePhoneNumActivity_ViewBinding<T extends ChangePhoneNumActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can detach the change button's listener.
   */
  private View view2131230755;

  public ChangePhoneNumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_change, "method 'change'");
    view2131230755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_phone_num = null;

    view2131230755.setOnClickListener(null);
    view2131230755 = null;

    this.target = null;
  }
}
