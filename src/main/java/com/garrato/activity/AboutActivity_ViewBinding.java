/*
 * Fills the about screen's four view fields from source when constructed and nulls them in unbind,
 * after which the binding is spent.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrato.R;

/**
 * Binds the about block (ll_about with tv_name and tv_version) and the contact text tv_content.
 */
public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  public AboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, so activity_about must hold both the about
    // block and the contact text, though only one is shown.
    target.ll_about = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'll_about'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_about = null;
    target.tv_name = null;
    target.tv_version = null;
    target.tv_content = null;

    this.target = null;
  }
}
