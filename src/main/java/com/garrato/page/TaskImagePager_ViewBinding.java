/*
 * Binds TaskImagePager's list field to the R.id.list RecyclerView of the inflated layout, on top
 * of the base pager binding, and clears the field again in unbind.
 */
package com.garrato.page;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.garrato.R;
import com.garrato.base.BasePager_ViewBinding;

public class TaskImagePager_ViewBinding<T extends TaskImagePager> extends BasePager_ViewBinding<T> {
  @UiThread
  public TaskImagePager_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the layout has no R.id.list view or that view is not a
    // RecyclerView.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.list = null;
  }
}
