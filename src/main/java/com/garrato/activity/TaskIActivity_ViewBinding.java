/*
 * Wires TaskIActivity to its layout: it finds each required view in source, casts it into the
 * activity's fields, and attaches debounced click listeners. The four rotate buttons go to rotate1
 * or rotate, and tv_choose goes to choose. unbind reverses this by clearing the fields and
 * listeners, and it may run only once.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class TaskIActivity_ViewBinding<T extends TaskIActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  protected T target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View view2131230896;

  private View view2131230897;

  private View view2131230898;

  private View view2131230899;

  private View view2131231084;

  public TaskIActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_rotate, "field 'iv_rotate' and method 'rotate1'");
    target.iv_rotate = Utils.castView(view, R.id.iv_rotate, "field 'iv_rotate'", ImageView.class);
    view2131230896 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one fast double tap rotates once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rotate1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rotate1, "field 'iv_rotate1' and method 'rotate'");
    target.iv_rotate1 = Utils.castView(view, R.id.iv_rotate1, "field 'iv_rotate1'", ImageView.class);
    view2131230897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rotate();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rotate2, "field 'iv_rotate2' and method 'rotate'");
    target.iv_rotate2 = Utils.castView(view, R.id.iv_rotate2, "field 'iv_rotate2'", ImageView.class);
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rotate();
      }
    });
    // iv_rotate3 turns left like iv_rotate, and iv_rotate2 above turns right like iv_rotate1.
    view = Utils.findRequiredView(source, R.id.iv_rotate3, "field 'iv_rotate3' and method 'rotate1'");
    target.iv_rotate3 = Utils.castView(view, R.id.iv_rotate3, "field 'iv_rotate3'", ImageView.class);
    view2131230899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rotate1();
      }
    });
    target.iv_task_pic = Utils.findRequiredViewAsType(source, R.id.iv_task_pic, "field 'iv_task_pic'", ImageView.class);
    target.tv_image_type = Utils.findRequiredViewAsType(source, R.id.tv_image_type, "field 'tv_image_type'", TextView.class);
    target.ll_image_type = Utils.findRequiredViewAsType(source, R.id.ll_image_type, "field 'll_image_type'", LinearLayout.class);
    // tv_choose gets only a click listener and no field; the activity reaches it through the
    // action bar's custom view.
    view = Utils.findRequiredView(source, R.id.tv_choose, "method 'choose'");
    view2131231084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_rotate = null;
    target.iv_rotate1 = null;
    target.iv_rotate2 = null;
    target.iv_rotate3 = null;
    target.iv_task_pic = null;
    target.tv_image_type = null;
    target.ll_image_type = null;

    // Removing listeners stops the views from keeping the activity reachable after unbind.
    view2131230896.setOnClickListener(null);
    view2131230896 = null;
    view2131230897.setOnClickListener(null);
    view2131230897 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131230899.setOnClickListener(null);
    view2131230899 = null;
    view2131231084.setOnClickListener(null);
    view2131231084 = null;

    this.target = null;
  }
}
