/*
 * Finds the title text view and the radio group in a page's inflated view and assigns them to the
 * target's fields. Either lookup fails if its id is missing. unbind nulls both fields and drops
 * the target, so a second unbind throws.
 */
package com.garrato.page;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrato.R;

public class KProblemsPage_ViewBinding<T extends KProblemsPage> implements Unbinder {
  protected T target;

  public KProblemsPage_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.radioGroup = null;

    this.target = null;
  }
}
