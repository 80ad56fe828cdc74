/*
 * Ties DoTaskFragment's view fields and two buttons to the inflated layout, and undoes that on
 * unbind. The constructor looks each view up by id and assigns it or wires its click, which must
 * happen before fragment code uses those fields. unbind clears the fields and both click
 * listeners, then drops the target, so it can run only once.
 */
package com.garrato.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

/**
 * Binds DoTaskFragment's views from fragment_do_task: the pager, the collapse handle, the answer
 * area, btn_previous to previous() and btn_next to judgeNextPage(). Subclass bindings call this
 * constructor first.
 */
public class DoTaskFragment_ViewBinding<T extends DoTaskFragment> implements Unbinder {
  protected T target;

  private View btnPreviousView;

  private View btnNextView;

  @UiThread
  public DoTaskFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // error names the field.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewpager'", ViewPager.class);
    target.handle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'handle'", CheckBox.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_previous, "field 'btn_previous' and method 'previous'");
    target.btn_previous = Utils.castView(view, R.id.btn_previous, "field 'btn_previous'", Button.class);
    btnPreviousView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap runs previous() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previous();
      }
    });
    // btn_next has no field in the fragment; only its click handler is wired.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'judgeNextPage'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.judgeNextPage();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.handle = null;
    target.rl_content = null;
    target.btn_previous = null;

    // Removing the listeners means the views no longer refer to the fragment through the click
    // handlers.
    btnPreviousView.setOnClickListener(null);
    btnPreviousView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    this.target = null;
  }
}
