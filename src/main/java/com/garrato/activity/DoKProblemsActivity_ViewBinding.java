/*
 * ButterKnife binding for DoKProblemsActivity. The constructor finds rl_show, ll_problem,
 * viewpager and btn_next, and routes clicks on btn_next to next() and on btn_enter to enter()
 * through debouncing listeners. unbind nulls the activity's fields, detaches both listeners and
 * clears target, so calling it twice throws IllegalStateException.
 */
package com.garrato.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class DoKProblemsActivity_ViewBinding<T extends DoKProblemsActivity> implements Unbinder {
  protected T target;

  private View view2131230766;

  private View view2131230759;

  @UiThread
  public DoKProblemsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rl_show = Utils.findRequiredViewAsType(source, R.id.rl_show, "field 'rl_show'", RelativeLayout.class);
    target.ll_problem = Utils.findRequiredViewAsType(source, R.id.ll_problem, "field 'll_problem'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // btn_next is both a field and a click target, so one lookup serves both; castView throws if
    // the view isn't a Button.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'next'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    view2131230766 = view;
    // DebouncingOnClickListener ignores a second click that comes in quick succession, so a double
    // tap doesn't advance two questions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter, "method 'enter'");
    view2131230759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enter();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_show = null;
    target.ll_problem = null;
    target.viewpager = null;
    target.btn_next = null;

    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    // Listeners are removed before the references are dropped so these views stop holding the
    // activity.
    view2131230759.setOnClickListener(null);
    view2131230759 = null;

    this.target = null;
  }
}
