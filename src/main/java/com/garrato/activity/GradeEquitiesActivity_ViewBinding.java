/*
 * Constructing the binding fills the activity's view field from the inflated layout; unbind()
 * later clears that field and the held target, after which a second unbind() throws.
 */
package com.garrato.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrato.R;

/**
 * Binds the benefits list recyclerview of the shared recyclerview layout.
 */
public class GradeEquitiesActivity_ViewBinding<T extends GradeEquitiesActivity> implements Unbinder {
  protected T target;

  public GradeEquitiesActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind(), so this check stops the bindings being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;

    this.target = null;
  }
}
