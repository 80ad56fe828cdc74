/*
 * Connects the views of PersonFragment's layout to the fragment. The constructor looks up each
 * view by id inside source, stores eleven of them in the target's fields, and attaches nineteen
 * debounced click listeners that forward to no-argument methods on the target. Each clickable view
 * is also kept in a private field so that unbind can later remove its listener. Calls must run in
 * order: construct once with an inflated source, then call unbind once. A second unbind throws
 * IllegalStateException because target is already null by then.
 */
package com.garrato.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrato.R;

public class PersonFragment_ViewBinding<T extends PersonFragment> implements Unbinder {
  /**
   * The fragment whose fields and methods are bound. It is set in the constructor and reset to
   * null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each view field below holds one view that received a click listener, kept only so unbind can
   * detach the listener and drop the reference. Views bound to a target field but never clicked
   * have no such field.
   */
  private View view2131230801;

  private View view2131231115;

  private View view2131231176;

  private View view2131231158;

  private View view2131231159;

  private View view2131231160;

  private View view2131231161;

  private View view2131231164;

  private View view2131231150;

  private View view2131230922;

  private View view2131230913;

  private View view2131231154;

  private View view2131231153;

  private View view2131231139;

  private View view2131231193;

  private View view2131231173;

  private View view2131231192;

  private View view2131231189;

  private View view2131230760;

  /**
   * source must already contain every id looked up here. findRequiredView and
   * findRequiredViewAsType throw when an id is missing, naming the field or method from the
   * description string, so a layout without one of these views fails during binding rather than at
   * first use. target is final so the anonymous listeners can call its methods.
   */
  public PersonFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds the lookup result long enough to cast it into the
    // target field, store it for unbind and attach its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.civ_head, "field 'civ_head' and method 'head'");
    // castView checks the view already found against ImageView, so one lookup serves both the
    // field binding and the click binding.
    target.civ_head = Utils.castView(view, R.id.civ_head, "field 'civ_head'", ImageView.class);
    view2131230801 = view;
    // DebouncingOnClickListener routes onClick to doClick and drops rapid repeat clicks, so a
    // double tap does not call head twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.head();
      }
    });
    // Field-only binding: tv_name gets no listener and therefore no private view field.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_grade, "field 'tv_grade' and method 'grade'");
    target.tv_grade = Utils.castView(view, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    view2131231115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.grade();
      }
    });
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'sign'");
    target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    view2131231176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol1, "field 'tv_protocol1' and method 'tv_protocol'");
    target.tv_protocol1 = Utils.castView(view, R.id.tv_protocol1, "field 'tv_protocol1'", TextView.class);
    view2131231158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_protocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol2, "field 'tv_protocol2' and method 'tv_protoco2'");
    target.tv_protocol2 = Utils.castView(view, R.id.tv_protocol2, "field 'tv_protocol2'", TextView.class);
    view2131231159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_protoco2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol3, "field 'tv_protocol3' and method 'tv_protoco3'");
    target.tv_protocol3 = Utils.castView(view, R.id.tv_protocol3, "field 'tv_protocol3'", TextView.class);
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_protoco3();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol4, "field 'tv_protocol4' and method 'tv_protoco4'");
    target.tv_protocol4 = Utils.castView(view, R.id.tv_protocol4, "field 'tv_protocol4'", TextView.class);
    view2131231161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_protoco4();
      }
    });
    // Click-only bindings from here to the end of the constructor: the view is stored for unbind
    // but never assigned to a target field, as the description string names only the method.
    view = Utils.findRequiredView(source, R.id.tv_recommend, "method 'recommend'");
    view2131231164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommend();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_openSesame, "method 'openSesame'");
    view2131231150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSesame();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral, "method 'integral'");
    view2131230922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.integral();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "method 'balance'");
    view2131230913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.balance();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_data, "method 'personData'");
    view2131231154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personData();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_account, "method 'personAccount'");
    view2131231153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'message'");
    view2131231139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.message();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_list, "method 'workList'");
    view2131231193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.workList();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'set'");
    view2131231173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_warehouse, "method 'warehouse'");
    view2131231192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.warehouse();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_train, "method 'train'");
    view2131231189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.train();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'exit'");
    view2131230760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  /**
   * Reverses the constructor: it clears the target's eleven view fields, detaches all nineteen
   * listeners and then nulls target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that are already released, so calling unbind twice fails here
    // instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civ_head = null;
    target.tv_name = null;
    target.tv_grade = null;
    target.tv_balance = null;
    target.tv_complete = null;
    target.tv_sign = null;
    target.tv_integral = null;
    target.tv_protocol1 = null;
    target.tv_protocol2 = null;
    target.tv_protocol3 = null;
    target.tv_protocol4 = null;

    // Each listener is set to null before its reference is dropped, so the view no longer holds
    // the anonymous listener, which in turn references target.
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
    view2131231115.setOnClickListener(null);
    view2131231115 = null;
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
    view2131231158.setOnClickListener(null);
    view2131231158 = null;
    view2131231159.setOnClickListener(null);
    view2131231159 = null;
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131231164.setOnClickListener(null);
    view2131231164 = null;
    view2131231150.setOnClickListener(null);
    view2131231150 = null;
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
    view2131230913.setOnClickListener(null);
    view2131230913 = null;
    view2131231154.setOnClickListener(null);
    view2131231154 = null;
    view2131231153.setOnClickListener(null);
    view2131231153 = null;
    view2131231139.setOnClickListener(null);
    view2131231139 = null;
    view2131231193.setOnClickListener(null);
    view2131231193 = null;
    view2131231173.setOnClickListener(null);
    view2131231173 = null;
    view2131231192.setOnClickListener(null);
    view2131231192 = null;
    view2131231189.setOnClickListener(null);
    view2131231189 = null;
    view2131230760.setOnClickListener(null);
    view2131230760 = null;

    // Cleared last so the null check at the start of unbind rejects any later call.
    this.target = null;
  }
}
