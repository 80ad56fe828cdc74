/*
 * Sets the activity's recyclerView from source on construction and clears it in unbind, so the
 * list view is no longer referenced once the binding is released.
 */
package com.garrato.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrato.R;

/**
 * Binds the picker list recyclerView of activity_chose_industry.
 */
public class ChoseIndustryActivity_ViewBinding<T extends ChoseIndustryActivity> implements Unbinder {
  protected T target;

  public ChoseIndustryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no RecyclerView under this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
