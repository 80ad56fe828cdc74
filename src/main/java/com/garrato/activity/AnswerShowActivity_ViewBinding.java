/*
 * ButterKnife binding for AnswerShowActivity: it assigns tv_title and radioGroup from the source
 * view and routes debounced clicks on btn_know to know. unbind nulls both fields, detaches the
 * listener and drops the target; a second call throws because the target is already null.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class AnswerShowActivity_ViewBinding<T extends AnswerShowActivity> implements Unbinder {
  protected T target;

  private View btnKnowView;

  public AnswerShowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    View view;
    // btn_know is a click target only, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_know, "method 'know'");
    btnKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.know();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.radioGroup = null;

    btnKnowView.setOnClickListener(null);
    btnKnowView = null;

    this.target = null;
  }
}
