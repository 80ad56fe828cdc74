/*
 * Binds TaskNumPager's et_input field to the R.id.et_input EditText of the inflated layout after
 * the base binding, and clears it again in unbind.
 */
package com.garrato.page;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.garrato.R;
import com.garrato.base.BasePager_ViewBinding;

public class TaskNumPager_ViewBinding<T extends TaskNumPager> extends BasePager_ViewBinding<T> {
  @UiThread
  public TaskNumPager_ViewBinding(T target, View source) {
    super(target, source);

    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.et_input = null;
  }
}
