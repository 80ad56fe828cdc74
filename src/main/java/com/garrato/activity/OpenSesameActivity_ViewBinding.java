/*
 * Wires OpenSesameActivity to its layout with ButterKnife: the constructor fills the target's five
 * view fields from `source` and routes clicks on img1, img2 and img3 to target.onClick. unbind
 * undoes both steps and drops the target.
 */
package com.garrato.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class OpenSesameActivity_ViewBinding<T extends OpenSesameActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the next two keep the clickable views so unbind can detach their listeners.
   */
  private View view2131230862;

  private View view2131230863;

  private View view2131230864;

  @UiThread
  public OpenSesameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired helpers throw if the id is missing from `source` or the view has
    // the wrong type, so a layout without these views fails here.
    target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
    target.rb_balance = Utils.findRequiredViewAsType(source, R.id.rb_balance, "field 'rb_balance'", RadioButton.class);
    target.rb_integral = Utils.findRequiredViewAsType(source, R.id.rb_integral, "field 'rb_integral'", RadioButton.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img1, "method 'onClick'");
    view2131230862 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap opens one confirm dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "method 'onClick'");
    view2131230863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img3, "method 'onClick'");
    view2131230864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of unbind, so a second call stops here with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg_group = null;
    target.rb_balance = null;
    target.rb_integral = null;
    target.tv_balance = null;
    target.tv_integral = null;

    view2131230862.setOnClickListener(null);
    view2131230862 = null;
    view2131230863.setOnClickListener(null);
    view2131230863 = null;
    view2131230864.setOnClickListener(null);
    view2131230864 = null;

    this.target = null;
  }
}
