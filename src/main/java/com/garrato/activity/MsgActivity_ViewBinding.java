/*
 * Constructing the binding assigns the activity's tv_content from source; unbind() undoes this
 * once, and any call after the first throws because target is already null.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrato.R;

/**
 * Binds tv_content, which receives the notice text.
 */
public class MsgActivity_ViewBinding<T extends MsgActivity> implements Unbinder {
  protected T target;

  public MsgActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_content = null;

    this.target = null;
  }
}
