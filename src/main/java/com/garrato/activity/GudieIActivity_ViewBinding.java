/*
 * Wires a GudieIActivity to its layout when ButterKnife binds it. rl_t and iv_dialog are looked up
 * and stored, and each of the nineteen step buttons is stored in the matching activity field and
 * given a debounced click listener. Every listener passes the clicked view to the same onClick, so
 * the activity tells the steps apart by view id. The clickable views are also kept in this object,
 * so unbind can null the activity's fields, detach each listener and then drop the activity
 * reference, in that order.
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

/**
 * T extends GudieIActivity lets the same binding serve a subclass of the activity, with the fields
 * reached through T.
 */
public class GudieIActivity_ViewBinding<T extends GudieIActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * Each ClickView field holds the same view as the matching activity field but is owned here, so
   * its listener can still be detached after unbind has nulled the activity's fields.
   */
  private View btnNext1ClickView;

  private View btnNext2ClickView;

  private View btnNext3ClickView;

  private View btnNext4ClickView;

  private View btnNext5ClickView;

  private View btnNext6ClickView;

  private View btnNext7ClickView;

  private View btnNext8ClickView;

  private View btnNext9ClickView;

  private View btnNext10ClickView;

  private View btnNext11ClickView;

  private View btnNext12ClickView;

  private View btnNext13ClickView;

  private View btnNext14ClickView;

  private View btnNext15ClickView;

  private View btnNext16ClickView;

  private View btnNext17ClickView;

  private View btnNextClickView;

  private View nextClickView;

  /**
   * target is final so the anonymous listeners below can capture it; source is the root view under
   * which the ids are searched.
   */
  public GudieIActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException quoting the description if rl_t is missing or is not a
    // RelativeLayout, so a layout mismatch fails while binding instead of on the first click.
    target.rl_t = Utils.findRequiredViewAsType(source, R.id.rl_t, "field 'rl_t'", RelativeLayout.class);
    // iv_dialog is only stored and gets no listener, so taps on the dialog image do nothing
    // through this binding.
    target.iv_dialog = Utils.findRequiredViewAsType(source, R.id.iv_dialog, "field 'iv_dialog'", ImageView.class);
    // findRequiredView and castView are split so that one lookup serves both the field and the
    // listener; findRequiredView checks only that the view exists, and castView checks its type.
    view = Utils.findRequiredView(source, R.id.btn_next1, "field 'btn_next1' and method 'onClick'");
    target.btn_next1 = Utils.castView(view, R.id.btn_next1, "field 'btn_next1'", Button.class);
    btnNext1ClickView = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread runs its
    // posted reset. The flag is shared by all such listeners, so it also blocks a fast click on
    // the button just revealed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and onClick switches on its id.
        target.onClick(p0);
      }
    });
    // The same pattern repeats for btn_next2 through btn_next17: look the view up once, store the
    // cast field, keep the view here, and attach a listener that calls onClick.
    view = Utils.findRequiredView(source, R.id.btn_next2, "field 'btn_next2' and method 'onClick'");
    target.btn_next2 = Utils.castView(view, R.id.btn_next2, "field 'btn_next2'", Button.class);
    btnNext2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next3, "field 'btn_next3' and method 'onClick'");
    target.btn_next3 = Utils.castView(view, R.id.btn_next3, "field 'btn_next3'", Button.class);
    btnNext3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next4, "field 'btn_next4' and method 'onClick'");
    target.btn_next4 = Utils.castView(view, R.id.btn_next4, "field 'btn_next4'", Button.class);
    btnNext4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next5, "field 'btn_next5' and method 'onClick'");
    target.btn_next5 = Utils.castView(view, R.id.btn_next5, "field 'btn_next5'", Button.class);
    btnNext5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next6, "field 'btn_next6' and method 'onClick'");
    target.btn_next6 = Utils.castView(view, R.id.btn_next6, "field 'btn_next6'", Button.class);
    btnNext6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next7, "field 'btn_next7' and method 'onClick'");
    target.btn_next7 = Utils.castView(view, R.id.btn_next7, "field 'btn_next7'", Button.class);
    btnNext7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next8, "field 'btn_next8' and method 'onClick'");
    target.btn_next8 = Utils.castView(view, R.id.btn_next8, "field 'btn_next8'", Button.class);
    btnNext8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next9, "field 'btn_next9' and method 'onClick'");
    target.btn_next9 = Utils.castView(view, R.id.btn_next9, "field 'btn_next9'", Button.class);
    btnNext9ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next10, "field 'btn_next10' and method 'onClick'");
    target.btn_next10 = Utils.castView(view, R.id.btn_next10, "field 'btn_next10'", Button.class);
    btnNext10ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next11, "field 'btn_next11' and method 'onClick'");
    target.btn_next11 = Utils.castView(view, R.id.btn_next11, "field 'btn_next11'", Button.class);
    btnNext11ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next12, "field 'btn_next12' and method 'onClick'");
    target.btn_next12 = Utils.castView(view, R.id.btn_next12, "field 'btn_next12'", Button.class);
    btnNext12ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next13, "field 'btn_next13' and method 'onClick'");
    target.btn_next13 = Utils.castView(view, R.id.btn_next13, "field 'btn_next13'", Button.class);
    btnNext13ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next14, "field 'btn_next14' and method 'onClick'");
    target.btn_next14 = Utils.castView(view, R.id.btn_next14, "field 'btn_next14'", Button.class);
    btnNext14ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next15, "field 'btn_next15' and method 'onClick'");
    target.btn_next15 = Utils.castView(view, R.id.btn_next15, "field 'btn_next15'", Button.class);
    btnNext15ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next16, "field 'btn_next16' and method 'onClick'");
    target.btn_next16 = Utils.castView(view, R.id.btn_next16, "field 'btn_next16'", Button.class);
    btnNext16ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next17, "field 'btn_next17' and method 'onClick'");
    // btn_next17's case shows next and the closing dialog, and it picks the dialog image from
    // isSetGuide.
    target.btn_next17 = Utils.castView(view, R.id.btn_next17, "field 'btn_next17'", Button.class);
    btnNext17ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_next has no number but uses the same handler; its case in onClick comes between
    // btn_next6 and btn_next7.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // next is the last binding; its case in onClick either opens TaskIActivity or starts a data
    // request.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy, so the guard and the nulling below all act on one value.
    T target = this.target;
    // Calling unbind twice lands here, because the last line of the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the activity's references to its views; activity code that reads
    // them after unbind sees null.
    target.rl_t = null;
    target.iv_dialog = null;
    target.btn_next1 = null;
    target.btn_next2 = null;
    target.btn_next3 = null;
    target.btn_next4 = null;
    target.btn_next5 = null;
    target.btn_next6 = null;
    target.btn_next7 = null;
    target.btn_next8 = null;
    target.btn_next9 = null;
    target.btn_next10 = null;
    target.btn_next11 = null;
    target.btn_next12 = null;
    target.btn_next13 = null;
    target.btn_next14 = null;
    target.btn_next15 = null;
    target.btn_next16 = null;
    target.btn_next17 = null;
    // btn_next and next are cleared along with the numbered buttons, so all 21 assigned fields are
    // reset.
    target.btn_next = null;
    target.next = null;

    // Each anonymous listener captured target, so leaving it on the view would keep the activity
    // reachable from the view tree; removing it and then clearing the field ends both links.
    btnNext1ClickView.setOnClickListener(null);
    btnNext1ClickView = null;
    btnNext2ClickView.setOnClickListener(null);
    btnNext2ClickView = null;
    btnNext3ClickView.setOnClickListener(null);
    btnNext3ClickView = null;
    btnNext4ClickView.setOnClickListener(null);
    btnNext4ClickView = null;
    btnNext5ClickView.setOnClickListener(null);
    btnNext5ClickView = null;
    btnNext6ClickView.setOnClickListener(null);
    btnNext6ClickView = null;
    btnNext7ClickView.setOnClickListener(null);
    btnNext7ClickView = null;
    btnNext8ClickView.setOnClickListener(null);
    btnNext8ClickView = null;
    btnNext9ClickView.setOnClickListener(null);
    btnNext9ClickView = null;
    btnNext10ClickView.setOnClickListener(null);
    btnNext10ClickView = null;
    btnNext11ClickView.setOnClickListener(null);
    btnNext11ClickView = null;
    btnNext12ClickView.setOnClickListener(null);
    btnNext12ClickView = null;
    btnNext13ClickView.setOnClickListener(null);
    btnNext13ClickView = null;
    btnNext14ClickView.setOnClickListener(null);
    btnNext14ClickView = null;
    btnNext15ClickView.setOnClickListener(null);
    btnNext15ClickView = null;
    btnNext16ClickView.setOnClickListener(null);
    btnNext16ClickView = null;
    btnNext17ClickView.setOnClickListener(null);
    btnNext17ClickView = null;
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
    // next is detached last, in the same order the listeners were attached.
    nextClickView.setOnClickListener(null);
    nextClickView = null;

    // Cleared only after every listener is gone, and this null is what the guard above tests.
    this.target = null;
  }
}
