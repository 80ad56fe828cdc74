/*
 * ButterKnife binding for ChangeUserInfoActivity. The constructor looks up the four fields by id
 * and routes clicks on btn_know to know() and on btn_commit to commit() through debouncing
 * listeners. Each clickable view is kept in a field so unbind can detach its listener. unbind
 * nulls the activity's fields, removes both listeners and clears target, so a second call throws
 * IllegalStateException.
 */
package com.garrato.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class ChangeUserInfoActivity_ViewBinding<T extends ChangeUserInfoActivity> implements Unbinder {
  protected T target;

  private View view2131230762;

  private View view2131230756;

  @UiThread
  public ChangeUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.ll_know = Utils.findRequiredViewAsType(source, R.id.ll_know, "field 'll_know'", LinearLayout.class);
    target.ll_do = Utils.findRequiredViewAsType(source, R.id.ll_do, "field 'll_do'", LinearLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_no = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'et_no'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_know, "method 'know'");
    view2131230762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.know();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    view2131230756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_know = null;
    target.ll_do = null;
    target.et_name = null;
    target.et_no = null;

    // Removing the listeners stops these views from holding the activity through them.
    view2131230762.setOnClickListener(null);
    view2131230762 = null;
    view2131230756.setOnClickListener(null);
    view2131230756 = null;

    this.target = null;
  }
}
