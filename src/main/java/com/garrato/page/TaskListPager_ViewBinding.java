/*
 * Attaches TaskListPager's recycelView field to the R.id.recycelView RecyclerView in the inflated
 * layout, after the base pager binding has run, and nulls that field in unbind once the base
 * fields are released.
 */
package com.garrato.page;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.garrato.R;
import com.garrato.base.BasePager_ViewBinding;

public class TaskListPager_ViewBinding<T extends TaskListPager> extends BasePager_ViewBinding<T> {
  @UiThread
  public TaskListPager_ViewBinding(T target, View source) {
    super(target, source);

    target.recycelView = Utils.findRequiredViewAsType(source, R.id.recycelView, "field 'recycelView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.recycelView = null;
  }
}
