/*
 * Finds TaskTActivity's five required TextViews in source and assigns them to its fields. There
 * are no click listeners. unbind clears the fields and may run only once.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrato.R;

public class TaskTActivity_ViewBinding<T extends TaskTActivity> implements Unbinder {
  protected T target;

  /**
   * Any view missing from the chosen layout makes findRequiredViewAsType throw.
   */
  public TaskTActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_explain1 = Utils.findRequiredViewAsType(source, R.id.tv_explain1, "field 'tv_explain1'", TextView.class);
    target.tv_explain2 = Utils.findRequiredViewAsType(source, R.id.tv_explain2, "field 'tv_explain2'", TextView.class);
    target.tv_explain3 = Utils.findRequiredViewAsType(source, R.id.tv_explain3, "field 'tv_explain3'", TextView.class);
      target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_explain1 = null;
    target.tv_explain2 = null;
    target.tv_explain3 = null;
      target.tv_title1 = null;

    this.target = null;
  }
}
