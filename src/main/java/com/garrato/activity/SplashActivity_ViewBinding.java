/*
 * Fills SplashActivity's rl_root, iv_splash and button fields from the given view, and wires the
 * button's clicks to target.button(). unbind() reverses this by clearing those fields and the
 * button's listener.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the button view so unbind() can remove the click listener it set.
   */
  private View view2131230790;

  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.iv_splash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'iv_splash'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'button'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    view2131230790 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession before
    // calling button().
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
    // A second unbind() throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_root = null;
    target.iv_splash = null;
    target.button = null;

    view2131230790.setOnClickListener(null);
    view2131230790 = null;

    this.target = null;
  }
}
