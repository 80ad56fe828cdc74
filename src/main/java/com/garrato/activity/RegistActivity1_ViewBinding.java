/*
 * Connects RegistActivity1's view fields and click handlers to the inflated layout. The
 * constructor looks up each id in source, casts the view to the field's type and stores it on
 * target. Five of those views also get debounced click listeners that call methods on target. The
 * five are kept in private fields so that unbind can detach their listeners, clear every view
 * field on target and mark the binding as used.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class RegistActivity1_ViewBinding<T extends RegistActivity1> implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of these five fields holds a view that was given a click listener, kept only so unbind
   * can remove it.
   */
  private View view2131231085;

  private View view2131231086;

  private View view2131231088;

  private View view2131230766;

  private View view2131231187;

  /**
   * Each lookup throws at bind time if the layout lacks the id or the view has a different type,
   * so a layout change that drops a view fails when the activity starts rather than later through
   * a null field.
   */
  public RegistActivity1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_identity = Utils.findRequiredViewAsType(source, R.id.et_identity, "field 'et_identity'", EditText.class);
    // A view that needs both a field and a listener is found once, then cast for the field and
    // remembered for unbind.
    view = Utils.findRequiredView(source, R.id.tv_choose_education, "field 'tv_choose_education' and method 'chooseEducation'");
    target.tv_choose_education = Utils.castView(view, R.id.tv_choose_education, "field 'tv_choose_education'", TextView.class);
    view2131231085 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so, for
    // example, a double tap on btn_next does not post the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEducation();
      }
    });
    target.rl_industry = Utils.findRequiredViewAsType(source, R.id.rl_industry, "field 'rl_industry'", RelativeLayout.class);
    target.rl_school = Utils.findRequiredViewAsType(source, R.id.rl_school, "field 'rl_school'", RelativeLayout.class);
    target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
    target.rb_is = Utils.findRequiredViewAsType(source, R.id.rb_is, "field 'rb_is'", RadioButton.class);
    target.rb_no = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rb_no'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_industry, "field 'tv_choose_industry' and method 'chooseIndustry'");
    target.tv_choose_industry = Utils.castView(view, R.id.tv_choose_industry, "field 'tv_choose_industry'", TextView.class);
    view2131231086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseIndustry();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_school, "field 'tv_choose_school' and method 'chooseSchool'");
    target.tv_choose_school = Utils.castView(view, R.id.tv_choose_school, "field 'tv_choose_school'", TextView.class);
    view2131231088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSchool();
      }
    });
    target.ll_schoole = Utils.findRequiredViewAsType(source, R.id.ll_schoole, "field 'll_schoole'", LinearLayout.class);
    target.et_schoolname = Utils.findRequiredViewAsType(source, R.id.et_schoolname, "field 'et_schoolname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'btn_next'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_next();
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    // tv_to_login has no field on the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tv_to_login, "method 'to_login'");
    view2131231187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.to_login();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than running on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_identity = null;
    target.tv_choose_education = null;
    target.rl_industry = null;
    target.rl_school = null;
    target.rg_group = null;
    target.rb_is = null;
    target.rb_no = null;
    target.tv_choose_industry = null;
    target.tv_choose_school = null;
    target.ll_schoole = null;
    target.et_schoolname = null;
    target.btn_next = null;
    target.et_name = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // into the activity.
    view2131231085.setOnClickListener(null);
    view2131231085 = null;
    view2131231086.setOnClickListener(null);
    view2131231086 = null;
    view2131231088.setOnClickListener(null);
    view2131231088 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131231187.setOnClickListener(null);
    view2131231187 = null;

    // Clearing target last marks the binding as used for the check above.
    this.target = null;
  }
}
