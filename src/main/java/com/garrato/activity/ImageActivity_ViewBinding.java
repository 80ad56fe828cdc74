/*
 * Constructing the binding looks up iv_task_pic in source and stores it on the activity; unbind()
 * nulls it and drops the activity reference, so a repeated unbind() fails.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrato.R;

/**
 * Binds iv_task_pic, the image that Picasso loads the "url" extra into.
 */
public class ImageActivity_ViewBinding<T extends ImageActivity> implements Unbinder {
  protected T target;

  public ImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails if the layout has no view with this id.
    target.iv_task_pic = Utils.findRequiredViewAsType(source, R.id.iv_task_pic, "field 'iv_task_pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_task_pic = null;

    this.target = null;
  }
}
