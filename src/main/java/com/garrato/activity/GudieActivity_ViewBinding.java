/*
 * Wires a GudieActivity to its layout. It looks up eight views by id and stores them in the
 * activity's fields, and it attaches debounced click listeners that call know, know2, button and
 * go. btn_know and btn_know2 are both stored and clickable, btn_task is only stored, and the
 * button and btn_go views are only clickable, so they have no field. Each clickable view is also
 * kept here, so unbind can detach its listener before it drops the activity reference.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class GudieActivity_ViewBinding<T extends GudieActivity> implements Unbinder {
  protected T target;

  private View knowClickView;

  private View know2ClickView;

  private View buttonClickView;

  private View goClickView;

  public GudieActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted description if the id is absent or
    // the view has another type, so a layout change fails while binding rather than later.
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    target.rl_open = Utils.findRequiredViewAsType(source, R.id.rl_open, "field 'rl_open'", RelativeLayout.class);
    target.rl_do = Utils.findRequiredViewAsType(source, R.id.rl_do, "field 'rl_do'", RelativeLayout.class);
    target.rl_know = Utils.findRequiredViewAsType(source, R.id.rl_know, "field 'rl_know'", RelativeLayout.class);
    target.iv_dialog = Utils.findRequiredViewAsType(source, R.id.iv_dialog, "field 'iv_dialog'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_know, "field 'btn_know' and method 'know'");
    target.btn_know = Utils.castView(view, R.id.btn_know, "field 'btn_know'", Button.class);
    knowClickView = view;
    // The listener captures target, so this view keeps the activity reachable until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.know();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_know2, "field 'btn_know2' and method 'know2'");
    target.btn_know2 = Utils.castView(view, R.id.btn_know2, "field 'btn_know2'", Button.class);
    know2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.know2();
      }
    });
    target.btn_task = Utils.findRequiredViewAsType(source, R.id.btn_task, "field 'btn_task'", Button.class);
    view = Utils.findRequiredView(source, R.id.button, "method 'button'");
    buttonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go, "method 'go'");
    goClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_show = null;
    target.rl_open = null;
    target.rl_do = null;
    target.rl_know = null;
    target.iv_dialog = null;
    target.btn_know = null;
    target.btn_know2 = null;
    target.btn_task = null;

    // Detaching each listener breaks the link from the view to the activity that the anonymous
    // listener holds; the activity's fields were already cleared above.
    knowClickView.setOnClickListener(null);
    knowClickView = null;
    know2ClickView.setOnClickListener(null);
    know2ClickView = null;
    buttonClickView.setOnClickListener(null);
    buttonClickView = null;
    goClickView.setOnClickListener(null);
    goClickView = null;

    // Clearing target last is what makes a repeated unbind throw at the guard.
    this.target = null;
  }
}
