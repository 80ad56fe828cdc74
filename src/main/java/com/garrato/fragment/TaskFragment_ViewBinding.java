/*
 * Binds TaskFragment's views from source. Six views go into target fields, and three get debounced
 * click listeners that forward to getTask, model and button. iv_get_task and btn_model are both
 * stored and clickable, while the view found by R.id.button is click-only. unbind must follow the
 * constructor exactly once: it nulls the fields, detaches the three listeners and then clears
 * target, so a second call throws.
 */
package com.garrato.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;
import com.garrato.view.SpreadView;

public class TaskFragment_ViewBinding<T extends TaskFragment> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clicked views only so that unbind can remove their listeners.
   */
  private View view2131230878;

  private View view2131230765;

  private View view2131230790;

  public TaskFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_all_task = Utils.findRequiredViewAsType(source, R.id.tv_all_task, "field 'tv_all_task'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_get_task, "field 'iv_get_task' and method 'getTask'");
    target.iv_get_task = Utils.castView(view, R.id.iv_get_task, "field 'iv_get_task'", ImageView.class);
    view2131230878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getTask();
      }
    });
    target.iv_pai = Utils.findRequiredViewAsType(source, R.id.iv_pai, "field 'iv_pai'", ImageView.class);
    // spreadView is cast to the project's SpreadView type, so the lookup fails if the layout holds
    // a different view class at that id.
    target.spreadView = Utils.findRequiredViewAsType(source, R.id.spreadView, "field 'spreadView'", SpreadView.class);
    target.tv_online = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tv_online'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_model, "field 'btn_model' and method 'model'");
    target.btn_model = Utils.castView(view, R.id.btn_model, "field 'btn_model'", Button.class);
    view2131230765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.model();
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'button'");
    view2131230790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throwing on a null target stops a second unbind from calling setOnClickListener on views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_all_task = null;
    target.iv_get_task = null;
    target.iv_pai = null;
    target.spreadView = null;
    target.tv_online = null;
    target.btn_model = null;

    view2131230878.setOnClickListener(null);
    view2131230878 = null;
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
    view2131230790.setOnClickListener(null);
    view2131230790 = null;

    this.target = null;
  }
}
