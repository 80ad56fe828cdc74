/*
 * Connects a PersonDataActivity to its layout. The constructor looks up twelve required views,
 * assigns each to the matching activity field, and sets tap handlers on four of them that call
 * chooseEducation(), chooseIndustry(), phoneNum() and next(). Those four tapped views are also
 * kept here so that unbind() can remove their listeners. unbind() clears every field, the
 * listeners and the target, and it throws if called a second time.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class PersonDataActivity_ViewBinding<T extends PersonDataActivity> implements Unbinder {
  protected T target;

  private View view2131231085;

  private View view2131231086;

  private View view2131231156;

  private View view2131230766;

  public PersonDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not found in source. The description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.tv_choose_education, "field 'tv_choose_education' and method 'chooseEducation'");
    // castView checks the found view against TextView and reports the field name if the type does
    // not match.
    target.tv_choose_education = Utils.castView(view, R.id.tv_choose_education, "field 'tv_choose_education'", TextView.class);
    view2131231085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEducation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_industry, "field 'tv_choose_industry' and method 'chooseIndustry'");
    target.tv_choose_industry = Utils.castView(view, R.id.tv_choose_industry, "field 'tv_choose_industry'", TextView.class);
    view2131231086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseIndustry();
      }
    });
    // Views without a click handler are found and cast in one step and are not kept here, because
    // unbind() only needs to null the activity field.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_identity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tv_identity'", TextView.class);
    target.tv_industry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tv_industry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_num, "field 'tv_phone_num' and method 'phoneNum'");
    target.tv_phone_num = Utils.castView(view, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    view2131231156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneNum();
      }
    });
    target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
    target.rb_is = Utils.findRequiredViewAsType(source, R.id.rb_is, "field 'rb_is'", RadioButton.class);
    target.rb_no = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rb_no'", RadioButton.class);
    target.ll_schoole = Utils.findRequiredViewAsType(source, R.id.ll_schoole, "field 'll_schoole'", LinearLayout.class);
    target.et_schoolname = Utils.findRequiredViewAsType(source, R.id.et_schoolname, "field 'et_schoolname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'next'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    view2131230766 = view;
    // A tap on btn_next calls next(), which saves the custom school name. Debouncing drops
    // repeated quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() has already run, and the exception stops a second clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_choose_education = null;
    target.tv_choose_industry = null;
    target.tv_name = null;
    target.tv_identity = null;
    target.tv_industry = null;
    target.tv_phone_num = null;
    target.rg_group = null;
    target.rb_is = null;
    target.rb_no = null;
    target.ll_schoole = null;
    target.et_schoolname = null;
    target.btn_next = null;

    // Removing the listeners means the views no longer hold the handlers that reference the
    // activity.
    view2131231085.setOnClickListener(null);
    view2131231085 = null;
    view2131231086.setOnClickListener(null);
    view2131231086 = null;
    view2131231156.setOnClickListener(null);
    view2131231156 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;

    this.target = null;
  }
}
