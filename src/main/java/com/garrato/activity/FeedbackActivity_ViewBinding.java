/*
 * ButterKnife binding for FeedbackActivity. It looks up tv_num and et_feedback, and finds btn_next
 * once to serve as both a field and the target whose debounced clicks call commit(). unbind clears
 * the three fields, detaches the listener and nulls target, after which a second call throws
 * IllegalStateException.
 */
package com.garrato.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View view2131230766;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // Looked up as TextView to match the field's declared type.
    target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'commit'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_num = null;
    target.et_feedback = null;
    target.btn_next = null;

    // Detaching the listener drops its reference to the activity.
    view2131230766.setOnClickListener(null);
    view2131230766 = null;

    this.target = null;
  }
}
