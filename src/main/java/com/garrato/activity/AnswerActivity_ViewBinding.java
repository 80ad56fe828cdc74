/*
 * ButterKnife binding for AnswerActivity: it assigns tv_show, btn_again and recyclerView, and
 * routes debounced clicks from btn_again to again and from btn_back to mback. unbind nulls the
 * three fields, detaches both click listeners and drops the target, and a second call throws.
 */
package com.garrato.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class AnswerActivity_ViewBinding<T extends AnswerActivity> implements Unbinder {
  protected T target;

  private View btnAgainView;

  private View btnBackView;

  public AnswerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    View view;
    // One lookup serves two bindings: btn_again is both a field, which AnswerActivity hides once
    // passed, and a click target.
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'btn_again' and method 'again'");
    target.btn_again = Utils.castView(view, R.id.btn_again, "field 'btn_again'", Button.class);
    btnAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.again();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // btn_back is bound only for clicks, so no field on the activity refers to it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'mback'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mback();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_show = null;
    target.btn_again = null;
    target.recyclerView = null;

    // Removing the listeners frees the anonymous listeners, which hold a reference to target.
    btnAgainView.setOnClickListener(null);
    btnAgainView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
