/*
 * Connects WebShowActivity's views and click handler to its inflated layout, following
 * ButterKnife's binding pattern. The constructor finds the three required views by id and stores
 * them in the activity's fields. It then attaches a debouncing click listener to the teacher,
 * student and header-right views, each forwarding to onViewClicked. Those views are kept in fields
 * so unbind can later detach the listeners and clear the activity's fields, which may happen only
 * once.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen_teacher.R;

public class WebShowActivity_ViewBinding implements Unbinder {
  private WebShowActivity target;

  private View view2131231727;

  private View view2131231724;

  private View view2131231578;

  @UiThread
  public WebShowActivity_ViewBinding(WebShowActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebShowActivity_ViewBinding(final WebShowActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not of the given type.
    target.h5WebView = Utils.findRequiredViewAsType(source, R.id.select_web, "field 'h5WebView'", WebView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.txt_teacher, "method 'onViewClicked'");
    view2131231727 = view;
    // The debounced listener keeps rapid repeat taps from reaching onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_student, "method 'onViewClicked'");
    view2131231724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_right, "method 'onViewClicked'");
    view2131231578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebShowActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h5WebView = null;
    target.ll_bottom = null;
    target.progressBar1 = null;

    // Removing the listeners breaks the views' references back to the activity through the
    // forwarding listeners.
    view2131231727.setOnClickListener(null);
    view2131231727 = null;
    view2131231724.setOnClickListener(null);
    view2131231724 = null;
    view2131231578.setOnClickListener(null);
    view2131231578 = null;
  }
}
