/*
 * Binds the more button, the text view and the list of TaskPullDownListNeedShowPager to views of
 * the inflated layout, and routes clicks on the more button to target.more() through a debouncing
 * listener. The button view is also kept in a field, so that unbind can remove its click listener
 * after the base binding and the target's fields are cleared.
 */
package com.garrato.page;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;
import com.garrato.base.BasePager_ViewBinding;

public class TaskPullDownListNeedShowPager_ViewBinding<T extends TaskPullDownListNeedShowPager> extends BasePager_ViewBinding<T> {
  /**
   * The more button's view, kept so that unbind detaches the listener from the same view it was
   * set on.
   */
  private View view2131230892;

  @UiThread
  public TaskPullDownListNeedShowPager_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // One lookup serves both the field and the click handler, so a missing R.id.iv_more view fails
    // binding for both.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'more'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    view2131230892 = view;
    // DebouncingOnClickListener limits rapid repeated taps, so a quick double tap does not open
    // more than one menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    target.tv_input = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tv_input'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.iv_more = null;
    target.tv_input = null;
    target.list = null;

    // Removing the listener drops its reference to target, so the pager is no longer reachable
    // through the view after unbind.
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
  }
}
