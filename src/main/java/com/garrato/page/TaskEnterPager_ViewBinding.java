/*
 * Binds the yes/no radio group and its two buttons after the base bindings, and requires all three
 * ids to be present. unbind reads the target first, runs the base unbind, then nulls the three
 * fields.
 */
package com.garrato.page;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.garrato.R;
import com.garrato.base.BasePager_ViewBinding;

public class TaskEnterPager_ViewBinding<T extends TaskEnterPager> extends BasePager_ViewBinding<T> {
  public TaskEnterPager_ViewBinding(T target, View source) {
    super(target, source);

    target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
    target.rb_is = Utils.findRequiredViewAsType(source, R.id.rb_is, "field 'rb_is'", RadioButton.class);
    target.rb_no = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rb_no'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.rg_group = null;
    target.rb_is = null;
    target.rb_no = null;
  }
}
