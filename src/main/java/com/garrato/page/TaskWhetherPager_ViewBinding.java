/*
 * Binds the yes/no page's group and both radio buttons by id onto its fields, with no click
 * handlers; unbind() nulls them after the base class unbinds. A missing view fails at bind time
 * with an error naming the field.
 */
package com.garrato.page;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.garrato.R;
import com.garrato.base.BasePager_ViewBinding;

public class TaskWhetherPager_ViewBinding<T extends TaskWhetherPager> extends BasePager_ViewBinding<T> {

    public TaskWhetherPager_ViewBinding(T target, View source) {
        super(target, source);

        target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
        target.rb_is = Utils.findRequiredViewAsType(source, R.id.rb_is, "field 'rb_is'", RadioButton.class);
        target.rb_no = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rb_no'", RadioButton.class);
    }

    @Override
    public void unbind() {
        // Held in a local so the fields can still be cleared after super.unbind().
        T target = this.target;

        super.unbind();
        target.rg_group = null;
        target.rb_is = null;
        target.rb_no = null;
    }
}
