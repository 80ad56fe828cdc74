/*
 * Binds the single input field after the base bindings and clears that field when unbinding. The
 * target is read before the base unbind so the field can still be nulled afterwards.
 */
package com.garrato.page;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.garrato.R;
import com.garrato.base.BasePager_ViewBinding;

public class TaskEditPager_ViewBinding<T extends TaskEditPager> extends BasePager_ViewBinding<T> {
  public TaskEditPager_ViewBinding(T target, View source) {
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
